/*
 * An InstallButton that never uses award styling and sets color_gray_100 text whenever the base
 * update leaves the button disabled. setButtonEnable lets the caller switch the button on or off
 * directly.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.presenter.AppDisplayStatus;

import download.DownloadTask;

public class InstallButtonBatch extends InstallButton {

	public InstallButtonBatch(Context context) {
		super(context);
	}

	public InstallButtonBatch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InstallButtonBatch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void updateStatus(DownloadTask task, AppDisplayStatus status, InstallationPackage iPackage, boolean isAward,
			boolean animate) {
		super.updateStatus(task, status, iPackage, false, animate);
		// The base disables the button for waiting, installing, and a newest version that is not
		// on the device. An update for another task returns early, so this then checks the
		// previous state.
		if (!circularButton.isEnabled()) {
			circularButton.setTextColor(getContext().getResources().getColor(R.color.color_gray_100));
		}
	}
	
	/**
	 * The base updateStatus for the bound task calls setEnabled(true) first, so a disable set here
	 * lasts only until that next update.
	 */
	public void setButtonEnable(boolean enable){
		circularButton.setEnabled(enable);	
	}

}
