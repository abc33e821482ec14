package com.garberen.widget;

/**
 * The app's resource ids, one nested class a resource type; res/values/public.xml pins each
 * resource to the value given here.
 */
public final class R {
  /**
   * Animation resource IDs. Each value must match an entry in the packaged resources, or loading it
   * throws Resources.NotFoundException.
   */
  public static final class anim {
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
    private anim() {}
  }

  /**
   * Animator resource IDs. Callers copy these static final ints into their own code when compiled,
   * so they must be rebuilt if a value here changes.
   */
  public static final class animator {
    public static final int button_state_animator = 0x7f020000;
  
    private animator() {}
  }

  public static final class array {
    /**
     * Array resource ID. The items and their order are defined in the resource, not in this class.
     */
    public static final int sort_options = 0x7f030000;
  
    private array() {}
  }

  /**
   * Color resource IDs, not colors. Resolve one with ContextCompat.getColor before painting with it;
   * using the int directly as ARGB would paint the ID's bits.
   */
  public static final class color {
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
    private color() {}
  }

  /**
   * Dimension resource IDs. The int is not a size: getDimensionPixelSize or getDimension turns it
   * into pixels for the current screen density.
   */
  public static final class dimen {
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
    private dimen() {}
  }

  /**
   * Drawable resource IDs, loaded with ContextCompat.getDrawable. An ID missing from the packaged
   * resources throws Resources.NotFoundException.
   */
  public static final class drawable {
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
    private drawable() {}
  }

  /**
   * View IDs. One ID may appear in many layouts; findViewById searches only the current view
   * hierarchy and returns null when the ID is not in it.
   */
  public static final class id {
    public static final int accountCard = 0x7f090030;
  
    public static final int accountSettingsButton = 0x7f090031;
  
    public static final int achievementDescription = 0x7f090032;
  
    public static final int achievementIcon = 0x7f090033;
  
    public static final int achievementTitle = 0x7f090034;
  
    public static final int achievementsCard = 0x7f090035;
  
    public static final int achievementsCountText = 0x7f090036;
  
    public static final int achievementsExpandIcon = 0x7f090037;
  
    public static final int achievementsHeader = 0x7f090038;
  
    public static final int achievementsProgressBar = 0x7f090039;
  
    public static final int achievementsRecyclerView = 0x7f09003a;
  
    public static final int actionButtonsContainer = 0x7f09003b;
  
    public static final int actionScrollView = 0x7f09003e;
  
    /**
     * These compile-time constants can serve as case labels in a switch over MenuItem.getItemId().
     * Their values must differ from every other case in that switch.
     */
    public static final int action_clear_journal = 0x7f090047;
  
    public static final int action_dance = 0x7f09004a;
  
    public static final int action_feed = 0x7f09004c;
  
    public static final int action_new_pet = 0x7f090053;
  
    public static final int action_profile = 0x7f090054;
  
    public static final int actionsCard = 0x7f090057;
  
    public static final int activeBoostsContainer = 0x7f090058;
  
    public static final int activeBoostsScrollView = 0x7f090059;
  
    public static final int activeTitleText = 0x7f09005a;
  
    public static final int addButton = 0x7f09005d;
  
    public static final int adventureButton = 0x7f090060;
  
    public static final int affectionBar = 0x7f090061;
  
    public static final int affectionCard = 0x7f090062;
  
    public static final int affectionText = 0x7f090063;
  
    public static final int aiCard = 0x7f090064;
  
    public static final int aiLevelBar = 0x7f090065;
  
    public static final int aiLevelStars = 0x7f090066;
  
    public static final int aiLevelText = 0x7f090067;
  
    /**
     * Four answer buttons numbered 1 to 4, with consecutive values 0x7f090070 to 0x7f090073. List
     * the constants explicitly rather than adding an offset to the first: a new ID sorting between
     * them would shift the values.
     */
    public static final int answer1Button = 0x7f090070;
  
    public static final int answer2Button = 0x7f090071;
  
    public static final int answer3Button = 0x7f090072;
  
    public static final int answer4Button = 0x7f090073;
  
    public static final int appBarLayout = 0x7f090076;
  
    public static final int appSubtitle = 0x7f090077;
  
    public static final int appTitle = 0x7f090078;
  
    public static final int avatarText = 0x7f090081;
  
    public static final int backButton = 0x7f090082;
  
    public static final int backgroundImageView = 0x7f090083;
  
    public static final int backgroundName = 0x7f090084;
  
    public static final int backgroundPreview = 0x7f090085;
  
    public static final int backgroundStatus = 0x7f090086;
  
    public static final int balanceText = 0x7f090087;
  
    public static final int blitzButton = 0x7f09008d;
  
    public static final int bottomBar = 0x7f090090;
  
    public static final int bottomContainer = 0x7f090091;
  
    public static final int brushOverlay = 0x7f090096;
  
    /**
     * btnNext, btnPrevious and btnSkip are separate IDs from skipButton. Looking one up never
     * returns the view tagged with the other.
     */
    public static final int btnNext = 0x7f090097;
  
    public static final int btnPrevious = 0x7f090098;
  
    public static final int btnSkip = 0x7f090099;
  
    public static final int bubblesOverlay = 0x7f09009a;
  
    public static final int buyButton = 0x7f09009c;
  
    public static final int cancelButton = 0x7f09009f;
  
    public static final int challengeButton = 0x7f0900aa;
  
    public static final int challengesRecyclerView = 0x7f0900ab;
  
    public static final int checkIcon = 0x7f0900ac;
  
    public static final int checkIconContainer = 0x7f0900ad;
  
    public static final int claimButton = 0x7f0900b2;
  
    public static final int classicButton = 0x7f0900b3;
  
    public static final int cleanlinessBar = 0x7f0900b4;
  
    public static final int cleanlinessText = 0x7f0900b5;
  
    public static final int clearButton = 0x7f0900b6;
  
    public static final int closeButton = 0x7f0900bb;
  
    public static final int closeMenuButton = 0x7f0900bc;
  
    public static final int coinsEarnedValue = 0x7f0900be;
  
    public static final int coinsText = 0x7f0900bf;
  
    public static final int collectButton = 0x7f0900c1;
  
    public static final int colorBlastButton = 0x7f0900c2;
  
    public static final int colorBlastCount = 0x7f0900c3;
  
    public static final int comboText = 0x7f0900c4;
  
    /**
     * confirmPasswordEditText, currentPasswordEditText and newPasswordEditText are three distinct
     * views. Swapping them compares or sends the wrong field.
     */
    public static final int confirmPasswordEditText = 0x7f0900c6;
  
    public static final int continueButton = 0x7f0900cd;
  
    public static final int conversationsRecyclerView = 0x7f0900cf;
  
    public static final int createButton = 0x7f0900d4;
  
    public static final int currentPasswordEditText = 0x7f0900d5;
  
    public static final int dailyButton = 0x7f0900da;
  
    public static final int daysAliveText = 0x7f0900dd;
  
    public static final int daysLearningText = 0x7f0900de;
  
    public static final int deleteButton = 0x7f0900e3;
  
    /**
     * emailEditText, emailInput and emailInputLayout are three separate IDs with different values. A
     * lookup with one never finds a view tagged with another.
     */
    public static final int emailEditText = 0x7f090105;
  
    public static final int emailInput = 0x7f090106;
  
    public static final int emailInputLayout = 0x7f090107;
  
    public static final int emptyView = 0x7f090109;
  
    public static final int encouragementText = 0x7f09010b;
  
    public static final int energyBar = 0x7f09010e;
  
    public static final int energyText = 0x7f09010f;
  
    public static final int equipButton = 0x7f090112;
  
    public static final int errorText = 0x7f090113;
  
    public static final int eventDate = 0x7f090114;
  
    public static final int eventDescription = 0x7f090115;
  
    public static final int eventEmoji = 0x7f090116;
  
    public static final int fabAddFriend = 0x7f09011a;
  
    public static final int feedButton = 0x7f09011c;
  
    public static final int filtersCard = 0x7f090121;
  
    public static final int finalScoreValue = 0x7f090122;
  
    public static final int foodItemsContainer = 0x7f09012b;
  
    public static final int foodItemsScrollView = 0x7f09012c;
  
    public static final int foodOverlay = 0x7f09012d;
  
    public static final int formCard = 0x7f09012f;
  
    /**
     * The *Group IDs (frequencyGroup, languageStyleGroup, occupationGroup, timePreferenceGroup) hold
     * the radio* buttons below. getCheckedRadioButtonId returns one of those IDs, or -1 when nothing
     * is checked.
     */
    public static final int frequencyGroup = 0x7f090131;
  
    public static final int friendName = 0x7f090132;
  
    public static final int gameContainer = 0x7f090135;
  
    public static final int gameEmoji = 0x7f090136;
  
    public static final int gameOverCard = 0x7f090137;
  
    public static final int gameTitle = 0x7f090138;
  
    public static final int gameType = 0x7f090139;
  
    public static final int gamesRecyclerView = 0x7f09013a;
  
    public static final int giftDescription = 0x7f09013d;
  
    public static final int giftEmoji = 0x7f09013e;
  
    public static final int giftMessage = 0x7f09013f;
  
    public static final int giftsRecyclerView = 0x7f090140;
  
    public static final int gradientPaw = 0x7f090143;
  
    public static final int hammerButton = 0x7f090149;
  
    public static final int hammerCount = 0x7f09014a;
  
    public static final int happinessBar = 0x7f09014b;
  
    public static final int happinessLevel = 0x7f09014c;
  
    public static final int happinessText = 0x7f09014d;
  
    public static final int headerBackground = 0x7f09014f;
  
    public static final int headerBg = 0x7f090150;
  
    public static final int headerCard = 0x7f090151;
  
    public static final int hintButton = 0x7f090155;
  
    public static final int hintCount = 0x7f090156;
  
    public static final int hungerBar = 0x7f09015b;
  
    public static final int hungerLevel = 0x7f09015c;
  
    public static final int hungerText = 0x7f09015d;
  
    public static final int inputContainer = 0x7f09016a;
  
    public static final int intelligenceBar = 0x7f09016b;
  
    public static final int intelligenceText = 0x7f09016c;
  
    public static final int itemBonus = 0x7f090170;
  
    public static final int itemDescription = 0x7f090171;
  
    public static final int itemEmoji = 0x7f090172;
  
    public static final int itemName = 0x7f090173;
  
    public static final int journalRecyclerView = 0x7f090175;
  
    public static final int languageStyleGroup = 0x7f090179;
  
    public static final int lastMessage = 0x7f09017a;
  
    public static final int levelNumber = 0x7f09017f;
  
    public static final int levelsRecyclerView = 0x7f090180;
  
    public static final int loadingText = 0x7f090187;
  
    /**
     * lockIcon and lockedIcon are two distinct IDs, 0x7f090189 and 0x7f09018a. Using the wrong one
     * finds nothing in a layout that tags only the other.
     */
    public static final int lockIcon = 0x7f090189;
  
    public static final int lockedIcon = 0x7f09018a;
  
    public static final int loginButton = 0x7f09018b;
  
    public static final int loginLink = 0x7f09018c;
  
    public static final int logoutButton = 0x7f09032a;
  
    public static final int menuButtonFrame = 0x7f0901a9;
  
    public static final int menuListView = 0x7f0901aa;
  
    public static final int messageButton = 0x7f0901ac;
  
    public static final int messageInput = 0x7f0901ad;
  
    public static final int messageText = 0x7f0901ae;
  
    public static final int messagesRecyclerView = 0x7f0901af;
  
    public static final int missionDescription = 0x7f0901b2;
  
    public static final int missionProgress = 0x7f0901b3;
  
    public static final int missionProgressBar = 0x7f0901b4;
  
    public static final int missionReward = 0x7f0901b5;
  
    public static final int missionTitle = 0x7f0901b6;
  
    public static final int missionsProgressText = 0x7f0901b7;
  
    public static final int missionsRecyclerView = 0x7f0901b8;
  
    public static final int musicVolumeSlider = 0x7f0901d8;
  
    public static final int myScoreText = 0x7f0901d9;
  
    public static final int nameInputLayout = 0x7f0901da;
  
    public static final int newPasswordEditText = 0x7f0901e5;
  
    public static final int noDataText = 0x7f0901e6;
  
    public static final int occupationGroup = 0x7f0901ef;
  
    public static final int onboardingDescription = 0x7f0901f3;
  
    public static final int onboardingImage = 0x7f0901f4;
  
    public static final int onboardingTitle = 0x7f0901f5;
  
    public static final int onboardingViewPager = 0x7f0901f6;
  
    public static final int onlineIndicator = 0x7f0901f7;
  
    public static final int onlineStatus = 0x7f0901f8;
  
    public static final int opponentName = 0x7f090207;
  
    public static final int opponentScoreText = 0x7f090208;
  
    public static final int pageIndicators = 0x7f09020d;
  
    public static final int pageScrollView = 0x7f09020e;
  
    public static final int particleEffect = 0x7f090214;
  
    public static final int passwordCard = 0x7f090215;
  
    public static final int passwordInput = 0x7f090216;
  
    public static final int passwordInputLayout = 0x7f090217;
  
    public static final int patternsText = 0x7f09021b;
  
    public static final int patternsTitle = 0x7f09021c;
  
    public static final int percentageText = 0x7f09021f;
  
    public static final int petAgeText = 0x7f090220;
  
    public static final int petAvatar = 0x7f090221;
  
    public static final int petCard = 0x7f090222;
  
    public static final int petContainer = 0x7f090223;
  
    public static final int petDescription = 0x7f090224;
  
    public static final int petDisplayContainer = 0x7f090225;
  
    public static final int petEmoji = 0x7f090226;
  
    public static final int petImageView = 0x7f090227;
  
    public static final int petInfo = 0x7f090228;
  
    public static final int petLevel = 0x7f090229;
  
    public static final int petName = 0x7f09022a;
  
    public static final int petNameInput = 0x7f09022b;
  
    public static final int petNameText = 0x7f09022c;
  
    public static final int petTypeRecyclerView = 0x7f09022d;
  
    public static final int playButton = 0x7f09022f;
  
    public static final int predictionCard = 0x7f090232;
  
    public static final int predictionProbability = 0x7f090233;
  
    public static final int predictionText = 0x7f090234;
  
    public static final int predictionTime = 0x7f090235;
  
    public static final int profileTitle = 0x7f09023a;
  
    public static final int progressBar = 0x7f09023b;
  
    public static final int pseudoEditText = 0x7f09023e;
  
    public static final int pseudoInput = 0x7f09023f;
  
    public static final int pseudoInputLayout = 0x7f090240;
  
    public static final int questionCountText = 0x7f090241;
  
    public static final int questionText = 0x7f090242;
  
    /**
     * Radio button IDs. Compare these constants with a checked ID, never with a position, because
     * their values follow name order, not on-screen order.
     */
    public static final int radioAfternoon = 0x7f090244;
  
    public static final int radioCool = 0x7f090245;
  
    public static final int radioCute = 0x7f090246;
  
    public static final int radioEvening = 0x7f090247;
  
    public static final int radioMorning = 0x7f090248;
  
    public static final int radioMultipleTimes = 0x7f090249;
  
    public static final int radioNormal = 0x7f09024a;
  
    public static final int radioOnceDaily = 0x7f09024b;
  
    public static final int radioOther = 0x7f09024c;
  
    public static final int radioStudent = 0x7f09024d;
  
    public static final int radioWeekly = 0x7f09024e;
  
    public static final int radioWorker = 0x7f09024f;
  
    public static final int recyclerView = 0x7f090252;
  
    public static final int refreshButton = 0x7f090254;
  
    public static final int registerButton = 0x7f090255;
  
    public static final int registerLink = 0x7f090256;
  
    public static final int removeTitle = 0x7f090257;
  
    public static final int resetButton = 0x7f090259;
  
    public static final int restartButton = 0x7f09025b;
  
    public static final int saveButton = 0x7f090265;
  
    public static final int scoreText = 0x7f09026a;
  
    /**
     * The add-friend screen's search button; not among the ids first given, so added with the
     * next free value.
     */
    public static final int searchButton = 0x7f090329;
  
    public static final int sendButton = 0x7f090280;
  
    public static final int sendGiftButton = 0x7f090281;
  
    public static final int senderName = 0x7f090282;
  
    public static final int settingsButton = 0x7f090283;
  
    public static final int shopButton = 0x7f090286;
  
    public static final int shopRecyclerView = 0x7f090287;
  
    public static final int shuffleButton = 0x7f09028c;
  
    public static final int shuffleCount = 0x7f09028d;
  
    public static final int skipButton = 0x7f09028f;
  
    public static final int sleepTimeButton = 0x7f090292;
  
    public static final int soapOverlay = 0x7f090298;
  
    public static final int socialBadge = 0x7f090299;
  
    public static final int sortSpinner = 0x7f09029b;
  
    public static final int soundVolumeSlider = 0x7f09029c;
  
    public static final int spinButton = 0x7f0902a0;
  
    public static final int starsText = 0x7f0902ac;
  
    public static final int startButton = 0x7f0902ae;
  
    public static final int statsArrow = 0x7f0902b4;
  
    public static final int statsCard = 0x7f0902b5;
  
    public static final int statsToggle = 0x7f0902b6;
  
    public static final int statusText = 0x7f0902b7;
  
    public static final int streakBadge = 0x7f0902b9;
  
    public static final int subtitleText = 0x7f0902bd;
  
    /**
     * tabLayout, viewPager and onboardingViewPager are separate IDs. A pager lookup must use the one
     * its layout declares.
     */
    public static final int tabLayout = 0x7f0902c0;
  
    public static final int thoughtBubble = 0x7f0902df;
  
    public static final int timeButton = 0x7f0902e1;
  
    public static final int timeCount = 0x7f0902e2;
  
    public static final int timePreferenceGroup = 0x7f0902e3;
  
    public static final int timerText = 0x7f0902e4;
  
    public static final int timesFedText = 0x7f0902e5;
  
    public static final int timesPlayedText = 0x7f0902e6;
  
    public static final int timestamp = 0x7f0902e7;
  
    public static final int tipText = 0x7f0902e8;
  
    public static final int tipsContainer = 0x7f0902e9;
  
    public static final int titleDescription = 0x7f0902eb;
  
    public static final int titleIcon = 0x7f0902ed;
  
    public static final int titleName = 0x7f0902ee;
  
    public static final int titleProgress = 0x7f0902ef;
  
    public static final int titleProgressBar = 0x7f0902f0;
  
    public static final int titleText = 0x7f0902f1;
  
    public static final int titlesRecyclerView = 0x7f0902f3;
  
    public static final int toolbar = 0x7f0902f5;
  
    public static final int totalActionsText = 0x7f0902f8;
  
    public static final int unreadBadge = 0x7f090305;
  
    public static final int username = 0x7f090308;
  
    public static final int usersRecyclerView = 0x7f090309;
  
    public static final int versionHistoryButton = 0x7f09030a;
  
    public static final int versionText = 0x7f09030b;
  
    public static final int viewPager = 0x7f09030d;
  
    public static final int visitButton = 0x7f090316;
  
    public static final int wakeTimeButton = 0x7f090317;
  
    public static final int wheelImage = 0x7f090319;
  
    public static final int widgetPetImage = 0x7f09031b;
  
    public static final int widgetPetName = 0x7f09031c;
  
    public static final int widgetStats = 0x7f09031d;
  
    public static final int workEndPicker = 0x7f090321;
  
    public static final int workStartPicker = 0x7f090322;
  
    public static final int zenButton = 0x7f090328;
  
    /**
     * Not instantiable.
     */
    private id() {}
  }

  /**
   * Integer resources, read with Resources.getInteger. Changing a duration in the resource needs no
   * change to this class.
   */
  public static final class integer {
    public static final int anim_duration_long = 0x7f0a0002;
  
    public static final int anim_duration_medium = 0x7f0a0003;
  
    public static final int anim_duration_short = 0x7f0a0004;
  
    /**
     * Not instantiable.
     */
    private integer() {}
  }

  /**
   * Layout resource IDs for setContentView or LayoutInflater.inflate. The activity_, dialog_ and
   * item_ prefixes are naming only; nothing here limits how a layout is used.
   */
  public static final class layout {
    public static final int activity_achievements = 0x7f0c001c;
  
    public static final int activity_add_friend = 0x7f0c001d;
  
    public static final int activity_ai_profile = 0x7f0c001e;
  
    public static final int activity_background_gallery = 0x7f0c001f;
  
    public static final int activity_chat = 0x7f0c0020;
  
    public static final int activity_color_match_game = 0x7f0c0021;
  
    public static final int activity_color_match_menu = 0x7f0c0022;
  
    public static final int activity_friend_pet = 0x7f0c0023;
  
    public static final int activity_gifts = 0x7f0c0024;
  
    public static final int activity_improved_onboarding = 0x7f0c0025;
  
    public static final int activity_journal = 0x7f0c0026;
  
    public static final int activity_login = 0x7f0c0027;
  
    public static final int activity_lucky_spin = 0x7f0c0028;
  
    public static final int activity_main = 0x7f0c0029;
  
    public static final int activity_messages = 0x7f0c002a;
  
    public static final int activity_mini_games_menu = 0x7f0c002b;
  
    public static final int activity_missions = 0x7f0c002c;
  
    public static final int activity_onboarding = 0x7f0c002d;
  
    public static final int activity_pet_selection = 0x7f0c002e;
  
    public static final int activity_quiz_trivia = 0x7f0c002f;
  
    public static final int activity_register = 0x7f0c0030;
  
    public static final int activity_settings = 0x7f0c0031;
  
    public static final int activity_shop = 0x7f0c0032;
  
    public static final int activity_social = 0x7f0c0033;
  
    public static final int activity_splash = 0x7f0c0034;
  
    public static final int activity_titles = 0x7f0c0035;
  
    public static final int activity_user_profile = 0x7f0c0036;
  
    public static final int activity_user_profiling = 0x7f0c0037;
  
    public static final int activity_user_settings = 0x7f0c0038;
  
    public static final int dialog_level_selection = 0x7f0c0049;
  
    public static final int dialog_menu = 0x7f0c004a;
  
    public static final int item_achievement = 0x7f0c004f;
  
    public static final int item_background = 0x7f0c0050;
  
    public static final int item_challenge = 0x7f0c0051;
  
    public static final int item_conversation = 0x7f0c0052;
  
    public static final int item_friend_modern = 0x7f0c0053;
  
    public static final int item_gift = 0x7f0c0054;
  
    public static final int item_journal_event = 0x7f0c0055;
  
    public static final int item_level = 0x7f0c0056;
  
    public static final int item_menu = 0x7f0c0057;
  
    public static final int item_message_received = 0x7f0c0058;
  
    public static final int item_message_sent = 0x7f0c0059;
  
    public static final int item_mini_game = 0x7f0c005a;
  
    public static final int item_mission = 0x7f0c005b;
  
    public static final int item_onboarding_page = 0x7f0c005c;
  
    public static final int item_onboarding_tip = 0x7f0c005d;
  
    public static final int item_pet_type = 0x7f0c005e;
  
    public static final int item_shop = 0x7f0c005f;
  
    public static final int item_title = 0x7f0c0060;
  
    public static final int item_user = 0x7f0c0061;
  
    /**
     * widget_pet is a layout like the others. A view ID used with it must exist in that layout, or
     * the lookup finds no view.
     */
    public static final int widget_pet = 0x7f0c00af;
  
    /**
     * Not instantiable.
     */
    private layout() {}
  }

  /**
   * Menu resource IDs, inflated with MenuInflater. The item IDs inside them are the action_*
   * constants in R$id.
   */
  public static final class menu {
    public static final int menu_journal = 0x7f0e0000;
  
    public static final int pet_actions_menu = 0x7f0e0001;
  
    private menu() {}
  }

  /**
   * Launcher icon ID. The icon is supplied per density within the single resource.
   */
  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;
  
    private mipmap() {}
  }

  /**
   * Raw resource IDs, opened with openRawResource or MediaPlayer.create. MediaPlayer.create returns
   * null if the resource cannot be prepared, so callers must check for it.
   */
  public static final class raw {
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
    private raw() {}
  }

  /**
   * String resource IDs. The text lives in the resources and getString returns the version for the
   * current locale; this class holds only the IDs.
   */
  public static final class string {
    public static final int age = 0x7f12001b;
  
    public static final int app_name = 0x7f12001d;
  
    public static final int create_pet = 0x7f120043;
  
    public static final int days_old = 0x7f120044;
  
    public static final int energy = 0x7f120045;
  
    public static final int enter_name = 0x7f120046;
  
    public static final int feed_pet = 0x7f12004e;
  
    /**
     * The gcm_, google_ and project_id entries are also plain string IDs. Their values are stored in
     * the resources, never in this class.
     */
    public static final int gcm_defaultSenderId = 0x7f12004f;
  
    public static final int google_api_key = 0x7f120050;
  
    public static final int google_app_id = 0x7f120051;
  
    public static final int google_crash_reporting_api_key = 0x7f120052;
  
    public static final int google_storage_bucket = 0x7f120053;
  
    /**
     * Growth stages come in exactly three entries: baby, young and adult. A new stage needs its own
     * resource and constant.
     */
    public static final int growth_stage_adult = 0x7f120054;
  
    public static final int growth_stage_baby = 0x7f120055;
  
    public static final int growth_stage_young = 0x7f120056;
  
    public static final int happiness = 0x7f120057;
  
    public static final int hunger = 0x7f120059;
  
    public static final int notification_hungry_text = 0x7f1200c1;
  
    public static final int notification_hungry_title = 0x7f1200c2;
  
    public static final int notification_lonely_text = 0x7f1200c3;
  
    public static final int notification_lonely_title = 0x7f1200c4;
  
    public static final int pet_cat = 0x7f1200ca;
  
    public static final int pet_dog = 0x7f1200cb;
  
    public static final int pet_happy = 0x7f1200cc;
  
    public static final int pet_hungry = 0x7f1200cd;
  
    public static final int pet_interaction = 0x7f1200ce;
  
    public static final int pet_name_hint = 0x7f1200cf;
  
    public static final int pet_parrot = 0x7f1200d0;
  
    public static final int pet_playing = 0x7f1200d1;
  
    public static final int pet_sleepy = 0x7f1200d2;
  
    public static final int pet_stats = 0x7f1200d3;
  
    public static final int project_id = 0x7f1200d5;
  
    public static final int select_your_pet = 0x7f1200da;
  
    /**
     * The status_* labels are separate strings. Choosing one from a stat value is left to callers,
     * and each label must exist in every locale provided.
     */
    public static final int status_energetic = 0x7f1200de;
  
    public static final int status_happy = 0x7f1200df;
  
    public static final int status_hungry = 0x7f1200e0;
  
    public static final int status_sad = 0x7f1200e1;
  
    public static final int status_satisfied = 0x7f1200e2;
  
    public static final int status_tired = 0x7f1200e3;
  
    public static final int status_very_happy = 0x7f1200e4;
  
    public static final int status_very_hungry = 0x7f1200e5;
  
    /**
     * The thought_* strings pair with the thought_bubble_* drawables only by name. Nothing here
     * links an ID in one class to an ID in the other.
     */
    public static final int thought_eating = 0x7f1200e7;
  
    public static final int thought_happy = 0x7f1200e8;
  
    public static final int thought_hungry = 0x7f1200e9;
  
    public static final int thought_lonely = 0x7f1200ea;
  
    public static final int thought_love = 0x7f1200eb;
  
    public static final int thought_playing = 0x7f1200ec;
  
    public static final int thought_sleeping = 0x7f1200ed;
  
    public static final int thought_tired = 0x7f1200ee;
  
    public static final int widget_description = 0x7f1200f1;
  
    /**
     * Not instantiable.
     */
    private string() {}
  }

  /**
   * Style resource IDs. A dot in a style's resource name becomes an underscore here, so
   * TextAppearance_GarbeRen_BodyLarge names the style TextAppearance.GarbeRen.BodyLarge.
   */
  public static final class style {
    public static final int ModernButton_Primary = 0x7f130137;
  
    public static final int ModernButton_Secondary = 0x7f130138;
  
    public static final int ModernCard = 0x7f130139;
  
    public static final int ModernCard_Compact = 0x7f13013a;
  
    public static final int PetButton = 0x7f13013b;
  
    public static final int PetButton_Outlined = 0x7f13013c;
  
    public static final int RoundedCard = 0x7f13016a;
  
    public static final int TextAppearance_GarbeRen = 0x7f1301fa;
  
    public static final int TextAppearance_GarbeRen_BodyLarge = 0x7f1301fb;
  
    public static final int TextAppearance_GarbeRen_BodyMedium = 0x7f1301fc;
  
    public static final int TextAppearance_GarbeRen_BodySmall = 0x7f1301fd;
  
    public static final int TextAppearance_GarbeRen_DisplayLarge = 0x7f1301fe;
  
    public static final int TextAppearance_GarbeRen_HeadlineLarge = 0x7f1301ff;
  
    public static final int TextAppearance_GarbeRen_HeadlineMedium = 0x7f130200;
  
    public static final int TextAppearance_GarbeRen_HeadlineSmall = 0x7f130201;
  
    public static final int TextAppearance_GarbeRen_LabelLarge = 0x7f130202;
  
    public static final int TextAppearance_GarbeRen_TitleLarge = 0x7f130203;
  
    public static final int TextAppearance_GarbeRen_TitleMedium = 0x7f130204;
  
    /**
     * Pass a Theme_* ID to setTheme before setContentView. Views inflated before the call keep the
     * old theme.
     */
    public static final int Theme_GarbeRen = 0x7f130259;
  
    public static final int Theme_GarbeRenWidget = 0x7f13025a;
  
    /**
     * A theme for the splash screen. Switch away from it to the main theme before inflating the main
     * content, or that content takes the splash styling.
     */
    public static final int Theme_GarbeRenWidget_Splash = 0x7f13025b;
  
    public static final int Widget_GarbeRen_Button = 0x7f13036e;
  
    public static final int Widget_GarbeRen_Button_Error = 0x7f13036f;
  
    public static final int Widget_GarbeRen_Button_Outlined = 0x7f130370;
  
    public static final int Widget_GarbeRen_Button_Primary = 0x7f130371;
  
    public static final int Widget_GarbeRen_Button_Secondary = 0x7f130372;
  
    public static final int Widget_GarbeRen_Button_Success = 0x7f130373;
  
    public static final int Widget_GarbeRen_Button_Warning = 0x7f130374;
  
    public static final int Widget_GarbeRen_Card = 0x7f130375;
  
    public static final int Widget_GarbeRen_Card_Elevated = 0x7f130376;
  
    public static final int Widget_GarbeRen_Card_Flat = 0x7f130377;
  
    public static final int Widget_GarbeRen_StatCard = 0x7f130378;
  
    public static final int Widget_GarbeRen_Toolbar = 0x7f130379;
  
    /**
     * Not instantiable.
     */
    private style() {}
  }

  /**
   * XML resource IDs, read with Resources.getXml, which returns a parser over the packaged file.
   */
  public static final class xml {
    public static final int backup_rules = 0x7f150000;
  
    public static final int file_paths = 0x7f150001;
  
    public static final int network_security_config = 0x7f150003;
  
    public static final int pet_widget_info = 0x7f150004;
  
    /**
     * Not instantiable.
     */
    private xml() {}
  }

  private R() {}
}
