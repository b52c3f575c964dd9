package cn.dradaria.my;

public final class R {
    private R() {
    }

    public static final class color {
        public static int btn_txt_normal = 2131099743;
        public static int btn_txt_press = 2131099744;
        public static int btn_txt_selector = 2131099745;
        public static int colorSpan = 2131099782;
        public static int my_4d_black = 2131100225;
        public static int my_black = 2131100226;
        public static int my_btn_normal_bg = 2131100227;
        public static int my_btn_normal_border = 2131100228;
        public static int my_btn_press_bg = 2131100229;
        public static int my_btn_press_border = 2131100230;
        public static int my_btn_txt = 2131100231;
        public static int my_hint_txt = 2131100232;
        public static int my_line = 2131100233;
        public static int my_line_v4 = 2131100234;
        public static int my_my_title = 2131100235;
        public static int my_red_btn_normal_bg = 2131100236;
        public static int my_red_btn_normal_border = 2131100237;
        public static int my_red_btn_press_bg = 2131100238;
        public static int my_red_btn_press_border = 2131100239;
        public static int my_subtitle = 2131100240;
        public static int my_trans = 2131100241;
        public static int rb_wiki_normal = 2131100361;
        public static int red_primary_new = 2131100364;
        public static int tag_txt_selector = 2131100387;

        private color() {
        }
    }

    public static final class dimen {
        public static int my_dp1 = 2131165882;
        public static int my_dp10 = 2131165883;
        public static int my_dp12 = 2131165884;
        public static int my_dp13 = 2131165885;
        public static int my_dp15 = 2131165886;
        public static int my_dp16 = 2131165887;
        public static int my_dp160 = 2131165888;
        public static int my_dp20 = 2131165889;
        public static int my_dp22 = 2131165890;
        public static int my_dp24 = 2131165891;
        public static int my_dp3 = 2131165892;
        public static int my_dp30 = 2131165893;
        public static int my_dp33 = 2131165894;
        public static int my_dp34 = 2131165895;
        public static int my_dp35 = 2131165896;
        public static int my_dp36 = 2131165897;
        public static int my_dp4 = 2131165898;
        public static int my_dp44 = 2131165899;
        public static int my_dp50 = 2131165900;
        public static int my_dp6 = 2131165901;
        public static int my_dp64 = 2131165902;
        public static int my_dp8 = 2131165903;
        public static int my_dp90 = 2131165904;
        public static int my_px1 = 2131165905;
        public static int my_sp12 = 2131165906;
        public static int my_sp14 = 2131165907;
        public static int my_sp15 = 2131165908;
        public static int my_sp17 = 2131165909;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_feedback_shape = 2131230917;
        public static int bg_login = 2131230932;
        public static int bg_my_c16_shape = 2131230934;
        public static int checkbox_checked = 2131231173;
        public static int checkbox_normal = 2131231174;
        public static int dv_rb_wiki_normal = 2131231511;
        public static int dv_rb_wiki_normal_v4 = 2131231512;
        public static int dv_rb_wiki_press = 2131231513;
        public static int dv_rb_wiki_press_v4 = 2131231514;
        public static int dv_rb_wiki_selector = 2131231515;
        public static int dv_rb_wiki_selector_v4 = 2131231516;
        public static int ic_about_v4 = 2131231903;
        public static int ic_feedback_v4 = 2131232068;
        public static int ic_fh_order = 2131232074;
        public static int ic_login_icon = 2131232126;
        public static int ic_my_download = 2131232138;
        public static int ic_my_setting = 2131232147;
        public static int ic_my_wiki = 2131232148;
        public static int ic_phone = 2131232178;
        public static int ic_setting_v4 = 2131232201;
        public static int ic_verification = 2131232222;
        public static int login_avatar_v4 = 2131232267;
        public static int login_checkbox_selector = 2131232268;
        public static int my_about = 2131232416;
        public static int my_avatar = 2131232418;
        public static int my_avatar_v4 = 2131232419;
        public static int my_bg_shape_v3 = 2131232420;
        public static int my_bg_shape_v4 = 2131232421;
        public static int my_black_btn_selector = 2131232422;
        public static int my_btn_conn_normal = 2131232423;
        public static int my_btn_conn_press = 2131232424;
        public static int my_btn_selector = 2131232425;
        public static int my_feedback = 2131232426;
        public static int my_ic_webo = 2131232429;
        public static int my_ic_wechat = 2131232430;
        public static int my_red_btn_conn_normal = 2131232431;
        public static int my_red_btn_conn_press = 2131232432;
        public static int my_red_btn_selector = 2131232433;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar = 2131361932;
        public static int banner = 2131362011;
        public static int btn_bind = 2131362076;
        public static int btn_login = 2131362108;
        public static int btn_logout = 2131362109;
        public static int btn_submit = 2131362128;
        public static int btn_verification = 2131362130;
        public static int cb_policy_hint = 2131362175;
        public static int cl_header = 2131362222;
        public static int cl_policy_hint = 2131362232;
        public static int emptyView = 2131362451;
        public static int et_contact_info = 2131362468;
        public static int et_des = 2131362469;
        public static int et_phone = 2131362474;
        public static int et_verification_code = 2131362476;
        public static int fl_pic_picker = 2131362562;
        public static int flowlayout = 2131362578;
        public static int gl_end = 2131362619;
        public static int gl_start = 2131362621;
        public static int ic_phone = 2131362766;
        public static int ic_verification_code = 2131362767;
        public static int iv_avatar = 2131362836;
        public static int iv_check_upgrade_point = 2131362868;
        public static int iv_header_more = 2131362907;
        public static int ll_about_app = 2131363151;
        public static int ll_about_us = 2131363152;
        public static int ll_account_destroy = 2131363153;
        public static int ll_account_safe = 2131363154;
        public static int ll_check_upgrade = 2131363180;
        public static int ll_feedback = 2131363208;
        public static int ll_my_download_list = 2131363266;
        public static int ll_my_order_list = 2131363267;
        public static int ll_nubia_protocol = 2131363269;
        public static int ll_phone = 2131363279;
        public static int ll_phone_line = 2131363280;
        public static int ll_private_center = 2131363281;
        public static int ll_private_policy = 2131363282;
        public static int ll_sdk_list = 2131363289;
        public static int ll_setting = 2131363291;
        public static int ll_share_list = 2131363292;
        public static int ll_strategy = 2131363297;
        public static int ll_verification_code = 2131363313;
        public static int ll_wiki = 2131363316;
        public static int ns = 2131363524;
        public static int tv_app_name = 2131364392;
        public static int tv_contact = 2131364465;
        public static int tv_des_count = 2131364479;
        public static int tv_flag = 2131364504;
        public static int tv_goto_miit = 2131364511;
        public static int tv_login_register = 2131364536;
        public static int tv_nubia_content = 2131364555;
        public static int tv_phone = 2131364563;
        public static int tv_policy_hint = 2131364564;
        public static int tv_type = 2131364622;
        public static int tv_username = 2131364630;
        public static int tv_version_info = 2131364631;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_account_init = 2131558447;
        public static int activity_feed_back = 2131558469;
        public static int fragment_about = 2131558645;
        public static int fragment_about_v2 = 2131558646;
        public static int fragment_about_v4 = 2131558647;
        public static int fragment_account_safe = 2131558648;
        public static int fragment_bind_phone = 2131558662;
        public static int fragment_blank = 2131558663;
        public static int fragment_login = 2131558705;
        public static int fragment_logout = 2131558706;
        public static int fragment_my = 2131558712;
        public static int fragment_my_v2 = 2131558714;
        public static int fragment_my_v3 = 2131558715;
        public static int fragment_my_v4 = 2131558716;
        public static int fragment_nubia_protocol = 2131558717;
        public static int fragment_private_center = 2131558722;
        public static int fragment_setting_v2 = 2131558736;
        public static int fragment_setting_v4 = 2131558737;
        public static int item_feedback_tag = 2131558882;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int goper_ic_launcher = 2131689489;

        private mipmap() {
        }
    }

    public static final class string {
        public static int account_destroy = 2131886118;
        public static int account_error = 2131886119;
        public static int account_lock = 2131886120;
        public static int account_private = 2131886121;
        public static int account_protocol = 2131886122;
        public static int account_protocol_title = 2131886123;
        public static int account_safe = 2131886124;
        public static int account_token_expired = 2131886125;
        public static int cache_code_error = 2131886284;
        public static int check_sms_failed = 2131886319;
        public static int code_empty = 2131886324;
        public static int code_err_to_much = 2131886325;
        public static int confirm_bind = 2131886337;
        public static int device_wiki = 2131886404;
        public static int email_already_register = 2131886440;
        public static int email_no_register_error = 2131886441;
        public static int email_regist_change = 2131886442;
        public static int email_verify_label = 2131886443;
        public static int emial_empty = 2131886444;
        public static int err_empty_imei = 2131886461;
        public static int feed_back = 2131886535;
        public static int feedback_contact = 2131886536;
        public static int feedback_contact_empty_hint = 2131886537;
        public static int feedback_contact_info_hint = 2131886538;
        public static int feedback_content = 2131886539;
        public static int feedback_content_is_empty_hint = 2131886540;
        public static int feedback_des_hint = 2131886541;
        public static int feedback_type = 2131886542;
        public static int feedback_type_1 = 2131886543;
        public static int feedback_type_2 = 2131886544;
        public static int feedback_type_3 = 2131886545;
        public static int feedback_type_is_empty_hint = 2131886546;
        public static int get_code = 2131886726;
        public static int get_code_success = 2131886727;
        public static int getting_code = 2131886729;
        public static int hello_blank_fragment = 2131887198;
        public static int log_in_out = 2131887354;
        public static int login = 2131887355;
        public static int login_account_input_error = 2131887356;
        public static int login_create_hint = 2131887358;
        public static int login_hint_part1 = 2131887359;
        public static int login_hint_part2 = 2131887360;
        public static int login_password_null_error = 2131887361;
        public static int login_user_null_error = 2131887362;
        public static int logout = 2131887363;
        public static int my_about_app = 2131887898;
        public static int my_about_us = 2131887899;
        public static int my_check_upgrade = 2131887900;
        public static int my_device_strategy = 2131887901;
        public static int my_private_center = 2131887905;
        public static int my_private_policy = 2131887906;
        public static int need_read_policy = 2131887908;
        public static int now_system_account_login_invalid = 2131887948;
        public static int nubia_account = 2131887949;
        public static int nubia_already_bind = 2131887950;
        public static int nubia_private = 2131887954;
        public static int nubia_protocol = 2131887955;
        public static int nubia_protocol2 = 2131887956;
        public static int old_pass_err = 2131887964;
        public static int other_login = 2131887999;
        public static int param_error = 2131888008;
        public static int pass_err = 2131888010;
        public static int pass_err_lock = 2131888011;
        public static int password_error = 2131888012;
        public static int phone = 2131888024;
        public static int phone_empty = 2131888025;
        public static int phone_number_no_register_error = 2131888026;
        public static int phone_number_register_already = 2131888027;
        public static int phone_prefix = 2131888028;
        public static int please_input_phone = 2131888042;
        public static int please_input_verification_code = 2131888043;
        public static int private_policy_tile = 2131888058;
        public static int reset_pwd_failed = 2131888106;
        public static int safe_answer_error = 2131888132;
        public static int section_login_connecting_server = 2131888179;
        public static int section_register_by_email_email_error = 2131888180;
        public static int section_register_by_mobile_active_cod_confirm_error = 2131888181;
        public static int section_register_by_mobile_number_error = 2131888182;
        public static int section_register_by_mobile_password_error = 2131888183;
        public static int send_email_failed = 2131888186;
        public static int send_email_high_frequency = 2131888187;
        public static int send_email_retrieve = 2131888188;
        public static int send_ems_failed = 2131888189;
        public static int send_ems_high_frequency = 2131888190;
        public static int send_ems_number_max = 2131888191;
        public static int submit = 2131888238;
        public static int submit_failed = 2131888239;
        public static int submit_success = 2131888240;
        public static int system_account_login_invalid = 2131888261;
        public static int system_error = 2131888262;
        public static int time_kicker = 2131888268;
        public static int update_avatar_fail = 2131888314;
        public static int user_name_not_already = 2131888355;
        public static int user_name_register_already = 2131888356;
        public static int user_not_already = 2131888357;
        public static int user_or_pass_err = 2131888358;
        public static int value_error_network = 2131888363;
        public static int verification = 2131888390;

        private string() {
        }
    }

    public static final class style {
        public static int my_land_space = 2131952637;
        public static int my_my_arrow = 2131952638;
        public static int my_my_arrow_v2 = 2131952639;
        public static int my_my_arrow_v4 = 2131952640;
        public static int my_my_line = 2131952641;
        public static int my_my_line_v2 = 2131952642;
        public static int my_my_line_v4 = 2131952643;
        public static int my_my_title_txt = 2131952644;
        public static int my_title_txt = 2131952645;

        private style() {
        }
    }
}
