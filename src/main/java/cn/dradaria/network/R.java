package cn.dradaria.network;

public final class R {
    private R() {
    }

    public static final class string {
        public static int account_token_expired = 2131886125;
        public static int aio_test_account_permission_OK = 2131886156;
        public static int aio_test_account_permission_never = 2131886157;
        public static int aio_test_allow = 2131886158;
        public static int aio_test_game_center_cancel = 2131886159;
        public static int aio_test_game_center_close = 2131886160;
        public static int aio_test_game_center_network = 2131886161;
        public static int aio_test_game_center_xunyou = 2131886162;
        public static int game_customer_call_hotline = 2131886634;
        public static int game_customer_install_alipay_app = 2131886635;
        public static int game_customer_install_wechat_app = 2131886636;
        public static int game_customer_payment_error = 2131886637;
        public static int game_customer_service_hotline_summary = 2131886638;
        public static int game_customer_service_hotline_title = 2131886639;
        public static int game_customer_service_qq_summary = 2131886640;
        public static int game_customer_service_qq_title = 2131886641;
        public static int game_customer_service_weixin_summary = 2131886642;
        public static int game_customer_service_weixin_title = 2131886643;
        public static int game_network_acceleration_customer_service = 2131886666;
        public static int game_network_acceleration_loading = 2131886667;
        public static int game_network_acceleration_network_error = 2131886668;
        public static int game_network_acceleration_notification_app_name = 2131886669;
        public static int game_network_acceleration_notification_expired_summary = 2131886670;
        public static int game_network_acceleration_title = 2131886671;
        public static int game_network_acceleration_tx_acc_average_delay = 2131886672;
        public static int game_network_acceleration_tx_acc_check_detail = 2131886673;
        public static int game_network_acceleration_tx_acc_dialog_close = 2131886674;
        public static int game_network_acceleration_tx_acc_dialog_never_notify = 2131886675;
        public static int game_network_acceleration_tx_acc_evaluate = 2131886676;
        public static int game_network_acceleration_tx_acc_evaluate_good = 2131886677;
        public static int game_network_acceleration_tx_acc_evaluate_normal = 2131886678;
        public static int game_network_acceleration_tx_acc_evaluate_normal_good = 2131886679;
        public static int game_network_acceleration_tx_acc_evaluate_very_good = 2131886680;
        public static int game_network_acceleration_tx_acc_reduce_caton = 2131886681;
        public static int game_network_acceleration_tx_acc_success_toast = 2131886682;
        public static int game_network_acceleration_vpn_connect_dialog = 2131886683;
        public static int game_network_acceleration_vpn_connect_ok = 2131886684;
        public static int game_network_acceleration_zte_token_expired_msg = 2131886685;

        private string() {
        }
    }
}
