/*
 * Draws an install or open button in a bordered, rounded style and keeps it in step with a
 * download presenter. init inflates the layout and sends clicks to the presenter held by the base
 * button. It must run before updateStatus, which needs the text and layouts that init looks up.
 * Each updateStatus call resets the text colour, background and enabled state, then picks the
 * label from the status ordinal. Ordinals without a case keep the previous label.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import cn.dradaria.baseres.R;
import cn.dradaria.baseres.utils.DimensionKt;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.utils.AppUtils;
import cn.dradaria.neostore.presenter.InstallPresenter;

public class InstallButtonFinished extends BaseInstallButton {

    private View installView;

    /**
     * Converted to pixels once per instance through the app context: a 4 dp corner radius here and
     * a 1 dp border width on the next line.
     */
    int cornerRadius = DimensionKt.dpToPx(4.0F, ContextHolder.getAppContext());
    int strokeWidth = DimensionKt.dpToPx(1.0F, ContextHolder.getAppContext());

    private TextView installText;
    private LinearLayout rootLayout;
    private LinearLayout buttonLayout;

    /**
     * The argument becomes the fill colour despite its name. The border is drawn only when
     * strokeWidth is positive and always uses color_text_color_dark.
     */
    private Drawable createBackground(@ColorInt int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(strokeColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(getContext(), R.color.color_text_color_dark));
        }
        return gradientDrawable;
    }

    public InstallButtonFinished(Context context) {
        super(context);
    }

    public InstallButtonFinished(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstallButtonFinished(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both hooks ignore the status and return the same light fill and dark text colour for every
     * state.
     */
    protected Drawable createIcon(AppDisplayStatus displayStatus) {
        return createBackground(ContextHolder.getColorById(R.color.color_text_color_light));
    }

    protected int getStatusTextColor(AppDisplayStatus displayStatus) {
        return getResources().getColor(R.color.color_text_color_dark);
    }

    @Override
    public void updateStatus(InstallPresenter installPresenter, AppDisplayStatus appDisplayStatus, InstallationPackage installationPackage, boolean needvp, boolean showDownDelete) {
        // Updates from any presenter other than the one bound to this button are dropped. The
        // argument must be non-null because equals is called on it.
        if (!installPresenter.equals(this.installPresenter)) {
            return;
        }
        installText.setTextColor(getStatusTextColor(appDisplayStatus));
        rootLayout.setBackground(createIcon(appDisplayStatus));
        setEnabled(true);
        // the cases are AppDisplayStatus ordinals
        switch (appDisplayStatus.ordinal()) {
            // Ordinals 0, 10 and 4 also clear the inner layout's background, since resource 0
            // removes it. Ordinal 1 shows the same label but leaves that background as it was.
            case 0:
            case 10:
            case 4:
                installText.setText(cn.dradaria.device.R.string.app_install);
                buttonLayout.setBackgroundResource(0);
                break;
            case 11:
                installText.setText(cn.dradaria.device.R.string.app_installing);
                break;
            // installationPackage is read only in this branch, so it must be non-null for ordinals
            // 2 and 3.
            case 2:
            case 3:
                installText.setText(cn.dradaria.device.R.string.app_open);
                // The open label stays, but the button is disabled when the package has nothing to
                // launch. Each later update enables it again before this check.
                if (!AppUtils.isAppLaunchable(installationPackage.getPackageName())) {
                    setEnabled(false);
                }
                break;
            case 1:
                installText.setText(cn.dradaria.device.R.string.app_install);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        // With attachToRoot true the inflater returns this view itself, so the lookups below
        // search the children just added to it.
        installView = LayoutInflater.from(getContext()).inflate(cn.dradaria.device.R.layout.layout_install_finish,
                this, true);
        buttonLayout = (LinearLayout) installView.findViewById(cn.dradaria.device.R.id.layout_button);
        rootLayout = (LinearLayout) installView.findViewById(cn.dradaria.device.R.id.layout_root);
        installText = (TextView)installView.findViewById(cn.dradaria.device.R.id.tv_install);
        // Clicks pass the base button's hook to the presenter. If no presenter is bound yet, a
        // click does nothing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installPresenter != null) {
                    installPresenter.onClick(hook);
                }
            }
        });
    }
}
