package io.mimi.sdk.authflow;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static int mimi_error_banner_corner_radius = 2131165639;
    public static int mimi_error_card_elevation = 2131165640;
    public static int mimi_header_logo_margin = 2131165644;
    public static int mimi_header_margin = 2131165645;
    public static int mimi_header_margin_2x = 2131165646;
  }

  public static final class drawable {
    private drawable() {}

    public static int mimi_bg_number_circle = 2131232287;
    public static int mimi_ic_back = 2131232303;
    public static int mimi_ic_baseline_assignment_turned_in = 2131232304;
    public static int mimi_ic_baseline_devices = 2131232305;
    public static int mimi_ic_baseline_lock = 2131232306;
    public static int mimi_ic_connect_device = 2131232322;
    public static int mimi_ic_logo_tagline = 2131232332;
  }

  public static final class id {
    private id() {}

    public static int _consentFooterTV = 2131361842;
    public static int _textView1 = 2131361875;
    public static int _textView1_text = 2131361876;
    public static int _textView2 = 2131361877;
    public static int _textView2_text = 2131361878;
    public static int _textView3 = 2131361879;
    public static int _textView3_text = 2131361880;
    public static int _view1_line = 2131361890;
    public static int _view2_line = 2131361891;
    public static int activityIndicator = 2131361952;
    public static int activityIndicatorIv = 2131361953;
    public static int closeBtn = 2131362254;
    public static int connectionIv = 2131362277;
    public static int continueBtn = 2131362294;
    public static int decoratedBarcodeView = 2131362359;
    public static int emailInput = 2131362447;
    public static int emailInputWrapper = 2131362448;
    public static int endGuide = 2131362455;
    public static int errorInclude = 2131362463;
    public static int errorView = 2131362464;
    public static int exitBtn = 2131362478;
    public static int forgotPasswordButton = 2131362594;
    public static int gotoLoginButton = 2131362625;
    public static int headerErrorTv = 2131362722;
    public static int intro = 2131362795;
    public static int loginButton = 2131363365;
    public static int loginEmail = 2131363367;
    public static int loginEmailWrapper = 2131363368;
    public static int loginPassword = 2131363369;
    public static int loginPasswordWrapper = 2131363370;
    public static int loginTv = 2131363371;
    public static int logoIv = 2131363372;
    public static int messageTv = 2131363428;
    public static int nextBtn = 2131363509;
    public static int openEmailBtn = 2131363564;
    public static int parentView = 2131363592;
    public static int resetPasswordButton = 2131363782;
    public static int scanSteps = 2131363989;
    public static int signupConfirmPassword = 2131364050;
    public static int signupConfirmPasswordWrapper = 2131364051;
    public static int signupDetailsNextBtn = 2131364052;
    public static int signupEmail = 2131364053;
    public static int signupEmailWrapper = 2131364054;
    public static int signupFinishBtn = 2131364055;
    public static int signupName = 2131364056;
    public static int signupNameWrapper = 2131364057;
    public static int signupPassword = 2131364058;
    public static int signupPasswordNextBtn = 2131364059;
    public static int signupPasswordWrapper = 2131364060;
    public static int skipBtn = 2131364063;
    public static int startGuide = 2131364137;
    public static int subtitleTv = 2131364164;
    public static int termsOfUseBodyTextView = 2131364218;
    public static int termsOfUseCard = 2131364219;
    public static int termsOfUseCheckBox = 2131364220;
    public static int termsOfUseCheckTextView = 2131364221;
    public static int termsOfUseLayout = 2131364222;
    public static int titleStartGuide = 2131364267;
    public static int titleTv = 2131364269;
    public static int tryAgainBtn = 2131364301;
    public static int yourConsentBodyTextView = 2131364766;
    public static int yourConsentCard = 2131364767;
    public static int yourConsentCheckBox = 2131364768;
    public static int yourConsentCheckTextView = 2131364769;
    public static int yourConsentLayout = 2131364770;
    public static int zxing_barcode_surface = 2131364777;
    public static int zxing_viewfinder_view = 2131364787;
  }

  public static final class layout {
    private layout() {}

    public static int mimi_content_forgot_password = 2131558988;
    public static int mimi_content_forgot_password_result = 2131558989;
    public static int mimi_content_login = 2131558994;
    public static int mimi_content_signup_name_email = 2131559001;
    public static int mimi_content_signup_password = 2131559002;
    public static int mimi_content_signup_result = 2131559003;
    public static int mimi_content_signup_terms = 2131559004;
    public static int mimi_content_signup_welcome = 2131559005;
    public static int mimi_fragment_connectdevice_explanation = 2131559015;
    public static int mimi_fragment_connectdevice_scan_code = 2131559016;
    public static int mimi_include_barcode_scanner = 2131559045;
    public static int mimi_include_close_btn_guides = 2131559047;
    public static int mimi_include_consent_items = 2131559048;
    public static int mimi_include_error_view = 2131559049;
    public static int mimi_include_header = 2131559052;
    public static int mimi_include_result = 2131559056;
  }

  public static final class string {
    private string() {}

    public static int mimi_device_auth_tv_error_action = 2131887420;
    public static int mimi_device_auth_tv_error_camera_message = 2131887421;
    public static int mimi_device_auth_tv_error_camera_title = 2131887422;
    public static int mimi_device_auth_tv_error_generic_action = 2131887423;
    public static int mimi_device_auth_tv_error_generic_message = 2131887424;
    public static int mimi_device_auth_tv_error_generic_title = 2131887425;
    public static int mimi_device_auth_tv_error_qr_message = 2131887426;
    public static int mimi_device_auth_tv_error_qr_title = 2131887427;
    public static int mimi_device_auth_tv_landing_action = 2131887428;
    public static int mimi_device_auth_tv_landing_prompt = 2131887429;
    public static int mimi_device_auth_tv_scan_instruction1 = 2131887430;
    public static int mimi_device_auth_tv_scan_instruction2 = 2131887431;
    public static int mimi_device_auth_tv_scan_instruction3 = 2131887432;
    public static int mimi_device_auth_tv_scan_message_success = 2131887433;
    public static int mimi_device_auth_tv_title = 2131887434;
    public static int mimi_email_client_gmail = 2131887443;
    public static int mimi_email_client_mail = 2131887444;
    public static int mimi_email_client_outlook = 2131887445;
    public static int mimi_email_client_spark = 2131887446;
    public static int mimi_generic_cancel = 2131887589;
    public static int mimi_generic_next = 2131887599;
    public static int mimi_generic_ok = 2131887600;
    public static int mimi_login_email_field_error = 2131887689;
    public static int mimi_login_email_field_hint = 2131887690;
    public static int mimi_login_error_generic = 2131887691;
    public static int mimi_login_forgot_password_button = 2131887692;
    public static int mimi_login_login_button = 2131887693;
    public static int mimi_login_password_field_error = 2131887694;
    public static int mimi_login_password_field_hint = 2131887695;
    public static int mimi_login_title = 2131887696;
    public static int mimi_login_wrong_email_password_error_banner = 2131887697;
    public static int mimi_reset_confirmation_action = 2131887771;
    public static int mimi_reset_confirmation_tag = 2131887772;
    public static int mimi_reset_email_hint = 2131887773;
    public static int mimi_reset_email_tag = 2131887774;
    public static int mimi_reset_error_generic = 2131887775;
    public static int mimi_reset_no_account_error_banner = 2131887776;
    public static int mimi_reset_reset_button = 2131887777;
    public static int mimi_signup_complete_action_cancel = 2131887797;
    public static int mimi_signup_complete_action_cancel_confirmation_action = 2131887798;
    public static int mimi_signup_complete_action_cancel_confirmation_cancel = 2131887799;
    public static int mimi_signup_complete_action_cancel_confirmation_message = 2131887800;
    public static int mimi_signup_complete_action_cancel_confirmation_title = 2131887801;
    public static int mimi_signup_complete_action_email = 2131887802;
    public static int mimi_signup_complete_action_retry = 2131887803;
    public static int mimi_signup_complete_action_skip = 2131887804;
    public static int mimi_signup_complete_prompt_failure = 2131887805;
    public static int mimi_signup_complete_prompt_success = 2131887806;
    public static int mimi_signup_consent_action_accept = 2131887807;
    public static int mimi_signup_consent_action_decline = 2131887808;
    public static int mimi_signup_consent_alert_decline_body = 2131887809;
    public static int mimi_signup_consent_alert_decline_title = 2131887810;
    public static int mimi_signup_consent_footer = 2131887811;
    public static int mimi_signup_consent_intro = 2131887812;
    public static int mimi_signup_consent_item_one_body = 2131887813;
    public static int mimi_signup_consent_item_one_check = 2131887814;
    public static int mimi_signup_consent_item_two_body = 2131887815;
    public static int mimi_signup_consent_item_two_check = 2131887816;
    public static int mimi_signup_detail_input_field_email_placeholder = 2131887817;
    public static int mimi_signup_detail_input_field_name_placeholder = 2131887818;
    public static int mimi_signup_detail_input_prompt = 2131887819;
    public static int mimi_signup_detail_nav_title_short = 2131887820;
    public static int mimi_signup_error_accountexists = 2131887821;
    public static int mimi_signup_landing_action_create = 2131887822;
    public static int mimi_signup_landing_action_login = 2131887823;
    public static int mimi_signup_landing_prompt_devices = 2131887824;
    public static int mimi_signup_landing_prompt_secure = 2131887825;
    public static int mimi_signup_landing_prompt_testapp = 2131887826;
    public static int mimi_signup_password_input_field_password_footer = 2131887827;
    public static int mimi_signup_password_input_field_password_placeholder = 2131887828;
    public static int mimi_signup_password_input_field_reenter_placeholder = 2131887829;
    public static int mimi_signup_password_input_prompt = 2131887830;
    public static int mimi_signup_password_nav_title_short = 2131887831;
    public static int mimi_signup_terms_action_accept = 2131887832;
    public static int mimi_signup_terms_prompt = 2131887833;
    public static int mimi_signup_title = 2131887834;
    public static int mimi_validation_error_email = 2131887837;
    public static int mimi_validation_error_password_match = 2131887838;
  }

  public static final class style {
    private style() {}

    public static int Mimi_Widget_Authflow_EditText = 2131951957;
    public static int Mimi_Widget_Authflow_TextInputLayout = 2131951958;
  }
}
