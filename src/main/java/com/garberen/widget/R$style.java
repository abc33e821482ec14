package com.garberen.widget;

/**
 * Style resource IDs. A dot in a style's resource name becomes an underscore here, so
 * TextAppearance_GarbeRen_BodyLarge names the style TextAppearance.GarbeRen.BodyLarge.
 */
public final class R$style {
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
  private R$style() {}
}
