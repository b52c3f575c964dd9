/*
 * A HorizontalProgressInstallButton variant that never uses award styling and turns into a comment
 * action once the app is installed. updateStatus relabels the base rendering, and getCommentText
 * picks the wording from the package's install status.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AppStatus;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.presenter.AppDisplayStatus;

import download.DownloadTask;

public class InstallButtonComment extends HorizontalProgressInstallButton {

	public InstallButtonComment(Context context) {
		super(context);
	}

	public InstallButtonComment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InstallButtonComment(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void updateStatus(DownloadTask task, AppDisplayStatus status, InstallationPackage iPackage, boolean isAward,
			boolean animate) {
		super.updateStatus(task, status, iPackage, false, animate);
		// After the base has drawn the state, any status other than STATUS_NO_INSTALLED overwrites
		// the label with the comment string.
		if (iPackage.getAppStatus() != AppStatus.STATUS_NO_INSTALLED) {
			textView.setText(R.string.comment);
		}
	}

	@Override
	protected String getCommentText(boolean isAward) {
		// Not installed yields comment_after_installed. Every other status yields the plain
		// comment string.
		if(installPackage.getAppStatus() == AppStatus.STATUS_NO_INSTALLED){
			return getContext().getString(R.string.comment_after_installed);
		} else {
			return getContext().getString(R.string.comment);
		}
	}

}
