package cn.dradaria.cta;

public final class R {
    private R() { /* cannot be instantiated */ }

    public static final class id {
        public static int agreement = 2131361959;

        public static int btn_agree = 2131362067;

        public static int btn_exit = 2131362097;

        public static int content = 2131362287;

        public static int dialog_title_id = 2131362398;

        public static int footer_close_button = 2131362590;

        public static int footer_confirm_button = 2131362591;

        public static int tv_dialog_msg = 2131364490;

        public static int tv_dialog_title = 2131364491;

        public static int tv_protocol = 2131364573;

        private id() { /* cannot be instantiated */ }
    }

    public static final class color {
        public static int color_black_10 = 2131099799;

        public static int color_black_93 = 2131099809;

        public static int cta_color_black_50 = 2131099905;

        public static int cta_color_blue = 2131099906;

        public static int cta_exit_color_normal = 2131099907;

        public static int cta_exit_color_press = 2131099908;

        public static int cta_title = 2131099909;

        public static int cta_transparent = 2131099910;

        private color() { /* cannot be instantiated */ }
    }

    public static final class dimen {
        public static int cta_10_dp = 2131165339;

        public static int cta_12_dp = 2131165340;

        public static int cta_14_sp = 2131165341;

        public static int cta_16_dp = 2131165342;

        public static int cta_16_sp = 2131165343;

        public static int cta_1_px = 2131165344;

        public static int cta_20_dp = 2131165345;

        public static int cta_268_dp = 2131165346;

        public static int cta_26_dp = 2131165347;

        public static int cta_28_dp = 2131165348;

        public static int cta_304_dp = 2131165349;

        public static int cta_40_dp = 2131165350;

        public static int cta_4_dp = 2131165351;

        public static int cta_5_dp = 2131165352;

        public static int cta_70_dp = 2131165353;

        public static int cta_8_dp = 2131165354;

        public static int dp_416 = 2131165409;

        private dimen() { /* cannot be instantiated */ }
    }

    public static final class drawable {
        public static int cta_btn_agree_normal = 2131231179;

        public static int cta_btn_agree_normal_v4 = 2131231180;

        public static int cta_btn_agree_press = 2131231181;

        public static int cta_btn_agree_press_v4 = 2131231182;

        public static int cta_btn_exit_normal = 2131231183;

        public static int cta_btn_exit_normal_v4 = 2131231184;

        public static int cta_btn_exit_press = 2131231185;

        public static int cta_btn_exit_press_v4 = 2131231186;

        public static int cta_btn_left = 2131231187;

        public static int cta_btn_left_normal = 2131231188;

        public static int cta_btn_left_press = 2131231189;

        public static int cta_btn_left_v4 = 2131231190;

        public static int cta_btn_right = 2131231191;

        public static int cta_btn_right_normal = 2131231192;

        public static int cta_btn_right_press = 2131231193;

        public static int cta_btn_right_v4 = 2131231194;

        public static int cta_listview_divider = 2131231196;

        public static int cta_ns_dialog_card_bg = 2131231197;

        private drawable() { /* cannot be instantiated */ }
    }

    public static final class layout {
        public static int dialog_cta = 2131558593;

        public static int dialog_cta_v4 = 2131558594;

        public static int dialog_privacy = 2131558612;

        public static int dialog_privacy_v4 = 2131558613;

        private layout() { /* cannot be instantiated */ }
    }

    public static final class string {
        public static int cta_allow = 2131886353;

        public static int device_cta = 2131886397;

        public static int device_cta_no_game = 2131886398;

        public static int lang_key = 2131887280;

        public static int network_error_tips = 2131887920;

        public static int nubia_protocol2 = 2131887956;

        public static int please_cta_protocol = 2131888040;

        public static int please_dialog_privacy = 2131888041;

        public static int privacy_dialog_agree = 2131888053;

        public static int privacy_dialog_exit = 2131888054;

        public static int privacy_dialog_message = 2131888055;

        public static int privacy_dialog_title = 2131888056;

        public static int private_policy = 2131888057;

        public static int quit = 2131888073;

        public static int region_query_fail = 2131888099;

        public static int welcome_to_use = 2131888399;

        private string() { /* cannot be instantiated */ }
    }

    public static final class style {
        public static int ctaDialog = 2131952583;

        public static int cta_TextStyle_14sp_black_alpha70 = 2131952584;

        public static int cta_TextStyle_16sp_black_alpha93 = 2131952585;

        private style() { /* cannot be instantiated */ }

    }

}
