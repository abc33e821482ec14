package com.garberen.widget;

/**
 * Raw resource IDs, opened with openRawResource or MediaPlayer.create. MediaPlayer.create returns
 * null if the resource cannot be prepared, so callers must check for it.
 */
public final class R$raw {
  public static final int alert = 0x7f110000;
  
  public static final int angry = 0x7f110001;
  
  public static final int bg_game = 0x7f110002;
  
  public static final int bg_main = 0x7f110003;
  
  public static final int click = 0x7f110004;
  
  public static final int coin = 0x7f110005;
  
  public static final int combo = 0x7f110006;
  
  /**
   * error is also a color name; this ID (0x7f110007) refers to the raw file, not the color.
   */
  public static final int error = 0x7f110007;
  
  public static final int feed = 0x7f110008;
  
  public static final int notification = 0x7f11000a;
  
  public static final int pet = 0x7f11000b;
  
  public static final int play = 0x7f11000c;
  
  public static final int success = 0x7f11000d;
  
  public static final int victory = 0x7f11000e;
  
  public static final int vitamin = 0x7f11000f;
  
  public static final int wash = 0x7f110010;
  
  /**
   * Not instantiable.
   */
  private R$raw() {}
}
