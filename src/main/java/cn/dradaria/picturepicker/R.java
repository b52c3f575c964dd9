package cn.dradaria.picturepicker;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int iv_add_img = 2131362828;
        public static int ll_add = 2131363156;
        public static int iv_img = 2131362919;
        public static int iv_delete = 2131362886;
        public static int pickerView = 2131363610;
        public static int rv_picker = 2131363944;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int pp_add = 2131232777;
        public static int ic_add_image = 2131231906;
        public static int ns_del = 2131232492;
        public static int ns_del_v4 = 2131232493;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int item_picker_height = 2131165564;
        public static int item_picker_height_padding = 2131165565;
        public static int item_picker_width = 2131165566;
    }

    public static final class layout {
        private layout() {
        }

        public static int dialog_big_img = 2131558590;
        public static int fragment_picker = 2131558721;
        public static int item_select = 2131558928;
        public static int view_picture_picker_container = 2131559196;
    }

    public static final class color {
        private color() {
        }

        public static int gray_400 = 2131100053;
        public static int gray_600 = 2131100054;
        public static int light_blue_400 = 2131100130;
        public static int light_blue_600 = 2131100131;
    }
}
