package cn.dradaria.utils;

public final class R {
    private R() {
    }

    public static final class color {
        public static int button_1_normal = 0x7f060062;
        public static int button_1_press = 0x7f060063;
        public static int button_2_normal = 0x7f060064;
        public static int button_2_press = 0x7f060065;
        public static int color_cta_divider = 0x7f0600af;
        public static int dialog_bg = 0x7f06012e;

        private color() {
        }
    }

    public static final class dimen {
        public static int common_corner_radius = 0x7f07008e;
        public static int ns_200_dp = 0x7f0702e5;
        public static int ns_default_bottom_margin = 0x7f0702e6;
        public static int ns_default_center_margin = 0x7f0702e7;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int cta_divider = 0x7f0801db;

        private drawable() {
        }
    }

    public static final class id {
        public static int content = 0x7f0a01ef;
        public static int footer_close_button = 0x7f0a031e;
        public static int footer_confirm_button = 0x7f0a031f;
        public static int header_container = 0x7f0a03a4;

        private id() {
        }
    }

    public static final class layout {
        public static int common_content_dialog = 0x7f0d009d;

        private layout() {
        }
    }

    public static final class string {
        public static int download_number = 0x7f120159;
        public static int download_number_w = 0x7f12015a;
        public static int download_number_y = 0x7f12015b;
        public static int hour = 0x7f120463;
        public static int hour_ago = 0x7f120464;
        public static int minte = 0x7f1206e0;
        public static int minte_ago = 0x7f1206e1;
        public static int month_date = 0x7f1206ec;
        public static int second = 0x7f120832;
        public static int year_month_date = 0x7f120938;
        public static int year_month_date2 = 0x7f120939;

        private string() {
        }
    }

}
