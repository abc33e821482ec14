/*
 * Listens for a View's draw pass and, on the main thread, marks the waiter's first frame as drawn,
 * unregisters itself from the view's tree observer and clears the waiter's pending views.
 */
package com.bumptech.glide.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.resource.bitmap.m_2;
import com.bumptech.glide.util.Util;

/** A {@link ViewTreeObserver.OnDrawListener} that signals to a {@link FirstFrameWaiter} when a View has drawn. */
class FirstFrameWaiter$1 implements ViewTreeObserver.OnDrawListener {
    final FirstFrameWaiter waiter;

    final View view;

    public FirstFrameWaiter$1(FirstFrameWaiter waiter, View view) {
        this.waiter = waiter;
        this.view = view;
    }

    @Override
    public void onDraw() {
        // Keeps a reference to this listener because inside the Runnable "this" would mean the
        // Runnable, and removal needs the listener itself.
        final ViewTreeObserver.OnDrawListener listener = this;
        // The work is posted rather than done inline because ViewTreeObserver does not allow
        // removing an OnDrawListener while it is being dispatched.
        new Handler(Looper.getMainLooper()).post(new Runnable() {@Override
        public void run() {
            m_2 state = m_2.a();
            Util.assertMainThread();
            state.d.set(true);
            waiter.isFirstFrameSet = true;
            view.getViewTreeObserver().removeOnDrawListener(listener);
            waiter.pendingViews.clear();
        }});
    }
}
