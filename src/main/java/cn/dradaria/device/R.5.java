package cn.dradaria.device;

public final class R {

    public static final class string {
        public static int no_matched_device = 2131887923;
        public static int no_net_download = 2131887924;
        public static int no_paired_device = 2131887925;
        public static int normal_mode = 2131887927;
        public static int normal_mode2 = 2131887928;
        public static int not_connected = 2131887930;
        public static int notification_downloading_format = 2131887939;
        public static int notification_downloading_more_format = 2131887940;
        public static int notification_installing = 2131887941;
        public static int notification_installing_format = 2131887942;
        public static int notification_installing_more_format = 2131887943;
        public static int notification_waiting_more_format = 2131887947;
        public static int off = 2131887961;
        public static int oh_no_game_list_is_empty = 2131887962;
        public static int on_off = 2131887965;
        public static int online = 2131887966;
        public static int only_des_device = 2131887967;
        public static int only_des_handle = 2131887968;
        public static int open = 2131887969;
        public static int open_pdf_fail = 2131887971;
        public static int opening_acceleration = 2131887976;
        public static int ota_download_fail = 2131887980;
        public static int ota_download_no_net = 2131887981;
        public static int ota_update_failed_file_200k_hint = 2131887984;
        public static int ota_update_failed_file_too_large_hint = 2131887985;
        public static int ota_update_failed_hint = 2131887986;
        public static int ota_update_failed_title = 2131887987;
        public static int ota_update_finish = 2131887988;
        public static int ota_update_reboot = 2131887989;
        public static int ota_update_success_hint = 2131887990;
        public static int ota_version = 2131887995;
        public static int other_login = 2131887999;
        public static int output_has_load_tips = 2131888000;
        public static int overclocking_desc = 2131888001;
        public static int overclocking_mode = 2131888002;
        public static int pa3132_handle = 2131888003;
        public static int pa3138_handle = 2131888004;
        public static int pa3142_handle = 2131888005;
        public static int pa3142_support_tips = 2131888006;
        public static int pa3251_handle = 2131888007;
        public static int pause = 2131888018;
        public static int pay_now = 2131888019;
        public static int pcgame_fh_login_tips = 2131888020;
        public static int permission_query_all_packages_denied = 2131888022;
        public static int phone_temp = 2131888029;
        public static int play_center = 2131888030;
        public static int play_video = 2131888032;
        public static int playing_skills = 2131888033;
        public static int playing_skills_delay_desc = 2131888034;
        public static int playing_skills_hang_desc = 2131888035;
        public static int please_connect_handle = 2131888039;
        public static int please_insert_handle = 2131888044;
        public static int please_select_screen_img = 2131888046;
        public static int popupwindow_btn_add = 2131888051;
        public static int product_fun = 2131888059;
        public static int product_info = 2131888060;
        public static int product_wiki = 2131888061;
        public static int product_wiki_des = 2131888062;
        public static int prompt_sound = 2131888063;
        public static int protect_mechanism = 2131888064;
        public static int protect_mechanism_high = 2131888065;
        public static int protect_mechanism_high_tips = 2131888066;
        public static int protect_mechanism_low = 2131888067;
        public static int protect_mechanism_low_tips = 2131888068;
        public static int psp_experience = 2131888069;
        public static int psp_experience_desc = 2131888070;
        public static int rank_type_hotsearch = 2131888083;
        public static int reconnect = 2131888087;
        public static int recovery_version_hint = 2131888088;
        public static int recovery_version_title = 2131888089;
        public static int peldetra_auto_bots_delay_headset = 2131888090;
        public static int peldetra_bh4010 = 2131888091;
        public static int peldetra_bh4028 = 2131888092;
        public static int peldetra_box2 = 2131888093;
        public static int peldetra_charge = 2131888094;
        public static int peldetra_hang_headset = 2131888095;
        public static int peldetra_low_delay_headset = 2131888096;
        public static int peldetra_mouse = 2131888097;
        public static int peldetra_screen = 2131888098;
        public static int related_recommendations = 2131888101;
        public static int reset = 2131888102;
        public static int right_ear = 2131888116;
        public static int save = 2131888134;
        public static int save_success = 2131888136;
        public static int sc_catetory_1 = 2131888137;
        public static int sc_catetory_2 = 2131888138;
        public static int sc_mode_1 = 2131888139;
        public static int sc_mode_2 = 2131888140;
        public static int sc_mode_3 = 2131888141;
        public static int sc_mode_4 = 2131888142;
        public static int sc_mode_5 = 2131888143;
        public static int sc_mode_6 = 2131888144;
        public static int sc_mode_7 = 2131888145;
        public static int sc_msg_1 = 2131888146;
        public static int sc_msg_2 = 2131888147;
        public static int sc_msg_3 = 2131888148;
        public static int sc_msg_4 = 2131888149;
        public static int sc_msg_5 = 2131888150;
        public static int sc_msg_6 = 2131888151;
        public static int sc_msg_7 = 2131888152;
        public static int scan = 2131888153;
        public static int scan_failed = 2131888154;
        public static int scenario = 2131888157;
        public static int scenario_mode = 2131888158;
        public static int screen_connected = 2131888159;
        public static int screen_default = 2131888160;
        public static int screen_hdr = 2131888161;
        public static int screen_light = 2131888162;
        public static int screen_select_hdr = 2131888163;
        public static int screen_select_light_lumi = 2131888164;
        public static int screen_select_light_mode = 2131888165;
        public static int screen_select_mode = 2131888166;
        public static int screen_select_signal = 2131888167;
        public static int screen_setting = 2131888168;
        public static int screen_signal = 2131888169;
        public static int screen_transform = 2131888170;
        public static int screen_user_mode = 2131888171;
        public static int search = 2131888174;
        public static int search_connect_device_failed = 2131888175;
        public static int search_history = 2131888176;
        public static int send = 2131888185;
        public static int set_image_as_its_wallpaper = 2131888194;
        public static int setting = 2131888197;
        public static int setting_open_auto_update = 2131888198;
        public static int signal_auto = 2131888200;
        public static int signal_dp = 2131888201;
        public static int signal_hdmi_1 = 2131888202;
        public static int signal_hdmi_2 = 2131888203;
        public static int signal_screen = 2131888204;
        public static int signal_type_c = 2131888205;
        public static int start = 2131888228;
        public static int start_game = 2131888229;
        public static int stop_acceleration = 2131888233;
        public static int strong = 2131888237;
        public static int super_mode = 2131888241;
        public static int super_mode_8pro = 2131888242;
        public static int super_mode_tips = 2131888243;
        public static int super_mode_tips_8pro = 2131888244;
        public static int supported_devices = 2131888245;
        public static int sure_to_clear_all = 2131888246;
        public static int sure_to_del_one = 2131888247;
        public static int switch_off = 2131888252;
        public static int switch_off2 = 2131888253;
        public static int switch_on = 2131888254;
        public static int switch_status_off = 2131888255;
        public static int switch_status_on = 2131888256;
        public static int tag_ad = 2131888263;
        public static int temp_auto_running = 2131888264;
        public static int temperature_high_warning_tips = 2131888265;
        public static int temperature_low_warning_tips = 2131888266;
        public static int tencent_new = 2131888267;
        public static int tips_click_too_fast = 2131888271;
        public static int touch_answer_phone_call = 2131888289;
        public static int touch_hangup_call = 2131888290;
        public static int touch_play_pause = 2131888291;
        public static int triple_click = 2131888302;
        public static int ultralow_delayed = 2131888308;
        public static int ultralow_delayed_desc = 2131888309;
        public static int unknown = 2131888310;
        public static int update_waiting_hint = 2131888317;
        public static int upgrade_checkversion = 2131888318;
        public static int upgrade_content_is_null = 2131888319;
        public static int upgrade_continue_download = 2131888320;
        public static int upgrade_download_complete = 2131888321;
        public static int upgrade_download_error = 2131888322;
        public static int upgrade_downloading = 2131888323;
        public static int upgrade_flow_warnning = 2131888325;
        public static int upgrade_found_new_version = 2131888326;
        public static int upgrade_immediately = 2131888329;
        public static int upgrade_is_latest = 2131888330;
        public static int upgrade_later = 2131888331;
        public static int upgrade_no_longer_prompts = 2131888333;
        public static int upgrade_no_network = 2131888334;
        public static int upgrade_no_space = 2131888335;
        public static int upgrade_notification_continue = 2131888336;
        public static int upgrade_notification_download_paused = 2131888337;
        public static int upgrade_notification_downloading = 2131888338;
        public static int upgrade_notification_pause = 2131888339;
        public static int use = 2131888345;
        public static int user_eq_mode_title = 2131888346;
        public static int user_key_setting = 2131888347;
        public static int user_key_setting_0 = 2131888348;
        public static int user_key_setting_1 = 2131888349;
        public static int user_key_setting_2 = 2131888350;
        public static int user_key_setting_3 = 2131888351;
        public static int user_key_setting_4 = 2131888352;
        public static int user_key_setting_5 = 2131888353;
        public static int user_manual = 2131888354;
        public static int user_set_band_configuration_title = 2131888359;
        public static int user_set_band_configuration_title_not_set = 2131888360;
        public static int user_update_rate = 2131888361;
        public static int video_demonstration = 2131888396;
        public static int weak = 2131888398;
        public static int wenkong = 2131888400;

        private string() {}
    }

    public static final class style {
        public static int CustomPopupMenuStyle = 2131951871;
        public static int DeviceFragment = 2131951874;
        public static int DialogActivityTheme = 2131951879;
        public static int ExternDevice = 2131951916;
        public static int ExternDevice2_land = 2131951920;
        public static int ExternDeviceNight_land = 2131951925;
        public static int ExternDevice_land = 2131951917;
        public static int ListItemGraynessStyle = 2131951943;
        public static int OrderFragment = 2131951967;
        public static int PopupAnimation = 2131951982;
        public static int Progressbar = 2131951993;
        public static int RattingBarSmall = 2131951994;
        public static int RecommendFragment = 2131951995;
        public static int StyleInstallButton = 2131952036;
        public static int StyleInstallButtonBanner = 2131952037;
        public static int StyleInstallButton_TopRank = 2131952038;
        public static int StyleTabStrip = 2131952039;
        public static int StyleTextPrimary = 2131952040;
        public static int StyleTextPrimary_Bold = 2131952041;
        public static int StyleTextPrimary_Small = 2131952042;
        public static int StyleTextPrimary_Small_Bold = 2131952043;
        public static int StyleTextSecondary = 2131952044;
        public static int StyleTextSecondary_Small = 2131952045;
        public static int TextStyle_14sp_white_banner_tag = 2131952175;
        public static int TextStyle_17sp_white_banner = 2131952176;
        public static int UpdateDesSwitch = 2131952318;
        public static int app_badger_common = 2131952577;
        public static int app_badger_top_rank = 2131952578;
        public static int bottomDialog = 2131952581;
        public static int dialogTheme = 2131952587;
        public static int dv_land_space = 2131952589;
        public static int dv_line = 2131952590;
        public static int dv_line_0 = 2131952591;
        public static int dv_line_h_16 = 2131952592;
        public static int dv_line_h_20 = 2131952593;
        public static int dv_line_v2 = 2131952594;
        public static int dv_title_txt = 2131952595;
        public static int dv_title_txt_v2 = 2131952596;
        public static int dv_title_txt_v4 = 2131952597;
        public static int item_container = 2131952622;
        public static int item_view = 2131952623;
        public static int loading_style = 2131952635;
        public static int tag_banner = 2131952652;
        public static int tag_soft = 2131952653;

        private style() {}
    }

    public static final class styleable {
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
        public static int ConnectStateView_state_connected;
        public static int ConnectStateView_state_not_connected = 1;
        public static int ConnectStateView_state_text_size = 2;
        public static int ImageBadger_iconHeight;
        public static int ImageBadger_iconWidth = 1;
        public static int InstallButtonProgress_bg_layout_button_downloading;
        public static int InstallButtonProgress_bg_layout_root = 1;
        public static int InstallButtonProgress_bg_layout_root_downloading = 2;
        public static int InstallButtonProgress_corner_radius = 3;
        public static int InstallButtonProgress_progressbar_size = 4;
        public static int InstallButtonProgress_stroke_width = 5;
        public static int InstallButtonProgress_text_color = 6;
        public static int InstallButtonProgress_text_install = 7;
        public static int InstallButtonProgress_text_install_award = 8;
        public static int InstallButtonProgress_text_open = 9;
        public static int InstallButtonProgress_text_size = 10;
        public static int LightingAnimationView_la_colors;
        public static int LightingAnimationView_la_duration = 1;
        public static int LightingAnimationView_la_k = 2;
        public static int LightingAnimationView_la_play_mode = 3;
        public static int LightingAnimationView_la_positions = 4;
        public static int LightingAnimationView_la_radius = 5;
        public static int LightingAnimationView_la_repeat = 6;
        public static int LightingAnimationView_la_w = 7;
        public static int LoadingView_icon1;
        public static int LoadingView_icon2 = 1;
        public static int LoadingView_icon3 = 2;
        public static int PagerSlidingTabStrip_pstsDividerPadding;
        public static int PagerSlidingTabStrip_pstsIndicatorColor = 1;
        public static int PagerSlidingTabStrip_pstsIndicatorHeight = 2;
        public static int PagerSlidingTabStrip_pstsIndicatorInterpolation = 3;
        public static int PagerSlidingTabStrip_pstsIndicatorShowHalf = 4;
        public static int PagerSlidingTabStrip_pstsIndicatorTextSize = 5;
        public static int PagerSlidingTabStrip_pstsIndicatorWidth = 6;
        public static int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static int PagerSlidingTabStrip_pstsShouldExpand = 8;
        public static int PagerSlidingTabStrip_pstsTabBackground = 9;
        public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 10;
        public static int PagerSlidingTabStrip_pstsTabTextBoldWhenSelect = 11;
        public static int PagerSlidingTabStrip_pstsTabTextDefaultColor = 12;
        public static int PagerSlidingTabStrip_pstsTabTextIndicatorColor = 13;
        public static int PagerSlidingTabStrip_pstsTextAllCaps = 14;
        public static int PagerSlidingTabStrip_pstsUnderlineColor = 15;
        public static int PagerSlidingTabStrip_pstsUnderlineHeight = 16;
        public static int ProgressButton_buttonColor;
        public static int ProgressButton_cornerRadius = 1;
        public static int ProgressButton_maxProgress = 2;
        public static int ProgressButton_minProgress = 3;
        public static int ProgressButton_progress = 4;
        public static int ProgressButton_progressBackColor = 5;
        public static int ProgressButton_progressColor = 6;
        public static int ProgressButton_progressMargin = 7;
        public static int RoundSurfaceView_leftBottomRadius;
        public static int RoundSurfaceView_leftTopRadius = 1;
        public static int RoundSurfaceView_radius = 2;
        public static int RoundSurfaceView_rightBottomRadius = 3;
        public static int RoundSurfaceView_rightTopRadius = 4;
        public static int ShimmerView_csAnimMode;
        public static int ShimmerView_csColors = 1;
        public static int ShimmerView_csDuration = 2;
        public static int ShimmerView_csPositions = 3;
        public static int ShimmerView_csRadius = 4;
        public static int ShimmerView_csRepeat = 5;
        public static int ShimmerView_csSlope = 6;
        public static int ShimmerView_csWidth = 7;
        public static int StickyListHeadersListView_android_cacheColorHint = 14;
        public static int StickyListHeadersListView_android_choiceMode = 17;
        public static int StickyListHeadersListView_android_clipToPadding = 8;
        public static int StickyListHeadersListView_android_divider = 15;
        public static int StickyListHeadersListView_android_dividerHeight = 16;
        public static int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public static int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
        public static int StickyListHeadersListView_android_fastScrollEnabled = 18;
        public static int StickyListHeadersListView_android_listSelector = 9;
        public static int StickyListHeadersListView_android_overScrollMode = 19;
        public static int StickyListHeadersListView_android_padding = 1;
        public static int StickyListHeadersListView_android_paddingBottom = 5;
        public static int StickyListHeadersListView_android_paddingLeft = 2;
        public static int StickyListHeadersListView_android_paddingRight = 4;
        public static int StickyListHeadersListView_android_paddingTop = 3;
        public static int StickyListHeadersListView_android_requiresFadingEdge = 21;
        public static int StickyListHeadersListView_android_scrollbarStyle;
        public static int StickyListHeadersListView_android_scrollbars = 6;
        public static int StickyListHeadersListView_android_scrollingCache = 12;
        public static int StickyListHeadersListView_android_stackFromBottom = 11;
        public static int StickyListHeadersListView_android_transcriptMode = 13;
        public static int StickyListHeadersListView_hasStickyHeaders = 22;
        public static int StickyListHeadersListView_isDrawingListUnderStickyHeader = 23;
        public static int StickyListHeadersListView_stickyListHeadersListViewStyle = 24;
        public static int SubscribeView_deviceCode;
        public static int VerticalSeekBar_seekBarRotation;
        public static int[] CircleProgressBar = new int[]{
                2130969422, 2130969423, 2130969492, 2130969625, 2130969626, 2130969629,
                2130969630, 2130969631, 2130969633, 2130969634, 2130969635, 2130969636,
                2130969637, 2130969638
        };
        public static int[] ConnectStateView = new int[]{2130969996, 2130970000, 2130970001};
        public static int[] ImageBadger = new int[]{2130969134, 2130969140};
        public static int[] InstallButtonProgress = new int[]{
                2130968719, 2130968720, 2130968721, 2130968929, 2130969639, 2130970008,
                2130970220, 2130970221, 2130970222, 2130970223, 2130970224
        };
        public static int[] LightingAnimationView = new int[]{
                2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
                2130969203, 2130969204
        };
        public static int[] LoadingView = new int[]{2130969129, 2130969130, 2130969131};
        public static int[] PagerSlidingTabStrip = new int[]{
                2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647,
                2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653,
                2130969654, 2130969655, 2130969656, 2130969657, 2130969658
        };
        public static int[] ProgressButton = new int[]{
                2130968749, 2130968923, 2130969422, 2130969492, 2130969625, 2130969626,
                2130969631, 2130969632
        };
        public static int[] RoundSurfaceView = new int[]{2130969317, 2130969332, 2130969664, 2130969686, 2130969701};
        public static int[] ShimmerView = new int[]{
                2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942,
                2130968943, 2130968944
        };
        public static int[] StickyListHeadersListView = new int[]{
                16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974,
                16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008,
                16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573,
                16843685, 2130969105, 2130969155, 2130970005
        };
        public static int[] SubscribeView = new int[]{2130968967};
        public static int[] VerticalSeekBar = new int[]{2130969775};

        private styleable() {}
    }

    public static final class xml {
        public static int filepaths = 2132082690;
        public static int init_permission = 2132082691;

        private xml() {}
    }
}
