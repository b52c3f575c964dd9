package cn.dradaria.baseres;

public final class R {
  private R() {}

  public static final class array {
    public static int bh4010_music_mode=2130903040;
    public static int colors_all=2130903045;
    public static int colors_all2=2130903046;
    public static int colors_blue=2130903047;
    public static int colors_green=2130903048;
    public static int colors_keyboard=2130903049;
    public static int colors_red=2130903050;
    public static int colors_white=2130903051;
    public static int colors_white2=2130903052;
    public static int colors_white_v4=2130903053;
    public static int eq_modes2=2130903056;
    public static int keyboard_modes=2130903062;
    public static int mouse_modes=2130903068;

    private array() {}
  }
  public static final class attr {
    public static int battery_color_has=2130968701;
    public static int battery_color_no=2130968702;
    public static int battery_orientation=2130968705;
    public static int circle_bg_stroke_width=2130968829;
    public static int circle_progress=2130968830;
    public static int circle_stroke_width=2130968831;
    public static int circle_text_width=2130968832;
    public static int gradientColors=2130969101;
    public static int leftIcon=2130969320;

    private attr() {}
  }
  public static final class color {
    public static int base_4d_black=2131099688;
    public static int base_4d_black_night=2131099689;
    public static int base_actionbar_bg=2131099690;
    public static int base_actionbar_bg_night=2131099691;
    public static int base_black=2131099692;
    public static int base_black_night=2131099693;
    public static int base_color_black_50=2131099694;
    public static int base_color_black_50_night=2131099695;
    public static int base_color_black_75=2131099696;
    public static int base_color_black_75_night=2131099697;
    public static int base_exit_color_normal=2131099698;
    public static int base_exit_color_normal_night=2131099699;
    public static int base_exit_color_press=2131099700;
    public static int base_exit_color_press_night=2131099701;
    public static int base_line=2131099702;
    public static int base_line_night=2131099703;
    public static int base_my_title=2131099704;
    public static int base_my_title_night=2131099705;
    public static int base_nav_menu=2131099706;
    public static int base_nav_menu_night=2131099707;
    public static int base_nav_title=2131099708;
    public static int base_nav_title_night=2131099709;
    public static int base_nav_title_v4=2131099710;
    public static int base_subtitle=2131099711;
    public static int base_subtitle_night=2131099712;
    public static int base_title=2131099713;
    public static int base_title_night=2131099714;
    public static int battery_inline_background_color=2131099715;
    public static int battery_inline_background_color_night=2131099716;
    public static int battery_inline_background_color_v2=2131099717;
    public static int battery_percent_text_color=2131099718;
    public static int battery_percent_text_color_disabled=2131099719;
    public static int battery_percent_text_color_disabled_night=2131099720;
    public static int battery_percent_text_color_disabled_v4=2131099721;
    public static int battery_percent_text_color_normal=2131099722;
    public static int battery_percent_text_color_normal_night=2131099723;
    public static int battery_percent_text_color_normal_v4=2131099724;
    public static int battery_percent_text_color_v4=2131099725;
    public static int c_blue=2131099753;
    public static int c_blue1=2131099754;
    public static int c_blue2=2131099755;
    public static int c_green=2131099756;
    public static int c_green1=2131099757;
    public static int c_orange=2131099758;
    public static int c_pink1=2131099759;
    public static int c_red=2131099760;
    public static int c_red2=2131099761;
    public static int c_white=2131099762;
    public static int c_yellow=2131099763;
    public static int color_background_v4=2131099793;
    public static int color_black_10=2131099799;
    public static int color_black_100=2131099800;
    public static int color_black_14=2131099801;
    public static int color_black_20=2131099802;
    public static int color_black_26=2131099803;
    public static int color_black_30=2131099804;
    public static int color_black_54=2131099805;
    public static int color_black_60=2131099806;
    public static int color_black_80=2131099807;
    public static int color_black_87=2131099808;
    public static int color_black_93=2131099809;
    public static int color_blue_100=2131099810;
    public static int color_bottom_navigation_text_checked=2131099811;
    public static int color_bottom_navigation_text_normal=2131099812;
    public static int color_bottom_navigation_text_normal_v4=2131099813;
    public static int color_common_card_bg=2131099819;
    public static int color_common_tag_bg=2131099820;
    public static int color_common_tint=2131099821;
    public static int color_common_tint2=2131099822;
    public static int color_gray_100=2131099830;
    public static int color_green_100=2131099832;
    public static int color_mosha=2131099844;
    public static int color_primary=2131099850;
    public static int color_primary_dark=2131099851;
    public static int color_primary_dark_night=2131099852;
    public static int color_primary_night=2131099853;
    public static int color_text_color_dark=2131099870;
    public static int color_text_color_disconnect=2131099871;
    public static int color_text_color_light=2131099872;
    public static int color_text_color_light2=2131099873;
    public static int color_white_10=2131099885;
    public static int color_white_100=2131099886;
    public static int color_white_14=2131099887;
    public static int color_white_30=2131099888;
    public static int color_white_50=2131099889;
    public static int color_white_54=2131099890;
    public static int color_white_56=2131099891;
    public static int color_white_60=2131099892;
    public static int color_white_75=2131099893;
    public static int color_white_8=2131099894;
    public static int color_white_80=2131099895;
    public static int color_white_87=2131099896;
    public static int color_white_94=2131099897;
    public static int dv_common_txt_v4=2131099972;
    public static int dv_indicator_select=2131100007;
    public static int dv_indicator_select_night=2131100008;
    public static int dv_indicator_select_red=2131100009;
    public static int dv_indicator_select_white=2131100010;
    public static int dv_indicator_unselect=2131100011;
    public static int dv_indicator_unselect_night=2131100012;
    public static int dv_indicator_unselect_white=2131100013;
    public static int dv_indicator_unselect_white_8f=2131100014;
    public static int dv_window_background=2131100030;
    public static int dv_window_background_night=2131100031;
    public static int dv_window_background_v4=2131100032;
    public static int handle_choose_text_v4=2131100111;
    public static int handle_conn_ing_v4=2131100113;
    public static int handle_list_name_v4=2131100121;
    public static int ic_launcher_bgcolor=2131100129;
    public static int nav_text_color=2131100242;
    public static int nav_text_color_v4=2131100243;
    public static int notification_txt_color=2131100248;
    public static int notification_txt_color_night=2131100249;
    public static int tab_indicator_color=2131100384;
    public static int tab_title_color=2131100385;
    public static int tab_title_default_color=2131100386;
    public static int trans=2131100399;

    private color() {}
  }
  public static final class dimen {
    public static int action_bar_height=2131165273;
    public static int action_bar_height_v4=2131165274;
    public static int base_dp10=2131165287;
    public static int base_dp12=2131165288;
    public static int base_dp14=2131165289;
    public static int base_dp150=2131165290;
    public static int base_dp16=2131165291;
    public static int base_dp20=2131165292;
    public static int base_dp24=2131165293;
    public static int base_dp26=2131165294;
    public static int base_dp3=2131165295;
    public static int base_dp32=2131165296;
    public static int base_dp38=2131165297;
    public static int base_dp4=2131165298;
    public static int base_dp40=2131165299;
    public static int base_dp416=2131165300;
    public static int base_dp44=2131165301;
    public static int base_dp6=2131165302;
    public static int base_dp64=2131165303;
    public static int base_dp70=2131165304;
    public static int base_dp8=2131165305;
    public static int base_px1=2131165306;
    public static int base_sp10=2131165307;
    public static int base_sp12=2131165308;
    public static int base_sp14=2131165309;
    public static int base_sp15=2131165310;
    public static int base_sp20=2131165311;
    public static int battery_inline_height=2131165312;
    public static int battery_inline_height_v2=2131165313;
    public static int battery_inline_padding_end=2131165314;
    public static int battery_inline_padding_end_v2=2131165315;
    public static int battery_inline_width=2131165316;
    public static int battery_inline_width_v2=2131165317;
    public static int battery_percent_text_size=2131165318;
    public static int common_page_margin_end=2131165327;
    public static int common_page_margin_start=2131165328;

    private dimen() {}
  }
  public static final class drawable {
    public static int anim_loading_more=2131230833;
    public static int base_btn_exit_normal=2131230866;
    public static int base_btn_exit_press=2131230867;
    public static int base_ic_add=2131230868;
    public static int base_ic_arrow_back_v4=2131230869;
    public static int base_ic_back=2131230870;
    public static int base_ic_back_night=2131230871;
    public static int battery_inline_background=2131230872;
    public static int battery_inline_background_v2=2131230873;
    public static int bg_common_r4=2131230890;
    public static int bg_common_r4_new=2131230891;
    public static int btn_main_normal_v4=2131230976;
    public static int btn_main_press_v4=2131230977;
    public static int btn_main_v4=2131230978;
    public static int btn_secondary_normal_v4=2131230985;
    public static int btn_secondary_press_v4=2131230986;
    public static int btn_secondary_v4=2131230987;
    public static int common_bg_shape_v4=2131231177;
    public static int dialog_background_bottom_night=2131231214;
    public static int dialog_background_bottom_v4=2131231215;
    public static int dv_color_thumb=2131231285;
    public static int dv_dialog_bg=2131231315;
    public static int dv_indicator_select=2131231374;
    public static int dv_indicator_select_red=2131231375;
    public static int dv_indicator_select_white=2131231376;
    public static int dv_indicator_unselect=2131231377;
    public static int dv_indicator_unselect_white=2131231378;
    public static int dv_indicator_unselect_white8f=2131231379;
    public static int ic_arrow_left=2131231909;
    public static int ic_arrow_right=2131231910;
    public static int ic_battery_charging=2131231958;
    public static int ic_battery_outline=2131231969;
    public static int ic_battery_outline_disabled=2131231970;
    public static int ic_battery_outline_normal=2131231971;
    public static int ic_battery_v2=2131231972;
    public static int ic_battery_v4=2131231973;
    public static int ic_land_actionbar_bg=2131232112;
    public static int ic_land_back=2131232113;
    public static int ic_launcher=2131232114;
    public static int ic_launcher_en=2131232116;
    public static int ic_launcher_goper=2131232118;
    public static int ic_shopping=2131232203;
    public static int my_arrow_right=2131232417;
    public static int my_ic_arrow_right=2131232427;
    public static int my_ic_arrow_right_v4=2131232428;
    public static int my_red_point=2131232434;
    public static int ns_refreshing=2131232499;
    public static int ns_store=2131232506;
    public static int permission_btn_left=2131232773;
    public static int stroke_common_r4=2131232801;
    public static int thumb_shape=2131232823;
    public static int thumb_shape2=2131232824;

    private drawable() {}
  }
  public static final class id {
    public static int action_bar=2131361932;
    public static int bar_divider=2131362016;
    public static int battery_charging=2131362020;
    public static int battery_full=2131362023;
    public static int battery_level_used=2131362024;
    public static int battery_outline=2131362026;
    public static int battery_percent=2131362027;
    public static int btn_left=2131362105;
    public static int btn_right=2131362115;
    public static int buy_now=2131362139;
    public static int content_view=2131362292;
    public static int fragment_content=2131362597;
    public static int gl_bottom=2131362617;
    public static int gl_end=2131362619;
    public static int gl_start=2131362621;
    public static int gl_top=2131362622;
    public static int iv_add=2131362826;
    public static int iv_img=2131362919;
    public static int iv_item=2131362921;
    public static int iv_shopping=2131362970;
    public static int left_icon=2131363087;
    public static int left_name=2131363091;
    public static int ll_action_land=2131363155;
    public static int ll_battery=2131363164;
    public static int ll_guide=2131363211;
    public static int tv_dialog_title=2131364491;
    public static int tv_fun_intro=2131364506;
    public static int tv_item=2131364522;
    public static int tv_permission=2131364562;
    public static int tv_unknown=2131364623;
    public static int view_pager=2131364716;
    public static int webView=2131364738;

    private id() {}
  }
  public static final class layout {
    public static int activity_common=2131558458;
    public static int activity_simple_web_view=2131558517;
    public static int baseres_layout_loading=2131558541;
    public static int battery_horizontal_view4=2131558542;
    public static int battery_view=2131558543;
    public static int battery_view2=2131558544;
    public static int battery_view4=2131558545;
    public static int dialog_permission=2131558611;
    public static int dv_actionbar_titlebar=2131558622;
    public static int dv_actionbar_titlebar_v2=2131558623;
    public static int dv_actionbar_titlebar_v4=2131558624;
    public static int fragment_base_bar=2131558651;
    public static int item_banner_device=2131558839;
    public static int item_banner_device2=2131558840;
    public static int rl_view_banner=2131559154;
    public static int rl_view_banner2=2131559155;
    public static int view_bottom_navigation_item=2131559190;

    private layout() {}
  }
  public static final class mipmap {
    public static int goper_ic_launcher=2131689489;
    public static int ic_launcher=2131689496;
    public static int ic_launcher_adaptive=2131689497;

    private mipmap() {}
  }
  public static final class string {
    public static int about_app_bei_an_hao=2131886114;
    public static int about_copyright=2131886115;
    public static int agree=2131886155;
    public static int allow=2131886171;
    public static int battery=2131886230;
    public static int battery_charging=2131886231;
    public static int battery_percent_text=2131886232;
    public static int bh4010_music_mode1=2131886238;
    public static int bh4010_music_mode2=2131886239;
    public static int bh4010_music_mode3=2131886240;
    public static int bluetooth_open_failed_toast=2131886247;
    public static int bluetooth_open_permission=2131886248;
    public static int bluetooth_permission=2131886249;
    public static int bluetooth_permission_msg=2131886250;
    public static int buy_now=2131886276;
    public static int cancel=2131886293;
    public static int comfirm=2131886332;
    public static int download_manager=2131886424;
    public static int eq_mode1=2131886446;
    public static int eq_mode2=2131886447;
    public static int eq_mode3=2131886448;
    public static int eq_mode4=2131886449;
    public static int eq_mode5=2131886450;
    public static int eq_mode6=2131886451;
    public static int eq_mode63=2131886452;
    public static int eq_mode_0=2131886453;
    public static int fh_my_order_list=2131886562;
    public static int file_and_media_permission=2131886603;
    public static int file_and_media_permission_msg=2131886604;
    public static int file_and_media_permission_toast=2131886605;
    public static int file_permission=2131886606;
    public static int file_permission_msg=2131886607;
    public static int file_permission_msg2=2131886608;
    public static int fun_intro=2131886626;
    public static int gui_mine=2131887116;
    public static int handle_permission_position=2131887164;
    public static int handle_permission_position_31=2131887165;
    public static int home_about=2131887200;
    public static int keyboard_mode1=2131887261;
    public static int keyboard_mode10=2131887262;
    public static int keyboard_mode2=2131887263;
    public static int keyboard_mode3=2131887264;
    public static int keyboard_mode4=2131887265;
    public static int keyboard_mode5=2131887266;
    public static int keyboard_mode6=2131887267;
    public static int keyboard_mode7=2131887268;
    public static int keyboard_mode8=2131887269;
    public static int keyboard_mode9=2131887270;
    public static int link_us=2131887348;
    public static int location_permission=2131887352;
    public static int location_permission_msg=2131887353;
    public static int mouse_mode1=2131887855;
    public static int mouse_mode2=2131887856;
    public static int mouse_mode3=2131887857;
    public static int mouse_mode4=2131887858;
    public static int mouse_mode5=2131887859;
    public static int need_network_permission=2131887907;
    public static int not_allow=2131887929;
    public static int notification_permission=2131887944;
    public static int notification_permission_msg=2131887945;
    public static int nubia_account=2131887949;
    public static int nubia_protocol_title=2131887957;
    public static int permission_go=2131888021;
    public static int permission_title=2131888023;
    public static int reject=2131888100;
    public static int sdk_list=2131888172;
    public static int sdk_share=2131888173;
    public static int setting=2131888197;
    public static int unknown=2131888310;
    public static int upgrade_no_network=2131888334;
    public static int value_error_network=2131888363;
    public static int verion_info_=2131888391;

    private string() {}
  }
  public static final class style {
    public static int ActivityAnimationNull2=2131951616;
    public static int CommonRoundCornerImage=2131951870;
    public static int ExternDevice2=2131951918;
    public static int ExternDevice2_TransParent=2131951919;
    public static int ExternDevice4=2131951921;
    public static int ExternDeviceNight=2131951923;
    public static int ExternDeviceNight_TransParent=2131951924;
    public static int base_TextStyle_14sp_black_alpha70=2131952580;
    public static int common_line_v4=2131952582;
    public static int loading_more_style=2131952634;

    private style() {}
  }
  public static final class styleable {
    public static int[] ActionBar2={
      2130969320
    };
    public static int ActionBar2_leftIcon;
    public static int[] BatteryView2={
      2130968701, 2130968702, 2130968705
    };
    public static int BatteryView2_battery_color_has;
    public static int BatteryView2_battery_color_no=1;
    public static int BatteryView2_battery_orientation=2;
    public static int[] CircleProgressView={
      2130968829, 2130968830, 2130968831, 2130968832
    };
    public static int CircleProgressView_circle_bg_stroke_width;
    public static int CircleProgressView_circle_progress=1;
    public static int CircleProgressView_circle_stroke_width=2;
    public static int CircleProgressView_circle_text_width=3;
    public static int[] ColorSeekBar={
      2130969101
    };
    public static int ColorSeekBar_gradientColors;

    private styleable() {}
  };
}
