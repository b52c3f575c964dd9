package cn.dradaria.externdevice.start;

public final class R {

    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int bg_tab = 0x7f060051;
        public static int bg_tab_v4 = 0x7f060052;
        public static int my_line = 0x7f060249;
        public static int my_line_v4 = 0x7f06024a;
        public static int my_my_title = 0x7f06024b;
        public static int nav_text_color = 0x7f060252;
    }
    public static final class drawable {
        private drawable() {
        }

        public static int ic_device_normal = 0x7f08052a;
        public static int ic_device_normal_v2 = 0x7f08052b;
        public static int ic_device_normal_v3 = 0x7f08052c;
        public static int ic_device_normal_v4 = 0x7f08052d;
        public static int ic_device_press = 0x7f080530;
        public static int ic_device_press_v2 = 0x7f080531;
        public static int ic_device_press_v3 = 0x7f080532;
        public static int ic_device_press_v4 = 0x7f080533;
        public static int ic_game_normal = 0x7f080553;
        public static int ic_game_normal_v2 = 0x7f080554;
        public static int ic_game_press = 0x7f080555;
        public static int ic_game_press_v2 = 0x7f080556;
        public static int ic_gamelibrary_normal = 0x7f080557;
        public static int ic_gamelibrary_press = 0x7f080558;
        public static int ic_my_normal = 0x7f08058b;
        public static int ic_my_normal_v2 = 0x7f08058c;
        public static int ic_my_normal_v3 = 0x7f08058d;
        public static int ic_my_normal_v4 = 0x7f08058e;
        public static int ic_my_press = 0x7f08058f;
        public static int ic_my_press_v2 = 0x7f080590;
        public static int ic_my_press_v3 = 0x7f080591;
        public static int ic_my_press_v4 = 0x7f080592;
        public static int ic_news_normal = 0x7f0805a4;
        public static int ic_news_press = 0x7f0805a5;
        public static int ic_screen_normal_v3 = 0x7f0805c5;
        public static int ic_screen_press_v3 = 0x7f0805c6;
        public static int nav_device = 0x7f0806b3;
        public static int nav_device_v2 = 0x7f0806b4;
        public static int nav_device_v3 = 0x7f0806b5;
        public static int nav_device_v4 = 0x7f0806b6;
        public static int nav_game = 0x7f0806b7;
        public static int nav_game_v2 = 0x7f0806b8;
        public static int nav_gamelibrary_v4 = 0x7f0806b9;
        public static int nav_my = 0x7f0806bc;
        public static int nav_my_v2 = 0x7f0806bd;
        public static int nav_my_v3 = 0x7f0806be;
        public static int nav_my_v4 = 0x7f0806bf;
        public static int nav_news_v2 = 0x7f0806c0;
        public static int nav_scenario_v3 = 0x7f0806c1;
    }

    public static final class id {
        private id() {
        }

        public static int bottom_nav = 0x7f0a0c0d;
        public static int content_view = 0x7f0a01f4;
        public static int home_viewpager = 0x7f0a03b8;
        public static int iv_avatar = 0x7f0a0414;
        public static int ll_nubia_protocol = 0x7f0a05c5;
        public static int ll_private_policy = 0x7f0a05d2;
        public static int ll_sdk_list = 0x7f0a05d9;
        public static int ll_share_list = 0x7f0a05dc;
        public static int navigation_view = 0x7f0a06b1;
        public static int rd_device = 0x7f0a0796;
        public static int rd_device_v4 = 0x7f0a0797;
        public static int rd_game_library_v4 = 0x7f0a079c;
        public static int rd_my = 0x7f0a07ac;
        public static int rd_scenario = 0x7f0a07ad;
        public static int rg = 0x7f0a07d4;
        public static int tv_app_name = 0x7f0a0a28;
        public static int tv_version_info = 0x7f0a0b17;
        public static int view_pager = 0x7f0a0b6c;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_start_home = 0x7f0d0076;
        public static int activity_start_home2 = 0x7f0d0077;
        public static int activity_start_home3 = 0x7f0d0078;
        public static int activity_start_home4 = 0x7f0d0079;
        public static int fragment_home_about = 0x7f0d0123;
    }

    public static final class style {
        private style() {
        }

        public static int ExternDevice4_MIMISDK = 0x7f130132;
        public static int my_land_space = 0x7f1303fd;
        public static int my_my_arrow = 0x7f1303fe;
        public static int my_my_arrow_v2 = 0x7f1303ff;
        public static int my_my_arrow_v4 = 0x7f130400;
        public static int my_my_line = 0x7f130401;
        public static int my_my_line_v2 = 0x7f130402;
        public static int my_my_line_v4 = 0x7f130403;
        public static int my_my_title_txt = 0x7f130404;
        public static int my_title_txt = 0x7f130405;
    }

    public static final class string {
        private string() {}

        public static int devcie = 0x7f120981;
        public static int game = 0x7f120a26;
        public static int gui_mine = 0x7f12040c;
    }
}
