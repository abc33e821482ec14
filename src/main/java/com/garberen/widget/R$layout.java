package com.garberen.widget;

/**
 * Layout resource IDs for setContentView or LayoutInflater.inflate. The activity_, dialog_ and
 * item_ prefixes are naming only; nothing here limits how a layout is used.
 */
public final class R$layout {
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
  private R$layout() {}
}
