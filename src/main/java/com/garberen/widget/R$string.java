package com.garberen.widget;

/**
 * String resource IDs. The text lives in the resources and getString returns the version for the
 * current locale; this class holds only the IDs.
 */
public final class R$string {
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
  private R$string() {}
}
