/*
 * Sends a batch of tracking URLs one at a time, reusing the base task's mDnsBean for the URL being
 * requested now. New URLs are first stored through ReportTrackerManager.addTracker so their row id
 * travels with the request, while rows read from the database are sent with their own ids. run()
 * sets isLastRequest just before the final URL, so the processor can act once per batch, and
 * onAddHeaders adds a user agent and an optional Host header.
 */
package com.zendalia.ssp.base.core.report.track;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zendalia.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.ssp.base.core.frame.schedule.ITask;
import com.zendalia.ssp.base.core.request.host.bean.DnsBean;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;

import java.net.HttpURLConnection;
import java.util.Set;

/**
 * 监播 请求task
 * 
 */

class ReportTrackerTask extends AbsNetTask {

	private Set<String> mTracks;
	private Set<DnsBean> mDnsBeans;
	private boolean mIsAdhub = false;
	private boolean isLastRequest = false;

	/**
	 * Read by the processor callbacks; it turns true only when the final URL in the set is
	 * reached.
	 */
	boolean isLastRequest() {
		return isLastRequest;
	}

	@Override
	protected String getUrl() {
		// Returns the URL of the bean currently set by run(), so it is only meaningful during that
		// loop.
		return mDnsBean.url;
	}

	@Override
	protected void onAddHeaders(HttpURLConnection connection) {
		String mUserAgent = "";
		try {
			// from system
			try {
				mUserAgent = WebSettings.getDefaultUserAgent(Utils.getContext());
			} catch (Exception e) {
				// If the WebView default user agent cannot be read, the JVM's http.agent property
				// is used instead.
				mUserAgent = System.getProperty("http.agent");
			}
			if (!TextUtils.isEmpty(mUserAgent)) {

				connection.setRequestProperty("user-agent", mUserAgent);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		if (TextUtils.isEmpty(mDnsBean.host)) {//没有host时不指定Host头
			return;
		}
		connection.setRequestProperty("Host", mDnsBean.host);
	}

	ReportTrackerTask(Set<String> tracks, boolean isAdhub) {
		super(AbsNetTask.ReqType.Get);
		this.mIsAdhub = isAdhub;
		this.mTracks = tracks;
		setReTry(true);

	}

	ReportTrackerTask(Set<String> tracks) {
		super(AbsNetTask.ReqType.Get);
		this.mTracks = tracks;
		setReTry(true);
	}

	ReportTrackerTask(boolean isAddTrack, Set<DnsBean> dnsBeans) {
		super(AbsNetTask.ReqType.Get);
		mIsAddTrack = isAddTrack;
		mDnsBeans = dnsBeans;
		setReTry(true);
	}

	private boolean mIsAddTrack = true;

	@Override
	public void run() {
		int sumCount = 0;
		if (mIsAddTrack) {
			for (String track : mTracks) {
				mDnsBean = new DnsBean();
				mDnsBean.url = track.trim();
				// The trimmed URL is stored; a failed insert gives id -1, and the processor's
				// later delete then does nothing.
				long id = ReportTrackerManager.getInstance().addTracker(
						mDnsBean.url);
				mDnsBean.id = id;
				// URLs on one particular domain get is_failed=0 on a first send and is_failed=1 on
				// a resend; the suffix is added only in memory, never to the stored row.
				if (!TextUtils.isEmpty(mDnsBean.url)
						&& mDnsBean.url.contains("dradaria.com")) {
					mDnsBean.url = mDnsBean.url + "&is_failed=0";

				}
				LogUtils.i("send url:" + mDnsBean.url);
				sumCount++;
				// For example, with three URLs the flag is set on the third, just before its
				// request is run.
				if (sumCount == mTracks.size()) {
					isLastRequest = true;
				}
				super.run();
			}

		} else {
			for (DnsBean dnsBean : mDnsBeans) {
				mDnsBean = dnsBean;
				if (!TextUtils.isEmpty(mDnsBean.url)
						&& mDnsBean.url.contains("dradaria.com")) {
					mDnsBean.url = mDnsBean.url + "&is_failed=1";

				}
				mDnsBean.id = dnsBean.id;
				LogUtils.i("send url:" + mDnsBean.url);
				sumCount++;
				if (sumCount == mDnsBeans.size()) {
					isLastRequest = true;
				}

				super.run();
			}
		}
	}

	public void setEntity(byte[] EntityStr) {
		this.entity = EntityStr;
	}

	public void setIsGzip(boolean isGzip) {
		this.isGzipRequest = isGzip;
	}

	public void setReqType(AbsNetTask.ReqType type) {
		this.reqType = type;
	}

	protected long getId() {
		return mDnsBean.id;
	}

	@Override
	protected byte[] getEntity() {
		// An empty array stands in when no body was set.
		if (entity == null) {
			return new byte[] {};
		}
		return entity;
	}

	private byte[] entity = null;

	@Override
	public ITask.LaunchMode getLaunchMode() {
		return ITask.LaunchMode.ADD_NEW;
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}
}
