package cn.dradaria.commonui;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int nubia_activity_close_enter = 2130772008;

        public static int nubia_activity_close_exit = 2130772009;

        public static int nubia_activity_open_enter = 2130772010;

        public static int nubia_activity_open_exit = 2130772011;

        public static int nubia_alert_dialog_item_in = 2130772012;

        public static int nubia_center_alert_dialog_enter = 2130772013;

        public static int nubia_center_alert_dialog_exit = 2130772014;

        public static int nubia_dialog_activity_closed_anim_in = 2130772015;

        public static int nubia_dialog_activity_closed_anim_out = 2130772016;

        public static int nubia_dialog_activity_open_anim_in = 2130772017;

        public static int nubia_dialog_activity_open_anim_out = 2130772018;

        public static int nubia_dialog_enter = 2130772019;

        public static int nubia_dialog_exit = 2130772020;

        public static int nubia_progress_indeterminate_material = 2130772021;

        public static int nubia_progress_indeterminate_rotation_material = 2130772022;

        public static int nubia_task_close_enter = 2130772023;

        public static int nubia_task_close_exit = 2130772024;

        public static int nubia_task_open_enter = 2130772025;

        public static int nubia_task_open_exit = 2130772026;

        private anim() {
        }
    }

    public static final class animator {

        public static int nubia_fragment_close_enter = 2130837530;

        public static int nubia_fragment_close_exit = 2130837531;

        public static int nubia_fragment_open_enter = 2130837532;

        public static int nubia_fragment_open_exit = 2130837533;

        private animator() {
        }
    }

    public static final class attr {

        public static int actionBarTittleColor = 2130968593;

        public static int actionModeCloseTextColor = 2130968604;

        public static int actionModeTextButtonBackground = 2130968614;

        public static int alertDialogCenterButtons = 2130968626;

        public static int alertDialogTitleTextAppearance = 2130968629;

        public static int background = 2130968657;

        public static int backgroundSplit = 2130968664;

        public static int backgroundStacked = 2130968665;

        public static int buttonBackground = 2130968743;

        public static int buttonLeftBackground = 2130968753;

        public static int buttonMiddleBackground = 2130968754;

        public static int buttonRightBackground = 2130968756;

        public static int capsuleBackgroundLeft = 2130968762;

        public static int capsuleBackgroundMid = 2130968763;

        public static int capsuleBackgroundRight = 2130968764;

        public static int capsuleButtonStyle = 2130968765;

        public static int capsuleNormalTextColor = 2130968766;

        public static int capsuleSelectedTextColor = 2130968767;

        public static int circleProgressBarStyle = 2130968826;

        public static int circleProgressBarStyleLarge = 2130968827;

        public static int colorActivatedBlue = 2130968859;

        public static int colorActivatedGreen = 2130968860;

        public static int colorActivatedRed = 2130968861;

        public static int colorActivatedYellow = 2130968862;

        public static int colorControlDisabled = 2130968866;

        public static int colorControlDisabledDark = 2130968867;

        public static int colorControlNormalDark = 2130968870;

        public static int colorControlNormalDarkSelectAll = 2130968871;

        public static int colorControlNormalSecondary = 2130968872;

        public static int colorControlNormalSecondaryDark = 2130968873;

        public static int contentInsetEnd = 2130968900;

        public static int contentInsetLeft = 2130968902;

        public static int contentInsetRight = 2130968903;

        public static int contentInsetStart = 2130968904;

        public static int customNavigationLayout = 2130968953;

        public static int dialogActiviyInAnim = 2130968968;

        public static int dialogActiviyOutAnim = 2130968969;

        public static int dialogButtonTextColor = 2130968970;

        public static int disabledActivatedAlpha = 2130968974;

        public static int displayOptions = 2130968975;

        public static int divider = 2130968976;

        public static int elevation = 2130969003;

        public static int emptyColor = 2130969007;

        public static int fakeStatusBarBackground = 2130969049;

        public static int height = 2130969107;

        public static int hideOnContentScroll = 2130969114;

        public static int homeAsUpIndicator = 2130969122;

        public static int homeLayout = 2130969123;

        public static int icon = 2130969128;

        public static int indeterminateProgressStyle = 2130969145;

        public static int isHideActionBarTitle = 2130969156;

        public static int isNubiaStyle = 2130969159;

        public static int itemPadding = 2130969172;

        public static int listPreferredItemHeightSmallSecondary = 2130969353;

        public static int listPreferredItemPaddingBottom = 2130969354;

        public static int listPreferredItemPaddingTop = 2130969359;

        public static int listPreferredItemSpace = 2130969360;

        public static int logo = 2130969362;

        public static int maxHeightRatio = 2130969418;

        public static int maxProgressNubia = 2130969423;

        public static int menuItemBackground = 2130969430;

        public static int menuItemBottomStyle = 2130969431;

        public static int navigationMode = 2130969527;

        public static int nubiaPagerTabStyle = 2130969537;

        public static int nubiaPreferenceFragmentStyle = 2130969538;

        public static int nubiaSearchViewStyle = 2130969539;

        public static int nubiaSelectAllStyle = 2130969540;

        public static int nubiaSwitchStyle = 2130969541;

        public static int popupTheme = 2130969612;

        public static int preferenceCategoryTextColor = 2130969614;

        public static int preferenceCategoryTextSize = 2130969615;

        public static int preferenceRightArrow = 2130969616;

        public static int progressBarPadding = 2130969627;

        public static int progressBarStyle = 2130969628;

        public static int progressCircleRadius = 2130969629;

        public static int progressCircleSize = 2130969630;

        public static int progressNubia = 2130969633;

        public static int progressReachedColor = 2130969634;

        public static int progressTextColor = 2130969635;

        public static int progressTextSize = 2130969636;

        public static int progressUnreachedColor = 2130969637;

        public static int seekbarBackgroundColor = 2130969777;

        public static int selectAllBackground = 2130969778;

        public static int shadowDivider = 2130969785;

        public static int showText = 2130969884;

        public static int splitTrack = 2130969911;

        public static int subtitle = 2130970011;

        public static int subtitleTextStyle = 2130970015;

        public static int switchMinHight = 2130970024;

        public static int switchMinWidth = 2130970025;

        public static int switchPadding = 2130970026;

        public static int switchTextAppearance = 2130970028;

        public static int tabActivatedColor = 2130970029;

        public static int tabIndicator = 2130970035;

        public static int tabIndicatorTriangle = 2130970042;

        public static int tabLabelWidth = 2130970044;

        public static int tabNormalColor = 2130970048;

        public static int tabTextSize = 2130970059;

        public static int textAppearanceExtraLarge = 2130970189;

        public static int textAppearanceExtraSmall = 2130970190;

        public static int textColorGreen = 2130970210;

        public static int textColorRed = 2130970211;

        public static int textOff = 2130970217;

        public static int textOn = 2130970218;

        public static int throughDivider = 2130970228;

        public static int thumb = 2130970229;

        public static int thumbTextPadding = 2130970235;

        public static int title = 2130970250;

        public static int titleBackgroundWithLine = 2130970251;

        public static int titleTextStyle = 2130970275;

        public static int track = 2130970287;

        private attr() {
        }
    }

    public static final class bool {

        public static int abc_action_bar_embed_tabs = 2131034112;

        public static int abc_action_bar_embed_tabs_pre_jb = 2131034113;

        public static int abc_action_bar_expanded_action_views_exclusive = 2131034114;

        public static int abc_config_actionMenuItemAllCaps = 2131034115;

        public static int abc_config_allowActionMenuItemTextWithIcon = 2131034116;

        public static int abc_config_closeDialogWhenTouchOutside = 2131034117;

        public static int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034118;

        public static int abc_split_action_bar_is_narrow = 2131034119;

        public static int action_bar_expanded_action_views_exclusive = 2131034120;

        public static int nubia_config_closeDialogWhenTouchOutside = 2131034122;

        public static int nubia_statusbar_text_color = 2131034123;

        private bool() {
        }
    }

    public static final class color {

        public static int colorAccent = 2131099775;

        public static int colorPrimary = 2131099779;

        public static int colorPrimaryDark = 2131099780;

        public static int color_halo_alpha = 2131099833;

        public static int color_halo_default = 2131099834;

        public static int connected = 2131099904;

        public static int device_window_background = 2131099949;

        public static int dialog_text_color = 2131099951;

        public static int disconnect = 2131099958;

        public static int divider_color = 2131099959;

        public static int divider_line_color = 2131099960;

        public static int gamespace_background_color = 2131100046;

        public static int gamespace_item_name_color = 2131100047;

        public static int gamespace_start_game_color = 2131100048;

        public static int gamespace_summary_color = 2131100049;

        public static int gamespace_title_color = 2131100050;

        public static int gamespace_title_color_sub = 2131100051;

        public static int handle_bluetooth_connect = 2131100102;

        public static int handle_bluetooth_search_dialog_title = 2131100103;

        public static int handle_bluetooth_search_no_device = 2131100104;

        public static int handle_bluetooth_searching = 2131100105;

        public static int handle_calibration = 2131100106;

        public static int handle_calibration_countdown_text = 2131100107;

        public static int handle_calibration_dialog_title = 2131100108;

        public static int handle_calibration_explain = 2131100109;

        public static int handle_choose_text = 2131100110;

        public static int handle_conn_ing = 2131100112;

        public static int handle_device_name = 2131100114;

        public static int handle_device_name_connected = 2131100115;

        public static int handle_dividing_line = 2131100116;

        public static int handle_left_right_confirm_color = 2131100117;

        public static int handle_left_right_describe_color = 2131100118;

        public static int handle_line_once = 2131100119;

        public static int handle_list_name = 2131100120;

        public static int handle_rest_charge = 2131100122;

        public static int handle_text_default_color = 2131100123;

        public static int handle_white = 2131100124;

        public static int nubia_action_menu_item_text_material_light = 2131100252;

        public static int nubia_actionbar_title_blureffect_color = 2131100253;

        public static int nubia_activated_blue = 2131100254;

        public static int nubia_activated_green = 2131100255;

        public static int nubia_activated_red = 2131100256;

        public static int nubia_activated_yellow = 2131100257;

        public static int nubia_alert_dialog_list_item_color = 2131100258;

        public static int nubia_alert_dialog_list_item_color_checked = 2131100259;

        public static int nubia_background_green = 2131100260;

        public static int nubia_background_red = 2131100261;

        public static int nubia_button_text_color = 2131100262;

        public static int nubia_button_text_color_ok = 2131100263;

        public static int nubia_button_text_color_primary = 2131100264;

        public static int nubia_card1_activated_color = 2131100265;

        public static int nubia_card2_activated_color = 2131100266;

        public static int nubia_card_invalidated_color = 2131100267;

        public static int nubia_center_alert_dialog_title_color = 2131100268;

        public static int nubia_character_list_view_background = 2131100269;

        public static int nubia_character_normal_color = 2131100270;

        public static int nubia_character_pressed_highlight_color = 2131100271;

        public static int nubia_character_pressed_selected_color = 2131100272;

        public static int nubia_character_released_selected_color = 2131100273;

        public static int nubia_circle_progress_reached_color = 2131100274;

        public static int nubia_circle_progress_unreached_color = 2131100275;

        public static int nubia_dark = 2131100276;

        public static int nubia_dialog_activity_text_cancel = 2131100277;

        public static int nubia_dialog_alpha_from_color = 2131100278;

        public static int nubia_dialog_alpha_to_color = 2131100279;

        public static int nubia_dialog_button_text_color = 2131100280;

        public static int nubia_dialog_choice_title_text_color = 2131100281;

        public static int nubia_dialog_message_text_color = 2131100282;

        public static int nubia_dialog_negative_button_text_color_v4 = 2131100283;

        public static int nubia_dialog_positive_button_text_color = 2131100284;

        public static int nubia_dialog_title_text_color = 2131100285;

        public static int nubia_disabled_light = 2131100286;

        public static int nubia_double_cardview_divider_color = 2131100287;

        public static int nubia_empty_color = 2131100288;

        public static int nubia_emptyview_text_color = 2131100289;

        public static int nubia_fab_pressed_color = 2131100290;

        public static int nubia_hint_foreground_holo_light = 2131100291;

        public static int nubia_holo_dark_blue_light = 2131100292;

        public static int nubia_ic_ab_back_color = 2131100293;

        public static int nubia_link_text_material = 2131100294;

        public static int nubia_more_popup_mask_background = 2131100295;

        public static int nubia_normal_light = 2131100296;

        public static int nubia_normal_secondary_light = 2131100297;

        public static int nubia_preference_disabled_light = 2131100298;

        public static int nubia_primary_text_default_material_dark = 2131100300;

        public static int nubia_primary_text_default_material_light = 2131100301;

        public static int nubia_primary_text_material_light = 2131100302;

        public static int nubia_progress_dialog_text_color = 2131100303;

        public static int nubia_ripple_color_gray = 2131100304;

        public static int nubia_ripple_material_light = 2131100305;

        public static int nubia_screen_background_light = 2131100306;

        public static int nubia_scrubber_progress_horizontal_material_color = 2131100307;

        public static int nubia_search_icon_clear = 2131100308;

        public static int nubia_search_view_cancel_text_color = 2131100309;

        public static int nubia_search_view_cancel_text_color_normal = 2131100310;

        public static int nubia_search_view_mask_color = 2131100311;

        public static int nubia_secondary_text_default_material_dark = 2131100312;

        public static int nubia_secondary_text_default_material_light = 2131100313;

        public static int nubia_secondary_text_material_light = 2131100314;

        public static int nubia_seekbar_background_default_color = 2131100315;

        public static int nubia_selector_color_dialog_activity_ok = 2131100316;

        public static int nubia_status_bar_color = 2131100317;

        public static int nubia_subprime_text_default_material_dark = 2131100318;

        public static int nubia_subprime_text_default_material_light = 2131100319;

        public static int nubia_subprime_text_material_light = 2131100320;

        public static int nubia_tab_activated_red = 2131100321;

        public static int nubia_tab_normal_color = 2131100322;

        public static int nubia_text_color_pressed = 2131100323;

        public static int nubia_text_view_material_light = 2131100324;

        public static int nubia_text_view_material_light_closed = 2131100325;

        public static int nubia_text_view_material_light_green = 2131100326;

        public static int nubia_text_view_material_light_red = 2131100327;

        public static int nubia_textview_highlight_color = 2131100328;

        public static int nubia_transient_nofitication_text_color = 2131100329;

        public static int nubia_wheelview_middle_zone_color = 2131100330;

        public static int nubia_wheelview_text_color = 2131100331;

        public static int nubia_white = 2131100332;

        public static int statusBarcColor = 2131100375;

        public static int text_color = 2131100392;

        public static int text_color_btn = 2131100393;

        public static int text_color_search = 2131100394;

        public static int tip_text_color = 2131100395;

        public static int title_color = 2131100396;

        public static int upgrade_dialog_message_text_color = 2131100401;

        public static int upgrade_dialog_title_text_color = 2131100402;

        public static int version_info = 2131100403;

        public static int white_8f = 2131100406;

        private color() {
        }
    }

    public static final class dimen {

        public static int aim_setting_layout_expand_height = 2131165276;

        public static int aim_setting_layout_narrow_height = 2131165277;

        public static int aim_setting_layout_width = 2131165278;

        public static int banner_space = 2131165285;

        public static int bitmap_height_offset = 2131165319;

        public static int close_btn_height = 2131165324;

        public static int close_btn_width = 2131165325;

        public static int crop_bitmap_height = 2131165336;

        public static int crop_bitmap_height_offset = 2131165337;

        public static int crop_bitmap_width = 2131165338;

        public static int edge_transparent_area_width = 2131165499;

        public static int game_card_crop_translate_y = 2131165539;

        public static int game_card_height = 2131165540;

        public static int game_card_move_along_x = 2131165541;

        public static int game_card_width = 2131165542;

        public static int game_item_overlap_width = 2131165543;

        public static int game_recycler_card_width_size = 2131165544;

        public static int game_shadow_height = 2131165545;

        public static int game_title_bg_height = 2131165546;

        public static int game_title_bg_width = 2131165547;

        public static int indicator_margin_width = 2131165560;

        public static int key_help_text_size = 2131165582;

        public static int key_help_text_sub_size = 2131165583;

        public static int nubia_action_bar_default_height = 2131165928;

        public static int nubia_action_bar_menu_default_height = 2131165929;

        public static int nubia_action_bar_menu_item_layout_padding = 2131165930;

        public static int nubia_action_bar_menu_item_layout_width = 2131165931;

        public static int nubia_action_bar_menu_min_size = 2131165932;

        public static int nubia_action_bar_menu_size = 2131165933;

        public static int nubia_action_bar_menu_text_size = 2131165934;

        public static int nubia_action_bar_title_size = 2131165935;

        public static int nubia_action_mode_close_button_default_width = 2131165936;

        public static int nubia_action_mode_close_button_max_width = 2131165937;

        public static int nubia_action_mode_close_button_width = 2131165938;

        public static int nubia_action_mode_close_item_padding_start = 2131165939;

        public static int nubia_alert_dialog_animview_limit = 2131165940;

        public static int nubia_alert_dialog_button_bar_height = 2131165941;

        public static int nubia_alert_dialog_button_distance = 2131165942;

        public static int nubia_alert_dialog_button_height = 2131165943;

        public static int nubia_alert_dialog_button_horizontal_margin_1 = 2131165944;

        public static int nubia_alert_dialog_button_horizontal_margin_2 = 2131165945;

        public static int nubia_alert_dialog_button_layout_height = 2131165946;

        public static int nubia_alert_dialog_button_vertical_margin = 2131165947;

        public static int nubia_alert_dialog_button_width_1 = 2131165948;

        public static int nubia_alert_dialog_button_width_2 = 2131165949;

        public static int nubia_alert_dialog_choice_title_text_size = 2131165950;

        public static int nubia_alert_dialog_context_margin_bottom = 2131165951;

        public static int nubia_alert_dialog_context_notitle_margin_top = 2131165952;

        public static int nubia_alert_dialog_context_padding_left = 2131165953;

        public static int nubia_alert_dialog_context_padding_left_right = 2131165954;

        public static int nubia_alert_dialog_context_padding_right = 2131165955;

        public static int nubia_alert_dialog_land_width = 2131165956;

        public static int nubia_alert_dialog_list_item_min_height = 2131165957;

        public static int nubia_alert_dialog_message_horizontal_margin = 2131165958;

        public static int nubia_alert_dialog_message_text_size = 2131165959;

        public static int nubia_alert_dialog_message_vertical_margin_bottom = 2131165960;

        public static int nubia_alert_dialog_round_padding = 2131165961;

        public static int nubia_alert_dialog_scrollview_horizontal_margin = 2131165962;

        public static int nubia_alert_dialog_title_choice_horizontal_margin = 2131165963;

        public static int nubia_alert_dialog_title_choice_text_size = 2131165964;

        public static int nubia_alert_dialog_title_choice_vertical_margin_bottom = 2131165965;

        public static int nubia_alert_dialog_title_choice_vertical_margin_top = 2131165966;

        public static int nubia_alert_dialog_title_horizontal_margin = 2131165967;

        public static int nubia_alert_dialog_title_panel_height = 2131165968;

        public static int nubia_alert_dialog_title_text_size = 2131165969;

        public static int nubia_alert_dialog_title_vertical_margin_bottom = 2131165970;

        public static int nubia_alert_dialog_title_vertical_margin_top = 2131165971;

        public static int nubia_btn_text_size = 2131165972;

        public static int nubia_center_alert_dialog_button_height = 2131165973;

        public static int nubia_center_alert_dialog_button_horizontal_margin = 2131165974;

        public static int nubia_center_alert_dialog_button_vertical_margin_bottom = 2131165975;

        public static int nubia_center_alert_dialog_button_vertical_margin_top = 2131165976;

        public static int nubia_center_alert_dialog_button_width_1 = 2131165977;

        public static int nubia_center_alert_dialog_button_width_2 = 2131165978;

        public static int nubia_center_alert_dialog_message_horizontal_margin = 2131165979;

        public static int nubia_center_alert_dialog_message_text_size = 2131165980;

        public static int nubia_center_alert_dialog_message_vertical_margin_bottom = 2131165981;

        public static int nubia_center_alert_dialog_scrollview_horizontal_margin = 2131165982;

        public static int nubia_center_alert_dialog_title_horizontal_margin = 2131165983;

        public static int nubia_center_alert_dialog_title_text_size = 2131165984;

        public static int nubia_center_alert_dialog_title_vertical_margin_bottom = 2131165985;

        public static int nubia_center_alert_dialog_title_vertical_margin_top = 2131165986;

        public static int nubia_center_dialog_horizontal_margin = 2131165987;

        public static int nubia_center_dialog_min_height = 2131165988;

        public static int nubia_center_dialog_vertical_margin = 2131165989;

        public static int nubia_circle_progress_radius_default = 2131165990;

        public static int nubia_circle_progress_radius_large = 2131165991;

        public static int nubia_circle_progress_width_default = 2131165992;

        public static int nubia_circle_progress_width_large = 2131165993;

        public static int nubia_dialog_title_text_size = 2131165994;

        public static int nubia_disabled_activated_alpha_light = 2131165995;

        public static int nubia_disabled_alpha_light = 2131165996;

        public static int nubia_dropdownitem_icon_width = 2131165997;

        public static int nubia_dropdownitem_text_padding_left = 2131165998;

        public static int nubia_dropdownitem_text_padding_right = 2131165999;

        public static int nubia_list_preferred_item_height_large = 2131166000;

        public static int nubia_list_preferred_item_height_normal = 2131166001;

        public static int nubia_list_preferred_item_height_small = 2131166002;

        public static int nubia_list_preferred_item_height_small_secondary = 2131166003;

        public static int nubia_list_preferred_item_pandding = 2131166004;

        public static int nubia_list_preferred_item_pandding_side = 2131166005;

        public static int nubia_list_preferred_item_space = 2131166006;

        public static int nubia_more_popup_distance = 2131166007;

        public static int nubia_preference_category_divider_height = 2131166008;

        public static int nubia_preference_category_height = 2131166009;

        public static int nubia_preference_category_layout_height = 2131166010;

        public static int nubia_preference_category_padding_side = 2131166011;

        public static int nubia_preference_category_text_size = 2131166012;

        public static int nubia_preference_first_category_height = 2131166013;

        public static int nubia_preference_fragment_padding_side_material = 2131166014;

        public static int nubia_preference_icon_minWidth = 2131166015;

        public static int nubia_preference_item_icon_size = 2131166016;

        public static int nubia_preference_item_padding_inner = 2131166017;

        public static int nubia_preference_item_padding_side = 2131166018;

        public static int nubia_preference_right_text_maxWidth = 2131166019;

        public static int nubia_preference_summary_text_margin_top = 2131166020;

        public static int nubia_preference_widget_width = 2131166021;

        public static int nubia_progress_dialog_body_height = 2131166022;

        public static int nubia_progress_dialog_body_margin_bottom = 2131166023;

        public static int nubia_progress_dialog_progress_height = 2131166024;

        public static int nubia_progress_dialog_progress_margin_end = 2131166025;

        public static int nubia_progress_dialog_progress_width = 2131166026;

        public static int nubia_progress_dialog_text_size = 2131166027;

        public static int nubia_search_view_cacel_text_margin_left = 2131166028;

        public static int nubia_search_view_cancel_divider_height = 2131166029;

        public static int nubia_search_view_cancel_divider_width = 2131166030;

        public static int nubia_search_view_cancel_text_margin_right = 2131166031;

        public static int nubia_search_view_canceltext_padding_right = 2131166032;

        public static int nubia_search_view_canceltext_size = 2131166033;

        public static int nubia_search_view_edittext_height = 2131166034;

        public static int nubia_search_view_fake_text_size = 2131166035;

        public static int nubia_search_view_fake_width = 2131166036;

        public static int nubia_search_view_layout_height = 2131166037;

        public static int nubia_search_view_preferred_width = 2131166038;

        public static int nubia_search_view_real_margin_left = 2131166039;

        public static int nubia_search_view_text_min_width = 2131166040;

        public static int nubia_switch_text_size = 2131166041;

        public static int nubia_switch_thumb_offset_track = 2131166042;

        public static int nubia_switch_thumb_offset_track_v4 = 2131166043;

        public static int nubia_tab_label_width = 2131166044;

        public static int nubia_text_size_extralarge = 2131166045;

        public static int nubia_text_size_extrasmall = 2131166046;

        public static int nubia_text_size_large = 2131166047;

        public static int nubia_text_size_medium = 2131166048;

        public static int nubia_text_size_medium_no_change = 2131166049;

        public static int nubia_text_size_small = 2131166050;

        public static int padding_left = 2131166053;

        public static int right_margin = 2131166057;

        public static int setting_horizontal_padding = 2131166061;

        public static int setting_view_padding_top = 2131166062;

        public static int style_button_padding = 2131166063;

        public static int switch_btn_height = 2131166064;

        public static int switch_btn_text_size = 2131166065;

        public static int switch_btn_width = 2131166066;

        public static int switch_padding = 2131166067;

        public static int text_compound_drawable_padding = 2131166080;

        public static int text_left_icon_size = 2131166081;

        public static int title_height = 2131166084;

        public static int title_text_size = 2131166085;

        public static int title_width = 2131166086;

        public static int top_margin = 2131166095;

        public static int view_page_game_list_height = 2131166100;

        public static int view_page_game_list_width = 2131166101;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int abc_ab_share_pack_mtrl_alpha = 2131230728;

        public static int abc_btn_borderless_material = 2131230730;

        public static int abc_btn_check_material = 2131230731;

        public static int abc_btn_check_to_on_mtrl_000 = 2131230733;

        public static int abc_btn_check_to_on_mtrl_015 = 2131230734;

        public static int abc_btn_default_mtrl_shape = 2131230736;

        public static int abc_btn_radio_material = 2131230737;

        public static int abc_btn_radio_to_on_mtrl_000 = 2131230739;

        public static int abc_btn_radio_to_on_mtrl_015 = 2131230740;

        public static int abc_btn_rating_star_off_mtrl_alpha = 2131230741;

        public static int abc_btn_rating_star_on_mtrl_alpha = 2131230742;

        public static int abc_btn_switch_to_on_mtrl_00001 = 2131230743;

        public static int abc_btn_switch_to_on_mtrl_00012 = 2131230744;

        public static int abc_cab_background_internal_bg = 2131230745;

        public static int abc_cab_background_top_material = 2131230746;

        public static int abc_cab_background_top_mtrl_alpha = 2131230747;

        public static int abc_dialog_material_background = 2131230749;

        public static int abc_dialog_material_background_dark = 2131230750;

        public static int abc_dialog_material_background_light = 2131230751;

        public static int abc_edit_text_material = 2131230752;

        public static int abc_ic_ab_back_mtrl_am_alpha = 2131230754;

        public static int abc_ic_clear_mtrl_alpha = 2131230757;

        public static int abc_ic_commit_search_api_mtrl_alpha = 2131230758;

        public static int abc_ic_go_search_api_mtrl_alpha = 2131230760;

        public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230761;

        public static int abc_ic_menu_cut_mtrl_alpha = 2131230762;

        public static int abc_ic_menu_moreoverflow_mtrl_alpha = 2131230763;

        public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230765;

        public static int abc_ic_menu_selectall_mtrl_alpha = 2131230766;

        public static int abc_ic_menu_share_mtrl_alpha = 2131230767;

        public static int abc_ic_search_api_mtrl_alpha = 2131230769;

        public static int abc_ic_star_black_16dp = 2131230770;

        public static int abc_ic_star_black_36dp = 2131230771;

        public static int abc_ic_star_black_48dp = 2131230772;

        public static int abc_ic_star_half_black_16dp = 2131230773;

        public static int abc_ic_star_half_black_36dp = 2131230774;

        public static int abc_ic_star_half_black_48dp = 2131230775;

        public static int abc_ic_voice_search_api_mtrl_alpha = 2131230777;

        public static int abc_item_background_holo_dark = 2131230778;

        public static int abc_item_background_holo_light = 2131230779;

        public static int abc_list_divider_mtrl_alpha = 2131230781;

        public static int abc_list_focused_holo = 2131230782;

        public static int abc_list_longpressed_holo = 2131230783;

        public static int abc_list_pressed_holo_dark = 2131230784;

        public static int abc_list_pressed_holo_light = 2131230785;

        public static int abc_list_selector_background_transition_holo_dark = 2131230786;

        public static int abc_list_selector_background_transition_holo_light = 2131230787;

        public static int abc_list_selector_disabled_holo_dark = 2131230788;

        public static int abc_list_selector_disabled_holo_light = 2131230789;

        public static int abc_list_selector_holo_dark = 2131230790;

        public static int abc_list_selector_holo_light = 2131230791;

        public static int abc_menu_hardkey_panel_mtrl_mult = 2131230792;

        public static int abc_popup_background_mtrl_mult = 2131230793;

        public static int abc_ratingbar_full_material = 2131230794;

        public static int abc_ratingbar_indicator_material = 2131230795;

        public static int abc_ratingbar_material = 2131230796;

        public static int abc_ratingbar_small_material = 2131230797;

        public static int abc_scrubber_control_off_mtrl_alpha = 2131230798;

        public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230799;

        public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230800;

        public static int abc_scrubber_primary_mtrl_alpha = 2131230801;

        public static int abc_scrubber_track_mtrl_alpha = 2131230802;

        public static int abc_seekbar_thumb_material = 2131230803;

        public static int abc_seekbar_tick_mark_material = 2131230804;

        public static int abc_seekbar_track_material = 2131230805;

        public static int abc_spinner_mtrl_am_alpha = 2131230806;

        public static int abc_spinner_textfield_background_material = 2131230807;

        public static int abc_switch_thumb_material = 2131230810;

        public static int abc_switch_track_mtrl_alpha = 2131230811;

        public static int abc_tab_indicator_material = 2131230812;

        public static int abc_tab_indicator_mtrl_alpha = 2131230813;

        public static int abc_text_cursor_material = 2131230814;

        public static int abc_text_cursor_mtrl_alpha = 2131230815;

        public static int abc_text_select_handle_left_mtrl_dark = 2131230817;

        public static int abc_text_select_handle_left_mtrl_light = 2131230818;

        public static int abc_text_select_handle_middle_mtrl_dark = 2131230820;

        public static int abc_text_select_handle_middle_mtrl_light = 2131230821;

        public static int abc_text_select_handle_right_mtrl_dark = 2131230823;

        public static int abc_text_select_handle_right_mtrl_light = 2131230824;

        public static int abc_textfield_activated_mtrl_alpha = 2131230825;

        public static int abc_textfield_default_mtrl_alpha = 2131230826;

        public static int abc_textfield_search_activated_mtrl_alpha = 2131230827;

        public static int abc_textfield_search_default_mtrl_alpha = 2131230828;

        public static int abc_textfield_search_material = 2131230829;

        public static int abc_vector_test = 2131230830;

        public static int dialog_background_bottom = 2131231211;

        public static int nubia_ab_background_above_layer = 2131232507;

        public static int nubia_ab_background_below_layer = 2131232508;

        public static int nubia_ab_background_line = 2131232509;

        public static int nubia_ab_bottom_transparent_light_holo = 2131232510;

        public static int nubia_ab_solid_light_material = 2131232511;

        public static int nubia_ab_solid_light_material_bottom = 2131232512;

        public static int nubia_ab_solid_light_material_bottom_dark = 2131232513;

        public static int nubia_ab_solid_light_material_bottom_dark_withline = 2131232514;

        public static int nubia_ab_solid_light_material_dark = 2131232515;

        public static int nubia_ab_solid_light_material_dark_withline = 2131232516;

        public static int nubia_ab_solid_light_material_no_line = 2131232517;

        public static int nubia_ab_text_button_background = 2131232518;

        public static int nubia_ab_text_button_bg_normal = 2131232519;

        public static int nubia_ab_text_button_bg_pressed = 2131232520;

        public static int nubia_action_mode_bottom_close_bg = 2131232521;

        public static int nubia_action_mode_bottom_close_material = 2131232522;

        public static int nubia_action_mode_bottom_select_bg = 2131232523;

        public static int nubia_action_mode_bottom_select_icon_state = 2131232524;

        public static int nubia_action_mode_close_menu = 2131232525;

        public static int nubia_action_mode_close_menu_material = 2131232526;

        public static int nubia_actionbar_tab_bg = 2131232527;

        public static int nubia_actionbar_up_indicator_ripple_bg = 2131232528;

        public static int nubia_actionmode_circle_close = 2131232529;

        public static int nubia_activated_background_holo_light = 2131232530;

        public static int nubia_alert_dialog_bold_divider = 2131232531;

        public static int nubia_alert_dialog_btn_default_disabled_mtrl_bg = 2131232532;

        public static int nubia_alert_dialog_btn_default_mask_mtrl_bg = 2131232533;

        public static int nubia_alert_dialog_btn_default_normal_mtrl_bg = 2131232534;

        public static int nubia_alert_dialog_btn_default_pressed_mtrl_bg = 2131232535;

        public static int nubia_bottom_alert_dialog_btn_default_material = 2131232536;

        public static int nubia_bottom_bar_divider = 2131232537;

        public static int nubia_btn_check_material_anim = 2131232538;

        public static int nubia_btn_check_material_anim_v4 = 2131232539;

        public static int nubia_btn_check_mtrl_checked_disabled = 2131232540;

        public static int nubia_btn_check_mtrl_disabled = 2131232541;

        public static int nubia_btn_check_mtrl_off = 2131232542;

        public static int nubia_btn_check_mtrl_on = 2131232543;

        public static int nubia_btn_color1_default_material = 2131232544;

        public static int nubia_btn_default_mask_mtrl_bg = 2131232545;

        public static int nubia_btn_default_material = 2131232546;

        public static int nubia_btn_default_normal_mtrl_bg = 2131232547;

        public static int nubia_btn_default_pressed_mtrl_bg = 2131232548;

        public static int nubia_btn_radio_material_anim = 2131232549;

        public static int nubia_btn_radio_mtrl_checked_disabled = 2131232550;

        public static int nubia_btn_radio_mtrl_disabled = 2131232551;

        public static int nubia_btn_radio_mtrl_off = 2131232552;

        public static int nubia_btn_radio_mtrl_on = 2131232553;

        public static int nubia_btn_select_all_background = 2131232554;

        public static int nubia_btn_select_all_circle_background = 2131232555;

        public static int nubia_btn_selector = 2131232556;

        public static int nubia_capsule_btn_background = 2131232557;

        public static int nubia_capsule_btn_text_color = 2131232558;

        public static int nubia_capsule_button_light_bg = 2131232559;

        public static int nubia_capsule_button_light_selected = 2131232560;

        public static int nubia_center_alert_dialog_btn_default_material = 2131232561;

        public static int nubia_center_alert_dialog_btn_default_material_v4 = 2131232562;

        public static int nubia_center_alert_dialog_btn_default_negative_material_v4 = 2131232563;

        public static int nubia_center_alert_dialog_btn_default_normal_mtrl_bg = 2131232564;

        public static int nubia_center_alert_dialog_btn_default_pressed_mtrl_bg = 2131232565;

        public static int nubia_center_alert_dialog_left_btn_default_material = 2131232566;

        public static int nubia_center_alert_dialog_left_btn_default_normal = 2131232567;

        public static int nubia_center_alert_dialog_left_btn_default_press = 2131232568;

        public static int nubia_center_alert_dialog_mid_btn_default_disable = 2131232569;

        public static int nubia_center_alert_dialog_mid_btn_default_mask = 2131232570;

        public static int nubia_center_alert_dialog_mid_btn_default_material = 2131232571;

        public static int nubia_center_alert_dialog_mid_btn_default_normal = 2131232572;

        public static int nubia_center_alert_dialog_mid_btn_default_press = 2131232573;

        public static int nubia_center_alert_dialog_right_btn_default_material = 2131232574;

        public static int nubia_center_alert_dialog_right_btn_default_normal = 2131232575;

        public static int nubia_center_alert_dialog_right_btn_default_press = 2131232576;

        public static int nubia_char_background = 2131232577;

        public static int nubia_char_bottom = 2131232578;

        public static int nubia_char_float_star = 2131232579;

        public static int nubia_char_head = 2131232580;

        public static int nubia_char_item_background_default = 2131232581;

        public static int nubia_char_item_background_press = 2131232582;

        public static int nubia_char_item_selector = 2131232583;

        public static int nubia_char_popup_star = 2131232584;

        public static int nubia_char_star_small = 2131232585;

        public static int nubia_dialog_activity_background = 2131232586;

        public static int nubia_dialog_activity_ok_background = 2131232587;

        public static int nubia_dialog_background = 2131232588;

        public static int nubia_dialog_background_bottom_v4 = 2131232589;

        public static int nubia_dialog_background_center = 2131232590;

        public static int nubia_dialog_background_transparent = 2131232591;

        public static int nubia_dialog_left_btn_default_disabled = 2131232592;

        public static int nubia_dialog_left_btn_default_disabled_borderless = 2131232593;

        public static int nubia_dialog_left_btn_default_material = 2131232594;

        public static int nubia_dialog_left_btn_default_material_borderless = 2131232595;

        public static int nubia_dialog_left_btn_default_normal = 2131232596;

        public static int nubia_dialog_left_btn_default_normal_borderless = 2131232597;

        public static int nubia_dialog_left_btn_default_pressed = 2131232598;

        public static int nubia_dialog_left_btn_default_pressed_borderless = 2131232599;

        public static int nubia_dialog_left_btn_mask = 2131232600;

        public static int nubia_dialog_left_btn_mask_borderless = 2131232601;

        public static int nubia_dialog_mid_btn_default_disabled = 2131232602;

        public static int nubia_dialog_mid_btn_default_disabled_borderless = 2131232603;

        public static int nubia_dialog_mid_btn_default_material = 2131232604;

        public static int nubia_dialog_mid_btn_default_material_borderless = 2131232605;

        public static int nubia_dialog_mid_btn_default_normal = 2131232606;

        public static int nubia_dialog_mid_btn_default_normal_borderless = 2131232607;

        public static int nubia_dialog_mid_btn_default_pressed = 2131232608;

        public static int nubia_dialog_mid_btn_default_pressed_borderless = 2131232609;

        public static int nubia_dialog_mid_btn_mask = 2131232610;

        public static int nubia_dialog_mid_btn_mask_borderless = 2131232611;

        public static int nubia_dialog_right_btn_default_disabled = 2131232612;

        public static int nubia_dialog_right_btn_default_disabled_borderless = 2131232613;

        public static int nubia_dialog_right_btn_default_material = 2131232614;

        public static int nubia_dialog_right_btn_default_material_borderless = 2131232615;

        public static int nubia_dialog_right_btn_default_normal = 2131232616;

        public static int nubia_dialog_right_btn_default_normal_borderless = 2131232617;

        public static int nubia_dialog_right_btn_default_pressed = 2131232618;

        public static int nubia_dialog_right_btn_default_pressed_borderless = 2131232619;

        public static int nubia_dialog_right_btn_mask = 2131232620;

        public static int nubia_dialog_right_btn_mask_borderless = 2131232621;

        public static int nubia_dynamic_background = 2131232622;

        public static int nubia_dynamic_default_material = 2131232623;

        public static int nubia_dynamic_progress = 2131232624;

        public static int nubia_edit_text_material = 2131232625;

        public static int nubia_empty_icon = 2131232626;

        public static int nubia_fab_ripple_color = 2131232627;

        public static int nubia_fastscroll_bg = 2131232628;

        public static int nubia_guide_btn_default_material = 2131232630;

        public static int nubia_guide_btn_default_normal_mtrl_bg = 2131232631;

        public static int nubia_ic_ab_back_actionbar_blureffect = 2131232632;

        public static int nubia_ic_ab_back_material = 2131232633;

        public static int nubia_ic_ab_back_material_dark = 2131232634;

        public static int nubia_ic_ab_back_material_dark_new = 2131232635;

        public static int nubia_ic_ab_back_material_new = 2131232636;

        public static int nubia_ic_clear_material = 2131232637;

        public static int nubia_ic_commit_search_api_holo_dark = 2131232638;

        public static int nubia_ic_default_contact_image = 2131232639;

        public static int nubia_ic_default_contact_image_large = 2131232640;

        public static int nubia_ic_default_contact_image_small = 2131232641;

        public static int nubia_ic_double_card_card1_primary = 2131232642;

        public static int nubia_ic_double_card_card1_secondary = 2131232643;

        public static int nubia_ic_double_card_card2_primary = 2131232644;

        public static int nubia_ic_double_card_card2_secondary = 2131232645;

        public static int nubia_ic_double_card_divider = 2131232646;

        public static int nubia_ic_go_search_api_material = 2131232647;

        public static int nubia_ic_menu_copy_material = 2131232648;

        public static int nubia_ic_menu_cut_material = 2131232649;

        public static int nubia_ic_menu_paste_material = 2131232650;

        public static int nubia_ic_menu_search_material = 2131232651;

        public static int nubia_ic_menu_selectall_material = 2131232652;

        public static int nubia_ic_menu_share_material = 2131232653;

        public static int nubia_ic_photo_card1_indicator = 2131232654;

        public static int nubia_ic_photo_card1_indicator_large = 2131232655;

        public static int nubia_ic_photo_card2_indicator = 2131232656;

        public static int nubia_ic_photo_card2_indicator_large = 2131232657;

        public static int nubia_ic_photo_card_indicator = 2131232658;

        public static int nubia_ic_photo_card_indicator_large = 2131232659;

        public static int nubia_ic_search_api_material = 2131232660;

        public static int nubia_ic_search_query_background = 2131232661;

        public static int nubia_ic_voice_search_api_holo_light = 2131232662;

        public static int nubia_indicator_dot_current = 2131232663;

        public static int nubia_indicator_dot_other = 2131232664;

        public static int nubia_item_background_material = 2131232665;

        public static int nubia_list_divider_material = 2131232666;

        public static int nubia_list_divider_through = 2131232667;

        public static int nubia_list_item_background_press = 2131232668;

        public static int nubia_loading_dialog_background = 2131232669;

        public static int nubia_loading_dialog_icon = 2131232670;

        public static int nubia_loading_dialog_icon_circle = 2131232671;

        public static int nubia_magnifier = 2131232672;

        public static int nubia_magnifier_mask = 2131232673;

        public static int nubia_menu_item_background = 2131232674;

        public static int nubia_menu_item_background_dark = 2131232675;

        public static int nubia_menu_item_background_normal = 2131232676;

        public static int nubia_menu_item_background_pressed = 2131232677;

        public static int nubia_menu_item_bottom_background_dark = 2131232678;

        public static int nubia_menu_item_bottom_background_disabled = 2131232679;

        public static int nubia_menu_item_bottom_background_disabled_dark = 2131232680;

        public static int nubia_menu_item_bottom_background_normal = 2131232681;

        public static int nubia_menu_item_bottom_background_normal_dark = 2131232682;

        public static int nubia_menu_item_bottom_background_pressed = 2131232683;

        public static int nubia_menu_item_bottom_background_pressed_dark = 2131232684;

        public static int nubia_menu_item_top_background_normal = 2131232685;

        public static int nubia_menu_item_top_background_normal_dark = 2131232686;

        public static int nubia_menu_item_top_background_pressed = 2131232687;

        public static int nubia_menu_item_top_background_pressed_dark = 2131232688;

        public static int nubia_more_popup_background_normal = 2131232689;

        public static int nubia_more_popup_background_pressed = 2131232690;

        public static int nubia_more_popup_icon = 2131232691;

        public static int nubia_more_popup_operation_background = 2131232692;

        public static int nubia_more_popup_operation_icon = 2131232693;

        public static int nubia_popup_background = 2131232694;

        public static int nubia_preference_category_bottom_divider = 2131232695;

        public static int nubia_progress_dialog_background = 2131232696;

        public static int nubia_progress_horizontal_material = 2131232697;

        public static int nubia_progress_large_material = 2131232698;

        public static int nubia_progress_medium_material = 2131232699;

        public static int nubia_progress_medium_material_red = 2131232700;

        public static int nubia_progress_mtrl_background = 2131232701;

        public static int nubia_progress_mtrl_progress = 2131232702;

        public static int nubia_progress_mtrl_secondaryprogress = 2131232703;

        public static int nubia_progress_selector = 2131232704;

        public static int nubia_progress_small_material = 2131232705;

        public static int nubia_right_arrow = 2131232706;

        public static int nubia_scroll_view_thumb_vertical = 2131232707;

        public static int nubia_scrollbar_handle_horizontal = 2131232708;

        public static int nubia_scrollbar_handle_vertical = 2131232709;

        public static int nubia_scrubber_control_from_pressed_mtrl_000 = 2131232710;

        public static int nubia_scrubber_control_from_pressed_mtrl_001 = 2131232711;

        public static int nubia_scrubber_control_from_pressed_mtrl_002 = 2131232712;

        public static int nubia_scrubber_control_from_pressed_mtrl_003 = 2131232713;

        public static int nubia_scrubber_control_from_pressed_mtrl_004 = 2131232714;

        public static int nubia_scrubber_control_from_pressed_mtrl_005 = 2131232715;

        public static int nubia_scrubber_control_material_anim = 2131232716;

        public static int nubia_scrubber_control_off_mtrl_disabled = 2131232717;

        public static int nubia_scrubber_control_to_pressed_mtrl_000 = 2131232718;

        public static int nubia_scrubber_control_to_pressed_mtrl_001 = 2131232719;

        public static int nubia_scrubber_control_to_pressed_mtrl_002 = 2131232720;

        public static int nubia_scrubber_control_to_pressed_mtrl_003 = 2131232721;

        public static int nubia_scrubber_control_to_pressed_mtrl_004 = 2131232722;

        public static int nubia_scrubber_control_to_pressed_mtrl_005 = 2131232723;

        public static int nubia_scrubber_progress_horizontal_material = 2131232724;

        public static int nubia_scrubber_progress_mtrl_background = 2131232725;

        public static int nubia_scrubber_progress_mtrl_disabled = 2131232726;

        public static int nubia_scrubber_progress_mtrl_progress = 2131232727;

        public static int nubia_scrubber_progress_mtrl_secondaryprogress = 2131232728;

        public static int nubia_search_cancel_divider = 2131232729;

        public static int nubia_search_edit_text_material = 2131232730;

        public static int nubia_search_layout_bac = 2131232731;

        public static int nubia_seekbar_background = 2131232732;

        public static int nubia_select_all_icon = 2131232733;

        public static int nubia_select_cancel = 2131232734;

        public static int nubia_select_none_icon = 2131232735;

        public static int nubia_shadow_divider = 2131232736;

        public static int nubia_status_bar_background = 2131232737;

        public static int nubia_switch_thumb_material = 2131232738;

        public static int nubia_switch_thumb_material_anim = 2131232739;

        public static int nubia_switch_thumb_material_v4 = 2131232740;

        public static int nubia_switch_thumb_mtrl_off = 2131232741;

        public static int nubia_switch_thumb_mtrl_off_disable = 2131232742;

        public static int nubia_switch_thumb_mtrl_on = 2131232743;

        public static int nubia_switch_thumb_mtrl_on_disable = 2131232744;

        public static int nubia_switch_track_material = 2131232745;

        public static int nubia_switch_track_material_v4 = 2131232746;

        public static int nubia_switch_track_mtrl_off = 2131232747;

        public static int nubia_switch_track_mtrl_on = 2131232748;

        public static int nubia_tab_indicator_line = 2131232749;

        public static int nubia_tab_indicator_upline = 2131232750;

        public static int nubia_tab_label_background = 2131232751;

        public static int nubia_tab_mark = 2131232752;

        public static int nubia_text_cursor = 2131232753;

        public static int nubia_text_select_handle_left = 2131232754;

        public static int nubia_text_select_handle_middle = 2131232755;

        public static int nubia_text_select_handle_right = 2131232756;

        public static int nubia_textfield_activated_mtrl_alpha = 2131232757;

        public static int nubia_textfield_search_right_default_holo_light = 2131232758;

        public static int nubia_textfield_search_right_selected_holo_light = 2131232759;

        public static int nubia_textfield_searchview_right_holo_light = 2131232760;

        public static int nubia_vector_drawable_dialog_cancel = 2131232761;

        public static int nubia_vector_drawable_dialog_done = 2131232762;

        public static int nubia_vector_drawable_progress_bar_large = 2131232763;

        public static int nubia_vector_drawable_progress_bar_medium = 2131232764;

        public static int nubia_vector_drawable_progress_bar_medium_red = 2131232765;

        public static int nubia_vector_drawable_progress_bar_small = 2131232766;

        public static int nubia_vertical_divider = 2131232767;

        public static int nubia_window_background = 2131232768;

        private drawable() {
        }
    }

    public static final class id {

        public static int action_mode_close_button = 2131361947;

        public static int alertChoiceTitle = 2131361960;

        public static int alertTitle = 2131361961;

        public static int body = 2131362043;

        public static int button1 = 2131362133;

        public static int button2 = 2131362134;

        public static int button3 = 2131362135;

        public static int buttonPanel = 2131362137;

        public static int contentPanel = 2131362289;

        public static int custom = 2131362310;

        public static int customPanel = 2131362311;

        public static int icon = 2131362768;

        public static int listMode = 2131363144;

        public static int message = 2131363427;

        public static int normal = 2131363514;

        public static int not_pressed = 2131363515;

        public static int nubia_animPanel = 2131363527;

        public static int nubia_button_bg = 2131363528;

        public static int nubia_cancel_area = 2131363529;

        public static int nubia_center_title_content_divider = 2131363530;

        public static int nubia_edittext_container = 2131363531;

        public static int nubia_message = 2131363532;

        public static int nubia_off = 2131363533;

        public static int nubia_on = 2131363534;

        public static int nubia_parentPanel = 2131363535;

        public static int nubia_pcenterPanel = 2131363536;

        public static int nubia_search_button = 2131363537;

        public static int nubia_search_cancel_divider = 2131363538;

        public static int nubia_search_cancel_text = 2131363539;

        public static int nubia_search_close_btn = 2131363540;

        public static int nubia_search_edit_frame = 2131363541;

        public static int nubia_search_go_btn = 2131363542;

        public static int nubia_search_mag_icon = 2131363543;

        public static int nubia_search_plate = 2131363544;

        public static int nubia_search_src_text = 2131363545;

        public static int nubia_submit_area = 2131363546;

        public static int nubia_switchWidget = 2131363547;

        public static int nubia_title_content_bg = 2131363548;

        public static int nubia_title_content_divider = 2131363549;

        public static int nubia_total = 2131363550;

        public static int off = 2131363553;

        public static int on = 2131363557;

        public static int pressed = 2131363629;

        public static int progress = 2131363631;

        public static int progress_number = 2131363638;

        public static int progress_percent = 2131363639;

        public static int scrollView = 2131363999;

        public static int tabMode = 2131364196;

        public static int text1 = 2131364234;

        public static int title_template = 2131364278;

        public static int topPanel = 2131364284;

        private id() {
        }
    }

    public static final class interpolator {

        public static int nubia_activity_close_exit_interpolator = 2131492875;

        public static int nubia_activity_open_enter_interpolator = 2131492876;

        public static int nubia_alert_dialog_middle_enter_interpolator = 2131492877;

        public static int nubia_alert_dialog_middle_exit_interpolator = 2131492878;

        public static int nubia_dialog_activity_close_interpolator = 2131492879;

        public static int nubia_dialog_enter_interpolator = 2131492880;

        public static int nubia_dialog_exit_interpolator = 2131492881;

        public static int nubia_ease_out_cubic = 2131492882;

        public static int nubia_trim_end_interpolator = 2131492883;

        public static int nubia_trim_start_interpolator = 2131492884;

        private interpolator() {
        }
    }

    public static final class layout {

        public static int nubia_action_mode_close_item = 2131559121;

        public static int nubia_alert_dialog = 2131559122;

        public static int nubia_alert_dialog_holo = 2131559123;

        public static int nubia_alert_dialog_holo_center = 2131559124;

        public static int nubia_alert_dialog_holo_center_v4 = 2131559125;

        public static int nubia_alert_dialog_progress = 2131559126;

        public static int nubia_preference_category_holo = 2131559127;

        public static int nubia_preference_child_holo = 2131559128;

        public static int nubia_preference_dialog_edittext = 2131559129;

        public static int nubia_preference_holo = 2131559130;

        public static int nubia_preference_information_holo = 2131559131;

        public static int nubia_preference_widget_arrow = 2131559132;

        public static int nubia_preference_widget_checkbox = 2131559133;

        public static int nubia_preference_widget_switch = 2131559134;

        public static int nubia_progress_dialog = 2131559135;

        public static int nubia_right_summary_preference = 2131559136;

        public static int nubia_search_view = 2131559137;

        public static int nubia_select_dialog_holo = 2131559138;

        public static int nubia_select_dialog_item_holo = 2131559139;

        public static int nubia_select_dialog_multichoice_holo = 2131559140;

        public static int nubia_select_dialog_singlechoice_holo = 2131559141;

        private layout() {
        }
    }

    public static final class string {

        public static int nubia_capital_off = 2131887951;

        public static int nubia_capital_on = 2131887952;

        public static int nubia_more_popup_text = 2131887953;

        public static int nubia_searchview_description_clear = 2131887958;

        public static int nubia_searchview_description_submit = 2131887959;

        public static int nubia_searchview_description_voice = 2131887960;

        private string() {
        }
    }

    public static final class style {

        public static int Animation_NubiaDialog = 2131951627;

        public static int Animation_NubiaDialog_AlertInCenter = 2131951628;

        public static int Animation_Nubia_Activity = 2131951626;

        public static int CapsuleButtonStyle = 2131951860;

        public static int CircleProgressBarStyle = 2131951867;

        public static int CircleProgressBarStyle_Large = 2131951868;

        public static int CircleProgressBarStyle_Normal = 2131951869;

        public static int DialogActivityTheme = 2131951879;

        public static int DialogWindowTitle = 2131951880;

        public static int DialogWindowTitle_Nubia = 2131951881;

        public static int ExternDevice = 2131951916;

        public static int NubiaPreferenceFragment = 2131951966;

        public static int Nubia_ButtonBar = 2131951964;

        public static int Nubia_ButtonBar_AlertDialog = 2131951965;

        public static int Preference = 2131951983;

        public static int Preference_Nubia = 2131951984;

        public static int Preference_Nubia_Category = 2131951985;

        public static int Preference_Nubia_CheckBoxPreference = 2131951986;

        public static int Preference_Nubia_DialogPreference = 2131951987;

        public static int Preference_Nubia_DialogPreference_EditTextPreference = 2131951988;

        public static int Preference_Nubia_Information = 2131951989;

        public static int Preference_Nubia_PreferenceScreen = 2131951990;

        public static int Preference_Nubia_RingtonePreference = 2131951991;

        public static int Preference_Nubia_SwitchPreference = 2131951992;

        public static int TextAppearance_Nubia = 2131952159;

        public static int TextAppearance_Nubia_ActionBarTittle = 2131952160;

        public static int TextAppearance_Nubia_AlertDialogTitle = 2131952162;

        public static int TextAppearance_Nubia_AlertDialog_CheckedTextView = 2131952161;

        public static int TextAppearance_Nubia_ExtraLarge = 2131952163;

        public static int TextAppearance_Nubia_ExtraSmall = 2131952164;

        public static int TextAppearance_Nubia_Large = 2131952165;

        public static int TextAppearance_Nubia_Medium = 2131952166;

        public static int TextAppearance_Nubia_Small = 2131952167;

        public static int TextAppearance_Nubia_Widget_ActionBar_Menu = 2131952168;

        public static int TextAppearance_Nubia_WindowTitle = 2131952169;

        public static int TextViewColorNormal = 2131952177;

        public static int Theme_Nubia = 2131952258;

        public static int Theme_Nubia_Dialog = 2131952259;

        public static int Theme_Nubia_Dialog_Alert = 2131952260;

        public static int Theme_Nubia_Dialog_DialogActivity = 2131952261;

        public static int Theme_Nubia_NoActionBar = 2131952262;

        public static int Widget = 2131952320;

        public static int Widget_ActionMode = 2131952321;

        public static int Widget_Nubia = 2131952542;

        public static int Widget_Nubia_ActionBar_Solid = 2131952543;

        public static int Widget_Nubia_ActionBar_TabText = 2131952544;

        public static int Widget_Nubia_ActionMode = 2131952545;

        public static int Widget_Nubia_Button = 2131952546;

        public static int Widget_Nubia_Button_Borderless = 2131952547;

        public static int Widget_Nubia_CompoundButton_CheckBox = 2131952548;

        public static int Widget_Nubia_CompoundButton_CheckBox_v4 = 2131952549;

        public static int Widget_Nubia_CompoundButton_NubiaSelectAll = 2131952550;

        public static int Widget_Nubia_CompoundButton_RadioButton = 2131952551;

        public static int Widget_Nubia_DropDownItem = 2131952552;

        public static int Widget_Nubia_EditText = 2131952553;

        public static int Widget_Nubia_ListView = 2131952554;

        public static int Widget_Nubia_NubiaSearchView = 2131952555;

        public static int Widget_Nubia_ProgressBar = 2131952556;

        public static int Widget_Nubia_ProgressBar_Horizontal = 2131952557;

        public static int Widget_Nubia_ProgressBar_Large = 2131952558;

        public static int Widget_Nubia_ProgressBar_Red = 2131952559;

        public static int Widget_Nubia_ProgressBar_Small = 2131952560;

        public static int Widget_Nubia_ProgressBar_Small_Title = 2131952561;

        public static int Widget_Nubia_SeekBar = 2131952562;

        public static int Widget_Nubia_Switch = 2131952563;

        public static int Widget_Nubia_Switch_v4 = 2131952564;

        public static int Widget_Nubia_Tab = 2131952565;

        public static int Widget_Nubia_TextView = 2131952566;

        public static int Widget_Nubia_TextView_ListSeparator = 2131952567;

        public static int Widget_Nubia_TextView_MenuItemBottom = 2131952568;

        public static int Widget_Nubia_actionBarSplit = 2131952569;

        public static int WindowTitle = 2131952571;

        public static int WindowTitle_Nubia = 2131952572;

        private style() {
        }
    }

    public static final class styleable {

        public static int[] ActionBar = {2130968593, 2130968604, 2130968657, 2130968664, 2130968665, 2130968900,
                2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968953, 2130968975, 2130968976,
                2130969003, 2130969049, 2130969107, 2130969114, 2130969122, 2130969123, 2130969128, 2130969145,
                2130969172, 2130969362, 2130969527, 2130969612, 2130969627, 2130969628, 2130970011, 2130970015,
                2130970250, 2130970275};

        public static int ActionBar_actionBarTittleColor;

        public static int ActionBar_actionModeCloseTextColor = 1;

        public static int ActionBar_background = 2;

        public static int ActionBar_backgroundSplit = 3;

        public static int ActionBar_backgroundStacked = 4;

        public static int ActionBar_contentInsetEnd = 5;

        public static int ActionBar_contentInsetEndWithActions = 6;

        public static int ActionBar_contentInsetLeft = 7;

        public static int ActionBar_contentInsetRight = 8;

        public static int ActionBar_contentInsetStart = 9;

        public static int ActionBar_contentInsetStartWithNavigation = 10;

        public static int ActionBar_customNavigationLayout = 11;

        public static int ActionBar_displayOptions = 12;

        public static int ActionBar_divider = 13;

        public static int ActionBar_elevation = 14;

        public static int ActionBar_fakeStatusBarBackground = 15;

        public static int ActionBar_height = 16;

        public static int ActionBar_hideOnContentScroll = 17;

        public static int ActionBar_homeAsUpIndicator = 18;

        public static int ActionBar_homeLayout = 19;

        public static int ActionBar_icon = 20;

        public static int ActionBar_indeterminateProgressStyle = 21;

        public static int ActionBar_itemPadding = 22;

        public static int ActionBar_logo = 23;

        public static int ActionBar_navigationMode = 24;

        public static int ActionBar_popupTheme = 25;

        public static int ActionBar_progressBarPadding = 26;

        public static int ActionBar_progressBarStyle = 27;

        public static int ActionBar_subtitle = 28;

        public static int ActionBar_subtitleTextStyle = 29;

        public static int ActionBar_title = 30;

        public static int ActionBar_titleTextStyle = 31;

        public static int[] CapsuleButton = {2130968762, 2130968763, 2130968764, 2130968766, 2130968767};

        public static int CapsuleButton_capsuleBackgroundLeft;

        public static int CapsuleButton_capsuleBackgroundMid = 1;

        public static int CapsuleButton_capsuleBackgroundRight = 2;

        public static int CapsuleButton_capsuleNormalTextColor = 3;

        public static int CapsuleButton_capsuleSelectedTextColor = 4;

        public static int[] CircleProgressBar = {2130969422, 2130969423, 2130969492, 2130969625, 2130969626, 2130969629,
                2130969630, 2130969631, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638};

        public static int CircleProgressBar_maxProgress;

        public static int CircleProgressBar_maxProgressNubia = 1;

        public static int CircleProgressBar_minProgress = 2;

        public static int CircleProgressBar_progress = 3;

        public static int CircleProgressBar_progressBackColor = 4;

        public static int CircleProgressBar_progressCircleRadius = 5;

        public static int CircleProgressBar_progressCircleSize = 6;

        public static int CircleProgressBar_progressColor = 7;

        public static int CircleProgressBar_progressNubia = 8;

        public static int CircleProgressBar_progressReachedColor = 9;

        public static int CircleProgressBar_progressTextColor = 10;

        public static int CircleProgressBar_progressTextSize = 11;

        public static int CircleProgressBar_progressUnreachedColor = 12;

        public static int CircleProgressBar_progressWidth = 13;

        public static int[] NubiaPagerTab = {2130970029, 2130970035, 2130970042, 2130970044, 2130970048, 2130970059};

        public static int NubiaPagerTab_tabActivatedColor;

        public static int NubiaPagerTab_tabIndicator = 1;

        public static int NubiaPagerTab_tabIndicatorTriangle = 2;

        public static int NubiaPagerTab_tabLabelWidth = 3;

        public static int NubiaPagerTab_tabNormalColor = 4;

        public static int NubiaPagerTab_tabTextSize = 5;

        public static int[] NubiaSwitch = {2130969884, 2130969911, 2130970024, 2130970025, 2130970026, 2130970028,
                2130970217, 2130970218, 2130970229, 2130970235, 2130970287};

        public static int NubiaSwitch_showText;

        public static int NubiaSwitch_splitTrack = 1;

        public static int NubiaSwitch_switchMinHight = 2;

        public static int NubiaSwitch_switchMinWidth = 3;

        public static int NubiaSwitch_switchPadding = 4;

        public static int NubiaSwitch_switchTextAppearance = 5;

        public static int NubiaSwitch_textOff = 6;

        public static int NubiaSwitch_textOn = 7;

        public static int NubiaSwitch_thumb = 8;

        public static int NubiaSwitch_thumbTextPadding = 9;

        public static int NubiaSwitch_track = 10;

        public static int[] Theme_Nubia = {2130968614, 2130968626, 2130968629, 2130968743, 2130968753, 2130968754,
                2130968756, 2130968859, 2130968860, 2130968861, 2130968862, 2130968866, 2130968867, 2130968870,
                2130968871, 2130968872, 2130968873, 2130968968, 2130968969, 2130968970, 2130968974, 2130969007,
                2130969156, 2130969159, 2130969353, 2130969354, 2130969359, 2130969360, 2130969430, 2130969431,
                2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969616, 2130969777, 2130969778,
                2130969785, 2130970189, 2130970190, 2130970210, 2130970211, 2130970228, 2130970251};

        public static int Theme_Nubia_actionModeTextButtonBackground;

        public static int Theme_Nubia_alertDialogCenterButtons = 1;

        public static int Theme_Nubia_alertDialogTitleTextAppearance = 2;

        public static int Theme_Nubia_buttonBackground = 3;

        public static int Theme_Nubia_buttonLeftBackground = 4;

        public static int Theme_Nubia_buttonMiddleBackground = 5;

        public static int Theme_Nubia_buttonRightBackground = 6;

        public static int Theme_Nubia_colorActivatedBlue = 7;

        public static int Theme_Nubia_colorActivatedGreen = 8;

        public static int Theme_Nubia_colorActivatedRed = 9;

        public static int Theme_Nubia_colorActivatedYellow = 10;

        public static int Theme_Nubia_colorControlDisabled = 11;

        public static int Theme_Nubia_colorControlDisabledDark = 12;

        public static int Theme_Nubia_colorControlNormalDark = 13;

        public static int Theme_Nubia_colorControlNormalDarkSelectAll = 14;

        public static int Theme_Nubia_colorControlNormalSecondary = 15;

        public static int Theme_Nubia_colorControlNormalSecondaryDark = 16;

        public static int Theme_Nubia_dialogActiviyInAnim = 17;

        public static int Theme_Nubia_dialogActiviyOutAnim = 18;

        public static int Theme_Nubia_dialogButtonTextColor = 19;

        public static int Theme_Nubia_disabledActivatedAlpha = 20;

        public static int Theme_Nubia_emptyColor = 21;

        public static int Theme_Nubia_isHideActionBarTitle = 22;

        public static int Theme_Nubia_isNubiaStyle = 23;

        public static int Theme_Nubia_listPreferredItemHeightSmallSecondary = 24;

        public static int Theme_Nubia_listPreferredItemPaddingBottom = 25;

        public static int Theme_Nubia_listPreferredItemPaddingTop = 26;

        public static int Theme_Nubia_listPreferredItemSpace = 27;

        public static int Theme_Nubia_menuItemBackground = 28;

        public static int Theme_Nubia_menuItemBottomStyle = 29;

        public static int Theme_Nubia_nubiaPagerTabStyle = 30;

        public static int Theme_Nubia_nubiaPreferenceFragmentStyle = 31;

        public static int Theme_Nubia_nubiaSearchViewStyle = 32;

        public static int Theme_Nubia_nubiaSelectAllStyle = 33;

        public static int Theme_Nubia_nubiaSwitchStyle = 34;

        public static int Theme_Nubia_preferenceRightArrow = 35;

        public static int Theme_Nubia_seekbarBackgroundColor = 36;

        public static int Theme_Nubia_selectAllBackground = 37;

        public static int Theme_Nubia_shadowDivider = 38;

        public static int Theme_Nubia_textAppearanceExtraLarge = 39;

        public static int Theme_Nubia_textAppearanceExtraSmall = 40;

        public static int Theme_Nubia_textColorGreen = 41;

        public static int Theme_Nubia_textColorRed = 42;

        public static int Theme_Nubia_throughDivider = 43;

        public static int Theme_Nubia_titleBackgroundWithLine = 44;

        public static int[] nubiaDialogLinearLayout = {2130969418};

        public static int nubiaDialogLinearLayout_maxHeightRatio;

        private styleable() {
        }
    }
}
