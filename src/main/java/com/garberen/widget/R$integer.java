package com.garberen.widget;

/**
 * Integer resources, read with Resources.getInteger. Changing a duration in the resource needs no
 * change to this class.
 */
public final class R$integer {
  public static final int anim_duration_long = 0x7f0a0002;
  
  public static final int anim_duration_medium = 0x7f0a0003;
  
  public static final int anim_duration_short = 0x7f0a0004;
  
  /**
   * Not instantiable.
   */
  private R$integer() {}
}
