package cn.dradaria.image;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int app_icon_corner_radius = 2131165280;
        public static int app_icon_corner_little_radius = 2131165279;
        public static int common_corner_radius = 2131165326;
        private dimen() {
        }
    }

    public static final class color {
        public static int color_app_icon_stroke = 2131099790;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_app_icon_default = 2131230880;
        public static int ns_default_img = 2131232491;
        public static int bg_app_icon_default_little = 2131230881;
        private drawable() {
        }
    }

    public static final class id {

        public static int imageKey = 2131362782;

        public static int tag_ad_run = 2131364205;
        private id() {
        }
    }
}
