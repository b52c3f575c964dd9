/*
 * Holds the literal field names that the network layer uses in API payloads, grouped by feature
 * into nested interfaces such as responses, downloads, coupons, topics and VIP orders. Every
 * member is implicitly public, static and final because it is declared in an interface, so callers
 * write ApiKeys.Group.NAME. The groups share no state and need no call order. The one contract is
 * that each string must match the wire name exactly, character for character and case for case.
 * Many literals repeat across groups as separate constants, so changing one copy leaves the others
 * as they were.
 */
package cn.dradaria.neostore.network;

/**
 * API 协议中的字段 key
 */

public class ApiKeys {

    /**
     * Each constant in these groups is a compile-time String constant, so javac copies the literal
     * into every class that reads it. A changed value reaches a calling class only after that
     * class is recompiled as well.
     */
    public interface ResponseKeys {
        // ---Response 的公共字段---
        String CODE = "code";
        // 消息提示
        String MESSAGE = "message";
        // 包含请求接口的数据
        String DATA = "data";
        // AES+Base64加密之后的结果，可以向下传递,可为NULL
        String XID = "xid";
        /**
         * The same lowercase literal "nonce" is also declared as CouponKeys.NONCE and
         * VipOrderKeys.NONCE. These are three independent constants, so editing one leaves the
         * other two on the old spelling.
         */
        String NONCE = "nonce";
        // AES密匙加密
        String SIV = "siv";
        /**
         * Holds the one-letter literal "k", repeated word for word as CouponKeys.K. A lookup must
         * use that exact lowercase letter.
         */
        String K = "k";
        // 长度
        String LT = "lt";
    }

    /**
     * Most literals here are PascalCase, but TYPE is the lowercase "type". String keys match
     * case-sensitively, so asking for "Type" would miss a member written as "type", and the
     * reverse.
     */
    public interface CommonKeys {
        String TIME = "Time";
        String SIGN = "Sign";
        String PAGE_NO = "PageNo";
        String PAGE_SIZE = "PageSize";
        String SOFT_ITEM_ID = "SoftItemId";
        String SOFT_ID = "SoftId";
        String TOKEN_ID = "TokenId";
        String STATE_CODE = "StateCode";
        /**
         * Capitalised "Data" is a different key from ResponseKeys.DATA ("data"). The envelope
         * group and this group cannot be swapped even where the constant names are the same.
         */
        String DATA = "Data";
        String SEARCH_VERSION = "SearchVersion";
        String TOTAL = "Total";
        String STATE_MSG = "StateMsg";
        String SOFTS = "Softs";
        String TYPE = "type";
        String VERSION = "Version";
        String NEO_TYPE = "NeoType";
        String RECOMMEND_VERSION = "RecommendVersion";
        /**
         * PACKAGE_NAMES and COMPRESS_TYPE hold the same literals as SoftListKeys.PACKAGE_NAMES and
         * SoftListKeys.COMPRESS_TYPE, so both groups name the same two wire fields.
         */
        String PACKAGE_NAMES = "PackageNames";
        String COMPRESS_TYPE = "CompressType";
        String SSP_SDK_VERSION = "SspSdkVersion";
        String DATA_TYPE = "DataType";
        /**
         * These three members are ints, not key names: the plain numbers 0, 1 and 2. Because they
         * are compile-time constants, they can serve as case labels in a switch over an int value.
         */
        int DATA_TYPE_0 = 0;
        int DATA_TYPE_1 = 1;
        int DATA_TYPE_2 = 2;
        String RESOURCES = "Resources";
        String RESOURCE = "Resource";
        String RESOURCE_TYPE = "ResourceType";
    }

    /**
     * Every literal in this group starts lowercase, in camelCase or snake_case, and the constant
     * name does not show which. For example, UPDATE_TS is "updateTs" while SYSTEM_VERSION is
     * "system_version". Copy the literal, not the constant name, when matching a payload by hand.
     */
    public interface PrivacyKeys {
        String VERSION = "version";
        String VER_NAME = "verName";
        String UPDATE_TS = "updateTs";
        String DETAIL = "detail";
        String LANG = "lang";
        String CONTENT = "content";
        String DETAIL_URL = "detailUrl";
        String CODE = "code";
        String RESULT = "result";
        String MESSAGE = "message";
        String FILED_ERRORS = "filed_errors";
        String ERRORS = "errors";
        String DATA = "data";
        String DEVICE = "device";
        String APP_KEY = "app_key";
        String SYSTEM_VERSION = "system_version";
        String APK_VERCODE = "apk_vercode";
        String MODEL = "model";
        /**
         * VAID is spelled three ways across the groups: "vaid" here, "Vaid" in DownloadKeys and
         * "VAID" in AppointmentKeys. Each constant matches only its own spelling.
         */
        String VAID = "vaid";
        String PLATFORM = "platform";
        String REQUEST_TIME = "request_time";
        /**
         * This SIGN is lowercase "sign", a different string from CommonKeys.SIGN ("Sign").
         */
        String SIGN = "sign";
        String PARAM = "param";
        String EVENT = "event";
        String OLD_VERSION = "oldVersion";
        String NEW_VERSION = "newVersion";
        String NEW_URL = "newUrl";
        String TS = "ts";
        String READ_STATUS = "read_status";
        String REPORT_STATUS = "report_status";
        String CACHE_PRIVACY = "cache_privacy";
    }

    /**
     * The request-side ids are camelCase: REQUEST_CODE_ID is "codeId" and REQUEST_GIFT_ID is
     * "giftId". The result-side CODE_ID and GIFT_ID differ from them only by a capital first
     * letter, so the two sets cannot be swapped. TYPE and CASH_CODE_TYPE both hold "Type", which
     * makes them two names for one key.
     */
    public interface CashCodeKeys {

        // ---Request 的公共字段---
        String REQUEST_CODE_ID = "codeId";
        String REQUEST_GIFT_ID = "giftId";
        // -----------------------

        // 兑换码
        String CODE_ID = "CodeId";

        // --- CodeListRequest ---
        String GIFT_ID = "GiftId";
        String NAME = "Name";
        String ICON_URL = "IconUrl";
        String CONTENT = "Content";
        // 是否需要输入手机号码
        String NEED_PHONE_NO = "NeedPhoneNo";
        // 是否需要安装应用
        String NEED_INSTALL = "NeedInstall";
        // 兑换结束时间
        String END_TIME = "EndTime";
        // 兑换持续时间
        String DAY_RANGE = "DayRange";
        // 兑换码使用时间
        String USAGE = "Usage";
        // 兑换码说明
        String INSTRUCTION = "Instruction";
        // --- END ---

        // --- CashCodeRequest ---
        // 兑换码
        String GIFT_CODE = "GiftCode";
        // 兑换应用信息
        String SOFT = "Soft";
        // --- END ---

        // 兑换码类型
        String GIFT_STATUS = "GiftStatus";
        // 是否可以兑换
        String STATUS = "Status";
        String REST_COUNT = "RestCount";
        // 剩余兑换时间
        String REST_TIME = "RestTime";
        // 兑换持续时间
        String HOUR_RANGE = "HourRange";
        // 开始时间
        String START_HOUR = "StartHour";
        // 结束时间
        String END_HOUR = "EndHour";
        // 兑换码
        String CODE = "Code";
        // 首码类型
        String TYPE = "Type";
        // 淘宝详情见面 开启标识
        String SOFT_DETAIL_FLAG = "SoftDetailFlag";

        // 淘宝兑换码列表
        String TAO_CODES = "TaoCodes";

        // 兑换码列表
        String CASH_CODES = "CashCodes";
        String REPEAT_FLAG = "RepeatFlag";
        // 最近兑换天数
        String LATELY_CASH_DAY = "LatelyCashDay";
        // 兑换时间限制的时间范围
        String LATELY_HOUR_RANGE = "LatelyHourRange";
        // 兑换开始时间
        String START_CASH_TIME = "StartCashTime";

        /**
         * This "Data" is the same literal as CommonKeys.DATA and GameKeys.DATA, not the lowercase
         * envelope key in ResponseKeys.
         */
        String DATA = "Data";
        // 兑换码类型
        String CASH_CODE_TYPE = "Type";

        // 文字图片地址
        String CHAR_IMAGE = "CharImage";
        // 操作指引图片地址
        String OPERATION_IMAGE = "OperationImage";
        String CAPTCHA = "Captcha";
        String GIFT_TYPE = "GiftType";

    }

    /**
     * The literals "NeedSoftsResult" and "SyncInfo" occur in no other group, so these two
     * constants are the only place those names are defined.
     */
    public interface SyncKeys {
        String NEED_SOFTS_RESULT = "NeedSoftsResult";
        String SYNC_INFO = "SyncInfo";
    }

    /**
     * HIJACK_SOFT_NAME and HIJACK_PACKAGE_NAME pair with SOFT_NAME and PACKAGE_NAME. In each pair
     * the literals differ only by the leading "Hijack".
     */
    public interface HijackKeys {

        String HIJACK_DOMAIN_NAME = "HijackDomainName";
        String SOFT_NAME = "SoftName";
        String PACKAGE_NAME = "PackageName";
        String HIJACK_SOFT_NAME = "HijackSoftName";
        String HIJACK_PACKAGE_NAME = "HijackPackageName";
    }

    /**
     * SOFT_ITEM_ID and SOFT_ID here carry the same names and literals as in CommonKeys. A class
     * that implements both interfaces and uses such a name unqualified will not compile, because
     * the field reference is ambiguous. Qualify it with the interface name.
     */
    public interface ReportKeys {
        String REPORTS = "Reports";
        String REPORT_DATA = "ReportData";
        String GAME_EXTEND_INFO = "GameExtendInfo";

        // ---报告下载任务的公共字段---
        String FROM = "From";
        String TYPE = "Type";
        String SOFT_ITEM_ID = "SoftItemId";
        String SOFT_ID = "SoftId";
        String DOWNLOAD_ACTION = "DownloadAction";
        /**
         * IMEI is the all-caps "IMEI" here and in AppointmentKeys, but "Imei" in DownloadKeys.
         * These are three constants with two distinct strings.
         */
        String IMEI = "IMEI";
        // -----------------------

        String DOWNLOAD_STATE = "DownloadState";
        String INSTALL_STATE = "InstallState";

        String INSTALL_ACTION = "InstallAction";
        String PACKAGE_NAME = "PackageName";
        String VERSION_CODE = "VersionCode";
        String KEYWORD = "Keyword";

        // 应用详情页下载按钮胜位置
        String POSITION = "Position";
        String SEARCH_TYPE = "SearchType";

        /**
         * ERROR_CODE and ERROR_TYPE appear only in this group, so other report-like payloads have
         * no constants for those names.
         */
        String ERROR_CODE = "ErrorCode";
        String ERROR_TYPE = "ErrorType";

        // 安装结果(true/false)
        String INSTALL_RESULT = "InstallResult";
    }

    /**
     * The first six literals are snake_case and the later ones PascalCase, so this one group uses
     * two naming styles. MODEL ("model") equals PrivacyKeys.MODEL, while PHONE_MODEL
     * ("PhoneModel") equals DownloadKeys.PHONE_MODEL.
     */
    public interface FeedbackKeys {
        String PACKAGE_NAME = "package_name";
        String MODEL = "model";
        String LANGUAGE = "language";
        String SYS_VERSION = "sys_version";
        String APP_VERSION = "app_version";
        String LOG_MSG = "log_msg";

        // 反馈内容
        String CONTENT = "Content";
        // 反馈联系方式
        String CONTACT = "Contact";
        String APP_FEEDBACK_ID = "AppFeedbackId";
        // ID标识action下载的apk
        String FILE = "File";

        String FEEDBACK_USER = "FeedbackUser";
        String NICKNAME = "Nickname";
        String FEEDBACK_TYPE = "FeedbackType";
        String PHONE_MODEL = "PhoneModel";
        String VERSION_NAME = "VersionName";
        /**
         * SYSTEM_VERSION is "SystemVersion" here but "system_version" in PrivacyKeys, and
         * SYS_VERSION above adds a third spelling, "sys_version". Each matches only its own form.
         */
        String SYSTEM_VERSION = "SystemVersion";
    }

    /**
     * Its RESOURCE_TYPE and RESOURCE literals are repeated in BannerKeys, PushKeys and AdKeys.
     * Those copies are separate constants and do not follow changes made here.
     */
    public interface ResourceKeys {
        // ---资源相关的公共字段---
        String RESOURCE_TYPE = "ResourceType";
        String RESOURCE_ID = "ResourceId";
        String RESOURCE = "Resource";
        // ----------------------
    }

    public interface ResourceStatusKeys {
        /**
         * This literal is snake_case "resource_id", unlike the "ResourceId" held by
         * ResourceKeys.RESOURCE_ID and PushKeys.RESOURCE_ID. Code that handles both payloads must
         * take the constant from the matching group.
         */
        String RESOURCE_ID = "resource_id";
        String STATUS = "Status";
        String MESSAGE = "Message";
        String INFO = "Info";
    }

    /**
     * TIME holds "Time", the same literal as CommonKeys.TIME. RESOURCE_ID and RESOURCE_TYPE match
     * ResourceKeys exactly.
     */
    public interface PushKeys {
        String LAST_PUSH_TIME = "LastPushTime";
        String MSG_ID = "MsgId";
        // ---ad---
        String TITLE = "Title";
        String DESCRIPTION = "Description";
        // -----

        // ----消息公共字段
        String SHOW_TYPE = "ShowType";
        // --------
        String RESOURCE_ID = "ResourceId";
        String RESOURCE_TYPE = "ResourceType";

        // 活动时间
        String TIME = "Time";
        // ---END
    }

    /**
     * ACCOUNT's value is one literal that happens to contain two slashes, not three alternative
     * keys; it is matched as a whole string. UserKeys.ACCOUNT holds identical text.
     */
    public interface LoginKeys {
        // 必传(邮箱/手机/用户名)
        String ACCOUNT = "Email/Phone/Username";
        // 密码-MD5
        String PASSWORD = "Password";
        // 可选-头像
        String AVATAR = "Avatar";
        // 可选-昵称
        String NICK_NAME = "NickName";
        String INPUTS = "Inputs";
        String IS_GET_OPEN_ID = "IsGetOpenId";
    }

    /**
     * SOFT ("Soft"), CONTENT ("Content") and TITLE ("Title") repeat literals found in
     * CashCodeKeys, FeedbackKeys and PushKeys. A change here does not carry over to those groups.
     */
    public interface EvaluationKeys {
        String SOFT_EVALUATING_ID = "SoftEvaluatingId";
        String TITLE = "Title";
        String SUB_TITLE = "SubTitle";
        String DIGEST = "Digest";
        String CONTENT = "Content";
        String SOFT = "Soft";
        String RECOMMEND_DATE = "RecommendDate";

        // 站位图片
        String PIC_URL = "PicUrl";

        // 专题还是活动
        String APP_TYPE = "AppType";
    }

    /**
     * IMEI, VAID and OAID use an initial capital only ("Imei", "Vaid", "Oaid"), which differs from
     * ReportKeys and AppointmentKeys. CHECK_SUM equals the copies in ChecksumKeys and
     * UpdateSoftKeys. FILE_URL, FILE_SIZE, FILE_MD5 and SIGNATURE equal their SoftDetailKeys
     * namesakes.
     */
    public interface DownloadKeys {
        String POS = "Pos";
        String DOWNLOAD_TYPE = "DownloadType";
        String IMEI = "Imei";
        String VAID = "Vaid";
        String OAID = "Oaid";
        String PHONE_MODEL = "PhoneModel";
        String SHORT_URL_ENABLE = "ShortUrlEnable";
        String NEED_CHECK_SOFT_DIFF = "NeedCheckSoftDiff";
        String NEED_BUILD_REDIRECT_URL = "NeedBuildRedirectUrl";
        String FULL_FILE_URL = "FullFileUrl";

        String FILE_URL = "FileUrl";
        String FILE_SIZE = "FileSize";
        String FILE_MD5 = "FileMd5";
        String IS_DIFF = "IsDiff";
        String CHECK_SUM = "CheckSum";
        String SIGNATURE = "Signature";
    }

    /**
     * KEYWORD holds "Keyword", the same literal as ReportKeys.KEYWORD and HotWordKeys.KEYWORD.
     */
    public interface TagKeys {
        String TAG = "Tag";
        // 标签ID
        String TAG_ID = "TagId";
        // 标签名称
        String TAG_NAME = "TagName";
        String KEYWORD = "Keyword";
    }

    /**
     * This group's one constant has the same value as DownloadKeys.CHECK_SUM and
     * UpdateSoftKeys.CHECK_SUM.
     */
    public interface ChecksumKeys {
        // md5
        String CHECK_SUM = "CheckSum";
    }

    /**
     * DEVELOPER_NAME equals MiniProgramKeys.DEVELOPER_NAME, and DEVELOPER_ID equals
     * AppointmentKeys.DEVELOPER_ID. Both are independent copies.
     */
    public interface DeveloperKeys {

        // ---Developer的公共字段
        String DEVELOPER_NAME = "DeveloperName";
        String OP_DEVELOPER_NAME = "OpDeveloperName";
        // -------
        String DEVELOPER_ID = "DeveloperId";
    }

    /**
     * Each of the seven literals is "Px" followed by a pixel count; PX68, for example, is "Px68".
     * In member order the sizes rise from 24 to 256.
     */
    public interface IconSizeKeys {
        String PX24 = "Px24";
        String PX36 = "Px36";
        String PX48 = "Px48";
        String PX68 = "Px68";
        String PX78 = "Px78";
        String PX100 = "Px100";
        String PX256 = "Px256";
    }

    // -----请求URL里面的公共参数---
    public interface StatKeys {

        /**
         * These literals are lowercase camelCase. PKG_NAME ("pkgName") and PACKAGE_NAME
         * ("packageName") are two separate keys, not aliases. DownloadParamKeys repeats most of
         * these in PascalCase: CHANNEL_ID is "channelId" here but "ChannelId" there.
         */
        String APP_ID = "appId";
        String APK_ID = "apkId";
        String PKG_NAME = "pkgName";
        String PACKAGE_NAME = "packageName";
        String VERSION_CODE = "versionCode";
        String INTERFACE_NAME = "interfaceName";
        String RECOMMEND_ID = "recommendId";

        // screen hub广告使用
        String SOURCE = "source";
        String CHANNEL_ID = "channelId";
        String DATA_ANALYSIS_ID = "dataAnalysisId";
    }

    // ---应用详情页 start---
    public interface SoftDetailKeys {

        // ---应用、补丁的公共字段---
        String SOFT_ITEM_ID = "SoftItemId";
        /**
         * This group mostly uses PascalCase, like SoftBriefKeys, yet its SOFT_ID further down is
         * lowercase "softId" while SoftBriefKeys.SOFT_ID is "SoftId". Read with the group that
         * matches the payload.
         */
        String PACKAGE_NAME = "PackageName";
        String ITEM_NAME = "ItemName";
        String VERSION_CODE = "VersionCode";
        String VERSION_NAME = "VersionName";
        String ICON = "Icon";

        // 应用是否支持动图图标
        String DYNAMIC_ICON = "DynamicIcon";
        // 应用首次发布时间
        String FIRST_PUBLISH = "FirstPublish";
        String FILE_URL = "FileUrl";
        String FILE_RELATIVE_URL = "FileRelativeUrl";
        String FILE_SIZE = "FileSize";
        String FILE_MD5 = "FileMd5";
        String SIGNATURE = "Signature";
        String PUSH_TIME = "PushTime";
        String SCREENSHOTS = "Screenshots";
        String SMALL_SCREENSHOTS = "SmallScreenshots";
        String SOFT_ITEM_VIDEO_VO = "SoftItemVideoVo";
        String VIDEO_RESOURCE_VOS = "VideoResourceVos";
        String PREVIEW_URL = "PreviewUrl";
        String VIDEO_URL = "VideoUrl";

        // 应用更新日志
        String UPDATE_DESCRIPTION = "UpdateDescription";

        //应用更新速度
        String UPDATE_RATE = "UpdateRate";
        // ---End---

        String EXTRA = "Extra";

        String DEVICE_TYPE_LIST = "DeviceTypeList";
        String WAP = "Wap";
        String DOWNLOAD_NUMBER = "DownloadNumber";


        // 【必选】0：普通,1：广告
        String IS_AD = "IsAd";
        // 【必选】0：安全未扫描，1：存在病毒， 9：安全
        String IS_SAFE = "IsSafe";
        // 【必选】0:未收藏,  1:已收藏
        String IS_FAVORITE = "IsFavorite";
        String LANGUAGE = "Language";
        String AD_ICON_URL = "AdIconUrl";
        String PERMISSION = "Permission";
        String PAY_TYPE = "PayType";
        String PAY_PRICE = "PayPrice";
        String DOWNLOAD_URL = "DownloadUrl";
        String MARKET_NAME = "MarketName";
        String CURRENT_VERSION = "CurrentVersion";
        String BRAND_SHOW_NAME = "BrandShowName";

        // 0普通1氪金图片2氪金视频
        String BITE_TYPE = "BiteType";
        /**
         * In this group, the _PARAM suffix marks a lowercase-first variant of a PascalCase key.
         * BITE_TYPE is "BiteType" and BITE_TYPE_PARAM is "biteType", and ITEM_SRC and
         * ITEM_SRC_PARAM pair the same way.
         */
        String BITE_TYPE_PARAM = "biteType";

        String SOFT_ID = "softId";

        /**
         * The constant name spells out "TO", but the literal uses the digit 2:
         * "NeedAddInfo2DownloadUrl". A text search for the wire name needs the digit form.
         */
        String NEED_ADD_INFO_TO_DOWNLOAD_URL = "NeedAddInfo2DownloadUrl";

        // 7--专题详情或者苹果作为
        String ITEM_SRC_PARAM = "itemSrc";

        // 金山结果
        String JINSHAN_STATE = "JinshanState";
        // 安嘉信结果
        String ANTIY_STATE = "AntiyState";
        // 百度方固结果
        String BAIDU_SAFE_STATE = "BaiduSafeState";

        String SIGN_H5 = "SignH5";
        String MARKET_ID = "MarketId";
        String MIN_VERSION = "MinVersion";
        String MAX_VERSION = "MaxVersion";
        String ITEM_SRC = "ItemSrc";
        String MARKET_FILE_URL = "MarketFileUrl";
        String TARGET_VERSION = "TargetVersion";

        // 广告id
        String SOFT_AD_ID = "SoftAdID";
    }

    /**
     * This group shares many literals with SoftDetailKeys, including PACKAGE_NAME, PERMISSION,
     * VERSION_NAME, VERSION_CODE, SCREENSHOTS, DOWNLOAD_NUMBER, FILE_URL, FILE_SIZE, FILE_MD5 and
     * EXTRA. Each group owns its constants, so editing a value in one leaves the other unchanged.
     */
    public interface SoftBriefKeys {

        // ---应用 & 补丁公共字段
        String DESCRIPTION = "Description";
        String PACKAGE_NAME = "PackageName";
        String PERMISSION = "Permission";
        String VERSION_NAME = "VersionName";
        String VERSION_CODE = "VersionCode";
        String SOFT_NAME = "SoftName";
        String SCREENSHOTS = "Screenshots";
        String DOWNLOAD_NUMBER = "DownloadNumber";
        String SOFT_ID = "SoftId";
        String SYS_STARS = "SysStars";
        String ICON_URL = "IconUrl";
        String FILE_URL = "FileUrl";

        // 【必选】1:应用，2游戏
        String APP_TYPE = "AppType";
        // 【必选】简介(80字以内，1个字)
        String SUMMARY = "Summary";
        // 应用大小
        String FILE_SIZE = "FileSize";
        String FILE_MD5 = "FileMd5";
        /**
         * Here the literal ends in "Id" ("SoftAdId"), while SoftDetailKeys.SOFT_AD_ID ends in "ID"
         * ("SoftAdID"). Under case-sensitive matching these are two different keys.
         */
        String SOFT_AD_ID = "SoftAdId";

        // 苹果公布专题使用
        String ITEM_SRC = "ItemSrc";
        // 时间格式，更新的时间戳
        String UPDATE_TIME = "UpdateTime";
        String EXTRA = "Extra";
    }

    /**
     * These are PascalCase counterparts of StatKeys names. INTERFACE_NAME is "InterFaceName", with
     * a capital F inside the word, unlike StatKeys.INTERFACE_NAME ("interfaceName").
     * LAST_INTERFACE_NAME uses the same inner capital.
     */
    public interface DownloadParamKeys {
        // 传参时：应用名称
        String APP_NAME = "AppName";
        String APP_ID = "AppId";
        String PACKAGE_NAME = "PackageName";
        /**
         * APK_MD5 writes "MD5" in capitals ("ApkMD5"), whereas FILE_MD5 literals elsewhere use
         * "Md5". Matching must follow each spelling exactly.
         */
        String APK_MD5 = "ApkMD5";
        String APK_URL = "ApkUrl";
        String APK_ID = "ApkId";
        String FILE_SIZE = "FileSize";
        String VERSION_CODE = "VersionCode";
        String CHANNEL_ID = "ChannelId";
        String RECOMMEND_ID = "RecommendId";
        String SOURCE = "Source";
        String LAST_INTERFACE_NAME = "LastInterFaceName";
        String INTERFACE_NAME = "InterFaceName";
        String DATA_ANALYSIS_ID = "DataAnalysisId";
    }

    // ---应用详情页 end---

    public interface ColorKeys {
        String STATUS = "Status";
        String BG_TOP_COLOR = "BgTopColor";
        String BG_BOTTOM_COLOR = "BgBottomColor";
        String BUTTON_TEXT_COLOR = "ButtonTextColor";
        String BUTTON_BG_COLOR = "ButtonBgColor";
    }

    /**
     * RECOMMEND_ID holds "RecommendId", the same as AppInfoKeys.RECOMMEND_ID and
     * DownloadParamKeys.RECOMMEND_ID. StatKeys.RECOMMEND_ID is the lowercase "recommendId".
     */
    public interface RecommendKeys {
        String RECOMMEND_ID = "RecommendId";
        String NET_LOG_REQ_ID = "NetLogReqId";
        String APP_ID = "AppId";
    }

    public interface AppInfoKeys {
        String APP_ID = "AppId";
        String APP_NAME = "AppName";
        String LOGO = "Logo";
        String SECOND_CATEGORY_ID = "SecondCategoryId";
        String SECOND_CATEGORY_NAME = "SecondCategoryName";
        String THIRD_CATEGORY_ID = "ThirdCategoryId";
        String THIRD_CATEGORY_NAME = "ThirdCategoryName";
        String BRIEF_INTRO = "BriefIntro";
        String LOGO_SQUARE = "LogoSquare";
        String USER_NAME = "UserName";
        String WECHAT_APP_PATH = "WechatAppPath";
        String EXT_DATA = "ExtData";
        String BUSINESS_INFO = "BusinessInfo";
        String RECOMMEND_ID = "RecommendId";
        String VIDEO_INFO = "VideoInfo";

        /**
         * This nested interface has no modifiers, but it is still implicitly public and static
         * because it is declared inside an interface. Callers reach it as
         * ApiKeys.AppInfoKeys.VideoInfoKeys. Its VIDEO_URL literal equals
         * SoftDetailKeys.VIDEO_URL.
         */
        interface VideoInfoKeys {
            String COVER_IMG_URL = "CoverImgUrl";
            String VIDEO_URL = "VideoUrl";
            String VIDEO_VID = "VideoVid";
            String VIDEO_SIZE = "VideoSize";
        }
    }

    /**
     * APP_ID and APP_NAME hold the same literals as in AppInfoKeys, and DEVELOPER_NAME matches
     * DeveloperKeys.DEVELOPER_NAME.
     */
    public interface MiniProgramKeys {
        // 小游戏appId
        String APP_ID = "AppId";
        // 小游戏名称
        String APP_NAME = "AppName";
        // 游戏描述
        String APP_DESC = "AppDesc";
        // 图标
        String APP_ICON = "AppIcon";
        // 服务类目
        String SERVICE_CATEGORY = "ServiceCategory";
        String BASELIB_MINI_VERSION = "BaselibMiniVersion";
        String FIRST_RELEASE_TIME = "FirstReleaseTime";
        String LAST_RELEASE_TIME = "LastReleaseTime";
        String PAYMENT_STATE = "PaymentState";
        String AD_STATE = "AdState";
        // 游戏链接 type=100时,游戏链接是跳公众号获取游戏链接的路径
        String APP_ID_LINK = "AppIdLink";
        String DEVELOPER_NAME = "DeveloperName";
        String ENTRY_BLOCK_STATE = "EntryBlockState";
        // 游戏评分
        String GAME_LAYER = "GameLayer";
    }

    // ---新版应用详情页 start---
    public interface SoftInfoKeys {

        /**
         * SOFT_ID, SOFT_NAME, PACKAGE_NAME, SUMMARY and DESCRIPTION hold the same PascalCase
         * literals as SoftBriefKeys. The constants are still separate declarations.
         */
        String SOFT_ID = "SoftId";
        String SOFT_NAME = "SoftName";
        String PACKAGE_NAME = "PackageName";
        String SUMMARY = "Summary";
        String DESCRIPTION = "Description";
        String SOFT_ITEM = "SoftItem";
        String SHOW_RECOMMEND = "ShowRecommend";
        String COLOR_AD_URL = "ColorAdUrl";
        String SOFT_COLOR = "SoftColor";
        String CATEGORY = "Category";

        // 开发商
        String DEVELOPER = "Developer";

        // 工商备案号
        String ICP_NUMBER = "IcpNumber";

        //是否是海外应用
        String IS_ABOARD = "IsAboard";

        // 是否独立游戏，0：否，1：是
        String IS_STAND_ALONE = "IsStandAlone";

        String STARS = "Stars";
        String REAL_STARS = "RealStars";
        String TAGS = "Tags";
        // 下载量
        String DOWNLOAD_NUMBER = "DownloadNumber";
        //	"年龄分级支持版本号，120：可支持实名制，111：不可支持实名制"
        String SUPPORT_UNDER_AGE_MODE = "SupportUnderAgeMode";
        // 应用官方标识，
        // 0:非应用官方标识	1:应用官方标识
        String IS_OFFICAL = "IsOffical";


        // 【必选】软件删除标志,0未删除，1删除
        String IS_DELETE = "IsDelete";
        // 礼包信息
        String GIFT_VIEW = "GiftView";
        // 礼包数量
        String GIFT_COUNT = "GiftCount";
        // 标签图标地址
        String FLAG_URL = "FlagUrl";
        // 角标信息
        String FLAG_VIEW = "FlagView";
        // 角标类型
        String FLAG_TYPE = "FlagType";

        // "数组类型，场景角标。应用在某一场景下可能含有多个，目前只会有一个，所以可以取第一项"
        String APP_FLAG = "AppFlag";

        // 应用下的标识
        String SOFT_ID_ARRAY = "SoftIdArray";
        // 应用包含新游下载可以获取到的玩家信息
        // "1.定向包 Id含有此类型为定向包,定向包背后的用户玩家等级、vip、愿望单等身份信息将传给应用商店供用户使用。
        // 2.白名单/预约Id含有此类型为白名单/预约,未登陆用户可根据Id获取到用户是否已预约。
        String LUCK_VO = "LuckVO";
        // 当前用户版本安装时间，时间戳
        String INSTALL_TIME = "InstallTime";
        // 领奖标识：0=默认；1=可领奖（礼包/礼包码/激活码/一闪到底）；2=已领奖；3=不可领奖
        String AWARD_FLAG = "AwardFlag";
        // 广告信息,无广告时为null
        String SOFT_AD_ITEM = "SoftAdItem";
        /**
         * "ActivityVO" ends in capital "VO", but SOFT_COLOR_VO below ends in "Vo" and LUCK_VO
         * above in "VO". The suffix case varies, so copy each literal exactly.
         */
        String ACTIVITY_VO = "ActivityVO";
        String RPKS = "Rpks";
        // 默认趣玩一词
        String ONE_WORD = "OneWord";
        // 一词图片地址
        String ONE_WORD_IMAGE_URL = "OneWordImageUrl";
        // "应用属性:1=test正式，2=test测试, 3=release正式,4=release演示，5=beta正式"
        String SOFT_NATURE = "SoftNature";
        // "应用广告资源类型的应用，资源类型:0其他，1视频，2动图，3图片"
        String RES_TYPE = "ResType";
        // 应用广告类的应用标志内容
        String APP_AD_ITEM = "AppADItem";
        String SOFT_COLOR_VO = "SoftColorVo";
        String LATEST_GIFT_CONTENT = "LatestGiftContent";
        String NEW_FLAG_VIEW = "NewFlagView";
        String MARK_VIEWS = "MarkViews";
        // 隐私策略的标题
        String PRIVACY_POLICY = "PrivacyPolicy";
        // 腾讯应用类型 1 腾讯应用 2 非腾讯应用
        String TENCENT_GAME = "TencentGame";
        // 应用标签
        String SOFT_LABEL = "SoftLabel";

        /**
         * AGE_GRADE_DESC repeats AgeGradeKeys.AGE_GRADE_DESC. AGE_GRADE ("AgeGrade") is a
         * different string from AgeGradeKeys.AGE_GRADE_TYPE, which is lowercase-first
         * "ageGradeType".
         */
        String AGE_GRADE_DESC = "AgeGradeDesc";
        // 未成年分级类型
        String AGE_GRADE = "AgeGrade";

    }

    /**
     * This group mixes PascalCase AGE_GRADE_DESC with the camelCase type and detail keys. Nothing
     * in the constant names shows that difference.
     */
    public interface AgeGradeKeys {

        // 防沉迷文案
        String AGE_GRADE_DESC = "AgeGradeDesc";
        // 未成年分级提示类型
        String AGE_GRADE_TYPE = "ageGradeType";
        // 不忽略未成年分级提示且未忽略未成年分级详细信息时详细信息内容
        String AGE_GRADE_DETAIL = "ageGradeDetail";
    }

    /**
     * UNIQUE_CODE and OPEN_UNIQUE_CODE are two names for the one literal "UniqueCode". ACCOUNT and
     * PASSWORD repeat LoginKeys exactly, and TOKEN_ID repeats CommonKeys.TOKEN_ID.
     */
    public interface UserKeys {

        // ---登陆类的公共字段---
        String ACCOUNT = "Email/Phone/Username";
        String PASSWORD = "Password";
        String PORTRAIT = "Portrait";
        // ---END---

        // ---第三方登陆的公共字段---
        // 头像
        String USER_ICON = "UserIcon";
        String USER_ID = "UserId";
        String AVATAR = "Avatar";
        // 昵称
        String USER_NICK = "UserNick";
        // ---END---
        String TOKEN_ID = "TokenId";
        String TOKEN = "Token";
        String UNIQUE_CODE = "UniqueCode";
        String OPEN_ID = "OpenId";
        /**
         * "AccessToken" here is a different string from UserVipKeys.ACCESS_TOKEN, which is
         * snake_case "access_token".
         */
        String ACCESS_TOKEN = "AccessToken";
        String APP_ID = "AppId";
        String OPEN_UNIQUE_CODE = "UniqueCode";
        // 登录返回
        String USER_NAME = "UserName";
        // 可用牛币
        String NIUBI = "Niubi";

        // 成长值
        String GROWTH = "Growth";
        // 等级
        String RANK = "Rank";
    }

    /**
     * APP and GAME hold the literals "App" and "Game". KEYWORD equals TagKeys.KEYWORD.
     */
    public interface HotWordKeys {
        String KEYWORD = "Keyword";

        // 热词的大小
        String SIZE = "Size";

        // 热词的类型
        String APP = "App";
        String GAME = "Game";

        // 热词高亮
        String IS_HIGH_LIGHT = "IsHighLight";

        // 热词名称
        String HOT_WORD_NAME = "HotWordName";

        String VERSION_CODE = "VersionCode";

        // 热词的应用ID
        String SOFT_IDS = "SoftIds";
    }

    /**
     * NAME ("Name") and TYPE ("Type") are generic literals that many groups repeat. Only the
     * surrounding payload decides which group's constant a reader means.
     */
    public interface TypeMapKeys {

        String VERSION_CODE = "VersionCode";
        String TOTAL = "Total";

        // 各个分类对应的数量
        String TYPE_MAP = "TypeMap";

        // 先前版本支持的默认类型
        String DEFAULT_TYPE = "DefaultType";

        String NAME = "Name";
        String TYPE = "Type";
    }

    /**
     * BG ("Bg") equals TopicKeys.BG, and RESOURCE_TYPE and RESOURCE equal ResourceKeys. Each is
     * its own constant.
     */
    public interface BannerKeys {
        String BANNER_ID = "BannerId";

        // ---Banner的公共字段---

        // Banner的UI样式：0偏大|1偏小
        String UI_TYPE = "UiType";
        String BG = "Bg";
        // Banner的资源类型:0其他1专题2分类3活动
        String RESOURCE_TYPE = "ResourceType";
        String RESOURCE = "Resource";
        String ICON = "Icon";
        String TITLE = "Title";
        String LINK_ID = "LinkId";

        // ---END---

        // Banner的原生链接
        String URL = "Url";
        //	首页Banner样式：1经典(底部), 2浮层，3大屏(首部), 4左右滑动
        String BANNER_PATTERN = "BannerPattern";

        String BANNER_NAME = "BannerName";
        // 浮层得下一个最近得图片
        String BANNER_MENU_VO = "BannerMenuVO";

        // "点击banner得链接地址，接口类型包含webView才有"
        String LINK_PAGE = "LinkPage";
        // "首页大图post的新得图片地址，接口类型包含webView才有"
        String NEW_PIC_URL = "NewPicUrl";
    }

    // ---专题相关的字段
    public interface TopicKeys {
        // ---临时的专题类型---
        // 后台返回专题公共字段
        String TOPIC = "Topic";
        // 1代表提康、和谐生活，2代表专题详情
        String TOPIC_TYPE = "TopicType";
        /**
         * TOPIC_ID and SECTION_TOPIC_ID both hold "TopicId", so they name one member. Reading
         * through either constant yields the same value from a given object.
         */
        String TOPIC_ID = "TopicId";
        String TOPIC_SECTION_NAME = "TopicSectionName";
        /**
         * TOPIC_SECTION_NAMES differs from TOPIC_SECTION_NAME above only by a trailing "s". Both
         * keys exist side by side.
         */
        String TOPIC_SECTION_NAMES = "TopicSectionNames";
        String SECTION_TOPIC_ID = "TopicId";
        String TOPIC_NAME = "TopicName";
        String HAS_MORE = "HasMore";
        // 专题大小图显示1小2大
        String TOPIC_SHOW_TYPE = "TopicShowType";
        String SUMMARY = "Summary";
        String SMALL_PIC_URL = "SmallPicUrl";

        // 大屏上面需要
        String BIG_PIC_URL = "BigPicUrl";
        String MIDDLE_PIC_URL = "MiddlePicUrl";

        String SORT_INDEX = "SortIndex";
        String TOPIC_SECTIONS = "TopicSections";
        String TOPIC_SECTION_ID = "TopicSectionId";
        String SECTION_NAME = "SectionName";

        // 是否显示分类名称
        String IS_SHOW_NAME = "IsShowName";

        // 是否过滤已安装应用
        String INSTALLED_FILTER_ENABLE = "InstalledFilterEnable";
        // 专题的日期标识，dd为日，mm为月，第一位数为0表示这个日期显示，1表示不显示
        String DATE_FLAG = "DateFlag";
        // 专题背景图
        String BG = "Bg";
        // 专题字体色值
        String FONT_COLOR = "FontColor";
        // 订制H5专题的分享链接
        String SHARE_URL = "ShareUrl";
        String GUIDE_ENABLE = "GuideEnable";
        String STYLE = "Style";
        String IS_SHOW_BG_IMG = "IsShowBgImg";

        // ---专题推荐---
        // 专题里面应用列表
        String TOPIC_SOFTS = "TopicSofts";
        // 广告返回专题的Key
        // 广告类型，1穿山甲，2广点通
        String CONTENT_TYPE = "ContentType";
        String AD_REQUEST_INFO = "AdRequestInfo";
        String AD_EXTEND_INFO = "AdExtendInfo";
        String AD_RESPONSE_INFO = "AdResponseInfo";
        /**
         * TENCENT_MINI_GAMES equals CardKeys.TENCENT_MINI_GAMES. SOFTS below equals
         * CommonKeys.SOFTS and UpdateSoftKeys.SOFTS.
         */
        String TENCENT_MINI_GAMES = "TencentMiniGames";
        String QQ_MINI_GAMES = "QqMiniGames";
        String TOPIC_APPOINTMENTS = "TopicAppointments";
        String SOFTS = "Softs";
        String APPOINTMENTS = "Appointments";
        // 广告返回的关联应用
        String RELATED_GAME = "RelatedGame";
    }

    // ---广告相关的字段---
    public interface AdKeys {
        // 广告的公共字段
        String AD_SPACE_ID = "AdSpaceId";
        /**
         * CATEGORY_ID equals CategoryKeys.CATEGORY_ID, and the *_ENABLE names here all have
         * literals ending in "Enable".
         */
        String CATEGORY_ID = "CategoryId";
        String NULL_RESOURCE_ENABLE = "NullResourceEnable";
        String SOFT_EVALUATE_ENABLE = "SoftEvaluateEnable";
        String ACTIVITY_ENABLE = "ActivityEnable";
        String APPOINTMENT_ENABLE = "AppointmentEnable";
        String RESOURCE_ATTACH_ENABLE = "ResourceAttachEnable";
        String AD_POSITION_ENABLE = "AdPositionEnable";

        String AD_TYPE = "AdType";
        String AD_STYLE = "AdStyle";
        // 【必选】是否支持免费打开： 1：是，0：否
        String FAST_APP_ENABLE = "FastAppEnable";
        // 【必选】是否支持小游戏：1：是，0：否
        String MINI_GAME_ENABLE = "MiniGameEnable";

        String RESOURCE_TYPE = "ResourceType";
        String AD_ITEM_ID = "AdItemId";
        String TITLE = "Title";
        String RESOURCE = "Resource";
        String CATEGORY = "Category";
        // 是否开启自有广告【必选】
        String IS_AD_ENABLE = "IsAdEnable";
        // 是否自有广告
        String IS_AD = "IsAd";
        String START_TIME = "StartTime";
        String EXPIRE_TIME = "ExpireTime";
        // 开屏应用专题背景图
        String SPLASH_APP_BG = "SplashAppBg";
        // 返回SplashType就知道是自有还是第三方广告
        String ITEM_TYPE = "ItemType";
        /**
         * CARD_STYLE holds "CardStyle", the same literal as CardKeys.CARD_STYLE.
         */
        String CARD_STYLE = "CardStyle";
    }

    /**
     * STARS and IS_OFFICAL hold the same literals as SoftInfoKeys.STARS and
     * SoftInfoKeys.IS_OFFICAL.
     */
    public interface CommentKeys {

        String STARS = "Stars";
        String CONTENT = "Content";
        String REASON_TYPE = "ReasonType";
        String REASON = "Reason";
        // 评论ID
        String COMMENT_ID = "CommentId";
        String CLIENT_IP = "ClientIp";
        String SOFT_ID = "SoftId";
        String SOFT_ITEM_ID = "SoftItemId";
        // 评论时间
        String CREATE_TIME = "CreateTime";
        // 发评论人信息
        String USER = "User";
        String VERSION_CODE = "VersionCode";
        String VERSION_NAME = "VersionName";
        // 官方标识
        String IS_OFFICAL = "IsOffical";
        // 评论是否是当前版本：0无当前版本评论 1有当前版本评论
        String IS_CURRENT_VERSION = "IsCurrentVersion";
        // 当前版本评论总数
        String CURRENT_VERSION_TOTAL = "CurrentVersionTotal";
        // 历史评论总数
        String OLD_VERSION_TOTAL = "OldVersionTotal";
        // 持续版本评论
        String COMMON_COMMENT = "CommonComment";
        // 发布版本评论
        String RUBLISH_COMMENT = "RublishComment";
    }

    /**
     * CURRENT_VERSION equals SoftDetailKeys.CURRENT_VERSION, and CHECK_SUM equals
     * ChecksumKeys.CHECK_SUM.
     */
    public interface UpdateSoftKeys {
        // 返回的Json Array 的Key
        String SOFTS = "Softs";
        String CURRENT_VERSION = "CurrentVersion";
        // MD5
        String CHECK_SUM = "CheckSum";
    }

    // ---分类相关的字段---
    public interface CategoryKeys {

        // 请求分类信息的公共字段
        String BELONG_TYPE = "BelongType";
        // 上级分类id
        String PARENT_CATEGORY_ID = "ParentCategoryId";
        String CATEGORY_ID = "CategoryId";
        String RANK_TYPE = "RankType";
        // 分类类型：0普通，1活动
        String CATEGORY_TYPE = "CategoryType";

        // 【可选】应用类型:1应用，2游戏
        String APP_TYPE = "AppType";
        String SORT_TYPE = "SortType";
        String ICON_URL = "IconUrl";
        // 轻应用的分类图标
        String SMALL_ICON_URL = "SmallIconUrl";

        /**
         * RESULT_CATEGORY_ID and CATEGORY_ID both hold "CategoryId", so request and result code
         * read and write the same member name.
         */
        String RESULT_CATEGORY_ID = "CategoryId";
        // 分类名
        String NAME = "Name";
        String VALUE = "Value";
        String CHILDREN = "Children";
        String APP_CATE_LIST = "AppCateList";
        String GAME_CATE_LIST = "GameCateList";
        String TAG_HIDDEN_FLAG = "TagHiddenFlag";
        String SOFT_LIST = "SoftList";
    }

    public interface DistributeKeys {
        String DISTRIBUTE_TYPE = "DistributeType";
        // 是否静默更新
        String IS_SILENCE = "IsSilence";
    }

    /**
     * WEB_URL here is the all-caps literal "WEB_URL", not the "WebUrl" used by WebLinkKeys,
     * ActivityKeys and LuckKeys. IMEI and VAID are likewise all caps. ID ("Id") and IDS ("Ids")
     * are separate keys.
     */
    public interface AppointmentKeys {
        String ID = "Id";
        String IDS = "Ids";
        String APPOINTMENT_ID = "AppointmentId";
        String APP_ICON = "AppIcon";
        String APPT_TITLE = "ApptTitle";
        String PREDICT_ONLINE_TIME = "PredictOnlineTime";
        String APPT_PERSON = "ApptPerson";
        String APPOINTMENT_STATUS = "AppointmentStatus";
        // 应用置顶标签：1置顶 0不置顶
        String IS_TOP = "IsTop";
        String IMG_LIST = "ImgList";

        // 网页URL地址
        String WEB_URL = "WEB_URL";
        // 应用预约网页地址
        String DETAIL_SITE = "DetailSite";

        // 针对于今次应用预约----
        String SOFT = "Soft";
        String IMEI = "IMEI";
        String VAID = "VAID";
        // ----

        // ---游戏预约获取缓存需要
        String BACKGROUND_COLOR = "BackgroundColor";
        // 游戏介绍
        String GAME_INTRODUCTION = "GameIntroduction";
        // 应用简介
        String APP_BRIEF_DESC = "AppBriefDesc";
        // 预约奖励描述
        String APPT_BONUS_DESC = "ApptBonusDesc";
        // AppBar头图
        String HEADER_IMG = "HeaderImg";
        // 预约奖励Logo地址
        String APPT_BOUNS_IMG = "ApptBounsImg";
        // 开发者介绍
        String DAME_INTRODUCTION = "DameIntroduction";
        // 开发者ID
        String DEVELOPER_ID = "DeveloperId";
        // 标题风格色值，"217 110 228"
        String WORD_COLOR = "WordColor";
        // 提示消息
        String MESSAGE = "Message";

        // 预约结果
        String NUM = "Num";
        // 预约分类
        String VALUE = "Value";
        String TYPE = "Type";
    }

    public interface WebLinkKeys {
        // ---跳转网页链接的公共字段
        String ID = "Id";
        // 名称
        String NAME = "Name";
        String TYPE = "Type";
        String WEB_URL = "WebUrl";
        String STATUS = "Status";

        // 该字段为是否需要上报字段，0为不上报，1为要上报，此字段为1时无前端界面
        String IS_NEED_REPORT = "IsNeedReport";
    }

    /**
     * PACKAGE_NAME and WEB_URL equal their namesakes in other groups, for example ReportKeys and
     * WebLinkKeys.
     */
    public interface LuckKeys {
        String LUCK_ID = "LuckId";
        String TYPE = "Type";
        String PACKAGE_NAME = "PackageName";
        String WEB_URL = "WebUrl";
    }

    /**
     * ACTIVITY_ID is "ActivityId", while VipOrderKeys.ACTIVITY_ID is snake_case "activity_id".
     * Each matches only its own spelling.
     */
    public interface ActivityKeys {

        String ACTIVITY_ID = "ActivityId";
        String IS_WEB_VIEW = "IsWebView";
        String ID = "Id";
        // 活动名称
        String NAME = "Name";
        String DESCRIPTION = "Description";
        String BANNER_URL = "BannerUrl";
        String BEGIN_TIME = "BeginTime";
        String END_TIME = "EndTime";
        String WEB_URL = "WebUrl";
        String STATUS = "Status";
        String TYPE = "Type";

        String CONTENT = "Content";
        String LINK = "Link";

        String SOFT_TOTAL = "SoftTotal";
        String SOFT_LIST = "SoftList";
        String JOIN_PERSON_COUNT = "JoinPersonCount";

        // 活动的样式类型
        String STYLE_TYPE = "StyleType";
    }

    public interface IdentityKeys {
        String IDENTITY_TYPE = "IdentityType";
        String MOBILE_IDENTITY = "MobileIdentity";
        String REAL_IDENTITY = "RealIdentity";
    }

    public interface ScoreKeys {
        String NAME = "Name";
        String SCORE = "Score";
    }

    public interface SearchKeys {
        String SEARCH_WORD = "SearchWord";
        String DISPLAY_WORD = "DisplayWord";
    }

    /**
     * Casing is mixed in this group: SOFT_ID ("softId") and ACTION_VALUE ("actionValue") start
     * lowercase, and AWARD_TYPE is "type" while TASK_TYPE is "Type".
     */
    public interface TaskAwardKeys {

        // ----任务的公共字段-----
        String SOFT_VO_LIST = "SoftVOList";
        String SOFT_ID = "softId";
        String ACTION_VALUE = "actionValue";
        String MALL_URL = "MallUrl";
        String APPLY_TIME = "ApplyTime";
        // 应用包名
        String PACKAGE_NAME = "PackageName";
        // 应用状态(禁用、过期)
        String SOFT_STATUS = "SoftStatus";
        String UPDATE_USER_ID = "UpdateUserId";
        // 应用序号(用来排序)
        String SOFT_ORDER = "SoftOrder";
        /**
         * This literal is "ExpireTIme" with a capital I. It and AdKeys.EXPIRE_TIME ("ExpireTime")
         * are different strings, so a lookup with one never finds a member named by the other.
         */
        String EXPIRE_TIME = "ExpireTIme";

        // ---鲜花/积分签到公共字段
        String SOFT = "Soft";
        String SOFT_POINT = "SoftPoint";
        // 应用名称
        String SOFT_NAME = "SoftName";
        String SIGN_FLAG = "SignFlag";
        // --END
        String STATUS = "Status";
        String MESSAGE = "Message";
        String TASK = "Task";
        String SIGN_RECORD = "SignRecord";
        String EXTRA_TASK = "ExtraTask";
        String EXTRA_REWARDS = "ExtraRewards";

        // ---积分任务公共字段
        String POINT_COUNT = "PointCount";
        /**
         * COUPON_TYPE holds "CouponType", the same as PayCouponKeys.COUPON_TYPE, and differs from
         * CouponKeys.COUPON_TYPE ("coupon_type").
         */
        String COUPON_TYPE = "CouponType";
        String COUPON_VALUE = "CouponValue";
        String COUPON_NUM = "CouponNum";
        String TASK_ID = "TaskId";
        String COUPON_LIST = "CouponList";

        String AWARD_ID = "AwardId";
        String AWARDS = "Awards";
        String AWARD_TYPE = "type";
        String EXTRA_REWARD = "ExtraReward";
        String EXPAND_INFO = "ExpandInfo";
        String NUM = "Num";
        String RESULT = "Result";

        // 任务的类型
        String TASK_TYPE = "Type";
    }

    public interface AdPositionKeys {
        // ---广告位的公共字段
        String AD_POSITION_ID = "AdPositionId";
        String TYPE = "Type";
    }

    public interface RedDotKeys {
        String RED_DOT_ID = "RedDotId";
        String LAST_MODIFY_TIME = "LastModifyTime";
    }

    /**
     * PAY_TYPES is lowercase-first "payTypes", while PAY_TYPE is "PayType". The two keys differ in
     * more than the trailing "s".
     */
    public interface PayCouponKeys {
        String TYPE = "Type";
        String STATUS = "Status";
        String BEGIN_TIME = "BeginTime";
        String END_TIME = "EndTime";
        String PAY_NAME = "PayName";
        String PAY_COUPON_VALUE = "PayCouponValue";
        String PAY_TYPE = "PayType";
        String PAY_MAX_DISCOUNT = "PayMaxDiscount";
        String PAY_MIN_AMOUNT = "PayMinAmount";
        String PAY_DESCRIPTION = "PayDescription";
        String APP_NAMES = "AppNames";
        String PAY_APP_ID_SCOPE = "PayAppIdScope";
        String PAY_COUPON_UNIT = "PayCouponUnit";
        String PAY_TYPES = "payTypes";
        String SOFT = "Soft";

        String COUPON_TYPE = "CouponType";
        String PAY_APP_ID_SPEC_IDS = "PayAppIdSpecIds";
    }

    public interface CouponEventKeys {
        String COUPON_EVENT_TITLE = "CouponEventTitle";
        String COUPON_EVENT_SEND_RULE = "CouponEventSendRule";
    }

    /**
     * BATCH_SIZE is "Batchsize", with a lowercase s. Matching must follow that spelling.
     */
    public interface SwitchKeys {
        String SWITCH = "Switch";
        String BATCH_SIZE = "Batchsize";
        String TIMEOUT = "Timeout";
    }

    /**
     * LIST is "List" here but the lowercase "list" in CouponKeys and VipOrderKeys.
     */
    public interface LimitKeys {
        String LIMIT_KEY = "LimitKey";
        String LIST = "List";
        String NAME = "Name";
        String REMARK = "Remark";
    }

    /**
     * This group's only constant has the same name and value as FieldListKeys.FIELDS.
     */
    public interface ListFieldKeys {
        String FIELDS = "Fields";
    }

    public interface DeviceStatusKeys {
        String STATUS = "Status";
        String DEVICE_ID = "DeviceId";
    }

    /**
     * SCENE and INDEX hold the same literals as SceneKeys.SCENE and SceneKeys.INDEX.
     */
    public interface ItemLinkKeys {
        String ID = "Id";
        String SCENE = "Scene";
        String TYPE = "Type";
        String TAG = "Tag";
        String INDEX = "Index";
        String LINK_URL = "LinkUrl";
    }

    /**
     * SCENE_PARAM ("scene") and SCENE ("Scene") differ only in the case of the first letter. From
     * SCENE_ID on, every literal is lowercase camelCase.
     */
    public interface SceneKeys {

        // 场景ID(必须)
        String SCENE_PARAM = "scene";
        String SCENE = "Scene";
        // 总页数
        String TOTAL_PAGE = "TotalPage";
        String PAGE_NO = "PageNo";
        String OS_VERSION = "OsVersion";

        String ID = "Id";
        String INDEX = "Index";
        String PICTURE_URL = "PictureUrl";
        String SOFT = "Soft";
        // 数据上报类型
        String SCENE_ID = "sceneId";
        String SOURCE_SCENE = "sourceScene";
        String LOCATION_ID = "locationId";

        String EVENT = "event";
        String EVENT_TIME = "eventTime";
        String ID_LIST = "idList";
        String STATUS = "status";
        String TYPE = "type";
    }

    /**
     * The first eight constants repeat ResponseKeys one for one, with the same names and literals.
     * The later keys are snake_case.
     */
    public interface CouponKeys {
        String CODE = "code";
        String MESSAGE = "message";
        String DATA = "data";
        String XID = "xid";
        String NONCE = "nonce";
        String SIV = "siv";
        String K = "k";
        String LT = "lt";
        // 服务器时间
        String SERVER_TIME = "server_time";
        String LIST = "list";
        // 优惠券名称
        String COUPON_NAME = "coupon_name";
        // 优惠内容
        String COUPON_VALUE = "coupon_value";
        // 优惠类型
        String COUPON_TYPE = "coupon_type";
        // 平台限购额度
        String COUPON_MIN_AMOUNT_SHOW = "coupon_min_amount_show";
        // 任务标题
        String TASK_TITLE = "task_title";
        String PLAN_NUM = "plan_num";
        String REMAIN_NUM = "remain_num";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        // 优惠券状态
        String STATUS = "status";
        String LIMIT_FLAG = "limit_flag";
        String TID = "tid";
        String TICKET = "ticket";
    }

    /**
     * RIGHTS holds "rights", equal to UserVipKeys.RIGHTS.
     */
    public interface RightsKeys {
        String COUPONS = "coupons";
        String GRADE = "grade";
        String POINT = "point";
        String RIGHTS = "rights";
    }

    public interface UserVipKeys {
        String UID = "uid";
        String ACCESS_TOKEN = "access_token";
        // 用户等级
        String USER_GRADE = "userGrade";
        String USER_POINT = "userPoint";
        String RIGHTS = "rights";

        String USER_VIP_IMG = "userVipImg";
    }

    /**
     * Literals here are either snake_case or camelCase. CODE, MESSAGE, DATA and NONCE repeat the
     * ResponseKeys literals. START_CASH_TIME is "startCashTime", unlike
     * CashCodeKeys.START_CASH_TIME ("StartCashTime").
     */
    public interface VipOrderKeys {
        String CODE = "code";
        String MESSAGE = "message";
        String DATA = "data";
        String LIST = "list";
        String TOKEN = "token";
        String NONCE = "nonce";
        String ACTIVITY = "activity";
        String AMOUNT = "amount";
        String AMOUNT_MAX = "amountMax";
        String ID = "id";
        String NAME = "name";
        String PROJECT = "project";
        String USERS = "users";
        String AUTO_PAY = "auto_pay";
        String BENEFIT_TMP_ID = "benefit_tmp_id";
        String DESCRIPTION = "description";
        String DISCOUNT = "discount";
        String PRICE = "price";
        String REAL_AMOUNT = "real_amount";
        String SVIP_ID = "svip_id";
        String SVIP = "svip";
        String ACTIVITY_ID = "activity_id";
        String CP_APP_ID = "cp_app_id";
        String CREATE_CHANNEL = "create_channel";
        String PAY_CHANNEL = "pay_channel";
        String PRODUCT_TYPE = "product_type";
        String APP_ID = "app_id";
        String CP_ORDER_ID = "cp_order_id";
        String CP_ORDER_SIGN = "cp_order_sign";
        String DATA_TIMESTAMP = "data_timestamp";
        String NUMBER = "number";
        String PRODUCT_DES = "product_des";
        String PRODUCT_ID = "product_id";
        String PRODUCT_NAME = "product_name";
        String UID = "uid";
        String MONTHS = "months";
        String BENEFIT_TMP = "benefit_tmp";
        String END_DATE = "end_date";
        String LOGO_ICON = "logo_icon";
        String OVER_DATE = "over_date";
        String REMAINING_COUPON_VALUE = "remaining_coupon_value";
        String SERVER_TIME = "server_time";
        String STATUS = "status";
        String TOTAL_DISCOUNT = "total_discount";
        String VOUCHER = "voucher";
        String VOUCHER_DISCOUNT = "voucher_discount";
        String BANK_STATE = "bankState";
        String BEGIN_TIME = "beginTime";
        String END_TIME = "endTime";
        String GIFT_ID = "giftId";
        String ICON_URL = "iconUrl";
        String SOFT_ID = "softId";
        String SOFT_NAME = "softName";
        String START_CASH_TIME = "startCashTime";
        String STATE = "state";
        /**
         * The constant is named GIFT_APP_ID, but its literal is just "appId", the same string as
         * StatKeys.APP_ID.
         */
        String GIFT_APP_ID = "appId";
        String GIFT_COUNT = "giftCount";
        String GIFT_LIST = "giftList";
        String CONTENT = "content";
        String BENEFIT_NUM = "benefit_num";
        String SORT_INDEX = "sort_index";
        String MARK_ICON = "mark_icon";
        String MARK_NAME = "mark_name";
        String COUPON_TOTAL_DISCOUNT = "coupon_total_discount";
    }

    /**
     * Same name and literal as ListFieldKeys.FIELDS. These are two interfaces that each declare
     * one identical constant.
     */
    public interface FieldListKeys {
        String FIELDS = "Fields";

    }

    public interface RewardCountKeys {

        // "【可选】礼包奖励数量： null表示不需要"
        String REWARD_NUMBER = "RewardNumber";
        String GIFT_NUMBER = "GiftNumber";
        String COUPON_NUMBER = "CouponNumber";
    }

    public interface SignDaysKeys {

        // 当前周一到周日的数组，例如：[0,1,2,3,4,5,6]
        String SIGN_DAYS = "SignDays";
    }

    /**
     * VERSION_NAME is lowercase-first "versionName", while VERSION_CODE is PascalCase
     * "VersionCode".
     */
    public interface RpkKeys {
        String RPK_VO = "RpkVo";
        String RPK_SOFT_ID = "RpkSoftId";
        String RPK_NAME = "RpkName";
        String RPK_PACKAGE = "RpkPackage";
        String RPK_ITEM_VO = "RpkItemVo";
        // RPK应用ItemId(用来下载指定版本轻应用)
        String RPK_ITEM_ID = "RpkItemId";

        String VERSION_CODE = "VersionCode";
        String VERSION_NAME = "versionName";

        String RPK_ITEM_RECORD_VO = "RpkItemRecordVo";
        String ITEM_NAME = "ItemName";
        // 图标地址
        String ICON = "Icon";
        // 下载地址
        String RPK_URL = "RpkUrl";
        String RPK_SIZE = "RpkSize";

        String SIMPLE_DESC = "SimpleDesc";

        // 应用列表的应用包名字段
        String APK_PACKAGE_LIST = "ApkPackageList";
    }

    public interface PackageKeys {
        String PACKAGE_NAME = "PackageName";

        // 请求类型默认传2表示协同开发只获取开发中应用
        String PACKAGE_TYPE = "PackageType";
    }

    public interface GameKeys {
        String DATA = "Data";
        String GAME_PACKAGE = "GamePackage";
        String GAME_NAME = "GameName";
    }

    /**
     * DATA_TYPE is "DataType", the same literal as CommonKeys.DATA_TYPE. CommonKeys also declares
     * the int constants 0, 1 and 2 beside it.
     */
    public interface CardKeys {

        String CARD_ID = "CardId";

        String CARD_STYLE = "CardStyle";

        // 下次请求页数
        String NEXT_OFFSET = "NextOffset";
        // 是否下一页
        String HAS_NEXT = "HasNext";
        // 小游戏的公共字段,参考MiniProgramKeys里面的内容
        String TENCENT_MINI_GAMES = "TencentMiniGames";

        // 数据类型，用来区分小游戏和B游,0默认为B游，1为小游戏（登陆后才会返回该字段）
        String DATA_TYPE = "DataType";
    }

    public interface DeeplinkKeys {

        // ---浅层链接的公共字段
        String DEEPLINK_ID = "DeeplinkId";
        String TITLE = "Title";
        // 图标
        String ICON = "Icon";
        String URL = "Url";
    }

    /**
     * SOFT ("soft") and GAME ("game") start lowercase, unlike the capitalised "Soft" elsewhere.
     * TAG_NAME equals TagKeys.TAG_NAME.
     */
    public interface GameTagKeys {

        // 应用、游戏的公共读段
        String SOFT = "soft";
        String GAME = "game";
        String TAG_NAME = "TagName";
    }

    public interface SoftListKeys {

        // 应用/游戏列表的总数
        String SHOW_COUNT = "showCount";

        // 返回的json包含多个应用的list json array key
        String SOFT_LIST = "softList";
        //  --应用列表结构--

        // 数据结构外层必须添加data标签
        // data标签下同时包含 preConfig 和 data 两个子标签
        //
        // preConfig 用于配置列表显示的布局方式、上报ID、跳转地址、树型结构路径等信息
        // data 用于展示每个应用实际的内容
        //
        // data 使用独立的标签是考虑到每个应用都可能存在不同的内容
        // 因此 data 下的 SoftVO 数组便于根据不同的类型进行内容的多样化拓展
        //
        // 为方便计算原始内容的变化，所以处理网络数据前需要 copy 一份数据
        //
        //  --应用列表结构end--
        String DATA = "data";
        /**
         * SHOW_COUNT, SOFT_LIST, DATA and TITLE start lowercase. DEVICE_ID, PACKAGE_NAMES and
         * COMPRESS_TYPE below are PascalCase and match DeviceStatusKeys and CommonKeys.
         */
        String TITLE = "title";

        // 大包名字段的标记
        String DEVICE_ID = "DeviceId";
        String PACKAGE_NAMES = "PackageNames";
        String COMPRESS_TYPE = "CompressType";
    }
}
