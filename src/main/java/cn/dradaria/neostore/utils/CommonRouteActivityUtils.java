/*
 * Builds the Intents that send the store's screens to app detail, topic, banner, appointment and
 * coupon pages, and the open* methods launch them. Each get* method picks the target activity from
 * the data's type, attaches the model and usually a Hook under "hook", and several send a stat
 * report as a side effect of building. The open* entry points return early while
 * CollectionUtils.isBlocked() is true, turn the caller's "from" label into a Hook, build the
 * intent and hand it to ActivityLauncher.startActivity. Routing fans out: an exhibition position
 * delegates to the topic or banner builder, and a banner delegates to the topic or app-detail
 * builder. Every member is static and no state is kept between calls.
 */
package cn.dradaria.neostore.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.baseres.utils.Logger;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.AppDetailActivity;
import cn.dradaria.neostore.NeoSubjectDetailCategory;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.SubjectDetailActivity;
import cn.dradaria.neostore.SubjectDetailActivityImage;
import cn.dradaria.neostore.WebViewActivity;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.data.ProgramBean;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.Appointment;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.model.BannerType;
import cn.dradaria.neostore.model.Deeplink;
import cn.dradaria.neostore.model.ExhibitionPosition;
import cn.dradaria.bigevent.ExhibitionPositionType;
import cn.dradaria.neostore.model.Topic;
import cn.dradaria.neostore.ui.appdetail.AppDetailForOtherActivity;
import cn.dradaria.neostore.ui.appoint.AppointDetailWebviewActivity;
import cn.dradaria.neostore.ui.usercenter.AppListFromCouponActivity;
import cn.dradaria.neostore.utils.stat.ExhibitionStatUtil;
import cn.dradaria.neostore.utils.tencent.TencentReporter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommonRouteActivityUtils {

    /**
     * Chooses AppDetailActivity when ActivityLauncher.isAppFromAppStore(app) holds and
     * AppDetailForOtherActivity otherwise, with the app under "app_detail". A null hook is
     * replaced by a fresh hook from createHook, so the receiver always finds a "hook" extra.
     * sendAppDetailStat runs every time this is called, whether or not the intent is ever started.
     */
    public static Intent getAppDetailIntent(Context context, AppInfoBean app, Hook hook) {
        String from;
        if (hook != null) {
            from = hook.getFrom();
            hook.getParameter();
        } else {
            from = "";
        }

        NeoLog.log("DETAIL", from);

        Intent intent;
        if (ActivityLauncher.isAppFromAppStore(app)) {
            NeoLog.log("DETAIL", "isAppFromAppStore");
            intent = new Intent(context, AppDetailActivity.class);
        } else {
            intent = new Intent(context, AppDetailForOtherActivity.class);
        }
        intent.putExtra("app_detail", app);
        if (hook != null) {
            intent.putExtra("hook", hook);
        } else {
            intent.putExtra("hook", createHook("\u8be6\u60c5\u9875"));
        }
        sendAppDetailStat(app);
        return intent;
    }

    /**
     * Always targets AppDetailActivity with the version under "app_detail_version", with no
     * store-origin check and no stat call, but with the same fallback hook as getAppDetailIntent.
     */
    public static Intent getVersionDetailIntent(Context context, VersionBean version, Hook hook) {
        Intent intent;
        intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra("app_detail_version", version);
        if (hook != null) {
            intent.putExtra("hook", hook);
        } else {
            intent.putExtra("hook", createHook("\u8be6\u60c5\u9875"));
        }
        return intent;
    }

    /**
     * Returns null for a null banner, a null type, an unlisted type, or a product that yields
     * nothing (empty link, null app info, null deeplink or empty URL). The product is cast to the
     * class its BannerType implies, so a banner whose product does not match its type throws
     * ClassCastException. The banner stat at the end is sent for any non-null banner with a type,
     * even when no intent was built.
     */
    public static Intent getBannerIntent(Context context, Banner banner, Hook hook) {
        Intent intent = null;
        if (banner != null) {
            BannerType bannerType = banner.getBannerType();
            if (bannerType == null) {
                return null;
            }
            switch (bannerType) {
                case TOPIC:
                    Topic topic = (Topic) banner.getProduct();
                    intent = getTopicIntent(context, topic.getTopicBean(), hook);
                    break;
                case LINK:
                    String link = (String) banner.getProduct();
                    if (!TextUtils.isEmpty(link)) {
                        intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("webview_load_url", link);
                    }
                    break;
                case APP_INFO:
                    AppInfo appInfo = (AppInfo) banner.getProduct();
                    if (appInfo != null) {
                        intent = getAppDetailIntent(context, appInfo.getAppInfoBean(), hook);
                    }
                    break;
                case APPOINT:
                    Appointment appointment = (Appointment) banner.getProduct();
                    // Unlike openAppointDetail, which prefers the detail site, this banner path
                    // always loads the bean's web URL.
                    intent = new Intent(context, AppointDetailWebviewActivity.class);
                    intent.putExtra("webview_title", AppContext.getInstance().getString(R.string.appoint_detail));
                    intent.putExtra("webview_load_url", appointment.getAppointmentBean().getWebUrl());
                    // The bottom area is shown only when the appointment bean's type equals 2;
                    // openAppointDetail applies the same rule.
                    intent.putExtra("is_show_bottom", appointment.getAppointmentBean().getType() == 2);
                    if (appointment.getAppInfo() != null) {
                        intent.putExtra("appinfo_bean", appointment.getAppInfo().getAppInfoBean());
                    }
                    break;
                case DEEPLINK:
                    Deeplink deeplink = (Deeplink) banner.getProduct();
                    NeoLog.logObject("CommonRoute", deeplink);
                    if (deeplink != null && !TextUtils.isEmpty(deeplink.getUrl())) {
                        Uri uri = Uri.parse(deeplink.getUrl());
                        // No component is set, so the system resolves which installed app handles
                        // the deeplink URI.
                        intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    }
                    break;
                default:
                    break;
            }
            sendBannerStat(banner, hook);
        }
        return intent;
    }

    /**
     * Only TOPIC and BANNER position types yield an intent; a null position or any other type
     * gives null. The plain "from" label is wrapped with createHook before delegating.
     */
    public static Intent getExhibitionPositionIntent(Context context, ExhibitionPosition position, String from) {
        if (position != null) {
            ExhibitionPositionType type = position.getProductType();
            if (type == ExhibitionPositionType.TOPIC) {
                Topic topic = (Topic) position.getProduct();
                return getTopicIntent(context, topic.getTopicBean(), createHook(from));
            } else if (type == ExhibitionPositionType.BANNER) {
                Banner banner = (Banner) position.getProduct();
                return getBannerIntent(context, banner, createHook(from));
            }
        }
        return null;
    }

    /**
     * Picks the topic screen: type 9 goes to NeoSubjectDetailCategory; otherwise
     * SubjectDetailActivityImage is used only when the image URL is non-empty and the program list
     * is null or empty, and every other combination goes to SubjectDetailActivity. For example,
     * image "a.png" with no programs gives the image screen, while image "a.png" with one program
     * gives SubjectDetailActivity. A topic report is sent on each call, and a null hook is stored
     * as-is in the extra.
     */
    public static Intent getTopicIntent(Context context, TopicBean topic, Hook hook) {
        if (topic != null) {
            Intent intent = new Intent();
            List<ProgramBean> mProgramListBean = topic.getProgramList();
            boolean isHasImage = !TextUtils.isEmpty(topic.getImageUrl());
            boolean isHasProgram = mProgramListBean != null && mProgramListBean.size() > 0;

            Logger.d("buildTopicActivity", "isHasImage:" + isHasImage + " isHasProgram" + isHasProgram);

            if (topic.getType() == 9) {
                intent.setClass(context, NeoSubjectDetailCategory.class);
            } else if (!isHasImage && isHasProgram) {
                intent.setClass(context, SubjectDetailActivity.class);
            } else if (!isHasImage) {
                intent.setClass(context, SubjectDetailActivity.class);
            } else if (!isHasProgram) {
                intent.setClass(context, SubjectDetailActivityImage.class);
            } else {
                intent.setClass(context, SubjectDetailActivity.class);
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("topic_bean", topic);
            intent.putExtras(bundle);
            intent.putExtra("hook", hook);

            HashMap<String, Object> map = new HashMap<String, Object>();
            StatReporter.INSTANCE.addTopicId(map, topic.getTopicId());
            // orDefaultHook turns a null hook into a blank Hook, so the page info is filled from
            // empty values rather than dereferencing null.
            StatReporter.INSTANCE.addPageInfo(map, orDefaultHook(hook).getSource(), orDefaultHook(hook).getFrom());
            StatReporter.INSTANCE.putProperty(map, "topic", String.valueOf(topic.getId()));

            StatReporter.INSTANCE.reportTopic(map);

            return intent;
        }
        return null;
    }

    /**
     * Builds the banner stat from the banner's generated JSON properties, merged into the map,
     * plus its id under "banner", and sends it through reportTopic. The page source is a fixed
     * label; the from value comes from the hook.
     */
    private static void sendBannerStat(Banner banner, Hook hook) {
        if (banner == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();

        JSONObject property = banner.generateProperty();
        StatReporter.INSTANCE.addBannerInfo(map, property);
        StatReporter.INSTANCE.addPageInfo(map, "\u5217\u8868\u9875", hook.getFrom());
        StatReporter.INSTANCE.mergeJson(property, map);
        StatReporter.INSTANCE.putProperty(map, "banner", String.valueOf(banner.getBannerId()));

        StatReporter.INSTANCE.reportTopic(map);

    }

    /**
     * Produces the suffix appended to a banner hook's from detail, e.g. banner id 42 gives
     * "|bannerId 42"; a null banner gives "".
     */
    public static String getBannerIdSuffix(Banner banner) {
        String des = "";
        if (banner != null) {
            des = TextUtils.concat("|bannerId ", banner.getBannerId() + "").toString();
        }
        return des;
    }

    /**
     * Returns a new blank Hook each time it is called with null, never a shared instance.
     */
    public static Hook orDefaultHook(Hook hook) {
        if (hook == null) {
            return new Hook();
        }
        return hook;
    }

    /**
     * Puts the label in the Hook constructor's second slot, leaving the first and third empty.
     */
    public static Hook createHook(String from) {
        return new Hook("", from, "");
    }

    /**
     * A null or empty from leaves the hook blank, with neither from nor from detail set. With from
     * "home" and topic name "Games" the from detail becomes "home|topicName Games".
     */
    private static Hook createTopicHook(String from, TopicBean topic) {
        Hook hook = new Hook();
        if (!TextUtils.isEmpty(from)) {
            hook.setFrom(from);
            hook.setFromDetail(TextUtils.concat(from, getTopicNameSuffix(topic)).toString());
        }
        return hook;
    }

    /**
     * Same rule as the topic hook: from "home" with banner id 42 gives from detail "home|bannerId
     * 42", and a null or empty from leaves a blank hook.
     */
    private static Hook createBannerHook(String from, Banner banner) {
        Hook hook = new Hook();
        if (!TextUtils.isEmpty(from)) {
            hook.setFrom(from);
            hook.setFromDetail(TextUtils.concat(from, getBannerIdSuffix(banner)).toString());
        }
        return hook;
    }

    /**
     * Argument order differs from the parameter names: name goes into the second slot, where
     * createHook puts its label, and from goes into the first.
     */
    public static Hook createHookFrom(String name, String from) {
        return new Hook(from, name, "");
    }

    /**
     * Fills the constructor as parameter, name, from, in that order.
     */
    public static Hook createHookWithParams(String name, String from, String parameter) {
        return new Hook(parameter, name, from);
    }

    public static String getTopicNameSuffix(TopicBean topic) {
        String name = "";
        if (topic != null) {
            name = TextUtils.concat("|topicName ", topic.getName()).toString();
        }
        return name;
    }

    /**
     * Returns early for a null app or an empty package name; otherwise the package name is added
     * to a local stat map through addAppInfo. The app's version bean is dereferenced, so it must
     * be present.
     */
    private static void sendAppDetailStat(AppInfoBean app) {
        if (app == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();

        String pkgName = app.getVersionBean().getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        StatReporter.INSTANCE.addAppInfo(map, pkgName);
    }

    public static void openBanner(Context context, Banner banner) {
        openBanner(context, banner, null);
    }

    /**
     * The steps run in order: blocked check, exhibition report, then hook and intent building,
     * where getBannerIntent sends its own banner stat. A null from gives a blank hook via
     * createBannerHook.
     */
    public static void openBanner(Context context, Banner banner, String from) {
        if (CollectionUtils.isBlocked()) {
            return;
        }
        ExhibitionStatUtil.reportBanner(context, from, banner);
        Hook hook = createBannerHook(from, banner);
        ActivityLauncher.startActivity(context, getBannerIntent(context, banner, hook));
    }

    public static void openExhibitionPosition(Context context, ExhibitionPosition exhibitionPosition) {
        openExhibitionPosition(context, exhibitionPosition, null);
    }

    /**
     * A null position is skipped before any report is made; the exhibition report receives only
     * the from label.
     */
    public static void openExhibitionPosition(Context context, ExhibitionPosition exhibitionPosition, String from) {
        if (CollectionUtils.isBlocked()) {
            return;
        }
        if (exhibitionPosition != null) {
            ExhibitionStatUtil.reportExhibition(context, from);
            ActivityLauncher.startActivity(context, getExhibitionPositionIntent(context, exhibitionPosition, from));
        }
    }

    /**
     * Rebuilds a minimal TopicBean from string extras "type", "id" and "name". A missing or
     * non-numeric type or id makes Integer.parseInt throw, the exception is caught and printed,
     * and nothing starts. Because the rebuilt topic has no image and no programs, type 9 opens
     * NeoSubjectDetailCategory and every other type opens SubjectDetailActivity. The empty from
     * leaves the hook blank.
     */
    public static void startTopicActivity(Context mContext, Bundle bundle) {
        NeoLog.log("CommonRouteActivityUtils", "startTopicActivity:" + bundle);
        if (bundle == null || mContext == null) {
            return;
        }

        try {
            int type = Integer.parseInt(bundle.getString("type"));
            TopicBean topic = new TopicBean();
            topic.setId(Integer.parseInt(bundle.getString("id")));
            topic.setName(bundle.getString("name"));
            topic.setType(type);

            Intent intent = getTopicIntent(mContext, topic, createTopicHook("", topic));
            if (intent != null) {
                intent.putExtra("isFromTopicList", false);
                ActivityLauncher.startActivity(mContext, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null topic makes getTopicIntent return null, which is still passed to
     * ActivityLauncher.startActivity.
     */
    public static void openTopic(Context context, TopicBean topic, String from) {
        if (CollectionUtils.isBlocked()) {
            return;
        }
        Hook hook = createHook(from);
        ActivityLauncher.startActivity(context, getTopicIntent(context, topic, hook));
    }

    /**
     * Uses a fixed list label as from and sets "isFromTopicList" true; a null intent from a null
     * topic is not launched.
     */
    public static void openTopicList(Context context, TopicBean topic) {
        if (CollectionUtils.isBlocked()) {
            return;
        }
        Hook hook = createHook("\u4e13\u9898\u5217\u8868");
        Intent intent = getTopicIntent(context, topic, hook);
        if (intent != null) {
            intent.putExtra("isFromTopicList", true);
            ActivityLauncher.startActivity(context, intent);
        }
    }

    /**
     * Sends the version name, the code 200 and the state text to the reporter before launching,
     * and does nothing for a null app.
     */
    public static void openAppDetail(Context context, AppInfoBean appInfo, Hook hook) {
        if (CollectionUtils.isBlocked()) {
            return;
        }
        if (appInfo != null) {
            TencentReporter.report(appInfo.getVersionBean().getVersionName(), 200, appInfo.getVersionBean().getStateText());
            ActivityLauncher.startActivity(context, getAppDetailIntent(context, appInfo, hook));
        }
    }

    /**
     * Same reporting and launch pattern as openAppDetail, but routed to the version detail intent.
     */
    public static void openVersionDetail(Context context, VersionBean version, Hook hook) {
        if (CollectionUtils.isBlocked()) {
            return;
        }
        if (version != null) {
            TencentReporter.report(version.getVersionName(), 200,
                    version.getStateText());
            ActivityLauncher.startActivity(context, getVersionDetailIntent(context, version, hook));
        }
    }

    /**
     * Builds the appointment web page intent, launches it, and only then sends the appointment
     * stat with the appointment id.
     */
    public static void openAppointDetail(Context context, Appointment mData) {
        if (CollectionUtils.isBlocked()) {
            return;
        }

        if (mData == null) {
            return;
        }
        String webUrl = "";
        // The detail site is preferred; the web URL is used only when the detail site is null or
        // empty.
        if (!TextUtils.isEmpty(mData.getAppointmentBean().getDetailSite())) {
            webUrl = mData.getAppointmentBean().getDetailSite();
            NeoLog.log("CommonRouteActivityUtils_toAppointDetailActivity", "webUrl is getDetailSite");
        } else {
            webUrl = mData.getAppointmentBean().getWebUrl();
            NeoLog.log("CommonRouteActivityUtils_toAppointDetailActivity", "webUrl is getWebUrl");
        }
        Intent intent = new Intent();
        intent.putExtra("webview_title", context.getString(R.string.appoint_detail));
        intent.putExtra("webview_load_url", webUrl);
        NeoLog.log("CommonRouteActivityUtils_toAppointDetailActivity", "start webview_load_url:" + webUrl);
        intent.putExtra("is_show_bottom", mData.getAppointmentBean().getType() == 2);
        if (mData.getAppInfo() != null) {
            intent.putExtra("appinfo_bean", mData.getAppInfo().
                    getAppInfoBean());
        }
        intent.setClass(context, AppointDetailWebviewActivity.class);
        ActivityLauncher.startActivity(context, intent);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appointId", mData.getAppointmentBean().getAppointmentId());
        StatReporter.INSTANCE.addPageInfo(map, "\u5217\u8868\u9875", "\u9884\u7ea6\u8be6\u60c5\u9875");
        StatReporter.INSTANCE.reportAppointment(map);
    }

    /**
     * Passes scope under "PayAppIdScope" and the app id under "payAppidSpecIds", and starts the
     * activity directly on the given context.
     */
    public static void openCouponAppList(Context context, int scope, String appId, Hook hook) {
        if (CollectionUtils.isBlocked()) {
            return;
        }
        Intent intent = new Intent(context, AppListFromCouponActivity.class);
        intent.putExtra("PayAppIdScope", scope);
        intent.putExtra("payAppidSpecIds", appId);
        context.startActivity(intent);
    }
}
