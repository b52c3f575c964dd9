package cn.dradaria.upgrade;

public final class R {

    private R() {
    }

    public static final class id {
        public static int check_box_note = 2131362191;
        public static int dialog_button_cancel = 2131362390;
        public static int dialog_button_cancel_only = 2131362391;
        public static int dialog_button_ok = 2131362392;
        public static int dialog_content = 2131362393;
        public static int dialog_progress = 2131362396;
        public static int dialog_title = 2131362397;
        public static int place_holder = 2131363612;
        public static int upgrade_check_box = 2131364664;

        private id() {
        }

    }

    public static final class layout {
        public static int upgrade_dialog_layout = 2131559188;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int goper_ic_launcher = 2131689489;

        private mipmap() {
        }
    }

    public static final class string {
        public static int upgrade_checkversion = 2131888318;
        public static int upgrade_content_is_null = 2131888319;
        public static int upgrade_continue_download = 2131888320;
        public static int upgrade_download_complete = 2131888321;
        public static int upgrade_download_error = 2131888322;
        public static int upgrade_downloading = 2131888323;
        public static int upgrade_flow_warnning = 2131888325;
        public static int upgrade_found_new_version = 2131888326;
        public static int upgrade_immediately = 2131888329;
        public static int upgrade_is_latest = 2131888330;
        public static int upgrade_later = 2131888331;
        public static int upgrade_no_longer_prompts = 2131888333;
        public static int upgrade_no_network = 2131888334;
        public static int upgrade_no_space = 2131888335;
        public static int upgrade_notification_continue = 2131888336;
        public static int upgrade_notification_download_paused = 2131888337;
        public static int upgrade_notification_downloading = 2131888338;
        public static int upgrade_notification_pause = 2131888339;
        public static int upgradle_channel_name = 2131888342;
        public static int upgradle_download = 2131888343;
        public static int upgradle_install = 2131888344;

        private string() {
        }
    }

    public static final class xml {
        public static int update_file_paths = 2132082697;

        private xml() {
        }
    }

}
