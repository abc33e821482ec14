/*
 * Runnable that fades a text view out and then removes it from its container; the two constructors
 * differ only in argument order, and that order selects which step runs.
 */
package com.garberen.widget.ui;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class TextFadeTask implements Runnable {
    public final int mode;
    public final TextView textView;
    public final CoordinatorLayout container;

    /**
     * Container-then-text order builds the removal step, mode 0.
     */
    public TextFadeTask(CoordinatorLayout container, TextView textView) {
        this.mode = 0;
        this.container = container;
        this.textView = textView;
    }

    /**
     * Text-then-container order builds the fade step, mode 1.
     */
    public TextFadeTask(TextView textView, CoordinatorLayout container) {
        this.mode = 1;
        this.textView = textView;
        this.container = container;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                // A null container skips removal.
                if (container != null) {
                    container.removeView(textView);
                }
            }
            default -> {
                // Slides the view up 100 pixels while fading to transparent over 800 ms, then runs
                // a mode 0 task on the same views to remove it.
                textView.animate()
                        .translationY(-100.0F)
                        .alpha(0.0F)
                        .setDuration(800L)
                        .withEndAction(new TextFadeTask(container, textView))
                        .start();
            }
        }
    }
}
