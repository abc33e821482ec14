package com.garberen.widget;

public final class R$array {
  /**
   * Array resource ID. The items and their order are defined in the resource, not in this class.
   */
  public static final int sort_options = 0x7f030000;
  
  private R$array() {}
}
