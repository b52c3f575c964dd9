/*
 * Turns a push-message payload into a screen and has no UI of its own. onCreate reads the JSON
 * "content" extra to get ResourceId and ResourceType. It runs a CtaManager check first when one is
 * needed, then asks AppStore for the message resource. requestListener receives a PushMessageBean
 * and builds a target intent from its BannerType. It then launches MainActivity with that intent
 * packed as the "forward_activity" extra, and finishes on success, failure or an unusable payload.
 */
package cn.dradaria.neostore.ui.push;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dradaria.cta.CtaCallback;
import cn.dradaria.cta.CtaInfoListener;
import cn.dradaria.cta.CtaManager;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.AppDetailActivity;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.WebViewActivity;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.data.PushMessageBean;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.AppStore;
import cn.dradaria.neostore.model.Appointment;
import cn.dradaria.neostore.model.BannerType;
import cn.dradaria.neostore.model.Deeplink;
import cn.dradaria.neostore.model.Topic;
import cn.dradaria.neostore.ui.appoint.AppointDetailWebviewActivity;
import cn.dradaria.neostore.ui.main.MainActivity;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新消息透传
 */
public class RedirectActivity extends BaseFragmentActivity {
    /**
     * Raw JSON text of the push payload, as taken from the "content" extra.
     */
    private String content;
    /**
     * Kept in fields so the CtaCallback, which runs later, can pass the same values to
     * getMessageResource.
     */
    private int resourceId;
    private int resourceType;

    /**
     * Returns the runtime class of this instance, so a subclass would report itself rather than
     * RedirectActivity.
     */
    @Override
    protected Class getRedirectActivityClass() {
        return getClass();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent redirectIntent = getIntent();
        // With no intent or an empty payload there is nothing to resolve, so the activity closes
        // straight away.
        if (redirectIntent == null || TextUtils.isEmpty(redirectIntent.getStringExtra("content"))) {
            finish();
        } else {
            try {
                content = redirectIntent.getStringExtra("content");
                // Malformed JSON, or a missing or non-numeric ResourceId or ResourceType, throws
                // JSONException and ends in the catch below. For example,
                // {"ResourceId":12,"ResourceType":3} gives resourceId 12 and resourceType 3.
                final JSONObject jsonObject = new JSONObject(content);
                resourceId = jsonObject.getInt("ResourceId");
                resourceType = jsonObject.getInt("ResourceType");
                // When a check is needed, the resource request waits for onCheckSuccess; otherwise
                // it is issued immediately in the else branch.
                if (CtaManager.getInstance().isCheckNeeded(AppContext.getInstance())) {
                    CtaManager.getInstance().check(
                        RedirectActivity.this,
                        new CtaCallback() {
                            @Override
                            public void onCheckSuccess() {
                                NeoLog.logDebug(tag, "onCheckSuccess");
                                AppStore.getInstance().getMessageResource(resourceId,
                                    resourceType, "", "", requestListener);
                                // The activity finishes right after the request is issued; the
                                // result is handled later in requestListener.
                                finish();
                            }

                            @Override
                            public void onCheckFailed() {
                                // A failed check issues no request, so nothing from the message is
                                // shown.
                                Log.e(tag, "Warning!!! A push message was received but can not be shown because we are unapproved(cta)");
                                finish();
                            }
                        }, new CtaInfoListener() {
                            // Links offered during the check open in the in-app web view with
                            // their title.
                            @Override
                            public void onOpenUrl(String url, String title) {
                                //跳转到webView界面
                                goWebViewAty(url, title);
                            }
                        });
                } else {
                    AppStore.getInstance().getMessageResource(resourceId, resourceType,
                        "", "", requestListener);
                }
            } catch (JSONException e) {
                // An unparsable payload is logged and the activity closes without any request.
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * 获取数据回调
     */
    private RequestListener requestListener = new RequestListener() {
        // Receives the result of getMessageResource. onError tells the user that loading failed
        // and closes; onSuccess routes to a target screen.
        @Override
        public void onError(AppException exception, String message) {
            NeoLog.logMessage("onError: " + message + ",exception: " + exception);
            Toast.makeText(RedirectActivity.this, R.string.fail_require_data,
                Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onSuccess(Object data, String message) {
            // The cast below assumes the request delivers a PushMessageBean whenever data is
            // non-null.
            if (data != null) {
                PushMessageBean pushMessage = (PushMessageBean) data;

                // Only mainIntent is started. detailIntent rides inside it as an extra, so the
                // main screen is in place beneath the target.
                Intent mainIntent = new Intent(AppContext.getInstance(), MainActivity.class);
                Intent detailIntent = new Intent();
                BannerType type = BannerType.valueOf(pushMessage.getType());
                Object bean = pushMessage.getProduct();
                // A missing product or an unresolved type cannot be routed, so the user gets the
                // unsupported-link hint and nothing is launched.
                if (bean == null || type == null) {
                    NeoLog.logInfo(tag, "product or type is null,"
                        + "deeplink_not_support_hint,finish activity");
                    ToastUtil.show(R.string.deeplink_not_support_hint, Toast.LENGTH_LONG);
                    finish();
                    return;
                } else {
                    NeoLog.logInfo(tag, "push type is:" + type);
                    // Each case fills detailIntent, and the product's cast must match the type.
                    // For example, a TOPIC message must carry a TopicBean.
                    switch (type) {
                        //应用 详情
                        case APP_INFO:
                            AppInfoBean mAppInfoBean = (AppInfoBean) bean;
                            // An app message without a newest version is dropped silently, with no
                            // toast.
                            if (mAppInfoBean.getNewestVersion() == null) {
                                NeoLog.logWarning(" message param appInfoBean or newestVersionBean null");
                                finish();
                                return;
                            }
                            AppInfo appInfo = new AppInfo(mAppInfoBean);
                            // The product is tagged with PUSH as its parent type before the intent
                            // is built.
                            appInfo.appendProperty("appParentType", "PUSH");
                            appInfo.requestLayout();
                            NeoLog.logMessage(
                                "get resource:"
                                    + mAppInfoBean.getResourceId()
                                    + ","
                                    + mAppInfoBean.getResourceName());
                            detailIntent.setClass(AppContext.getInstance(), AppDetailActivity.class);
                            detailIntent.putExtra("app_detail", mAppInfoBean);
                            detailIntent.putExtra("message_open", true);
                            //统计
                            String statName = ExhibitionStat.PUSH.name();
                            Hook hook = new Hook(statName);
                            // The stat detail appends the message title to the constant's name. A
                            // title "Sale" gives "PUSH|messageTitle Sale".
                            statName = TextUtils.concat(statName, "|messageTitle " + pushMessage.getTitle())
                                    .toString();
                            hook.setDetail(statName);
                            detailIntent.putExtra("hook", hook);
                            break;
                        //专题详情
                        case TOPIC:
                            TopicBean mTopicBean = (TopicBean) bean;
                            Topic topic = new Topic(mTopicBean);
                            topic.appendProperty("appParentType", "PUSH");
                            topic.requestLayout();
                            // Replaces the blank intent created above with the one built by
                            // CommonRouteActivityUtils.
                            detailIntent = CommonRouteActivityUtils.getTopicIntent(AppContext.getInstance(), mTopicBean,
                                new Hook(ExhibitionStat.PUSH.name()));
                            detailIntent.putExtra("message_open", true);
                            break;
                        //跳转内置浏览器
                        case LINK:
                            // For LINK messages the product itself is the URL string.
                            String url = (String) pushMessage.getProduct();
                            detailIntent.setClass(AppContext.getInstance(), WebViewActivity.class);
                            detailIntent.putExtra("webview_load_url", url);
                            detailIntent.putExtra("message_open", true);
                            break;
                        case DEEPLINK:
                            Deeplink deeplink = (Deeplink) bean;
                            NeoLog.logObject("CommonRoute", deeplink);
                            // An empty deeplink URL leaves detailIntent as the blank intent
                            // created above, with no target.
                            if (!TextUtils.isEmpty(deeplink.getUrl())) {
                                Uri uri = Uri.parse(deeplink.getUrl());
                                // An implicit ACTION_VIEW intent lets whichever app handles the
                                // URI open it.
                                detailIntent = new Intent(Intent.ACTION_VIEW, uri);
                            }
                            break;
                        case APPOINT:
                            Appointment appointment = (Appointment) bean;
                            detailIntent.setClass(AppContext.getInstance(),
                                AppointDetailWebviewActivity.class);
                            detailIntent.putExtra("webview_title",
                                AppContext.getInstance().getString(R.string.appoint_detail));
                            detailIntent.putExtra("webview_load_url", appointment.getAppointmentBean().getDetailUrl());
                            // The bottom area is requested only when the appointment status equals
                            // 2.
                            detailIntent.putExtra("is_show_bottom",
                                appointment.getAppointmentBean().getStatus() == 2 ? true
                                    : false);
                            // App info is optional for an appointment; without it the extra is
                            // left out.
                            if (appointment.getAppInfo() != null) {
                                detailIntent.putExtra("appinfo_bean", appointment.getAppInfo().getAppInfoBean());
                            }
                            break;
                        default:
                            ToastUtil.show(R.string.deeplink_not_support_hint, Toast.LENGTH_LONG);
                            NeoLog.logInfo(tag, "type not support,deeplink_not_support_hint,finish activity");
                            finish();
                    }
                }

                // Both intents need FLAG_ACTIVITY_NEW_TASK because startActivity is called on the
                // application context, not on an Activity.
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NeoLog.logInfo(tag, "intentDetail is " + detailIntent.toString() + "intentMain is " + mainIntent.toString());
                try {
                    mainIntent.putExtra("forward_activity", detailIntent);
                    AppContext.getInstance().startActivity(mainIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    NeoLog.logError(tag, e.getMessage());
                    e.printStackTrace();
                    finish();
                }
            } else {
                // A null result is treated as nothing to show.
                NeoLog.logInfo(tag, "data is null,finish redirectActivity");
                finish();
            }
        }
    };
}
