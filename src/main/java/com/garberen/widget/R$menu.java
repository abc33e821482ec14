package com.garberen.widget;

/**
 * Menu resource IDs, inflated with MenuInflater. The item IDs inside them are the action_*
 * constants in R$id.
 */
public final class R$menu {
  public static final int menu_journal = 0x7f0e0000;
  
  public static final int pet_actions_menu = 0x7f0e0001;
  
  private R$menu() {}
}
