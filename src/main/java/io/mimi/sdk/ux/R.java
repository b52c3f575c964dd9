package io.mimi.sdk.ux;

/**
 * Stores references to resources used throughout the {@link io.mimi.sdk.ux} package.
 */
public final class R {
  private R() {}

  public static final class attr {
    public static int mimiButtonCornerRadius = 0x7f04035d;

    public static int mimiButtonStyle = 0x7f04035e;

    public static int mimiCompactActionButtonStyle = 0x7f04035f;

    public static int mimiCompactBorderlessActionButtonStyle = 0x7f040360;

    public static int mimiEarLeftColor = 0x7f040361;

    public static int mimiEarRightColor = 0x7f040362;

    public static int mimiElevatedBackgroundColor = 0x7f040363;

    public static int mimiErrorColor = 0x7f040364;

    public static int mimiFontHeader = 0x7f040365;

    public static int mimiFontLight = 0x7f040366;

    public static int mimiFontMedium = 0x7f040367;

    public static int mimiFontRegular = 0x7f040368;

    public static int mimiForegroundColorHighlighted = 0x7f040369;

    public static int mimiForegroundColorNormal = 0x7f04036a;

    public static int mimiHearButtonStyle = 0x7f04036b;

    public static int mimiHearingTestButtonBackgroundColor = 0x7f04036c;

    public static int mimiHearingTestButtonTextColorHighlighted = 0x7f04036d;

    public static int mimiHearingTestButtonTextColorNormal = 0x7f04036e;

    public static int mimiLauncherCardCornerRadius = 0x7f04036f;

    public static int mimiPrimaryBackgroundColor = 0x7f040370;

    public static int mimiPrimaryTextColorHighlighted = 0x7f040371;

    public static int mimiPrimaryTextColorNormal = 0x7f040372;

    public static int mimiPrimaryTintColorHighlighted = 0x7f040373;

    public static int mimiPrimaryTintColorNormal = 0x7f040374;

    public static int mimiSecondaryBackgroundColor = 0x7f040375;

    public static int mimiSecondaryForegroundColorHighlighted = 0x7f040376;

    public static int mimiSecondaryForegroundColorNormal = 0x7f040377;

    public static int mimiSecondaryTextColorHighlighted = 0x7f040378;

    public static int mimiSecondaryTextColorNormal = 0x7f040379;

    public static int mimiSecondaryTintColorHighlighted = 0x7f04037a;

    public static int mimiSecondaryTintColorNormal = 0x7f04037b;

    public static int mimiSoundPersonalizationIconColor = 0x7f04037c;

    public static int mimiSuccessColor = 0x7f04037d;

    public static int mimiTertiaryTintColorHighlighted = 0x7f04037e;

    public static int mimiTertiaryTintColorNormal = 0x7f04037f;

    public static int mimiTextAppearanceAction = 0x7f040380;

    public static int mimiTextAppearanceBodyHighlighted = 0x7f040381;

    public static int mimiTextAppearanceBodyNormal = 0x7f040382;

    public static int mimiTextAppearanceCaption = 0x7f040383;

    public static int mimiTextAppearanceCompactAction = 0x7f040384;

    public static int mimiTextAppearanceCompactBodyHighlighted = 0x7f040385;

    public static int mimiTextAppearanceCompactBodyNormal = 0x7f040386;

    public static int mimiTextAppearanceHeader = 0x7f040387;

    public static int mimiTextAppearanceTitle = 0x7f040388;

    public static int mimiWarningColor = 0x7f040389;

    public static int mimi_colorOff = 0x7f04038a;

    public static int mimi_colorOn = 0x7f04038b;

    public static int mimi_dragEdge = 0x7f04038c;

    public static int mimi_flingVelocity = 0x7f04038d;

    public static int mimi_minDistRequestDisallowParent = 0x7f04038e;

    public static int mimi_revealMode = 0x7f04038f;

    private attr() {}
  }

  public static final class color {
    public static int mimi_hear_button_text_color = 0x7f060207;

    public static int mimi_interruption_dialog_secondary_button_text_color = 0x7f060208;

    public static int mimi_seekbar_color_selector = 0x7f06020a;

    public static int mimi_shimmer_color = 0x7f06020b;

    public static int mimi_skeleton_elevation = 0x7f06020c;

    public static int mimi_transparent = 0x7f06020d;

    private color() {}
  }

  public static final class dimen {
    public static int MIMI_MATCH_CONSTRAINT = 0x7f070000;

    public static int mimi_bottom_sheet_corner_radius = 0x7f0701b8;

    public static int mimi_card_banner_content_padding_vertical = 0x7f0701b9;

    public static int mimi_card_banner_corner_radius = 0x7f0701ba;

    public static int mimi_card_unselected_opacity = 0x7f0701bf;

    public static int mimi_content_margin_bottom = 0x7f0701c3;

    public static int mimi_content_margin_sides = 0x7f0701c4;

    public static int mimi_footer_margin_bottom = 0x7f0701ca;

    public static int mimi_footer_margin_sides = 0x7f0701cb;

    public static int mimi_headline_margin_bottom = 0x7f0701d0;

    public static int mimi_headline_margin_sides = 0x7f0701d1;

    public static int mimi_headline_margin_top = 0x7f0701d2;

    public static int mimi_hear_button_stroke_width = 0x7f0701d4;

    public static int mimi_hearing_grade_width = 0x7f0701d5;

    public static int mimi_seekbar_thumb_size = 0x7f0701e6;

    public static int mimi_selectable_image_size = 0x7f0701e7;

    public static int mimi_small_icon_size = 0x7f0701eb;

    public static int mimi_standard_padding = 0x7f0701ec;

    public static int mimi_standard_padding_1_5_x = 0x7f0701ed;

    public static int mimi_standard_padding_2x = 0x7f0701ee;

    public static int mimi_standard_padding_3x = 0x7f0701ef;

    public static int mimi_standard_padding_4x = 0x7f0701f0;

    public static int mimi_standard_padding_8x = 0x7f0701f1;

    public static int mimi_standard_padding_half = 0x7f0701f2;

    public static int mimi_standard_padding_quarter = 0x7f0701f3;

    public static int mimi_text_drawable_padding = 0x7f0701f4;

    public static int mimi_toggle_btn_ios_radius = 0x7f0701f5;

    public static int mimi_toggle_btn_radius = 0x7f0701f6;

    private dimen() {}
  }

  public static final class drawable {
    public static int mimi_bg_btn_border = 0x7f08061a;

    public static int mimi_bg_btn_fill = 0x7f08061b;

    public static int mimi_bg_inline_button_fill_grey = 0x7f08061c;

    public static int mimi_bg_inline_button_fill_primary_tint = 0x7f08061e;

    public static int mimi_bg_rounded_top = 0x7f080621;

    public static int mimi_circular_checkbox = 0x7f080625;

    public static int mimi_degraded_primary_background = 0x7f080626;

    public static int mimi_hear_button_fill = 0x7f080627;

    public static int mimi_hear_button_fill_default = 0x7f080628;

    public static int mimi_hear_button_fill_disabled = 0x7f080629;

    public static int mimi_hear_button_outline = 0x7f08062a;

    public static int mimi_hear_button_outline_default = 0x7f08062b;

    public static int mimi_hear_button_outline_disabled = 0x7f08062c;

    public static int mimi_ic_account = 0x7f08062d;

    public static int mimi_ic_baseline_pause_24_px = 0x7f080633;

    public static int mimi_ic_baseline_play_arrow_24_px = 0x7f080634;

    public static int mimi_ic_bluetooth = 0x7f080635;

    public static int mimi_ic_btn_cross = 0x7f080637;

    public static int mimi_ic_btn_tick = 0x7f080639;

    public static int mimi_ic_circle = 0x7f08063d;

    public static int mimi_ic_circular_cb_checked = 0x7f08063e;

    public static int mimi_ic_circular_cb_unchecked = 0x7f08063f;

    public static int mimi_ic_circular_checked_80dp = 0x7f080640;

    public static int mimi_ic_close = 0x7f080641;

    public static int mimi_ic_email = 0x7f080643;

    public static int mimi_ic_headset_check = 0x7f080645;

    public static int mimi_ic_headset_connected = 0x7f080646;

    public static int mimi_ic_headset_disconnect = 0x7f080647;

    public static int mimi_ic_microphone = 0x7f08064d;

    public static int mimi_ic_mimi_logo = 0x7f08064e;

    public static int mimi_ic_no_microphone = 0x7f08064f;

    public static int mimi_ic_pause_toolbar = 0x7f080650;

    public static int mimi_ic_skip_toolbar = 0x7f08065a;

    public static int mimi_ic_small_exit_squared = 0x7f08065b;

    public static int mimi_ic_waveform_logo = 0x7f080663;

    public static int mimi_inline_button_fill = 0x7f080665;

    public static int mimi_inline_button_outline = 0x7f080666;

    public static int mimi_main_button_fill = 0x7f080667;

    public static int mimi_main_button_fill_disabled = 0x7f080668;

    public static int mimi_main_button_fill_selector = 0x7f080669;

    public static int mimi_main_button_outline = 0x7f08066a;

    public static int mimi_main_button_outline_disabled = 0x7f08066b;

    public static int mimi_main_button_outline_selector = 0x7f08066c;

    public static int mimi_scrubber_control_disabled_holo = 0x7f08067c;

    public static int mimi_scrubber_control_focused_holo = 0x7f08067d;

    public static int mimi_scrubber_control_normal_holo = 0x7f08067e;

    public static int mimi_scrubber_control_pressed_holo = 0x7f08067f;

    public static int mimi_seek_arc_control_selector = 0x7f080680;

    public static int mimi_seekbar_thumb = 0x7f080682;

    public static int mimi_seekbar_troubleshoot_thumb = 0x7f080683;

    public static int mimi_selectable_card_outline_selector = 0x7f080684;

    public static int mimi_skeleton = 0x7f080688;

    public static int mimi_toggle_btn_ic = 0x7f08068d;

    public static int mimi_volume_adjustment_seekbar_thumb = 0x7f080690;

    private drawable() {}
  }

  public static final class font {
    public static int manrope_medium = 0x7f090000;

    public static int manrope_regular = 0x7f090001;

    public static int manrope_semi_bold = 0x7f090002;

    private font() {}
  }

  public static final class id {
    public static int buttonNext = 0x7f0a0158;

    public static int contentContainer = 0x7f0a01f0;

    public static int endGuide = 0x7f0a0297;

    public static int endGuide2x = 0x7f0a0298;

    public static int footerContainer = 0x7f0a031d;

    public static int frameContainer = 0x7f0a0326;

    public static int headerContainer = 0x7f0a03a1;

    public static int headerTitleLayout = 0x7f0a03a3;

    public static int normal = 0x7f0a06ba;

    public static int progressIndicatorNext = 0x7f0a0732;

    public static int same_level = 0x7f0a0870;

    public static int startGuide = 0x7f0a0929;

    public static int startGuide2x = 0x7f0a092a;

    public static int titleTextView = 0x7f0a09ac;

    private id() {}
  }

  public static final class layout {
    public static int mimi_fragment_dialog_bottom_sheet = 0x7f0d026c;

    public static int mimi_fragment_step = 0x7f0d027f;

    public static int mimi_include_guidelines = 0x7f0d028a;

    public static int mimi_include_guidelines_2x = 0x7f0d028b;

    public static int mimi_view_footer_next = 0x7f0d0298;

    public static int mimi_view_header_title = 0x7f0d0299;

    private layout() {}
  }

  public static final class raw {
    public static int mimi_lot_check = 0x7f110001;

    public static int mimi_lot_cross = 0x7f110002;

    public static int mimi_lot_load = 0x7f110003;

    public static int mimi_lot_nointernet = 0x7f110004;

    private raw() {}
  }

  public static final class style {
    public static int Dialog_Mimi = 0x7f130103;

    public static int Dialog_Mimi_Destructive = 0x7f130104;

    public static int Dialog_Mimi_Neutral = 0x7f130105;

    public static int Dialog_Mimi_Positive = 0x7f130106;

    public static int MimiShimmerLayoutAppearance = 0x7f130157;

    public static int TextAppearance_Mimi = 0x7f130215;

    public static int TextAppearance_Mimi_Action = 0x7f130216;

    public static int TextAppearance_Mimi_Action_Compact = 0x7f130217;

    public static int TextAppearance_Mimi_Body = 0x7f130218;

    public static int TextAppearance_Mimi_Body_Compact = 0x7f130219;

    public static int TextAppearance_Mimi_Body_Compact_Highlighted = 0x7f13021a;

    public static int TextAppearance_Mimi_Body_Highlighted = 0x7f13021b;

    public static int TextAppearance_Mimi_Caption = 0x7f13021c;

    public static int TextAppearance_Mimi_Header = 0x7f13021d;

    public static int TextAppearance_Mimi_Title = 0x7f13021e;

    public static int Theme_Mimi = 0x7f13027f;

    public static int Theme_Mimi_Flow_Toolbar = 0x7f130280;

    public static int Widget_Mimi_AlertDialogButton = 0x7f13038f;

    public static int Widget_Mimi_AlertDialogButton_Destructive = 0x7f130390;

    public static int Widget_Mimi_AlertDialogButton_Positive = 0x7f130391;

    public static int Widget_Mimi_Button = 0x7f130392;

    public static int Widget_Mimi_Button_Outline = 0x7f130393;

    public static int Widget_Mimi_CompactActionButton = 0x7f130394;

    public static int Widget_Mimi_CompactActionButton_Borderless = 0x7f130395;

    public static int Widget_Mimi_CompactActionButton_Outline = 0x7f130396;

    public static int Widget_Mimi_CompactActionButton_Tweaked = 0x7f130397;

    public static int Widget_Mimi_CompactActionButton_Tweaked_Grey = 0x7f130398;

    public static int Widget_Mimi_CompactActionButton_Tweaked_PrimaryTint = 0x7f130399;

    public static int Widget_Mimi_Flow_Toolbar = 0x7f13039a;

    public static int Widget_Mimi_HearButton = 0x7f13039b;

    public static int Widget_Mimi_HearButton_Outline = 0x7f13039c;

    private style() {}
  }

  public static final class styleable {
    public static int MimiSwipeRevealLayout_mimi_dragEdge = 0;

    public static int MimiSwipeRevealLayout_mimi_flingVelocity = 1;

    public static int MimiSwipeRevealLayout_mimi_minDistRequestDisallowParent = 2;

    public static int MimiSwipeRevealLayout_mimi_revealMode = 3;

    public static int MimiTintedToggleButton_mimi_colorOff = 0;

    public static int MimiTintedToggleButton_mimi_colorOn = 1;

    public static int[] MimiSwipeRevealLayout = new int[] {
      0x7f04038c, 0x7f04038d, 0x7f04038e, 0x7f04038f
    };

    public static int[] MimiTintedToggleButton = new int[] {
      0x7f04038a, 0x7f04038b
    };

    private styleable() {}
  }
}
