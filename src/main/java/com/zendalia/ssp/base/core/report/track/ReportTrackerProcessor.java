/*
 * Drives one ReportTrackerTask through the AbsNetProcessor base and reacts to the result of each
 * URL. A response code below 300 deletes that URL's database row, so failed URLs stay stored for a
 * later resend, and any failure clears isSuccess for the rest of the batch. Once the task marks
 * its last URL, the listener is told only if nothing failed, and a batch that is not history then
 * triggers reportTrackerCache.
 */
package com.zendalia.ssp.base.core.report.track;

import com.zendalia.ssp.base.core.frame.listeners.TrackerTaskListener;
import com.zendalia.ssp.base.core.frame.net.AbsNetProcessor;
import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.net.http.HttpResult;
import com.zendalia.ssp.base.core.report.error.ErrorInfo;
import com.zendalia.ssp.base.core.report.error.ReportErrorManager;
import com.zendalia.ssp.base.core.request.host.bean.DnsBean;
import com.zendalia.ssp.base.utils.LogUtils;

import java.util.Set;

/**
 * 监播上传
 * 
 */
class ReportTrackerProcessor extends AbsNetProcessor {

	private ReportTrackerTask mTask;

	/**
	 * Starts true and is only ever set to false, so one failed URL blocks the listener callback
	 * for the whole batch.
	 */
	private boolean isSuccess = true;

	private TrackerTaskListener mListener;

	/**
	 * True for cache resends, which keeps a resend batch from starting another resend when it
	 * ends.
	 */
	private boolean isReportHistory = false;

	ReportTrackerProcessor(Set<String> trackers,
			TrackerTaskListener mListener, boolean isReportHistory, boolean isAdhub) {
		this.mListener = mListener;
		this.isReportHistory = isReportHistory;
		mTask = new ReportTrackerTask(trackers, isAdhub);
	}

	ReportTrackerProcessor(Set<String> trackers,
			TrackerTaskListener mListener, boolean isReportHistory) {
		this.mListener = mListener;
		this.isReportHistory = isReportHistory;
		mTask = new ReportTrackerTask(trackers);
	}

	/**
	 * 
	 * @param dnsBeans
	 *            须要 上传没有上传上去的监播
	 * @param isReportHistory
	 *            true 不用 重新上传
	 */
	ReportTrackerProcessor(boolean isAddTrack, Set<DnsBean> dnsBeans,
			TrackerTaskListener mListener, boolean isReportHistory) {
		this.mListener = mListener;
		this.isReportHistory = isReportHistory;
		mTask = new ReportTrackerTask(isAddTrack, dnsBeans);
	}

	@Override
	protected AbsNetTask createNetTask() {
		return mTask;
	}

	private void onTrackersReturn() {
		if (mListener == null) {
			return;
		}
		mListener.onTrackersReturn();
	}

	private void reportError(int code, String msg) {
		ErrorInfo errInfo = new ErrorInfo();
		ReportErrorManager.getInstance().reportError(errInfo, code, msg);
	}

	@Override
	public void onAdStatusChange(int adStatue) {
	}

	@Override
	public void onDataReceived(HttpResult result) throws Exception {
		LogUtils.e("\u76d1\u64ad\u53d1\u9001\u7ed3\u679c ,   httpCode\uff1a" + result.getCode() + " , URL\uff1a"
				+ mTask.getUrl());
		// For example 200 or 204 deletes the stored row, while 302 or 500 keeps it for a later
		// resend.
		if (result.getCode() < 300) {
			ReportTrackerManager.getInstance().deletebyId(mTask.getId());
		} else {
			LogUtils.e("  httpCode\uff1a" + result.getCode());
			isSuccess = false;
		}
		// Earlier URLs in the batch stop here; only the final one reaches the listener and resend
		// steps.
		if (!mTask.isLastRequest()) {
			return;
		}
		if (isSuccess) {
			onTrackersReturn();
		}
		if (!isReportHistory) {
			// 补发缓存的监播
			ReportTrackerManager.getInstance().reportTrackerCache();
		}
	}

	@Override
	public void onErrorReceived(String msg, int code) {
		// Every send failure is reported under the fixed code -11, with the message and the
		// current URL.
		reportError(-11, "\u76d1\u64ad\u53d1\u9001\u5931\u8d25, error_msg : " + msg + "  \nURL\uff1a" + mTask.getUrl());
		isSuccess = false;
		if (!isReportHistory) {
			if (mTask.isLastRequest()) {
				// 补发缓存的监播
				ReportTrackerManager.getInstance().reportTrackerCache();
			}
		}
	}

	@Override
	public void onNetworkError() {
		isSuccess = false;
	}

	public void setEntity(byte[] EntityStr) {
		if (mTask != null) {
			mTask.setEntity(EntityStr);
		}
	}

	public void setIsGzip(boolean isGzip) {
		mTask.setIsGzip(isGzip);
	}

	public void setReqType(AbsNetTask.ReqType reqType) {
		if (mTask != null) {
			mTask.setReqType(reqType);
		}
	}

}
