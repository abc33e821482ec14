package com.bumptech.glide.load.resource.bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared drawing state: d is set once a first frame has been drawn.
 */
public final class m_2 {
    private static final m_2 INSTANCE = new m_2();
    public final AtomicBoolean d = new AtomicBoolean();

    /**
     * Returns the single instance created when the class loads.
     */
    public static m_2 a() {
        return INSTANCE;
    }
}
