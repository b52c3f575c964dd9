package cn.dradaria.community;

public final class R {
    private R() {
    }

    public static final class id {
        public static int banner = 2131362011;
        public static int iv_menu_left = 2131362941;
        public static int iv_menu_right_bottom = 2131362942;
        public static int iv_menu_right_top = 2131362943;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_community_home = 2131558672;

        private layout() {
        }
    }
}
