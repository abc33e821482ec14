package com.garberen.widget;

/**
 * Dimension resource IDs. The int is not a size: getDimensionPixelSize or getDimension turns it
 * into pixels for the current screen density.
 */
public final class R$dimen {
  public static final int button_height_lg = 0x7f070052;
  
  public static final int button_height_md = 0x7f070053;
  
  public static final int button_height_sm = 0x7f070054;
  
  public static final int button_min_width = 0x7f070055;
  
  public static final int button_padding_horizontal = 0x7f070056;
  
  public static final int elevation_lg = 0x7f070095;
  
  public static final int elevation_md = 0x7f070096;
  
  public static final int elevation_none = 0x7f070097;
  
  public static final int elevation_sm = 0x7f070098;
  
  public static final int elevation_xl = 0x7f070099;
  
  public static final int icon_lg = 0x7f0700a4;
  
  public static final int icon_md = 0x7f0700a5;
  
  public static final int icon_sm = 0x7f0700a6;
  
  public static final int icon_xl = 0x7f0700a7;
  
  public static final int icon_xs = 0x7f0700a8;
  
  public static final int radius_lg = 0x7f07032a;
  
  public static final int radius_md = 0x7f07032b;
  
  public static final int radius_round = 0x7f07032c;
  
  public static final int radius_sm = 0x7f07032d;
  
  public static final int radius_xl = 0x7f07032e;
  
  public static final int spacing_lg = 0x7f07032f;
  
  public static final int spacing_md = 0x7f070330;
  
  public static final int spacing_sm = 0x7f070331;
  
  public static final int spacing_xl = 0x7f070332;
  
  public static final int spacing_xs = 0x7f070333;
  
  public static final int spacing_xxl = 0x7f070334;
  
  public static final int spacing_xxs = 0x7f070335;
  
  public static final int spacing_xxxl = 0x7f070336;
  
  /**
   * getDimension returns text sizes in pixels. Pass them to TextView.setTextSize with
   * TypedValue.COMPLEX_UNIT_PX, because the one-argument form treats the number as sp and would
   * scale it twice.
   */
  public static final int text_body_large = 0x7f070337;
  
  public static final int text_body_medium = 0x7f070338;
  
  public static final int text_body_small = 0x7f070339;
  
  public static final int text_display_large = 0x7f07033a;
  
  public static final int text_display_medium = 0x7f07033b;
  
  public static final int text_display_small = 0x7f07033c;
  
  public static final int text_headline_large = 0x7f07033d;
  
  public static final int text_headline_medium = 0x7f07033e;
  
  public static final int text_headline_small = 0x7f07033f;
  
  public static final int text_label_large = 0x7f070340;
  
  public static final int text_label_medium = 0x7f070341;
  
  public static final int text_label_small = 0x7f070342;
  
  public static final int text_title_large = 0x7f070343;
  
  public static final int text_title_medium = 0x7f070344;
  
  public static final int text_title_small = 0x7f070345;
  
  /**
   * Not instantiable.
   */
  private R$dimen() {}
}
