package com.garberen.widget;

/**
 * Drawable resource IDs, loaded with ContextCompat.getDrawable. An ID missing from the packaged
 * resources throws Resources.NotFoundException.
 */
public final class R$drawable {
  public static final int background_gradient = 0x7f080083;
  
  public static final int badge_modern_pulse = 0x7f080084;
  
  public static final int badge_pulse_effect = 0x7f080085;
  
  /**
   * The bg_* scene backgrounds are separate entries. A new scene needs its own drawable and
   * constant; it is not picked up by name pattern.
   */
  public static final int bg_apple_planet = 0x7f080086;
  
  public static final int bg_arctic_glacier = 0x7f080087;
  
  public static final int bg_autumn_promenade = 0x7f080088;
  
  public static final int bg_beach = 0x7f080089;
  
  public static final int bg_black_beach = 0x7f08008a;
  
  public static final int bg_button_primary = 0x7f08008b;
  
  public static final int bg_card = 0x7f08008c;
  
  public static final int bg_cosmic_jellyfish = 0x7f08008d;
  
  public static final int bg_dark_spider = 0x7f08008e;
  
  public static final int bg_dream_tree = 0x7f08008f;
  
  public static final int bg_fairytale_castle = 0x7f080090;
  
  public static final int bg_fantasy_realm = 0x7f080091;
  
  public static final int bg_garden = 0x7f080092;
  
  public static final int bg_gradient = 0x7f080093;
  
  public static final int bg_house = 0x7f080094;
  
  public static final int bg_misty_park = 0x7f080095;
  
  public static final int bg_mountain_village = 0x7f080096;
  
  public static final int bg_nyc_avenue = 0x7f080097;
  
  public static final int bg_starry_street = 0x7f080098;
  
  public static final int blur_overlay_dark = 0x7f080099;
  
  public static final int blur_overlay_light = 0x7f08009a;
  
  public static final int boost_container_background = 0x7f08009b;
  
  public static final int brush_washing = 0x7f08009c;
  
  public static final int bubbles_washing = 0x7f0800a5;
  
  public static final int button_card_blur_background = 0x7f0800a6;
  
  public static final int button_glow_effect = 0x7f0800a7;
  
  public static final int button_modern_elevated = 0x7f0800a8;
  
  public static final int button_modern_flat = 0x7f0800a9;
  
  public static final int button_neomorphism = 0x7f0800aa;
  
  public static final int button_rounded = 0x7f0800ab;
  
  public static final int card_blur_gradient = 0x7f0800ac;
  
  public static final int card_glassmorphism = 0x7f0800ad;
  
  public static final int card_glassmorphism_dark = 0x7f0800ae;
  
  public static final int card_neomorphism = 0x7f0800af;
  
  public static final int card_shimmer_effect = 0x7f0800b0;
  
  /**
   * cat, cow, dog and parrot each have the same nine *_sheet entries: angry, dancing, eating,
   * gaming, happy, idle, sleeping, vitamin and washing. Adding an action for one animal but not
   * the other three leaves those three with no constant.
   */
  public static final int cat_angry_sheet = 0x7f0800b1;
  
  public static final int cat_dancing_sheet = 0x7f0800b2;
  
  public static final int cat_eating_sheet = 0x7f0800b3;
  
  public static final int cat_gaming_sheet = 0x7f0800b4;
  
  public static final int cat_happy_sheet = 0x7f0800b5;
  
  public static final int cat_idle_sheet = 0x7f0800b6;
  
  public static final int cat_sleeping_sheet = 0x7f0800b7;
  
  public static final int cat_vitamin_sheet = 0x7f0800b8;
  
  public static final int cat_washing_sheet = 0x7f0800b9;
  
  public static final int circle_badge = 0x7f0800ba;
  
  public static final int circle_gradient = 0x7f0800bb;
  
  public static final int coin_counter_background = 0x7f0800bc;
  
  /**
   * The cow sheets follow the same nine-action set as the cat sheets above.
   */
  public static final int cow_angry_sheet = 0x7f0800d0;
  
  public static final int cow_dancing_sheet = 0x7f0800d1;
  
  public static final int cow_eating_sheet = 0x7f0800d2;
  
  public static final int cow_gaming_sheet = 0x7f0800d3;
  
  public static final int cow_happy_sheet = 0x7f0800d4;
  
  public static final int cow_idle_sheet = 0x7f0800d5;
  
  public static final int cow_sleeping_sheet = 0x7f0800d6;
  
  public static final int cow_vitamin_sheet = 0x7f0800d7;
  
  public static final int cow_washing_sheet = 0x7f0800d8;
  
  public static final int decorative_line_gradient = 0x7f0800d9;
  
  public static final int dialog_background_blur = 0x7f0800df;
  
  /**
   * The dog sheets follow the same nine-action set.
   */
  public static final int dog_angry_sheet = 0x7f0800e0;
  
  public static final int dog_dancing_sheet = 0x7f0800e1;
  
  public static final int dog_eating_sheet = 0x7f0800e2;
  
  public static final int dog_gaming_sheet = 0x7f0800e3;
  
  public static final int dog_happy_sheet = 0x7f0800e4;
  
  public static final int dog_idle_sheet = 0x7f0800e5;
  
  public static final int dog_sleeping_sheet = 0x7f0800e6;
  
  public static final int dog_vitamin_sheet = 0x7f0800e7;
  
  public static final int dog_washing_sheet = 0x7f0800e8;
  
  public static final int floating_particle = 0x7f0800e9;
  
  public static final int game_background_gradient = 0x7f0800ea;
  
  public static final int game_card_gradient = 0x7f0800eb;
  
  public static final int game_tile_effect = 0x7f0800ec;
  
  public static final int glow_circle = 0x7f0800ed;
  
  public static final int gradient_background = 0x7f0800f0;
  
  public static final int gradient_background_blue = 0x7f0800f1;
  
  public static final int gradient_background_green = 0x7f0800f2;
  
  public static final int gradient_background_pink = 0x7f0800f3;
  
  public static final int gradient_background_purple = 0x7f0800f4;
  
  public static final int gradient_bottom_bar = 0x7f0800f5;
  
  public static final int gradient_gold = 0x7f0800f6;
  
  public static final int gradient_green = 0x7f0800f7;
  
  public static final int gradient_orange = 0x7f0800f8;
  
  public static final int gradient_purple = 0x7f0800f9;
  
  public static final int header_gradient_effect = 0x7f0800fa;
  
  public static final int ic_add = 0x7f0800fb;
  
  public static final int ic_arrow_forward = 0x7f0800fe;
  
  public static final int ic_back = 0x7f0800ff;
  
  public static final int ic_back_arrow = 0x7f080100;
  
  public static final int ic_check = 0x7f080107;
  
  public static final int ic_coin = 0x7f08010a;
  
  public static final int ic_feed = 0x7f08010b;
  
  public static final int ic_food = 0x7f08010c;
  
  public static final int ic_gift = 0x7f08010d;
  
  public static final int ic_launcher_foreground = 0x7f08010f;
  
  public static final int ic_lock = 0x7f080110;
  
  public static final int ic_notification = 0x7f080118;
  
  public static final int ic_pets = 0x7f080119;
  
  public static final int ic_play = 0x7f08011a;
  
  public static final int ic_refresh = 0x7f08011b;
  
  public static final int ic_send = 0x7f08011d;
  
  public static final int ic_social = 0x7f08011e;
  
  public static final int ic_wash = 0x7f08011f;
  
  public static final int indicator_dot_active = 0x7f080120;
  
  public static final int indicator_dot_inactive = 0x7f080121;
  
  public static final int input_background_focused = 0x7f080122;
  
  public static final int input_background_modern = 0x7f080123;
  
  public static final int item_emoji_background = 0x7f080124;
  
  public static final int logo = 0x7f080125;
  
  public static final int modern_badge_green = 0x7f08013b;
  
  public static final int modern_badge_red = 0x7f08013c;
  
  public static final int modern_button_primary = 0x7f08013d;
  
  public static final int modern_button_secondary = 0x7f08013e;
  
  public static final int modern_card_background = 0x7f08013f;
  
  public static final int modern_input_background = 0x7f080140;
  
  public static final int mole_hole = 0x7f080141;
  
  public static final int onboarding_gradient_background = 0x7f080175;
  
  /**
   * The parrot sheets follow the same nine-action set.
   */
  public static final int parrot_angry_sheet = 0x7f080176;
  
  public static final int parrot_dancing_sheet = 0x7f080177;
  
  public static final int parrot_eating_sheet = 0x7f080178;
  
  public static final int parrot_gaming_sheet = 0x7f080179;
  
  public static final int parrot_happy_sheet = 0x7f08017a;
  
  public static final int parrot_idle_sheet = 0x7f08017b;
  
  public static final int parrot_sleeping_sheet = 0x7f08017c;
  
  public static final int parrot_vitamin_sheet = 0x7f08017d;
  
  public static final int parrot_washing_sheet = 0x7f08017e;
  
  public static final int progress_bar_gradient_animated = 0x7f080180;
  
  public static final int progress_bar_modern = 0x7f080181;
  
  public static final int shimmer_placeholder = 0x7f080182;
  
  public static final int social_gradient_background = 0x7f080183;
  
  public static final int splash_background = 0x7f080184;
  
  public static final int stats_bar_modern = 0x7f080185;
  
  public static final int tab_dot_selector = 0x7f080186;
  
  public static final int tab_indicator = 0x7f080187;
  
  public static final int tab_selector = 0x7f080188;
  
  public static final int tabs_glass_background = 0x7f080189;
  
  public static final int thought_bubble_achievement = 0x7f08018b;
  
  public static final int thought_bubble_ai = 0x7f08018c;
  
  public static final int thought_bubble_bg = 0x7f08018d;
  
  public static final int thought_bubble_happy = 0x7f08018e;
  
  public static final int thought_bubble_urgent = 0x7f08018f;
  
  public static final int toolbar_glass_background = 0x7f080190;
  
  public static final int wheel_glow = 0x7f080193;
  
  public static final int wheel_pointer = 0x7f080194;
  
  public static final int widget_background = 0x7f080195;
  
  /**
   * Not instantiable.
   */
  private R$drawable() {}
}
