/*
 * A row of the downloading list, built on BaseInstallButton. It shows one install task's progress,
 * speed, downloaded size and total size, plus an action button. updateStatus is the entry point
 * for refreshes: it ignores other presenters, styles the button from the status, then picks texts
 * by the status's position in AppDisplayStatus. A button click hands control to the bound
 * InstallPresenter's onClick with the inherited hook.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.dradaria.neostore.R;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.presenter.InstallPresenter;
import cn.dradaria.neostore.utils.CommonUtils3;

public class DownloadingItem extends BaseInstallButton {

    protected ProgressBar progressBar;

    protected Button actionButton;

    protected TextView speedText;

    protected TextView sizeText;

    protected TextView totalSizeText;

    protected View itemView;

    /**
     * Status from the previous accepted update; the ordinal 8 branch reads it so it does not set
     * the pause text again.
     */
    protected AppDisplayStatus lastStatus;

    /**
     * The total size last drawn. It starts at 0, so a package whose total is 0 leaves the total
     * text unset until the size changes.
     */
    protected long lastFileSize;

    public DownloadingItem(Context context) {
        super(context);
    }

    public DownloadingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateStatus(InstallPresenter downloadTask, AppDisplayStatus status, InstallationPackage installationPackage,
                           boolean flag, boolean showDetailPrice) {
        // Updates for any presenter other than the bound one are ignored, so a late callback for
        // another task cannot overwrite this row.
        if (!downloadTask.equals(installPresenter)) {
            return;
        }
        // Background and text colour are applied on every accepted update, before the size and
        // status texts.
        actionButton.setBackgroundResource(backgroundFor(status));
        actionButton.setTextColor(textColorFor(status));

        long fileSize = installationPackage.getTotalSize();
        // The total is formatted and set only when it differs from the last drawn value, so two
        // updates with the same total write the text once.
        if (fileSize != lastFileSize) {
            lastFileSize = fileSize;
            totalSizeText.setText(TextUtils.concat("/", CommonUtils3.formatSizeShort(fileSize)));
        }
        sizeText.setText(CommonUtils3.formatSizeShort(installationPackage.getCurrentSize()));
        // 按状态的序号分支
        switch (status.ordinal()) {
            // Case labels are enum ordinals, so adding or reordering AppDisplayStatus constants
            // changes which branch runs. Ordinal 3 and any ordinal above 9 fall to default and
            // leave progress and texts untouched.
            case 8:
                progressBar.setProgress(installationPackage.getProgress());
                speedText.setText(TextUtils.concat(CommonUtils3.formatSizeShort(installationPackage.getDownloadSpeed()), "/s"));
                // The pause label is set only when the previous status was not DOWNLOADING, so
                // repeated progress updates in this branch leave the button text alone.
                if (null == lastStatus || lastStatus != AppDisplayStatus.DOWNLOADING) {
                    actionButton.setText(R.string.pause);
                }
                break;
            case 6:
            case 7:
                progressBar.setProgress(installationPackage.getProgress());
                speedText.setText(R.string.app_waiting);
                actionButton.setText(R.string.app_waiting);
                break;
            case 4:
                // A downloaded size of zero shows as waiting, and any other size shows as paused
                // with a continue button. Both branches break, so control never falls into case 5.
                if (installationPackage.getCurrentSize() == 0L) {
                    progressBar.setProgress(installationPackage.getProgress());
                    speedText.setText(R.string.app_waiting);
                    actionButton.setText(R.string.app_waiting);
                    break;
                } else {
                    progressBar.setProgress(installationPackage.getProgress());
                    speedText.setText(R.string.has_paused);
                    actionButton.setText(R.string.continues);
                    break;
                }
            case 5:
                // Unlike the 0, 1, 2 and 9 group below, this branch puts the pause string, not
                // has_paused, into the speed text.
                progressBar.setProgress(installationPackage.getProgress());
                speedText.setText(R.string.pause);
                actionButton.setText(R.string.continues);
                break;
            case 0:
            case 1:
            case 2:
            case 9:
                progressBar.setProgress(installationPackage.getProgress());
                speedText.setText(R.string.has_paused);
                actionButton.setText(R.string.continues);
                break;
            default:
                break;
        }
        lastStatus = status;
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        // Inflated without a parent and then added, so the layout's root layout parameters from
        // XML are not applied.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.downloading_list_item, null);
        progressBar = (ProgressBar) itemView.findViewById(R.id.download_progress);
        speedText = (TextView) itemView.findViewById(R.id.current_speed);
        sizeText = (TextView) itemView.findViewById(R.id.tv_app_list_size);
        totalSizeText = (TextView) itemView.findViewById(R.id.total_size);
        actionButton = (Button) itemView.findViewById(R.id.btn_app_list_install);
        addView(itemView);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless the host is a FragmentActivity and a presenter is bound.
                if (null == context || !(context instanceof FragmentActivity)) {
                    return;
                }
                InstallPresenter presenter = installPresenter;
                if (null == presenter) {
                    return;
                }
                presenter.onClick(hook);
            }
        });
    }

    /**
     * Wait statuses take precedence over INSTALL_UPDATE, and every other status gets the normal
     * background.
     */
    protected int backgroundFor(AppDisplayStatus status) {
        if (AppDisplayStatus.isAppWaitStatus(status)) {
            return R.drawable.bg_download_btn_waiting;
        }
        if (AppDisplayStatus.INSTALL_UPDATE == status) {
            return R.drawable.bg_download_btn_update;
        }
        return R.drawable.bg_download_btn_normal;
    }

    /**
     * Only INSTALL_UPDATE gets a different text colour; wait statuses and all others use
     * color_white_100.
     */
    protected int textColorFor(AppDisplayStatus status) {
        if (AppDisplayStatus.isAppWaitStatus(status)) {
            return getResources().getColor(R.color.color_white_100);
        }
        if (AppDisplayStatus.INSTALL_UPDATE == status) {
            return getResources().getColor(R.color.color_check_in_reminder_switch);
        }
        return getResources().getColor(R.color.color_white_100);
    }
}
