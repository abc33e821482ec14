package com.garberen.widget;

/**
 * Color resource IDs, not colors. Resolve one with ContextCompat.getColor before painting with it;
 * using the int directly as ARGB would paint the ID's bits.
 */
public final class R$color {
  public static final int accent = 0x7f060019;
  
  public static final int accent_dark = 0x7f06001a;
  
  public static final int accent_light = 0x7f06001b;
  
  public static final int background = 0x7f060020;
  
  public static final int black = 0x7f060025;
  
  public static final int blue = 0x7f060026;
  
  public static final int border = 0x7f060027;
  
  public static final int border_light = 0x7f060028;
  
  public static final int bronze = 0x7f06002f;
  
  public static final int brown = 0x7f060030;
  
  public static final int card_background = 0x7f060035;
  
  public static final int cleanliness_color = 0x7f06003a;
  
  public static final int divider = 0x7f060070;
  
  public static final int energy_color = 0x7f060071;
  
  /**
   * The name error is also a raw resource, with a different value (0x7f060072 here, 0x7f110007 in
   * R$raw). Names may repeat across types because the type is part of the ID.
   */
  public static final int error = 0x7f060072;
  
  public static final int error_dark = 0x7f060075;
  
  public static final int error_light = 0x7f060076;
  
  public static final int game_blue = 0x7f060079;
  
  public static final int game_green = 0x7f06007a;
  
  public static final int game_orange = 0x7f06007b;
  
  public static final int game_purple = 0x7f06007c;
  
  public static final int game_red = 0x7f06007d;
  
  public static final int game_yellow = 0x7f06007e;
  
  public static final int gold = 0x7f06007f;
  
  public static final int gradient_blue_center = 0x7f060080;
  
  public static final int gradient_blue_end = 0x7f060081;
  
  public static final int gradient_blue_start = 0x7f060082;
  
  public static final int gradient_green_center = 0x7f060083;
  
  public static final int gradient_green_end = 0x7f060084;
  
  public static final int gradient_green_start = 0x7f060085;
  
  public static final int gradient_orange_center = 0x7f060086;
  
  public static final int gradient_orange_end = 0x7f060087;
  
  public static final int gradient_orange_start = 0x7f060088;
  
  public static final int gradient_pink_center = 0x7f060089;
  
  public static final int gradient_pink_end = 0x7f06008a;
  
  public static final int gradient_pink_start = 0x7f06008b;
  
  public static final int gradient_purple_center = 0x7f06008c;
  
  public static final int gradient_purple_end = 0x7f06008d;
  
  public static final int gradient_purple_start = 0x7f06008e;
  
  /**
   * Constants are ordered by name as text, not by number. So gray_50 (0x7f060093) comes after
   * gray_400 (0x7f060092) and before gray_500.
   */
  public static final int gray_100 = 0x7f06008f;
  
  public static final int gray_200 = 0x7f060090;
  
  public static final int gray_300 = 0x7f060091;
  
  public static final int gray_400 = 0x7f060092;
  
  public static final int gray_50 = 0x7f060093;
  
  public static final int gray_500 = 0x7f060094;
  
  public static final int gray_600 = 0x7f060095;
  
  public static final int gray_700 = 0x7f060096;
  
  public static final int gray_800 = 0x7f060097;
  
  public static final int gray_900 = 0x7f060098;
  
  public static final int green = 0x7f060099;
  
  public static final int happiness_color = 0x7f06009a;
  
  /**
   * hunger_color and stat_hunger are separate resources with separate IDs. Changing one leaves the
   * other as it was.
   */
  public static final int hunger_color = 0x7f06009d;
  
  public static final int ic_launcher_background = 0x7f06009e;
  
  public static final int info = 0x7f06009f;
  
  public static final int info_dark = 0x7f0600a0;
  
  public static final int info_light = 0x7f0600a1;
  
  public static final int intelligence_color = 0x7f0600a2;
  
  public static final int overlay = 0x7f060330;
  
  public static final int overlay_dark = 0x7f060331;
  
  public static final int overlay_light = 0x7f060332;
  
  public static final int primary = 0x7f060334;
  
  public static final int primary_dark = 0x7f060335;
  
  public static final int primary_light = 0x7f060338;
  
  public static final int primary_variant = 0x7f06033f;
  
  public static final int red = 0x7f060340;
  
  public static final int scrim = 0x7f060343;
  
  public static final int secondary = 0x7f060344;
  
  public static final int secondary_dark = 0x7f060345;
  
  public static final int secondary_light = 0x7f060346;
  
  public static final int silver = 0x7f06034b;
  
  public static final int stat_cleanliness = 0x7f06034c;
  
  public static final int stat_energy = 0x7f06034d;
  
  public static final int stat_happiness = 0x7f06034e;
  
  public static final int stat_hunger = 0x7f06034f;
  
  public static final int stat_intelligence = 0x7f060350;
  
  public static final int status_critical = 0x7f060351;
  
  public static final int status_good = 0x7f060352;
  
  public static final int status_warning = 0x7f060353;
  
  /**
   * success also exists in R$raw as a sound, with an unrelated value.
   */
  public static final int success = 0x7f060354;
  
  public static final int success_dark = 0x7f060355;
  
  public static final int success_light = 0x7f060356;
  
  public static final int surface = 0x7f060357;
  
  public static final int surface_variant = 0x7f060358;
  
  public static final int text_disabled = 0x7f06035f;
  
  public static final int text_hint = 0x7f060360;
  
  public static final int text_on_primary = 0x7f060361;
  
  public static final int text_primary = 0x7f060362;
  
  public static final int text_secondary = 0x7f060363;
  
  public static final int text_tertiary = 0x7f060364;
  
  public static final int transparent = 0x7f060367;
  
  public static final int warning = 0x7f060368;
  
  public static final int warning_dark = 0x7f060369;
  
  public static final int warning_light = 0x7f06036a;
  
  public static final int white = 0x7f06036b;
  
  public static final int yellow = 0x7f06036c;
  
  /**
   * Not instantiable; only the constants are used.
   */
  private R$color() {}
}
