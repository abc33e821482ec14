package com.garberen.widget;

/**
 * Animation resource IDs. Each value must match an entry in the packaged resources, or loading it
 * throws Resources.NotFoundException.
 */
public final class R$anim {
  public static final int bounce_scale = 0x7f01000c;
  
  public static final int button_press = 0x7f010019;
  
  public static final int button_release = 0x7f01001a;
  
  public static final int fade_in_slide_up = 0x7f01001f;
  
  public static final int fade_scale_in = 0x7f010020;
  
  public static final int fade_scale_out = 0x7f010021;
  
  public static final int rotate_pulse = 0x7f010032;
  
  public static final int scale_bounce_in = 0x7f010033;
  
  public static final int shimmer_effect = 0x7f010034;
  
  public static final int slide_in_bottom_smooth = 0x7f010035;
  
  public static final int slide_in_right_smooth = 0x7f010036;
  
  /**
   * The private constructor blocks instances, so the class only ever holds constants.
   */
  private R$anim() {}
}
