/*
 * Wraps a bytedance openadsdk full-screen video ad inside the AbsNormalAd framework. loadAd builds
 * an AdSlot from a code id, an image size and mOrientation, then passes the SDK's error and cache
 * callbacks to the listener stored by setFullScreenVideoAdListener. showFullScreenVideoAd plays
 * the held mttFullVideoAd once and then drops it, and isVideoReady reports whether an ad is held.
 * loadAndShowAd fetches the slot and report configuration on a new thread and logs the slot's time
 * window.
 */
package com.zendalia.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.frame.listeners.ClickAdStateChangListener;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.utils.LogUtils;

public class FullScreenVideoAd extends AbsNormalAd implements
		ClickAdStateChangListener {

	private TTAdNative mTTAdNative;
	private TTFullScreenVideoAd mttFullVideoAd;
	private String mAdSlotId;

	private String mRewardName = "";
	private int mRewardAmount = 0;
	private String mUserID = "";

	/**
	 * Read by AdSlot.Builder.setOrientation when loadAd runs, so setmOrientation must be called
	 * before loading to take effect; the value is VERTICAL (1) or HORIZONTAL (2).
	 */
	private int mOrientation = VERTICAL;

	private String lastDownPack = "";


	public final static int VERTICAL = 1;
	public final static int HORIZONTAL = 2;

	public FullScreenVideoAd(Activity context, String adSlotId) {
		super(context, adSlotId, ConstantPool.AdType.REWARDVIDEO, "");
		this.mAdSlotId = adSlotId;
		mAdController.setClickAdListener(this);

	}

	@Override
	protected AbsAdView createAdView(Context paramContext) {
		return null;
	}

	@Override
	protected String getDefaultImg() {
		return null;
	}


	/**
	 * True only while an ad object is held; showFullScreenVideoAd clears it, so this turns false
	 * after each show.
	 */
	public boolean isVideoReady() {
		return mttFullVideoAd != null;
	}


	private void loadAd(final String codeId, int expectedWidth, int expectedHeight) {
		LogUtils.i("loadAd codeId:" + codeId);
		AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(expectedWidth, expectedHeight)
				.setOrientation(mOrientation)
				.build();
		lastDownPack = "";

		// mFullScreenVideoAdListener is read when each callback fires, not when the request
		// starts, so a listener set after loadAd still gets the events; with none set, errors are
		// only logged and cache events are dropped.
		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

			@Override
			public void onError(int code, String message) {
				LogUtils.i("loadAd onError:" + message + ",mFullScreenVideoAdListener:" + mFullScreenVideoAdListener);
				/***
				 * 广告错误回调
				 */
				if (mFullScreenVideoAdListener != null) {
					mFullScreenVideoAdListener.onError(code, message);
				}
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {}

			@Override
			public void onFullScreenVideoCached() {
				/**
				 * 视频加载完的回调
				 */
				if (mFullScreenVideoAdListener != null) {
					mFullScreenVideoAdListener.onFullScreenVideoCached();
				}
			}

			@Override
			public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
				/**
				 * 视频加载完的回调
				 */
				if (mFullScreenVideoAdListener != null) {
					mFullScreenVideoAdListener.onFullScreenVideoCached(ad);
				}
			}
		});
	}

	@Override
	public void onClickAdStateChang(int state) {

	}


	/**
	 * 在后台线程中获取广告位配置
	 */
	public void loadAndShowAd(final boolean isShow, int categotyId) {

		// The config lookups run on a worker thread, and mAdSlotConfigInfo is assigned from that
		// thread rather than from the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("RewardVideoAd requestAd run thread");
				mAdSlotConfigInfo = RequestAdManager.getInstance().getAdSlotidConfig(
						mAdParameter.adSlotId, true);
				LogUtils.i("RewardVideoAd requestAd mAdParameter.adSlotId:"+mAdParameter.adSlotId);
				RequestAdManager.getInstance().getAdReportConfig();


				long curTime = System.currentTimeMillis();
				if (mAdSlotConfigInfo == null) {
					LogUtils.i("RewardVideoAd requestAd adslotconfig null:");
				} else {
					// Multiplying by 1000L makes the products long values, printed next to curTime
					// from System.currentTimeMillis.
					LogUtils.i("RewardVideoAd requestAd curTime:"+curTime+",st:"+mAdSlotConfigInfo.sdkStartTime * 1000L+",et:"+mAdSlotConfigInfo.sdkEndTime * 1000L);
				}

			}
		}).start();
	}

	public void setmOrientation(int mOrientation) {
		this.mOrientation = mOrientation;
	}

	public void setFullScreenVideoAdListener(
			TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener) {
		this.mFullScreenVideoAdListener = fullScreenVideoAdListener;
	}

	/**
	 * Needs mttFullVideoAd to be held (isVideoReady true) because it is dereferenced directly;
	 * only close, completion and skip reach the given listener, while show and bar-click events
	 * are ignored.
	 */
	public void setRewardAdInteractionListener(final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
		mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

			@Override
			public void onAdShow() {

			}

			@Override
			public void onAdVideoBarClick() {

			}

			@Override
			public void onAdClose() {
				LogUtils.i("+++onAdClose:");
				if (fullScreenVideoAdInteractionListener != null) {
					fullScreenVideoAdInteractionListener.onAdClose();
				}
			}

			@Override
			public void onVideoComplete() {
				LogUtils.i("+++onVideoComplete:");
				if (fullScreenVideoAdInteractionListener != null) {
					fullScreenVideoAdInteractionListener.onVideoComplete();
				}
			}

			@Override
			public void onSkippedVideo() {
				LogUtils.i("+++onSkippedVideo:");
				if (fullScreenVideoAdInteractionListener != null) {
					fullScreenVideoAdInteractionListener.onSkippedVideo();
				}
			}
		});
	}

	/**
	 * Set by setFullScreenVideoAdListener and read inside loadAd's SDK callbacks.
	 */
	TTAdNative.FullScreenVideoAdListener mFullScreenVideoAdListener;





	@Override
	protected void onAdViewShow() {
		super.onAdViewShow();
	}

	@Override
	protected void onAdClose(int type) {
		doAdClose(type);
	}

	private void doAdClose(int type) {

	}

	private void requestTTadReward(int type) {

	}

	public void showFullScreenVideoAd(Activity context){
		if (mttFullVideoAd != null) {
			// 在获取到广告后展示
			mttFullVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
			// Dropping the reference lets each held ad play only once; later calls do nothing
			// until another ad is held.
			mttFullVideoAd = null;
		}
	}

	@Override
	public void onAdError(String msg, int errorNo) {
		doAdError(msg, errorNo);
	}

	private void doAdError(String msg, int errorNo) {


	}
	@Override
	protected void reqAdSuccess() {
	}
}
