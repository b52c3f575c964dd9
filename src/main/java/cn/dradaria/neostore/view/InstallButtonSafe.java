/*
 * An InstallButton whose updateStatus replaces the base one entirely, so strokes, background and
 * enabled state are never reset here. A disabled button or a null package always shows the
 * uninstall label. Otherwise download states show progress, and installed states show install or
 * update labels. setButtonEnable and setTextColor let the caller drive the look directly.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.view.circular.CircularProgressButton;
import cn.dradaria.neostore.view.circular.CircularProgressButton.State;

import download.DownloadTask;

public class InstallButtonSafe extends InstallButton {

	public InstallButtonSafe(Context context) {
		super(context);
	}

	public InstallButtonSafe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InstallButtonSafe(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void updateStatus(DownloadTask task, AppDisplayStatus status, InstallationPackage item, boolean isAward, boolean animate) {
		if (!task.equals(downloadTask)) {
			return;
		}
		// Checked before the package and status, so while disabled the label stays uninstall in
		// grey whatever the status. Only setButtonEnable changes enabled state here.
		if (!circularButton.isEnabled()) {
			circularButton.setState(-1, State.IDLE, animate);
			circularButton.setText(R.string.uninstall);			
			circularButton.setTextColor(getContext().getResources().getColor(R.color.color_gray_100));
			return;
		}
		// With no package the button offers uninstall in the normal text color.
		if (item == null) {
			circularButton.setState(-1, State.IDLE, animate);
			circularButton.setText(R.string.uninstall);			
			circularButton.setTextColor(normalTextColor);
			return;
		}
		switch (status) {
		case DOWNLOAD_IDL:
			if (item.getCurrentSize() == 0) {				
				circularButton.setState(-1, State.IDLE, animate);
				circularButton.setText(R.string.app_install);
				circularButton.setTextColor(normalTextColor);
			} else {
				circularButton.setState(item.getProgress(), State.PROGRESS, animate);
			}
			break;
		case DOWNLOAD_WAIT:
		// Waiting, connecting and downloading all show plain progress, with no waiting text or
		// connecting state.
		case DOWNLOAD_CONNECT:
		case DOWNLOADING:
			circularButton.setState(item.getProgress(), State.PROGRESS, animate);
			break;
		
		case DOWNLOAD_PAUSE:
			circularButton.setState(item.getProgress(), CircularProgressButton.State.PAUSE, animate);
			break;
		case INSTALLING:
			// Installing is drawn as a full bar at 100 rather than a disabled label.
			circularButton.setState(100, CircularProgressButton.State.PROGRESS, animate);
			break;

		case INSTALL_NEWEST:
		// An installed newest version shows the install label, unlike the base, which shows open.
		case DOWNLOAD_COMPLETE:
			circularButton.setState(-1, State.IDLE, animate);
			circularButton.setText(R.string.app_install);			
			circularButton.setTextColor(normalTextColor);
			break;
		case INSTALL_UPDATE:
		case INSTALL_UPDATE_ILLEGAL:
			circularButton.setState(-1, State.IDLE, animate);
			circularButton.setText(R.string.app_update);			
			circularButton.setTextColor(normalTextColor);
			break;
		
		case DOWNLOAD_APPOINT:
            // A DOWNLOAD_APPOINT status shows plain progress, where the base draws it paused.
            circularButton.setState(item.getProgress(), State.PROGRESS, animate);
            break;
			
		default:
			break;
		}
	}

	public void setButtonEnable(boolean enable){
		circularButton.setEnabled(enable);	
	}
	
	public void setTextColor(int color){
		circularButton.setTextColor(color);
	}
}
