package com.garberen.widget;

/**
 * XML resource IDs, read with Resources.getXml, which returns a parser over the packaged file.
 */
public final class R$xml {
  public static final int backup_rules = 0x7f150000;
  
  public static final int file_paths = 0x7f150001;
  
  public static final int network_security_config = 0x7f150003;
  
  public static final int pet_widget_info = 0x7f150004;
  
  /**
   * Not instantiable.
   */
  private R$xml() {}
}
