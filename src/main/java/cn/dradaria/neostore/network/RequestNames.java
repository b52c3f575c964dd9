/*
 * Collects the names that tag requests and events: public static final strings, mostly lowercase
 * snake_case that repeat the field name, plus the one int defaultPageSize. Each has a literal
 * initializer, so it is a compile-time constant; classes that use it hold their own copy of the
 * value and must be recompiled when a value changes. The class has no methods or instance state.
 * The annotation turns off, for the whole class, a static-analysis rule about repeated string
 * literals.
 */
package cn.dradaria.neostore.network;

/**
 * request and event names
 *
 */
@SuppressWarnings("squid:S1192")
public class RequestNames {

    /**
     * A field name and its value need not agree, as signRecordRequest shows, so search by the
     * value string as well as the field name when tracing a name through the code.
     */
    public static final String requestGetWelfareNumber = "request_get_welfare_number";
    public static final String getSplash = "get_splash";
    /**
     * The two splash names are separate values: get_splash and load_splash_content share no
     * prefix.
     */
    public static final String loadSplashContent = "load_splash_content";

    ///CHECKSTYLE:OFF
    public static final String requestBasicHome = "request_basic_home";
    ///CHECKSTYLE:OFF
    public static final String requestMinorsHome = "request_minors_home";
    /**
     * The three pay result names differ only in their last word: success, failed and cancel.
     */
    public static final String requestPayResultSuccess = "request_pay_result_success";
    public static final String requestPayResultFailed = "request_pay_result_failed";
    public static final String requestPayResultCancel = "request_pay_result_cancel";
    // 应用详情相关界面请求 start
    public static final String requestApplicationById = "request_application_by_id";
    public static final String requestAppInfoVideo = "request_app_info_video";
    ///CHECKSTYLE:OFF
    public static final String requestNewPhoneNecessary = "request_new_phone_necessary";
    /**
     * Every svip name in the class (nonce init, create, show game gift, show my svip, query list,
     * query one, sync net time) shares the request_svip_ prefix.
     */
    public static final String requestSvipNonceInit = "request_svip_nonce_init";
    public static final String requestSvipCreate = "request_svip_create";
    ///CHECKSTYLE:OFF
    public static final String getAppForCampaign = "get_app_for_campaign";
    /**
     * Campaign names use a get_ prefix rather than request_, as do getCampaignList and
     * getCampaignDetail further down.
     */
    public static final String getCampaignForApp = "get_campaign_for_app";
    ///CHECKSTYLE:OFF
    public static final String requestRecommendGift = "request_recommend_gift";
    public static final String requestMiniGame = "request_mini_game";
    public static final String requestDefaultGameList = "request_deault_game_list";
    public static final String requestWxGameList = "request_wx_game_list";
    public static final String requestWxGameCardList = "request_wx_game_card_list";
    ///CHECKSTYLE:OFF
    public static final String requestBeautyList = "request_beauty_list";
    public static final String requestBeautyDetail = "request_beauty_detail";
    public static final String requestSvipShowGameGift = "request_svip_show_game_gift";
    public static final String requestGetSystemPreference = "request_get_system_preference";
    public static final String requestGetIdentityInfo = "request_get_identity_info";
    public static final String requestGetInstallDrainage = "request_get_install_drainage";

    public static final String requestRecommendGuessLike = "request_recommend_guess_like";
    public static final String requestRecommendSoftlist = "request_recommend_softlist";
    public static final String requestGetFav = "request_get_fav";
    public static final String requestHistoryWord = "request_history_word";
    public static final String requestInFav = "request_in_fav";
    public static final String requestRemoveFav = "request_remove_fav";
    public static final String requestRefreshMiniGameFloatView = "request_refresh_mini_game_float_view";
    // 评论相关
    public static final String requestGetCurrentComment = "request_get_current_comment";
    public static final String requestNormalComment = "request_normal_comment";
    public static final String requestHotComment = "request_hot_comment";
    public static final String requestReportSoft = "request_report_soft";
    public static final String requestCommentSoft = "request_comment_soft";
    public static final String requestQueryRemote = "request_query_remote";
    // 应用详情相关界面请求 end
    public static final String requestNiuCouponSeckill = "request_niu_coupon_seckill";
    public static final String requestNiuCouponUpdate = "request_niu_coupon_update";
    public static final String requestGetExpiringCoupon = "request_get_expiring_coupon";
    /**
     * This value is the verification value below with _incorrect appended; the two remain
     * different strings.
     */
    public static final String requestCaptchaVerificationIncorrect =
            "reuqest_captcha_verification_incorrect";
    public static final String requestCaptchaVerification = "reuqest_captcha_verification";
    /**
     * Like the game hot recommend name below and the app hot recommend, patch and news names
     * further down, this value begins with the full value of requestGetTopicByType, yet each is a
     * distinct string.
     */
    public static final String requestGetTopicByTypeFindHotRecommend =
            "request_get_topic_by_type_find_hot_recommend";
    public static final String requestGetTopicByTypeGameHotRecommend =
            "request_get_topic_by_type_game_hot_recommend";

    public static final String requestGetNiuNonceForList = "request_get_niu_nonce_for_list";
    // 任务列表
    public static final String requestGetSignTask = "request_get_sign_task";

    public static final String requestSign = "request_sign";
    /**
     * Unlike its neighbours this value is camelCase, getSignRecord, with the words in a different
     * order from the field name.
     */
    public static final String signRecordRequest = "getSignRecord";
    public static final String requestRecordSign = "request_record_sign";
    public static final String notifyDownloadManager = "notify_download_manager";
    public static final String notifyTemperatureChange = "notify_temperature_change";
    public static final String requestCheckLogin = "request_check_login";
    /**
     * Distinct from requestSvipSyncNetTime further down, whose value adds svip_ after request_.
     */
    public static final String requestSyncNetTime = "request_sync_net_time";
    public static final String requestGetVipGradeInfo = "request_get_vip_grade_info";
    public static final String requestGetUserInfo = "request_get_user_info";
    public static final String requestGetUserSign = "request_get_user_sign";
    public static final String requestGetUserRecommendApps = "request_get_user_recommend_apps";
    public static final String requestGetUserRecommendLabels = "request_get_user_recommend_labels";
    public static final String requestGetCategory = "request_get_category";
    public static final String requestCheckLoginUnique = "request_check_login_unique";
    public static final String requestUserGiftList = "request_user_gift_ist";
    public static final String requestUserGiftDetail = "request_usergift_detail";
    public static final String requestOnlineGiftDetail = "request_online_gift_detail";
    public static final String requestDeveloperSoftlist = "request_developer_softlist";

    /**
     * The one int in the class. E.g. at 30 items per page, 95 items need 4 pages: 30, 30, 30 and
     * 5.
     */
    public static final int defaultPageSize = 30;

    public static final String requestSubCategory = "request_sub_category";
    public static final String requestTagSearchSoft = "request_tag_search_soft";

    public static final String requestGetRelatedWordUrl = "request_get_related_word_url";
    public static final String requestGetRelatedLabelSoft = "request_get_releatedlabel_soft";
    /**
     * The value ends in upper-case BY_ID; Java string equality is case-sensitive, so
     * request_get_category_by_id would not equal it.
     */
    public static final String requestGetCategoryById = "request_get_category_BY_ID";
    /**
     * Three hot word names coexist: this one, requestHotWord and requestHotWordV3, each with its
     * own value.
     */
    public static final String requestHotWordV4 = "request_hot_word_v4";
    public static final String requestGetCategoryAppList = "request_get_category_app_list";
    public static final String requestCheckLogout = "request_check_logout";
    public static final String requestHotWord = "request_hot_word";
    public static final String requestHotWordV3 = "request_hot_word_v3";
    public static final String requestAssociationSearchApp = "request_assosiation_search_app";
    public static final String requestRecordUserScore = "request_record_userscore";
    public static final String requestDefaultWord = "request_default_word";
    public static final String requestScrollToHomerankFragment =
            "request_scroll_to_homerank_fragment";
    /**
     * The gift names for a package, pick up and exchange stand apart from the user gift and online
     * gift detail names above.
     */
    public static final String requestGiftListForPackage = "request_gift_list_for_package";
    public static final String requestGiftPickUp = "request_gift_pick_up";
    public static final String requestGiftExchange = "request_gift_exchage";
    public static final String requestReceiveAppFeedback = "request_receive_app_feedback";
    public static final String requestReceiveAppFeedbackFile = "request_receive_app_feedback_file";
    /**
     * The value ad_item_list is a leading part of adItemListSon's value ad_item_list_son, though
     * the two are distinct.
     */
    public static final String adItemList = "ad_item_list";
    /**
     * The value ends in upper-case APP, while tagStickyType's value is all lower case.
     */
    public static final String tagStickyApp = "tag_sticky_APP";
    public static final String tagStickyType = "tag_sticky_type";

    public static final String requestSvipShowMySvip = "request_svip_show_my_svip";
    public static final String requestSvipQueryList = "request_svip_query_list";
    public static final String requestSvipQueryOne = "request_svip_query_one";
    public static final String requestGetSocrezoneSign = "request_get_socrezone_sign";
    /**
     * Its value mixes in camelCase appList, unlike requestGetSocrezoneSign just above.
     */
    public static final String requestGetSocrezoneAppList = "request_get_socrezone_appList";
    public static final String requestGetDownload = "request_get_download";
    public static final String requestGetSearchAppointList = "request_get_search_appoint_list";
    public static final String tagUpdateNumber = "tag_update_number";
    public static final String requestGetNiuCouponForWelfare =
            "request_get_niu_coupon_for_welfare";
    public static final String requestGetNiuCouponForWelfareForList =
            "request_get_niu_coupon_for_welfare_for_list";
    public static final String requestGetNiuCouponAll =
            "request_get_niu_coupon_all";
    public static final String requestGetMyCouponList =
            "request_get_my_coupon_list";
    public static final String requestGetCouponEventList =
            "request_get_coupon_event_list";
    public static final String requestSetNiuCouponRemind =
            "request_set_niu_coupon_remind";
    public static final String requestSearchApp = "request_search_app";
    public static final String getSearchRecommendSoft = "get_search_recommend_soft";
    public static final String requestSvipSyncNetTime = "request_svip_sync_net_time";
    public static final String requestSearchAppRelatedWord = "request_search_app_related_word";
    public static final String requestSearchAppWandoujia = "request_search_app_wandoujia";
    public static final String requestSearchMoreApp = "request_search_more_app";
    public static final String requestApplicationByPackageName = "request_application_by_packagename";
    public static final String requestGetMallUrl = "request_get_mall_url";
    public static final String requestGetRank = "request_get_rank";
    public static final String requestGetRankAppList = "request_get_rank_app_list";
    public static final String requestGetBlackList = "request_get_black_list";
    public static final String requestGetCybercopStatus = "request_get_cybercop_status";
    public static final String requestExhibition = "request_exhibition";
    public static final String requestGetVersionUpdate = "request_get_version_update";
    public static final String tagCheckUpdateError = "tag_check_update_error";
    public static final String requestUpdateAppList = "request_update_app_list";
    public static final String requestInstallPackageGift = "request_install_package_gift";
    public static final String requestGetLogUploadingUrl = "request_get_loguploadingurl";
    public static final String requestGetSilenceSoft = "request_get_silence_soft";

    // 分类接口
    public static final String requestCategory = "request_category";
    /**
     * These category names share the request_category prefix: plain, soft list, media and
     * shopping.
     */
    public static final String requestCategorySoftList = "request_category_soft_list";
    public static final String requestCategoryMedia = "request_category_media";
    public static final String requestCategoryShopping = "request_category_shopping";
    /**
     * Four tree names: category_trees and its app_, game_ and all_ prefixed forms, each a distinct
     * value.
     */
    public static final String categoryTrees = "category_trees";
    public static final String appCategoryTrees = "app_category_trees";
    public static final String gameCategoryTrees = "game_category_trees";
    public static final String allCategoryTrees = "all_category_trees";

    // 游戏预约相关
    public static final String requestGetCloudList = "request_get_cloud_list";
    public static final String requestSyncCloud = "request_sync_cloud";
    /**
     * The appointment names cover list, my list, by id, report, H5 report and cancel, and each
     * value starts with request_.
     */
    public static final String requestGetAppointmentList = "request_get_appointment_list";
    public static final String requestReportAppointment = "request_report_appointment";
    public static final String requestCancelAppointment = "request_cancel_appointment";
    public static final String requestGetMyAppointmentList = "request_get_my_appointment_list";
    public static final String requestGetAppointmentById = "request_get_appointment_byid";
    public static final String requestReportH5Appointment = "request_report_h5_appointment";

    public static final String requestTencentZoneGame = "request_tencent_zone_game";
    public static final String requestTencentZoneReport = "request_tencent_zone_report";
    public static final String requestTencentZoneBanner = "request_tencent_zone_banner";
    /**
     * A separate name from the topic-by-type family that follows.
     */
    public static final String requestGetTopicAppList = "request_get_topic_app_list";
    public static final String requestRedDotList = "request_red_dot_list";
    public static final String requestCollectList = "request_collect_list";
    /**
     * Base of the topic-by-type family; the hot recommend, patch and news variants append a suffix
     * to this value.
     */
    public static final String requestGetTopicByType = "request_get_topic_by_type";
    public static final String requestGetTopicByTypeAppHotRecommend =
            "request_get_topic_by_type_app_hot_recommend";
    public static final String requestGetTopicByTypePatch =
            "request_get_topic_by_type_patch";
    public static final String requestGetTopicByTypeNews = "request_get_topic_by_type_news";
    public static final String requestGetTopicById = "request_get_topic_by_id";

    public static final String requestGetHotSoftList = "request_get_hot_soft_list";
    public static final String requestGetDownloadInfo = "request_get_download_info";
    public static final String requestReportDownloadSuccess = "request_report_download_success";
    /**
     * The value contains get_ although the field name does not.
     */
    public static final String requestRecommendSign = "request_get_recommend_sign";

    public static final String requestGetLastPrivacyInfo = "request_get_last_privacy_info";
    public static final String requestReportPrivacyEvent = "request_report_privacy_event";
    /**
     * refresh and show_page_index carry neither a request_ nor a get_ prefix.
     */
    public static final String refresh = "refresh";
    public static final String showPageIndex = "show_page_index";

    /**
     * The only dotted value in the class, qualified by the app's package in the form Android uses
     * for intent action names.
     */
    public static final String runningPermissionAction = "cn.dradaria.neostore.RunningPermissionAction";
    public static final String getCampaignList = "get_campaign_list";
    public static final String getCampaignDetail = "get_campaign_detail";

    public static final String getMoreMiniGames = "get_more_mini_games";

    /**
     * Distinct from tagUpdateNumber above, whose value adds a tag_ prefix to the same words.
     */
    public static final String updateNumber = "update_number";
    public static final String requestUpdateNickname = "request_update_nickname";
    public static final String requestUpdateAvatar = "request_update_avatar";
    public static final String requestUpdateAccountInfo = "request_update_account_info";

    /**
     * These three are past-tense event names rather than request names: accounts changed, report
     * success and gift success.
     */
    public static final String loginAccountsChanged = "login_accounts_changed";
    public static final String luckReportSuccess = "luck_report_success";
    public static final String getGiftSuccess = "get_gift_success";

    public static final String getResource = "get_resource";
    public static final String getNewPhoneTopic = "get_new_phone_topic";
    public static final String subjectDetailApp = "subject_detail_app";
    public static final String isHaveGridBanner = "is_have_grid_banner";
    public static final String tagSubjectDetailCategory = "tag_subject_detail_category";
    /**
     * Distinct from getNewPhoneTopic and from requestNewPhoneNecessary near the top.
     */
    public static final String requestGetNewPhoneTopicSoft = "request_get_new_phone_topic_soft";
    public static final String requestAppInstallComplete = "request_app_install_complete";
    public static final String sonCategoryApp = "son_category_app";
    public static final String adItemListSon = "ad_item_list_son";

    /**
     * scanQueryApk's value is a leading part of scanQueryApkAlready's, yet they remain different
     * strings.
     */
    public static final String scanApkDone = "scan_apk_done";
    public static final String scanQueryApkAlready = "scan_query_apk_already";
    public static final String scanQueryApk = "scan_query_apk";

    // 账号登出
    public static final String accountNubiaLogout = "acount_nubia_logout";

    // 首次启动开始页面
    public static final String guidePageContent = "guide_page_content";

    public static final String downloadStateChanged = "download_state_changed";

    /**
     * The _26 suffix on this name and the next appears in both the field names and the values.
     */
    public static final String downloadProgressChanged26 = "download_progress_changed_26";

    public static final String downloadSuccess26 = "download_success_26";

    public static final String appInstallUpdate = "app_install_update";

    //minors
    //切换至未成年模式时发出通知
    public static final String minorsModeChanged = "minors_mode_changed";

    public static final String getRedirectAvatarUrl = "get_redirect_avatar_url";


    /**
     * Distinct from requestExhibition, whose value lacks the ad_popup_ part.
     */
    public static final String requestAdPopupExhibition = "request_ad_popup_exhibition";

    /**
     * Last name in the class; the order of these literal constants carries no meaning, so new
     * names can go anywhere.
     */
    public static final String bundleStatusChanged = "bundle_status_changed";
}
