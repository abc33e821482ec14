package com.garberen.widget;

/**
 * Animator resource IDs. Callers copy these static final ints into their own code when compiled,
 * so they must be rebuilt if a value here changes.
 */
public final class R$animator {
  public static final int button_state_animator = 0x7f020000;
  
  private R$animator() {}
}
