package com.bumptech.glide.manager;

import java.util.HashSet;
import java.util.Set;

/**
 * Waits for a view's first frame; FirstFrameWaiter$1 marks it drawn and drops the waiting views.
 */
final class FirstFrameWaiter {
    final Set<Object> pendingViews = new HashSet<>();
    /**
     * volatile, so a write on one thread is visible to other threads.
     */
    volatile boolean isFirstFrameSet;
}
