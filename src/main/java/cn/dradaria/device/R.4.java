package cn.dradaria.device;

public final class R {

  /** View id constants. */
  public static final class id_2 {
    private id_2() {}

    public static int protect_mechanism_more = 2131363641;

    public static int pull_app_list = 2131363655;

    public static int quickapp_list = 2131363658;

    public static int rb_blue = 2131363670;

    public static int rb_blue_back = 2131363671;

    public static int rb_blue_for = 2131363672;

    public static int rb_blueness = 2131363673;

    public static int rb_blueness_back = 2131363674;

    public static int rb_blueness_for = 2131363675;

    public static int rb_colorful = 2131363681;

    public static int rb_green = 2131363683;

    public static int rb_green_back = 2131363684;

    public static int rb_green_for = 2131363685;

    public static int rb_pink = 2131363702;

    public static int rb_purple = 2131363704;

    public static int rb_purple_back = 2131363705;

    public static int rb_purple_for = 2131363706;

    public static int rb_red = 2131363707;

    public static int rb_red_back = 2131363708;

    public static int rb_red_for = 2131363709;

    public static int rb_temp_five = 2131363714;

    public static int rb_temp_four = 2131363715;

    public static int rb_temp_one = 2131363716;

    public static int rb_temp_three = 2131363717;

    public static int rb_temp_two = 2131363718;

    public static int rb_yellow = 2131363722;

    public static int rb_yellow_back = 2131363723;

    public static int rb_yellow_for = 2131363724;

    public static int rd_anc_mode_auto = 2131363725;

    public static int rd_anc_mode_deep = 2131363726;

    public static int rd_anc_mode_normal = 2131363727;

    public static int rd_anc_mode_off = 2131363728;

    public static int rd_anc_mode_on = 2131363729;

    public static int rd_anc_mode_thorough = 2131363730;

    public static int rd_anc_mode_weak = 2131363731;

    public static int rd_color_all = 2131363732;

    public static int rd_color_one = 2131363733;

    public static int rd_eq_mode = 2131363736;

    public static int rd_fan_strong = 2131363737;

    public static int rd_fan_strong2 = 2131363738;

    public static int rd_fan_weak = 2131363739;

    public static int rd_hall_auto = 2131363741;

    public static int rd_hall_off = 2131363742;

    public static int rd_hall_on = 2131363743;

    public static int rd_lamp_mode = 2131363744;

    public static int rd_language = 2131363745;

    public static int rd_language_en = 2131363746;

    public static int rd_language_zh = 2131363747;

    public static int rd_light_breathe = 2131363748;

    public static int rd_light_colorful = 2131363749;

    public static int rd_light_flow = 2131363750;

    public static int rd_light_mode = 2131363751;

    public static int rd_light_on = 2131363752;

    public static int rd_light_rhythm = 2131363753;

    public static int rd_light_temp = 2131363754;

    public static int rd_light_value = 2131363755;

    public static int rd_screen_mode = 2131363758;

    public static int rd_user_eq_mode = 2131363759;

    public static int re_middle = 2131363761;

    public static int recent_search_content = 2131363763;

    public static int recent_search_list = 2131363764;

    public static int recommend_app_list = 2131363765;

    public static int recyclerView = 2131363769;

    public static int recycler_banner_more = 2131363770;

    public static int recycler_view_id = 2131363771;

    public static int refreshLayout = 2131363774;

    public static int relative_layout = 2131363778;

    public static int rg_anc = 2131363799;

    public static int rg_fan = 2131363802;

    public static int rg_hall = 2131363804;

    public static int rg_handle_switch = 2131363805;

    public static int rg_language = 2131363806;

    public static int rg_left_double_click = 2131363808;

    public static int rg_left_triple_click = 2131363809;

    public static int rg_light_color = 2131363810;

    public static int rg_light_mode = 2131363811;

    public static int rg_light_strength = 2131363812;

    public static int rg_light_temp_color = 2131363813;

    public static int rg_right_double_click = 2131363816;

    public static int rg_right_triple_click = 2131363817;

    public static int rl_app_name = 2131363866;

    public static int rl_handle_bottom = 2131363875;

    public static int rl_handle_bottom_btn = 2131363876;

    public static int rl_handle_bottom_btn_2 = 2131363877;

    public static int rl_handle_left = 2131363878;

    public static int rl_handle_left_btn = 2131363879;

    public static int rl_handle_left_btn_2 = 2131363880;

    public static int rl_handle_tip = 2131363881;

    public static int rl_handle_top = 2131363882;

    public static int rl_handle_top_btn = 2131363883;

    public static int rl_handle_top_btn_2 = 2131363884;

    public static int rl_panel = 2131363890;

    public static int rl_scan = 2131363892;

    public static int rl_search_button = 2131363893;

    public static int rl_show = 2131363894;

    public static int rl_title = 2131363896;

    public static int rl_video = 2131363898;

    public static int rv = 2131363928;

    public static int rvList = 2131363929;

    public static int rv_category = 2131363931;

    public static int rv_category_device_list = 2131363932;

    public static int rv_device_list = 2131363936;

    public static int rv_devices = 2131363937;

    public static int rv_item = 2131363939;

    public static int rv_light_color_preset = 2131363941;

    public static int rv_mode_select = 2131363942;

    public static int rv_my_game = 2131363943;

    public static int rv_preview_indicator = 2131363945;

    public static int rv_scenario = 2131363947;

    public static int rv_screen = 2131363948;

    public static int ryt_progress_root = 2131363949;

    public static int s_tws = 2131363950;

    public static int s_tws_l_r = 2131363951;

    public static int sb_color = 2131363962;

    public static int sb_fan = 2131363963;

    public static int sb_fan2 = 2131363964;

    public static int sb_fan_level = 2131363965;

    public static int sb_light = 2131363966;

    public static int sb_light_strength = 2131363967;

    public static int sb_progress = 2131363968;

    public static int sb_speed = 2131363969;

    public static int scenario_pos = 2131363991;

    public static int screen = 2131363992;

    public static int screen_space1 = 2131363993;

    public static int screen_space2 = 2131363994;

    public static int screenshotList = 2131363995;

    public static int scrollView = 2131363999;

    public static int search = 2131364001;

    public static int search_bar_parent = 2131364004;

    public static int search_click_view = 2131364006;

    public static int search_layout = 2131364010;

    public static int search_name = 2131364012;

    public static int search_text = 2131364015;

    public static int seekBar1 = 2131364020;

    public static int setting_success_icon = 2131364040;

    public static int shimmer_btn_status = 2131364041;

    public static int smart = 2131364073;

    public static int soft_list = 2131364078;

    public static int space = 2131364089;

    public static int space1 = 2131364090;

    public static int space2 = 2131364091;

    public static int space_headset = 2131364095;

    public static int startGame = 2131364136;

    public static int sticky_content = 2131364153;

    public static int stopAccelerate = 2131364155;

    public static int subscribeView = 2131364160;

    public static int sv = 2131364166;

    public static int sv_content = 2131364169;

    public static int sv_root = 2131364173;

    public static int sw_hall_new = 2131364176;

    public static int sw_light_hall = 2131364177;

    public static int sw_super_mode = 2131364178;

    public static int sw_temp_control = 2131364179;

    public static int sw_temperature_low = 2131364180;

    public static int switch_anc_mode_save = 2131364184;

    public static int switch_hall = 2131364187;

    public static int switch_in_ear_detection = 2131364188;

    public static int switch_off = 2131364189;

    public static int switch_on = 2131364190;

    public static int tabs = 2131364198;

    public static int tag = 2131364199;

    public static int tagFlowlayout = 2131364200;

    public static int textView1 = 2131364242;

    public static int tickDivider = 2131364256;

    public static int tickDivider2 = 2131364257;

    public static int tint_checkbox = 2131364260;

    public static int title = 2131364262;

    public static int title_1 = 2131364271;

    public static int title_layout = 2131364274;

    public static int top_space = 2131364285;

    public static int total_size = 2131364287;

    public static int tv = 2131364305;

    public static int tvAboutGame = 2131364310;

    public static int tvAddDevice = 2131364311;

    public static int tvDesc = 2131364319;

    public static int tv_add_device = 2131364376;

    public static int tv_address = 2131364377;

    public static int tv_all_on = 2131364380;

    public static int tv_anc_mode_off = 2131364381;

    public static int tv_anc_mode_on = 2131364382;

    public static int tv_anc_mode_thorough = 2131364383;

    public static int tv_app = 2131364384;

    public static int tv_app_desc = 2131364385;

    public static int tv_app_download_num = 2131364386;

    public static int tv_app_list_download_number = 2131364387;

    public static int tv_app_list_intro = 2131364388;

    public static int tv_app_list_name = 2131364389;

    public static int tv_app_list_size = 2131364390;

    public static int tv_app_list_size_new = 2131364391;

    public static int tv_app_name = 2131364392;

    public static int tv_app_nb = 2131364393;

    public static int tv_app_tag = 2131364394;

    public static int tv_app_update_version = 2131364395;

    public static int tv_auto_show_dialog_hint = 2131364398;

    public static int tv_auto_temp_control_status = 2131364399;

    public static int tv_auto_temp_control_title = 2131364400;

    public static int tv_banner_ad = 2131364405;

    public static int tv_battery = 2131364406;

    public static int tv_bh4010_mode = 2131364411;

    public static int tv_bots_mode = 2131364412;

    public static int tv_breathe = 2131364413;

    public static int tv_c1_a = 2131364421;

    public static int tv_c1_v = 2131364422;

    public static int tv_c1_w = 2131364423;

    public static int tv_c2_a = 2131364424;

    public static int tv_c2_v = 2131364425;

    public static int tv_c2_w = 2131364426;

    public static int tv_c3_a = 2131364427;

    public static int tv_c3_v = 2131364428;

    public static int tv_c3_w = 2131364429;

    public static int tv_c4_a = 2131364430;

    public static int tv_c4_v = 2131364431;

    public static int tv_c4_w = 2131364432;

    public static int tv_c_title = 2131364433;

    public static int tv_card_type = 2131364436;

    public static int tv_category = 2131364437;

    public static int tv_category_charge = 2131364438;

    public static int tv_category_handle = 2131364439;

    public static int tv_category_keyboard = 2131364440;

    public static int tv_category_screen = 2131364441;

    public static int tv_color_all = 2131364443;

    public static int tv_color_one = 2131364444;

    public static int tv_color_three = 2131364451;

    public static int tv_colorful = 2131364452;

    public static int tv_compatible_count = 2131364454;

    public static int tv_conn_status = 2131364459;

    public static int tv_connect_state = 2131364462;

    public static int tv_connect_state2 = 2131364463;

    public static int tv_count_title = 2131364467;

    public static int tv_desc_all = 2131364480;

    public static int tv_desc_title = 2131364481;

    public static int tv_device = 2131364482;

    public static int tv_device_address = 2131364483;

    public static int tv_device_name = 2131364484;

    public static int tv_device_name_subtitle = 2131364485;

    public static int tv_device_name_title = 2131364486;

    public static int tv_device_status = 2131364487;

    public static int tv_device_tips = 2131364488;

    public static int tv_dialog_hint = 2131364489;

    public static int tv_dialog_title = 2131364491;

    public static int tv_duration = 2131364492;

    public static int tv_empty = 2131364494;

    public static int tv_empty_des = 2131364495;

    public static int tv_everyone_playing = 2131364496;

    public static int tv_fan_power = 2131364497;

    public static int tv_fan_power_label = 2131364498;

    public static int tv_fan_speed = 2131364499;

    public static int tv_fan_speed_2 = 2131364500;

    public static int tv_fan_speed_label = 2131364501;

    public static int tv_fix_holder_title = 2131364503;

    public static int tv_flow = 2131364505;

    public static int tv_game_manage = 2131364508;

    public static int tv_game_mode = 2131364509;

    public static int tv_getToken = 2131364510;

    public static int tv_hall_status = 2131364512;

    public static int tv_hall_title = 2131364513;

    public static int tv_hdr = 2131364515;

    public static int tv_install = 2131364521;

    public static int tv_left_double_click = 2131364528;

    public static int tv_left_triple_click = 2131364530;

    public static int tv_light_lumi = 2131364531;

    public static int tv_light_mode = 2131364532;

    public static int tv_light_strength_tips = 2131364533;

    public static int tv_log = 2131364535;

    public static int tv_mac = 2131364537;

    public static int tv_mode = 2131364547;

    public static int tv_msg = 2131364549;

    public static int tv_music = 2131364550;

    public static int tv_my_game_title = 2131364551;

    public static int tv_name = 2131364552;

    public static int tv_num = 2131364556;

    public static int tv_order_number = 2131364557;

    public static int tv_ota_version = 2131364558;

    public static int tv_pc_required = 2131364560;

    public static int tv_pc_required_title = 2131364561;

    public static int tv_policy_hint = 2131364564;

    public static int tv_policy_hint_title = 2131364565;

    public static int tv_power_level_label = 2131364566;

    public static int tv_price = 2131364567;

    public static int tv_price_old = 2131364568;

    public static int tv_price_tag1 = 2131364569;

    public static int tv_process = 2131364570;

    public static int tv_product_fun = 2131364571;

    public static int tv_progress = 2131364572;

    public static int tv_release_date = 2131364578;

    public static int tv_right_double_click = 2131364584;

    public static int tv_right_triple_click = 2131364586;

    public static int tv_scan_status = 2131364588;

    public static int tv_screen_title = 2131364589;

    public static int tv_side_menu_indicator = 2131364590;

    public static int tv_side_menu_title = 2131364591;

    public static int tv_signal = 2131364592;

    public static int tv_soft_ad = 2131364596;

    public static int tv_start_accelerate = 2131364598;

    public static int tv_status = 2131364599;

    public static int tv_subscribe = 2131364601;

    public static int tv_summary = 2131364602;

    public static int tv_super_mode_tips = 2131364603;

    public static int tv_super_mode_title = 2131364604;

    public static int tv_tag_des = 2131364609;

    public static int tv_temp = 2131364610;

    public static int tv_temp_label = 2131364611;

    public static int tv_test = 2131364612;

    public static int tv_title = 2131364616;

    public static int tv_title_more = 2131364617;

    public static int tv_update_count = 2131364626;

    public static int tv_view_detail = 2131364638;

    public static int tv_evvevel_subtitle = 2131364639;

    public static int tv_evvevel_title = 2131364640;

    public static int tv_word_name = 2131364642;

    public static int tv_xlabel1 = 2131364644;

    public static int txt_change_once = 2131364649;

    public static int txt_clear_history = 2131364650;

    public static int txt_hot_search_rank = 2131364651;

    public static int update_des = 2131364659;

    public static int update_des_layout = 2131364660;

    public static int update_des_switch = 2131364661;

    public static int update_rate = 2131364662;

    public static int update_softs_fragment_layout = 2131364663;

    public static int v_bg = 2131364670;

    public static int v_delete = 2131364672;

    public static int v_dot_1 = 2131364675;

    public static int v_dot_2 = 2131364676;

    public static int v_fan = 2131364677;

    public static int v_handle_btn_placeholder = 2131364678;

    public static int v_line = 2131364679;

    public static int version_tip_main = 2131364683;

    public static int video_banner_carousel = 2131364693;

    public static int video_loading = 2131364695;

    public static int video_pause_button = 2131364696;

    public static int video_play_button = 2131364697;

    public static int video_preview = 2131364698;

    public static int video_view = 2131364699;

    public static int view_top = 2131364718;

    public static int view_top_delete = 2131364719;

    public static int viewpager = 2131364724;

    public static int vp_banner = 2131364731;

    public static int vp_content = 2131364732;

    public static int vp_device = 2131364733;

    public static int vp_fragment = 2131364734;

    public static int webView = 2131364738;

    public static int webview = 2131364740;
  }
}
