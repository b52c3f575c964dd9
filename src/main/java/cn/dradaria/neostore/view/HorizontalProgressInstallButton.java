/*
 * Drives an install button whose label, text color and two layered backgrounds follow the
 * AppDisplayStatus passed to updateStatus. init reads styled attributes, builds rounded fallback
 * drawables, inflates the layout and routes clicks first to the bound presenter and then to an
 * optional listener. The style methods and setters only replace stored drawables, colors and
 * flags, and the screen picks them up when the next updateStatus applies them. In download states
 * the inner layout holds a horizontally clipped fill whose level follows progress, and lastStatus
 * lets repeated DOWNLOADING updates skip swapping backgrounds.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import cn.dradaria.baseres.R;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.utils.AppUtils;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.presenter.InstallPresenter;
import ui.nubia.DarkModeUtil;

public class HorizontalProgressInstallButton extends BaseInstallButton {

    /**
     * Outer layout; its background switches between rootBackground in idle and installed states
     * and rootDownloadingBackground in download states.
     */
    protected LinearLayout rootLayout;
    /**
     * Inner layout that either holds the level-driven progress fill or has its background cleared
     * with resource 0.
     */
    protected LinearLayout buttonLayout;
    protected TextView installText;
    /**
     * Sized square to progressBarSize in init; updateStatus keeps it GONE in every status it
     * handles.
     */
    protected ProgressBar progressBar;
    private View inflatedView;
    private Drawable rootBackground;
    /**
     * Outer background for download states (wait, connect, downloading, pause, appoint, partial
     * idle).
     */
    private Drawable rootDownloadingBackground;
    /**
     * Progress fill whose level is set from download progress, so it only shows progress if the
     * drawable reacts to level, as the ClipDrawable from setButtonDownloadingBgColor does.
     */
    private Drawable buttonDownloadingBackground;
    /**
     * Label color for non-download states; download states use the light or colorful progress
     * color instead.
     */
    private int textColor;
    /**
     * Pixel size that updateStatus reapplies on every call; award labels on uninstalled apps use 9
     * px less.
     */
    private int textSize;
    /**
     * Applied only by updateSmallTextSize, and replaced again by the next updateStatus.
     */
    private int smallTextSef;
    private int progressBarSize;
    /**
     * The corner of the root and button Layout.
     */
    private int cornerRadius;
    /**
     * Outline width for drawables built by createRoundedDrawable; 0 means no outline.
     */
    private int strokeWidth;
    private int installTextResId;
    private int openTextResId;
    /**
     * Label used instead of installTextResId when an award push is flagged.
     */
    private int installAwardTextResId;

    /**
     * Optional listener called after the presenter on each click.
     */
    private InstallClickListener onInstallClickListener;

    /**
     * The status cache {@link AppDisplayStatus}
     */
    protected AppDisplayStatus lastStatus;
    /**
     * Latest task passed to updateStatus.
     */
    protected InstallationPackage downloadTask;
    /**
     * When true, updateStatus uses a normal typeface and ignores the award flag.
     */
    private boolean gamePlace = false;
    /**
     * Chooses the colorful progress text color over the light one in download states.
     */
    private boolean colorful = false;

    public HorizontalProgressInstallButton(Context context) {
        this(context, null);
    }

    public HorizontalProgressInstallButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressInstallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes false to setForceDarkEnabled for this view so forced dark mode does not recolor
        // the explicit status colors.
        DarkModeUtil.setForceDarkEnabled(this, false);
    }

    /**
     * Builds the percent label, e.g. 42 gives "42%"; a capacity of 8 holds even "100%", and
     * TextView.setText takes the builder as a CharSequence.
     */
    private StringBuilder buildPercentText(int progress) {
        StringBuilder sb = new StringBuilder(8);
        sb.append(progress).append("%");
        return sb;
    }

    /**
     * Reads cornerRadius and strokeWidth at call time, so later changes to them leave drawables
     * that were already built unchanged; the outline uses the dark text color.
     */
    private Drawable createRoundedDrawable(@ColorInt int bgColor) {
        GradientDrawable roundedDrawable = new GradientDrawable();
        roundedDrawable.setShape(GradientDrawable.RECTANGLE);
        roundedDrawable.setColor(bgColor);
        roundedDrawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            roundedDrawable
                    .setStroke(strokeWidth, ContextCompat.getColor(getContext(), R.color.color_text_color_dark));
        }
        return roundedDrawable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateStatus(InstallPresenter installPresenter,
            AppDisplayStatus status, InstallationPackage downloadTask,
            boolean isHasAwardPush, boolean isGp) {
        // Drops updates from any presenter other than the one held in the inherited
        // installPresenter field; equals is called on the argument, so it must not be null.
        if (!installPresenter.equals(this.installPresenter)) {
            return;
        }

        // 游戏专区
        if (gamePlace) {
            installText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Forcing the flag off means game-zone buttons never get the award label or its
            // smaller text size.
            isHasAwardPush = false;
        }

        // Example: textSize 42 px shows the award label at 33 px; every other call restores
        // textSize, which also undoes updateSmallTextSize.
        if (isHasAwardPush && status == AppDisplayStatus.UNINSTALL) {
            installText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 9);
        } else {
            installText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // downloadTask must be non-null for the download states, INSTALL_NEWEST and DOWNLOAD_IDL,
        // which dereference it below.
        this.downloadTask = downloadTask;
        // Leaving INSTALL_NEWEST enables the button again, since that state may have disabled it.
        if (lastStatus == AppDisplayStatus.INSTALL_NEWEST && status != AppDisplayStatus.INSTALL_NEWEST) {
            setEnabled(true);
        }
        // Each case sets the label, its color and both backgrounds, so leaving a download state
        // always clears the inner fill or replaces it.
        switch (status) {
            case UNINSTALL:
                installText.setText(getInstallText(isHasAwardPush));
                installText.setTextColor(textColor);
                progressBar.setVisibility(GONE);
                rootLayout.setBackground(rootBackground);
                // Clearing the inner background removes any progress fill left by an earlier
                // download state.
                buttonLayout.setBackgroundResource(0);
                break;
            case DOWNLOAD_WAIT:
                progressBar.setVisibility(GONE);
                if (colorful) {
                    installText.setTextColor(
                            getResources().getColor(
                                    cn.dradaria.device.R.color.ns_button_install_color_colorful_text_progress));
                } else {
                    installText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.color_text_color_light));
                }
                installText.setText(cn.dradaria.device.R.string.app_waiting);
                rootLayout.setBackground(rootDownloadingBackground);
                buttonLayout.setBackgroundResource(0);
                break;

            case DOWNLOAD_CONNECT:
                rootLayout.setBackground(rootDownloadingBackground);
                // With nothing received yet the label reads as connecting with no fill; once bytes
                // exist it shows the percent and the fill.
                if (downloadTask.getCurrentSize() == 0) {
                    installText.setText(cn.dradaria.device.R.string.app_connect);
                    progressBar.setVisibility(GONE);
                    buttonLayout.setBackgroundResource(0);
                } else {
                    progressBar.setVisibility(GONE);
                    installText.setText(buildPercentText(downloadTask.getProgress()));
                    buttonLayout.setBackground(buttonDownloadingBackground);
                    // Maps progress 0 to 100 onto Drawable levels 0 to 10000, e.g. 37 gives 3700,
                    // which a left-gravity ClipDrawable draws as its left 37%.
                    buttonLayout.getBackground()
                            .setLevel((int) (downloadTask.getProgress() / 100.0 * 10000));
                }
                if (colorful) {
                    installText.setTextColor(
                            getResources().getColor(
                                    cn.dradaria.device.R.color.ns_button_install_color_colorful_text_progress));
                } else {
                    installText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.color_text_color_light));
                }
                break;

            case DOWNLOADING:
                int progress = downloadTask.getProgress();
                // Backgrounds are swapped only on entering DOWNLOADING, a first-ever call with
                // null lastStatus included, so later progress ticks only change the text and the
                // level.
                if (lastStatus == null || lastStatus != AppDisplayStatus.DOWNLOADING) {
                    rootLayout.setBackground(rootDownloadingBackground);
                    buttonLayout.setBackground(buttonDownloadingBackground);
                    progressBar.setVisibility(GONE);
                }
                installText.setText(buildPercentText(progress));
                if (colorful) {
                    installText.setTextColor(
                            getResources().getColor(
                                    cn.dradaria.device.R.color.ns_button_install_color_colorful_text_progress));
                } else {
                    installText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.color_text_color_light));
                }
                // Sets the level on whatever background buttonLayout got on entry; if a style
                // method replaces buttonDownloadingBackground mid-download, the old drawable keeps
                // getting levels until the status changes.
                buttonLayout.getBackground().setLevel((int) (progress / 100.0 * 10000));
                break;

            case INSTALL_UPDATE:
            // Both update variants share the update label and the idle background.
            case INSTALL_UPDATE_ILLEGAL:
                progressBar.setVisibility(GONE);
                installText.setText(cn.dradaria.device.R.string.app_update);
                installText.setTextColor(textColor);
                rootLayout.setBackground(rootBackground);
                buttonLayout.setBackgroundResource(0);
                break;

            case DOWNLOAD_COMPLETE:
                installText.setText(cn.dradaria.device.R.string.app_install);
                installText.setTextColor(textColor);
                progressBar.setVisibility(GONE);
                rootLayout.setBackground(rootBackground);
                buttonLayout.setBackgroundResource(0);
                break;

            // Pause keeps the fill at the task's current progress instead of clearing it.
            case DOWNLOAD_PAUSE:
                progressBar.setVisibility(GONE);
                installText.setText(cn.dradaria.device.R.string.app_pause);
                if (colorful) {
                    installText.setTextColor(
                            getResources().getColor(
                                    cn.dradaria.device.R.color.ns_button_install_color_colorful_text_progress));
                } else {
                    installText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.color_text_color_light));
                }
                rootLayout.setBackground(rootDownloadingBackground);
                buttonLayout.setBackground(buttonDownloadingBackground);
                buttonLayout.getBackground()
                        .setLevel((int) (downloadTask.getProgress() / 100.0 * 10000));
                break;

            // Appointed downloads look exactly like paused ones: same pause label, colors and
            // fill.
            case DOWNLOAD_APPOINT:
                progressBar.setVisibility(GONE);
                installText.setText(cn.dradaria.device.R.string.app_pause);
                if (colorful) {
                    installText.setTextColor(
                            getResources().getColor(
                                    cn.dradaria.device.R.color.ns_button_install_color_colorful_text_progress));
                } else {
                    installText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.color_text_color_light));
                }
                rootLayout.setBackground(rootDownloadingBackground);
                buttonLayout.setBackground(buttonDownloadingBackground);
                buttonLayout.getBackground()
                        .setLevel((int) (downloadTask.getProgress() / 100.0 * 10000));
                break;

            case INSTALL_NEWEST:
                // The button stays enabled only if AppUtils reports the package as launchable; the
                // check before the switch enables it again when the status later changes.
                if (AppUtils.isAppLaunchable(downloadTask.getPackageName())) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
                progressBar.setVisibility(GONE);
                // Uses openTextResId, which can be changed with setTextOpenResId.
                installText.setText(openTextResId);
                installText.setTextColor(textColor);
                rootLayout.setBackground(rootBackground);
                buttonLayout.setBackgroundResource(0);
                break;

            case DOWNLOAD_IDL:
                // An idle task with no bytes looks like UNINSTALL, award label included; one with
                // partial data looks like a paused download.
                if (downloadTask.getCurrentSize() == 0) {
                    installText.setText(getInstallText(isHasAwardPush));
                    installText.setTextColor(textColor);
                    progressBar.setVisibility(GONE);
                    rootLayout.setBackground(rootBackground);
                    buttonLayout.setBackgroundResource(0);
                } else {
                    progressBar.setVisibility(GONE);
                    installText.setText(cn.dradaria.device.R.string.app_pause);
                    if (colorful) {
                        installText.setTextColor(
                                getResources().getColor(
                                        cn.dradaria.device.R.color.ns_button_install_color_colorful_text_progress));
                    } else {
                        installText.setTextColor(ContextCompat.getColor(getContext(),
                                R.color.color_text_color_light));
                    }
                    rootLayout.setBackground(rootDownloadingBackground);
                    buttonLayout.setBackground(buttonDownloadingBackground);
                    buttonLayout.getBackground()
                            .setLevel((int) (downloadTask.getProgress() / 100.0 * 10000));
                }
                break;

            case INSTALLING:
                progressBar.setVisibility(GONE);
                installText.setText(cn.dradaria.device.R.string.app_installing);
                installText.setTextColor(textColor);
                rootLayout.setBackground(rootBackground);
                buttonLayout.setBackgroundResource(0);
            // INSTALLING runs on into default, which only breaks, so nothing else changes.
            default:
                break;
        }
        // Saved after the switch so the next call compares against this status for the DOWNLOADING
        // entry check and the INSTALL_NEWEST re-enable.
        this.lastStatus = status;
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                cn.dradaria.device.R.styleable.InstallButtonProgress);
        final int defTextColor = ContextCompat
                .getColor(getContext(), cn.dradaria.device.R.color.color_text_btn_install_color);
        textColor = a.getColor(cn.dradaria.device.R.styleable.InstallButtonProgress_text_color, defTextColor);
        textSize = a.getDimensionPixelSize(cn.dradaria.device.R.styleable.InstallButtonProgress_text_size,
                getResources().getDimensionPixelSize(cn.dradaria.device.R.dimen.dv_14_sp));
        // cornerRadius and strokeWidth must be read before the fallback setters below, because
        // createRoundedDrawable reads them.
        cornerRadius = a.getDimensionPixelSize(cn.dradaria.device.R.styleable.InstallButtonProgress_corner_radius,
                getResources().getDimensionPixelSize(cn.dradaria.device.R.dimen.install_button_radius));
        strokeWidth = a.getDimensionPixelSize(cn.dradaria.device.R.styleable.InstallButtonProgress_stroke_width,
                getResources().getDimensionPixelSize(cn.dradaria.device.R.dimen.dv_dp1));
        progressBarSize = a.getDimensionPixelSize(cn.dradaria.device.R.styleable.InstallButtonProgress_progressbar_size,
                getResources().getDimensionPixelSize(cn.dradaria.device.R.dimen.dv_14_sp));
        // Reads the text_size attribute as well; the dv_12_sp default applies only when that
        // attribute is absent.
        smallTextSef = a.getDimensionPixelSize(cn.dradaria.device.R.styleable.InstallButtonProgress_text_size,
                getResources().getDimensionPixelSize(cn.dradaria.device.R.dimen.dv_12_sp));
        installTextResId = a.getResourceId(cn.dradaria.device.R.styleable.InstallButtonProgress_text_install,
                cn.dradaria.device.R.string.app_install);
        installAwardTextResId = a.getResourceId(cn.dradaria.device.R.styleable.InstallButtonProgress_text_install_award,
                cn.dradaria.device.R.string.install_award);
        openTextResId = a.getResourceId(cn.dradaria.device.R.styleable.InstallButtonProgress_text_open,
                cn.dradaria.device.R.string.app_open);
        rootBackground = a.getDrawable(cn.dradaria.device.R.styleable.InstallButtonProgress_bg_layout_root);
        // Without the attribute, a rounded fill in the light text color is built from the radius
        // and stroke read above.
        if (rootBackground == null) {
            setRootBgColor(ContextCompat.getColor(getContext(), R.color.color_text_color_light));
        }
        rootDownloadingBackground = a
                .getDrawable(cn.dradaria.device.R.styleable.InstallButtonProgress_bg_layout_root_downloading);
        if (rootDownloadingBackground == null) {
            // Falls back to a fixed color parsed from a hex string.
            setRootDownloadingBgColor(Color.parseColor("#B2ADB7"));
        }
        buttonDownloadingBackground = a
                .getDrawable(cn.dradaria.device.R.styleable.InstallButtonProgress_bg_layout_button_downloading);
        // The fallback is a ClipDrawable, so the level set in download states shows as a partial
        // fill.
        if (buttonDownloadingBackground == null) {
            setButtonDownloadingBgColor(
                    ContextCompat.getColor(getContext(), cn.dradaria.device.R.color.color_text_btn_install_color));
        }
        // Recycled only after the last read; the TypedArray must not be used after this.
        a.recycle();

        // With attachToRoot true the layout is added to this view and this view is returned, so
        // the lookups below search its children.
        inflatedView = LayoutInflater.from(getContext())
                .inflate(cn.dradaria.device.R.layout.layout_install_big, this, true);

        rootLayout = (LinearLayout) inflatedView.findViewById(cn.dradaria.device.R.id.layout_root);
        buttonLayout = (LinearLayout) inflatedView.findViewById(cn.dradaria.device.R.id.layout_button);
        progressBar = (ProgressBar) inflatedView.findViewById(cn.dradaria.device.R.id.progress);
        installText = (TextView) inflatedView.findViewById(cn.dradaria.device.R.id.tv_install);
        installText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        installText.setTextColor(textColor);
        // LinearLayout params assume the progress bar sits inside a LinearLayout in the inflated
        // layout.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(progressBarSize, progressBarSize));
        // Starts with the idle outer background and no inner fill until the first status arrives.
        rootLayout.setBackground(rootBackground);
        buttonLayout.setBackgroundResource(0);

        // Every click goes to the bound presenter, if any, and then to the external listener, if
        // any.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installPresenter != null) {
                    installPresenter.onClick(hook);
                }
                if (onInstallClickListener != null) {
                    onInstallClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Resolves the label fresh from resources, using the award string when the flag is set.
     */
    protected String getInstallText(boolean isHasAwardPush) {
        return getResources().getString(isHasAwardPush ? installAwardTextResId : installTextResId);
    }

    /**
     * Picks the Android 10 or later variants when CommonUtils3 reports that platform; it leaves
     * colorful and textColor as they are and shows on the next updateStatus.
     */
    public void applyGpDrawables() {
        if (CommonUtils3.isAndroid10OrLater()) {
            buttonDownloadingBackground = getContext().getDrawable(
                    cn.dradaria.device.R.drawable.ns_button_install_main_progress_downloading_gp_q);
            rootDownloadingBackground = getContext().getDrawable(cn.dradaria.device.R.drawable.gp_btn_install_big_start);
            rootBackground = getContext().getDrawable(
                    cn.dradaria.device.R.drawable.ns_button_install_main_bg_gp_selector_q);
        } else {
            buttonDownloadingBackground = getContext().getDrawable(
                    cn.dradaria.device.R.drawable.ns_button_install_main_progress_downloading_gp);
            rootDownloadingBackground = getContext().getDrawable(
                    cn.dradaria.device.R.drawable.ns_button_install_main_progress_bg_gp);
            rootBackground = getContext().getDrawable(
                    cn.dradaria.device.R.drawable.ns_button_install_main_bg_gp_selector);
        }
    }

    /**
     * reset the main buttonDrawables
     */
    public void resetToMainStyle() {
        // Download states go back to the light text color.
        colorful = false;
        buttonDownloadingBackground = getContext().getDrawable(
                cn.dradaria.device.R.drawable.ns_button_install_main_progress_downloading);
        rootDownloadingBackground = getContext().getDrawable(
                cn.dradaria.device.R.drawable.ns_button_install_main_progress_bg);
        rootBackground = getContext().getDrawable(cn.dradaria.device.R.drawable.ns_button_install_main_bg_selector);
        // It is stored only, like every setTextColor call.
        setTextColor(Color.WHITE);
    }

    /**
     *  set the button to colorful color style
     */
    public void setColorfulStyle() {
        // Download states switch to the colorful progress text color; the colorful text color set
        // below is used in idle states.
        colorful = true;
        buttonDownloadingBackground = getContext().getDrawable(
                cn.dradaria.device.R.drawable.ns_button_install_colorful_progress_downloading);
        rootDownloadingBackground = getContext().getDrawable(
                cn.dradaria.device.R.drawable.ns_button_install_colorful_progress_bg);
        rootBackground = getContext().getDrawable(
                cn.dradaria.device.R.drawable.ns_button_install_colorful_bg_selector);
        setTextColor(getContext().getResources().getColor(
                cn.dradaria.device.R.color.ns_button_install_color_colorful_text));
    }


    public void updateSmallTextSize() {
        if (installText != null) {
            // Overwritten by the next updateStatus, which always resets the size to textSize or
            // textSize minus 9.
            installText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSef);
        }
    }

    public void setButtonDownloadingBgColor(@ColorInt int color) {
        // LEFT gravity with HORIZONTAL clipping makes the fill grow from the left: level 0 shows
        // nothing, 10000 shows all of it.
        buttonDownloadingBackground = new ClipDrawable(createRoundedDrawable(color), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }

    public void setButtonDownloadingBgResource(@DrawableRes int resid) {
        // The download branches set levels on this drawable, so it shows progress only if it
        // reacts to level.
        buttonDownloadingBackground = getContext().getDrawable(resid);
    }

    public void setCornerRadius(int radius) {
        // Only drawables built afterwards by the *BgColor setters use the new radius.
        this.cornerRadius = radius;
    }

    @Override
    public void setEnabled(boolean enable) {
        // Passes the state on to the child views so their state-dependent backgrounds and text
        // colors follow it.
        super.setEnabled(enable);
        rootLayout.setEnabled(enable);
        buttonLayout.setEnabled(enable);
        installText.setEnabled(enable);
    }

    public void setIsGamePlace(boolean isGamePlace) {
        gamePlace = isGamePlace;
    }

    public void setOnInstallClickListener(InstallClickListener onInstallClickListener) {
        this.onInstallClickListener = onInstallClickListener;
    }

    public void setRootBgColor(@ColorInt int backgroundColor) {
        // Built with the current cornerRadius and strokeWidth; shown by the next status that uses
        // the idle background.
        this.rootBackground = createRoundedDrawable(backgroundColor);
    }

    public void setRootBgResource(@DrawableRes int resid) {
        rootBackground = getContext().getDrawable(resid);
    }

    public void setRootDownloadingBgColor(@ColorInt int backgroundColor) {
        // Built with the current cornerRadius and strokeWidth; shown by the next download-state
        // update.
        this.rootDownloadingBackground = createRoundedDrawable(backgroundColor);
    }

    public void setRootDownloadingBgResource(@DrawableRes int resid) {
        rootDownloadingBackground = getContext().getDrawable(resid);
    }

    /**
     * Set the text color of the button.
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTextInstall(final int resid) {
        // Sets the label directly; the next updateStatus replaces it.
        installText.setText(resid);
    }

    public void setTextOpenResId(int openTextResId) {
        this.openTextResId = openTextResId;
    }

    /**
     * the callback of the install button onclick
     */
    public interface InstallClickListener {
        void onClick(View v);
    }
}
