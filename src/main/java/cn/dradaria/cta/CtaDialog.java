/*
 * Shows a one-time consent dialog and records the user's agreement in shared preferences.
 * shouldShow reads a stored flag; show2 either reports done at once or builds the dialog with two
 * tappable policy links. Confirming either clears the flag and notifies listeners directly, or
 * first checks the network and queries the region while a loading fragment shows. Closing or
 * pressing back hands exit to the host's ExitListener, or else kills the process. The singleton
 * holds the agree listener set by CtaInitializer and the dialog currently on screen, which dismiss
 * clears.
 */
package cn.dradaria.cta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.peldetra.region.RegionSdk2;

import cn.dradaria.baseres.LoadingDialogFragment;
import cn.dradaria.baseres.utils.DarkModeUtil;
import cn.dradaria.baseres.utils.GameKeyUtil;
import cn.dradaria.commonui.app.NubiaAlertDialog;
import cn.dradaria.externdevice.util.CommonUtil;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.privacy.PrivacyHolder;

import com.peldetra.region.RegionCallback;
import com.peldetra.region.model.RegionData;

import java.lang.ref.WeakReference;

/**
 * 默认 CTA 对话框实现
 */
public class CtaDialog implements CtaDisplay {

    /**
     * Used both to add the loading fragment and to find it again when closing it, so the two must
     * match.
     */
    private static final String LOADING_TAG = "LoadingDialog";

    /**
     * volatile so that getInstance's unlocked first check never sees a partly built instance.
     */
    private static volatile CtaDialog instance;
    /**
     * Written by CtaInitializer.build and may still be null; it is notified before the per-call
     * ResultListener on every agreement path.
     */
    CtaInitializer.AgreeListener agreeListener;
    /**
     * The dialog on screen. show2 dismisses the previous one before replacing it, and dismiss sets
     * this to null only after a successful close.
     */
    private Dialog dialog;

    private CtaDialog() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static CtaDialog getInstance() {
        if (instance == null) {
            synchronized (CtaDialog.class) {
                if (instance == null) {
                    instance = new CtaDialog();
                }
            }
        }
        return instance;
    }

    /**
     * 同意协议后的处理
     *
     * @param activity       宿主 Activity
     * @param resultListener 结果回调
     */
    private void finishAgreement(Activity activity, ResultListener resultListener) {
        // The flag is written before any listener runs, so a listener that calls shouldShow
        // already gets false.
        CtaPrefs.setNotificationFlag(activity, SHOW_FLAG_KEY, false);
        dismiss();
        if (agreeListener != null) {
            agreeListener.onAgree();
        }
        if (resultListener != null) {
            resultListener.onDone();
        }
    }

    /**
     * 查询地区成功后同意协议
     *
     * @param activity       宿主 Activity
     * @param resultListener 结果回调
     */
    private void queryRegionAndAgree(Activity activity, ResultListener resultListener) {
        // Weak references keep the pending region request from holding the Activity or the
        // listener alive; each callback returns early once the Activity is gone.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final WeakReference<ResultListener> listenerRef = new WeakReference<>(resultListener);
        // The loading fragment stays up until afterQuery or onFailure removes it by LOADING_TAG.
        showLoading(activity);

        RegionSdk2.instance.initRegion(activity, "",
                "service.example", new RegionCallback() {
                    @Override
                    public String getRegionCode() {
                        return "";
                    }

                    // Repeats finishAgreement's steps, and also closes the loading fragment. It
                    // runs later on the UI thread, so it checks again whether the Activity is
                    // still alive.
                    private final Runnable afterQuery = new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = activityRef.get();
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                NeoLog.warnWithTag("CtaDialog", "Activity is dead, skip afterQuery");
                                return;
                            }
                            dismissLoadingFragment(activity);
                            CtaPrefs.setNotificationFlag(activity, SHOW_FLAG_KEY, false);
                            dismiss();

                            if (agreeListener != null) {
                                agreeListener.onAgree();
                            }
                            ResultListener l = listenerRef.get();
                            if (l != null) {
                                l.onDone();
                            }
                        }
                    };


                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // On failure the flag and the dialog are left as they were, so the user
                        // can tap confirm again to retry.
                        NeoLog.errorWithTag("CtaDialog", "query region failed: code=" + errorCode + ", msg=" + errorMsg);
                        Activity activity = activityRef.get();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            NeoLog.warnWithTag("CtaDialog", "Activity is dead, skip onFailure");
                            return;
                        }
                        dismissLoadingFragment(activity);
                        // runOnUiThread runs the Toast at once if already on the main thread, and
                        // otherwise posts it there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.region_query_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int errorCode, String errorMsg, RegionData regionData) {
                        NeoLog.infoWithTag("CtaDialog", "query region success: " + regionData);
                        Activity activity = activityRef.get();
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            NeoLog.warnWithTag("CtaDialog", "Activity is dead, skip onSuccess");
                            return;
                        }
                        // The follow-up touches views and the dialog, so it is posted to the UI
                        // thread.
                        activity.runOnUiThread(afterQuery);
                    }
                });
    }

    private void showLoading(Activity activity) {
        // Only a FragmentActivity has a support fragment manager. Other activities get no loading
        // indicator, and dismissLoadingFragment does nothing for them.
        if (activity instanceof FragmentActivity) {
            new LoadingDialogFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), LOADING_TAG);
        }
    }

    /**
     * 关闭 Loading 弹窗
     *
     * @param activity 宿主 Activity
     */
    private void dismissLoadingFragment(Activity activity) {
        if (activity instanceof FragmentActivity) {
            DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LOADING_TAG);
            if (fragment != null) {
                // Allowing state loss avoids an IllegalStateException when the callback arrives
                // after the Activity saved its state.
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void show2(Activity activity, ResultListener resultListener, PolicyLinkListener policyLinkListener) {
        // Consent is already stored, so onDone runs at once with no dialog, and callers handle
        // both cases the same way.
        if (!shouldShow(activity)) {
            if (resultListener != null) {
                resultListener.onDone();
            }
            return;
        }

        View view = null;
        // Both layouts must define every view id looked up below, or findViewById returns null.
        if (GameKeyUtil.isGameKeyEnabled(activity)) {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_cta, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_cta_v4, null);
        }

        DarkModeUtil.setForceDarkAllowed(view, false);
        final NubiaAlertDialog.NubiaAlertDialogBuilder builder = new NubiaAlertDialog.NubiaAlertDialogBuilder(activity);
        // Non-cancelable, so a tap outside does nothing. Only the two buttons and the key listener
        // below close the dialog.
        builder.setCancelable(false);
        builder.setView(view);
        final TextView title = view.findViewById(R.id.dialog_title_id);
        final String welcomeToUse = activity.getString(R.string.welcome_to_use);
        title.setText(welcomeToUse);

        final TextView closeBtn = view.findViewById(R.id.footer_close_button);
        DarkModeUtil.setForceDarkAllowed(closeBtn, false);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then exit goes to the host if the listener is an
                // ExitListener, or else the app's own process is killed.
                dismiss();
                //退出动作交给宿主
                if (resultListener != null && resultListener instanceof ExitListener) {
                    ((ExitListener) resultListener).onExit();
                } else {
                    //退出APP
                    Process.killProcess(Process.myPid());
                }
            }
        });

        final TextView okBtn = view.findViewById(R.id.footer_confirm_button);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NeoLog.infoWithTag("CtaDialog", "initListener is " + agreeListener);
                // 需要先检测网络并查询地区
                if (CommonUtil.isInternalOrFeatureEnabled()) {
                    if (!CommonUtil.hasValidatedNetwork(v.getContext())) {
                        Toast.makeText(v.getContext(), R.string.network_error_tips, Toast.LENGTH_SHORT).show();
                    } else {
                        queryRegionAndAgree(activity, resultListener);
                    }
                } else {
                    finishAgreement(activity, resultListener);
                }
            }
        });
        final TextView agreement = view.findViewById(R.id.agreement);
        if (CommonUtil.isReserved()) {
            agreement.setText(R.string.device_cta);
        } else {
            agreement.setText(R.string.device_cta_no_game);
        }
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        String private_policy = activity.getString(R.string.private_policy);
        String nubia_protocol = activity.getString(R.string.nubia_protocol2);
        // The agreement name fills the first format argument and the privacy policy name the
        // second, so the format string must contain both.
        String content = String.format(activity.getString(R.string.please_cta_protocol), nubia_protocol, private_policy);

        final TextView tvProtocol = view.findViewById(R.id.tv_protocol);

        tvProtocol.setText(content);
        // Links are black by default and blue when the game key is enabled.
        int linkColorId = cn.dradaria.baseres.R.color.color_black_100;
        if (GameKeyUtil.isGameKeyEnabled(view.getContext())) {
            linkColorId = R.color.cta_color_blue;
        }

        // In Portuguese the links are underlined by both an UnderlineSpan and updateDrawState. In
        // any other locale updateDrawState sets underline to false, which turns off the default
        // ClickableSpan underline.
        boolean isPt = "pt".equals(activity.getResources().getConfiguration().locale.getLanguage());
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

        // indexOf finds the first match. For formatted text "Read A and B", link "A" gives start 5
        // and end 6, and "B" gives 11 and 12. A name that appears twice gets its span only on the
        // first match.
        int nubia_protocol_start = content.indexOf(nubia_protocol);
        int nubia_protocol_end = content.indexOf(nubia_protocol) + nubia_protocol.length();
        if (isPt) {
            spannableString.setSpan(new UnderlineSpan(), nubia_protocol_start, nubia_protocol_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//下划线
        }
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(linkColorId)), nubia_protocol_start, nubia_protocol_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String protocol = activity.getString(R.string.nubia_protocol2);
                if (policyLinkListener != null) {
                    // The agreement link passes PrivacyHolder's content, while the policy link
                    // below passes PrivacyHolder's privacy URL.
                    policyLinkListener.onLinkClick(protocol, PrivacyHolder.INSTANCE.getContent(widget.getContext()));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(isPt);
            }
        }, nubia_protocol_start, nubia_protocol_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int private_policy_start = content.indexOf(private_policy);
        int private_policy_end = content.indexOf(private_policy) + private_policy.length();
        if (isPt) {
            spannableString.setSpan(new UnderlineSpan(), private_policy_start, private_policy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//下划线
        }
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(linkColorId)), private_policy_start, private_policy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String privatePolicy = activity.getString(R.string.private_policy);
                if (policyLinkListener != null) {
                    policyLinkListener.onLinkClick(privatePolicy, PrivacyHolder.INSTANCE.getPrivacyUrl(activity));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(isPt);
            }
        }, private_policy_start, private_policy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Replaces the plain text set earlier. LinkMovementMethod is what routes taps to the
        // ClickableSpans.
        tvProtocol.setText(spannableString);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setCancelable(false);

        // Closes any dialog from an earlier show2 before the field is overwritten, so no older
        // dialog is left on screen without a reference.
        dismiss();
        dialog = builder.create();
        dialog.show();

        // Attached after show; the back key takes the same exit path as the close button.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                NeoLog.verbose("i" + keyCode + ",4");
                // Takes the same exit path as the close button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    //关闭弹窗后返回false，退出动作交给宿主
                    if (resultListener != null && resultListener instanceof ExitListener) {
                        ((ExitListener) resultListener).onExit();
                    } else {
                        //退出APP
                        Process.killProcess(Process.myPid());
                    }
                }
                // Returning false leaves every key, including back, to the dialog's default handling.
                return false;
            }
        });

    }

    @Override
    public boolean shouldShow(Context context) {
        // No stored value defaults to true, so the dialog shows on first run; agreeing writes
        // false.
        return CtaPrefs.getNotificationFlag(context, SHOW_FLAG_KEY, true);
    }


    @Override
    public void dismiss() {
        // Only a showing dialog is closed. If dismiss throws IllegalArgumentException, as when its
        // window is no longer attached, the trace is printed and the field keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // Also reached when a dialog exists but is not showing; the field is then left as it
            // is.
            NeoLog.infoWithTag("CtaDialog", "dismiss cta ,but dialog is null ");
        }
    }


}
