package com.garberen.widget;

/**
 * Launcher icon ID. The icon is supplied per density within the single resource.
 */
public final class R$mipmap {
  public static final int ic_launcher = 0x7f0f0000;
  
  private R$mipmap() {}
}
