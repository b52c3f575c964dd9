package cn.dradaria.ibigevent;

public final class R {
    private R() {
    }

    public static final class string {
        public static int get_resource = 2131886728;
        public static int open_resource_link = 2131887972;
        public static int receive_message = 2131888086;
        public static int show_message = 2131888199;
        public static int open_resource_soft_detail = 2131887973;
        public static int open_resource_subject_detail = 2131887974;
        public static int value_search_1 = 2131888381;
        public static int value_search_2 = 2131888382;
        public static int value_search_3 = 2131888383;
        public static int value_search_4 = 2131888384;
        public static int value_search_5 = 2131888385;
        public static int value_error_network = 2131888363;
        public static int value_error_server = 2131888365;
        public static int value_error_parse = 2131888364;
        public static int value_error_timeout = 2131888366;
        public static int value_install_1 = 2131888367;
        public static int value_install_2 = 2131888371;
        public static int value_install_3 = 2131888372;
        public static int value_install_4 = 2131888373;
        public static int value_install_5 = 2131888374;
        public static int value_install_6 = 2131888375;
        public static int value_install_7 = 2131888376;
        public static int value_install_8 = 2131888377;
        public static int value_install_9 = 2131888378;
        public static int value_install_10 = 2131888368;
        public static int value_install_11 = 2131888369;
        public static int value_install_12 = 2131888370;
        public static int value_install_pause = 2131888380;
        public static int value_install_cancel = 2131888379;
        public static int value_update_all = 2131888386;
        public static int value_update_do = 2131888387;
        public static int value_update_view = 2131888389;
        public static int value_update_ignore = 2131888388;
        private string(){

        }
    }
}
