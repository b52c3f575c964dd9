/*
 * Shows an appointment button whose label, colours, background and clickability come from the
 * status a presenter passes to showStatus. The view inflates its layout into itself and forwards
 * clicks to the presenter's onAppointClick. It also shows toasts and an agreement dialog when the
 * presenter asks. A presenter is attached and started both when it is set and whenever the view
 * joins a window, and cleared when the view leaves a window or is replaced.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.presenter.AppointContract;
import cn.dradaria.neostore.presenter.AppointDisplayStatus;
import cn.dradaria.neostore.utils.PreferenceUtils;
import cn.dradaria.neostore.utils.DialogUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.h_2;
import com.orhanobut.dialogplus.l_2;

import contract.AppointView;

public class AppointButton extends RelativeLayout implements AppointView {

    public AppointButton(Context context) {
        super(context);
        initViews(context);
    }

    public AppointButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AppointButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private Context context;
    private LinearLayout rootLayout;
    protected View rootView;
    protected TextView appointText;
    private AppointContract presenter;

    protected void initViews(Context context) {
        this.context = context;
        // With this view as parent and attach set to true, the layout becomes a child of this
        // view, and the returned root is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_appoint_button, this, true);
        appointText = rootView.findViewById(R.id.tv_appoint);
        rootLayout = rootView.findViewById(R.id.layout_root);
        // Clicks reach the presenter only when one is set; before setPresenter they do nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter != null) {
                    presenter.onAppointClick();
                }
            }
        });
    }

    /**
     * Attaches again on every window attach, so a view that returns after onDetachedFromWindow
     * cleared the presenter reconnects to it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachPresenter();
    }

    private void attachPresenter() {
        if(presenter != null) {
            presenter.attachView(this);
            presenter.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(presenter != null) {
            presenter.clear();
        }
    }

    /**
     * The old presenter is cleared before the swap. The new one is attached and started at once,
     * even if the view is not yet in a window.
     */
    public void setPresenter(AppointContract presenter) {
        if(this.presenter != null) {
            this.presenter.clear();
        }
        this.presenter = presenter;
        attachPresenter();
    }

    @Override
    public void showToast(String toast) {
        DialogUtils.showToast(context, toast);
    }

    @Override
    public void showAppointDialog() {
        // The same margin value is passed for all four sides below.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.ns_default_center_margin);
        View footerRootView = LayoutInflater.from(context).inflate(R.layout.appoint_dialog, null);
        final CheckBox agreementCheckBox = footerRootView.findViewById(R.id.agreement_checked);
        new DialogPlus.h_2(context).B(new l_2(footerRootView)).E(DialogPlus.Gravity.CENTER)
                .J(margin, margin, margin, margin).z(true).y(android.R.color.transparent).
                M(new h_2() {
                    @Override
                    public void a(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.footer_close_button) {
                            // If the agreement box is ticked, false is stored under the appoint
                            // key before the success toast is shown.
                            if (agreementCheckBox.isChecked()) {
                                PreferenceUtils.putBoolean(AppointButton.this.context, "appoint", false);
                            }
                            ToastUtil.show(R.string.appoint_success, 0);
                            dialog.o();
                        }
                    }
                }).w().H();
    }

    @Override
    public void showStatus(AppointDisplayStatus status) {
        // APPOINT is the only status that leaves the view clickable. The other two show a white
        // label on the appointed background, and any other status changes nothing.
        switch (status) {
            case APPOINT:
                appointText.setVisibility(VISIBLE);
                appointText.setText(R.string.appoint);
                appointText.setTextColor(getResources().getColor(R.color.color_button_appoint));
                rootLayout.setBackgroundResource(R.drawable.ns_button_appoint);
                setClickable(true);
                break;
            case APPOINTED:
                appointText.setVisibility(VISIBLE);
                appointText.setText(R.string.appointed);
                appointText.setTextColor(getResources().getColor(R.color.color_white_100));
                rootLayout.setBackgroundResource(R.drawable.ns_button_appointed);
                setClickable(false);
                break;
            case FINISHED:
                appointText.setVisibility(VISIBLE);
                appointText.setText(R.string.activity_status_end);
                appointText.setTextColor(getResources().getColor(R.color.color_white_100));
                rootLayout.setBackgroundResource(R.drawable.ns_button_appointed);
                setClickable(false);
                break;
            default:
                break;
        }
    }
}
