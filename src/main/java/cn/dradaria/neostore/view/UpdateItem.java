/*
 * Update-list row that inflates update_list_item into itself and binds the inner views in
 * initViews. updateStatus redraws the install button's background, text and color, the size
 * labels, the progress bar and the speed text for the given status. It ignores events for any task
 * other than the inherited downloadTask. displayStatus keeps the previous status so the button
 * text is not reset on every download tick, and lastFileSize keeps the total-size label from being
 * rebuilt when the size has not changed. Clicking the install button passes the inherited appItem
 * to downloadTask.onInstallClick.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.utils.CollectionUtils;

import download.DownloadTask;

public class UpdateItem extends BaseInstallButton {
    protected View itemView;

    public ImageView iconView;

    public TextView nameView;

    protected RelativeLayout progressLayout;

    protected ProgressBar progressBar;

    protected TextView speedView;

    protected TextView downloadedSizeView;

    protected TextView totalSizeView;

    protected Button installButton;

    public ImageView deleteView;

    protected RelativeLayout versionInfoLayout;

    public TextView updateVersionView;

    public TextView sizeView;

    public TextView newSizeView;

    public TextView rateView;
    protected AppDisplayStatus displayStatus;

    /**
     * Starts at 0, so a first reported size of 0 leaves the total-size label unset.
     */
    protected long lastFileSize;

    public UpdateItem(Context context) {
        super(context);
    }

    public UpdateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateStatus(DownloadTask task, AppDisplayStatus status, InstallationPackage installationPackage,
            boolean sameSign, boolean expanded) {
        // Rows can be reused, so updates for a task that is no longer bound here are dropped.
        if (!task.equals(downloadTask)) {
            return;
        }

        int resid = getButtonBackground(status);
        installButton.setBackgroundResource(resid);
        int color = getButtonTextColor(status);
        installButton.setTextColor(color);

        long totalSize = installationPackage.getFileSize();
        if (totalSize != lastFileSize) {
            lastFileSize = totalSize;
            // Renders as "/" followed by the formatted total, placed after the downloaded-size
            // label.
            totalSizeView.setText(TextUtils.concat("/", CollectionUtils.formatSize(totalSize)));
        }
        long currentSize = installationPackage.getCurrentSize();
        // Downloaded size is refreshed on every call, whatever the status.
        downloadedSizeView.setText(CollectionUtils.formatCurrentSize(currentSize));

        switch (status) {
        case DOWNLOADING:
            // The button text becomes pause only on entering DOWNLOADING, so repeated progress
            // updates in that state leave it alone.
            if (null == displayStatus || displayStatus != AppDisplayStatus.DOWNLOADING) {
                installButton.setText(R.string.pause);
            }
            progressBar.setProgress(installationPackage.getProgress());
            // Shows the speed as a formatted size followed by "/s".
            speedView.setText(TextUtils.concat(CollectionUtils.formatSize(installationPackage.getSpeed()), "/s"));
            break;
        case DOWNLOAD_APPOINT:
            progressBar.setProgress(installationPackage.getProgress());
            speedView.setText(R.string.pause);
            installButton.setText(R.string.continues);
            break;
        case DOWNLOAD_PAUSE:
            progressBar.setProgress(installationPackage.getProgress());
            speedView.setText(R.string.has_paused);
            installButton.setText(R.string.continues);
            break;
        case DOWNLOAD_CONNECT:
        case DOWNLOAD_WAIT:
            // Connecting and waiting swap the version info panel for the progress panel.
            versionInfoLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setProgress(installationPackage.getProgress());
            speedView.setText(R.string.app_waiting);
            installButton.setText(R.string.app_waiting);
            break;
        case DOWNLOAD_IDL:
            // Idle with nothing downloaded reads as waiting; idle with partial data reads as
            // paused, with continue on the button.
            if (installationPackage.getCurrentSize() == 0) {
                progressBar.setProgress(installationPackage.getProgress());
                speedView.setText(R.string.app_waiting);
                installButton.setText(R.string.app_waiting);
            } else {
                progressBar.setProgress(installationPackage.getProgress());
                speedView.setText(R.string.has_paused);
                installButton.setText(R.string.continues);
            }
            break;
        case INSTALLING:
            // While installing, the downloaded label shows the full size instead of the current
            // size.
            downloadedSizeView.setText(CollectionUtils.formatSize(totalSize));
            progressBar.setProgress(101);
            speedView.setText(R.string.has_finished_1);
            installButton.setText(R.string.app_installing);
            break;
        case INSTALL_UPDATE:
            // An update offer hides progress and shows the version info panel instead.
            progressLayout.setVisibility(View.GONE);
            versionInfoLayout.setVisibility(View.VISIBLE);
            installButton.setText(R.string.app_update);
            break;
        case INSTALL_UPDATE_ILLEGAL:
        case UNINSTALL:
            progressBar.setProgress(installationPackage.getProgress());
            speedView.setText(R.string.has_paused);
            installButton.setText(R.string.continues);
            break;
        default:
            break;
        }
        // Saved after the switch so the next call can tell whether DOWNLOADING was just entered.
        displayStatus = status;
    }

    @Override
    protected void initViews(AttributeSet attrs) {
        super.initViews(attrs);
        // The row layout is inflated without a parent and then added as this view's only child
        // through addView below.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.update_list_item, null);
        iconView = (ImageView) itemView.findViewById(R.id.iv_app_list_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_app_list_name);

        progressLayout = (RelativeLayout) itemView.findViewById(R.id.progress_rl);
        progressBar = (ProgressBar) itemView.findViewById(R.id.download_progress);
        speedView = (TextView) itemView.findViewById(R.id.current_speed);
        downloadedSizeView = (TextView) itemView.findViewById(R.id.tv_downloaded_size);
        totalSizeView = (TextView) itemView.findViewById(R.id.total_size);
        installButton = (Button) itemView.findViewById(R.id.btn_app_list_install);
        deleteView = (ImageView) itemView.findViewById(R.id.imbtn_del);

        versionInfoLayout = (RelativeLayout) itemView.findViewById(R.id.version_info_rl);
        updateVersionView = (TextView) itemView.findViewById(R.id.tv_app_update_version);
        sizeView = (TextView) itemView.findViewById(R.id.tv_app_list_size);
        newSizeView = (TextView) itemView.findViewById(R.id.tv_app_list_size_new);
        rateView = (TextView) itemView.findViewById(R.id.update_rate);
        addView(itemView);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a task is bound do nothing.
                if (null != downloadTask) {
                    downloadTask.onInstallClick(appItem);
                }
            }
        });
    }

    /**
     * Waiting statuses get the waiting background, INSTALL_UPDATE gets the update background, and
     * all other statuses get the normal one.
     */
    protected int getButtonBackground(AppDisplayStatus status) {
        if (AppDisplayStatus.isAppWaitStatus(status)) {
            return R.drawable.bg_download_btn_waiting;
        } else if (AppDisplayStatus.INSTALL_UPDATE == status) {
            return R.drawable.bg_download_btn_update;
        } else {
            return R.drawable.bg_download_btn_normal;
        }
    }

    /**
     * Text is white for every status except INSTALL_UPDATE, which uses the main color to match its
     * background.
     */
    protected int getButtonTextColor(AppDisplayStatus status) {
        if (AppDisplayStatus.isAppWaitStatus(status)) {
            return getResources().getColor(R.color.color_white_100);
        } else if (AppDisplayStatus.INSTALL_UPDATE == status) {
            return getResources().getColor(R.color.color_main);
        } else {
            return getResources().getColor(R.color.color_white_100);
        }
    }

    public void setProgressVisible(boolean isVisible) {
        // The panels exist only after initViews, so calls made earlier are ignored.
        if (null != progressLayout) {
            progressLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVersionInfoVisible(boolean isVisible) {
        if (null != versionInfoLayout) {
            versionInfoLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public Button getInstallButton() {
        return installButton;
    }

}
