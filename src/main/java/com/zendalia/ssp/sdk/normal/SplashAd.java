/*
 * Drives a full-screen splash ad, either the SDK's own rendered creative or a third-party splash
 * (CSJ, Kuaishou, Baidu or TopOn). requestShowAd applies an optional once-a-day cap on a
 * background thread, then requestAd picks the path by request type. Three runnables posted through
 * Utils share the flags isAutoStop, isTimeoutEnd and the close flags: CloseTask is the load or
 * display deadline, DownCountTask ticks the countdown that SplashAdView draws, and ShowTimeOutTast
 * closes when nothing appeared in time. The close handlers onAdClose and doAdClose start
 * loopIntent at most once, guarded by isLoop, and the host must forward onPause, onResume and
 * onDestroy because clicks that leave the app are resolved on return.
 */
package com.zendalia.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.zendalia.ssp.base.core.common.BdAdManagerHolder;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.common.TTAdManagerHolder;
import com.zendalia.ssp.base.core.common.ToponAdInitManager;
import com.zendalia.ssp.base.core.frame.listeners.ClickAdStateChangListener;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.utils.KSAdSDKInitUtil;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.SystemUtils;
import com.zendalia.ssp.base.utils.UIUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.zendalia.ssp.sdk.listener.AdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SplashAd extends AbsNormalAd implements ClickAdStateChangListener {

	/**
	 * SharedPreferences key for the last display time in millis; setCountShowTime writes it and
	 * requestShowAd reads it for the daily cap, where 0 means no recorded display.
	 */
	private final String SP_SHOW_TIME = "showtime";

	/**
	 * When true, a failed load still jumps to loopIntent, and doAdError holds the error back until
	 * autoCloseTime has passed since onStart, at most 2000 ms.
	 */
	private boolean isJumpTargetWhenFail = true;
	private ViewGroup mSplashContainer;
	private boolean isShowCountDown = true;
	/**
	 * showAdTime is the full display length and the divisor of the skip progress; caculateAdTime
	 * is the remaining time that DownCountTask counts down; autoCloseTime is the load deadline
	 * posted by onStart and also the CSJ load timeout. Video creatives overwrite all three with
	 * videoTime.
	 */
	private long showAdTime = 3000;
	private long caculateAdTime = 3000;
	private long autoCloseTime = 3000;
	/**
	 * Preferred over mContextWeak when onAdClose looks for the activity to leave.
	 */
	private WeakReference<Context> mActivityWeak;
	/**
	 * Set by doAdError and cleared again at the end of each close handler.
	 */
	private boolean isFail = false;
	private CloseTask closeTask = new CloseTask();
	private DownCountTask downCountTask = new DownCountTask();
	private ShowTimeOutTast showTimeOutTast = new ShowTimeOutTast();
	/**
	 * Used as the ATSplashAd fetch timeout and as the delay of ShowTimeOutTast.
	 */
	private long mShowTimeOut = 4000;
	/**
	 * Wall-clock time of the previous countdown tick; 0 means the next tick is the first and
	 * subtracts nothing.
	 */
	private long timeCache = 0;
	/**
	 * When true, the next CloseTask run does nothing and resets the flag, so a load deadline that
	 * is already posted cannot close an ad that became ready.
	 */
	private boolean isAutoStop = false;
	/**
	 * Set once an ad is shown; ShowTimeOutTast reads it to decide whether the display timeout
	 * still applies.
	 */
	private boolean isTimeoutEnd = false;
	String mPkgName;
	private Intent loopIntent;
	/**
	 * Once true, both close handlers skip the jump, so loopIntent is started at most once per
	 * instance.
	 */
	private boolean isLoop;
	/**
	 * Arming flag for jumpKsWhenCanClick: the first call sets it and the second call performs the
	 * close.
	 */
	private boolean canJumpImmediately = false;
	/**
	 * Set by the Kuaishou and Baidu click callbacks so onResume routes through goToMainActivity
	 * instead of the own-ad click path.
	 */
	private boolean mIsKsClick = false;
	private boolean mIsDestroy = false;
	private long startTime;
	private boolean mIsDrawView = false;
	/**
	 * View id of the FrameLayout in the host activity that holds the Kuaishou and TopOn views; it
	 * stays 0 until setSplashViewId is called.
	 */
	private int mSplashViewId = 0;
	private boolean mIsClose = false;
	/**
	 * Separate from mIsClose: isClsoe stops reqAdSuccess from firing onAdReady after a timeout
	 * close, while mIsClose is only read through getIsClose.
	 */
	private boolean isClsoe = false;

	/**
	 * Set by onPause; onResume treats it as a return from another app, and the Kuaishou
	 * onAdShowEnd callback skips its close while it is set.
	 */
	boolean mIsOnpause = false;
	private boolean mIsSplashClickEye = false;
	private ATSplashAd mTopOnSplashAd;
	ViewGroup mBdContentView;
	FrameLayout mContainer;
	com.baidu.mobads.sdk.api.SplashAd mBdSplashAd;
	/**
	 * Zero or negative means getWidth and getHeight fall back to the screen size.
	 */
	int mWidth = 0;
	int mHeight = 0;

	/**
	 * One-shot display timeout posted by setShowAdTimeOut. For request types 0 and 1, if no show
	 * callback has set isTimeoutEnd, it marks every close flag, closes with type 8 and stops the
	 * countdown; in every case it clears isTimeoutEnd afterwards.
	 */
	private class ShowTimeOutTast implements  Runnable{

		@Override
		public void run() {
			if (mReqType == 1
					||mReqType==0) {
				LogUtils.i("ShowTimeOutTast isTimeoutEnd:"+isTimeoutEnd);
				if (isTimeoutEnd == false) {
					mIsClose = true;
					isClsoe = true;
					isClosed = true;
					// Writing 0 erases the stored display time, so a splash that timed out does
					// not count against the daily cap in requestShowAd.
					setCountShowTime(0);
					SplashAd.super.closeView(8);
					Utils.removeCallbacks(downCountTask);
				}
				isTimeoutEnd = false;
			}
		}
	};

	/**
	 * A non-null activityClass becomes the explicit target of loopIntent; registering as click
	 * listener routes the own ad's click state changes to onClickAdStateChang.
	 */
	public SplashAd(Activity activity, Class activityClass, String adSlotId) {
		super(activity, adSlotId, ConstantPool.AdType.SPLASH,
				"");
		if (activityClass != null) {
			loopIntent = new Intent(activity, activityClass);
		}
		mAdController.setClickAdListener(this);
	}

	public void onPause(){
		LogUtils.i("+++onPause");
		mIsOnpause = true;
		LogUtils.i("+++onPause :"+this+",mIsOnpause:"+mIsOnpause);
	}

	/**
	 * A pause, or a Kuaishou or Baidu click, means the user left and came back, so
	 * goToMainActivity decides by mReqType; otherwise a pending own-ad click closes with type 2
	 * and notifies the listener.
	 */
	public void onResume(){
		LogUtils.i("+++onResume mIsOnpause:"+mIsOnpause+",mIsKsClick:"+mIsKsClick);
		LogUtils.i("+++onResume this:"+this);
		LogUtils.i("+++onResume mIsSspClick:"+mIsSspClick);
		if(mIsOnpause||mIsKsClick){
			mIsOnpause = false;
			goToMainActivity();
		}else if (mIsSspClick) {
			mIsSspClick = false;
			doAdClose(2);
			if (null !=mAdListener) {
				mAdListener.onCloseAd(2);
			}
		}
	}

	public void onDestroy() {
		mIsDestroy = true;
	}

	/**
	 * Jumps only when the ad did not fail, or failed while isJumpTargetWhenFail is set. removeAdID
	 * runs and isLoop is set even when no activity was started, so later close calls do nothing.
	 */
	@Override
	protected void onAdClose(int closeType) {
		try {
			if (!isFail || isFail && isJumpTargetWhenFail) {
				if (!isLoop) {
					LogUtils.d("onAdClose:" );
					LogUtils.d("activity.getClass().getName() activity:" + mActivityWeak);
					Context ctx = null;
					if (mActivityWeak != null) {
						ctx = mActivityWeak.get();
					} else if (mContextWeak != null) {
						ctx = mContextWeak.get();
					}

					// loopIntent must carry an explicit component, because its class name is
					// compared with the current activity so the target is not started over itself.
					if (loopIntent != null && ctx != null && ctx instanceof Activity) {
						Activity activity = (Activity) ctx;
						LogUtils.d("activity.getClass().getName() activity:" + activity);
						if (! TextUtils.equals(activity.getClass().getName(), loopIntent.getComponent().getClassName())) {
							loopIntent.setFlags(16777216);
							activity.startActivity(loopIntent);
							activity.finish();
							activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							// Setting isLoop here and again after removeAdID keeps it set on both
							// paths through this block.
							isLoop = true;
						}
					}
					removeAdID();
					isLoop = true;
				}
			}
			isFail = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the splash closed and cancels the pending load deadline before the base class handles
	 * the error.
	 */
	@Override
	public void onAdError(final String errorMsg, final int errorCode) {
		LogUtils.i("onAdError errorMsg:"+errorMsg);
		mIsClose = true;
		Utils.removeCallbacks(closeTask);
		super.onAdError(errorMsg, errorCode);
	}

	@Override
	protected AbsAdView createAdView(Context context) {
		return new SplashAdView(context);
	}

	@Override
	protected String getDefaultImg() {
		return null;
	}

	/**
	 * Disarms ShowTimeOutTast, records the display time for the daily cap, attaches the view to
	 * android.R.id.content if it has no parent, and replaces the load deadline with either the
	 * countdown or a fixed close.
	 */
	@Override
	protected void onAdViewShow() {
		try {
			isTimeoutEnd = true;
			setCountShowTime(System.currentTimeMillis());
			isFail = false;
			if (!isLoop) {

				LogUtils.d( "onAdViewShow mContextWeak.get():"
						+ mContextWeak.get());
				// Creative type 6 with a non-zero videoTime sets all three timings to the video
				// length, so the countdown and skip progress follow the video.
				if (6 == mAd.creative_type) {
					if (0 != mAd.videoTime) {
						showAdTime = mAd.videoTime;
						caculateAdTime = mAd.videoTime;
						autoCloseTime = mAd.videoTime;
						LogUtils.i( "customVideoView mAd.videoTime:"+mAd.videoTime);
					}
				}
				SplashAdView view = (SplashAdView) getAdView();
				if (view.getParent() == null && mContextWeak.get() instanceof Activity) {
					ViewGroup parent = ((Activity) mContextWeak.get()).findViewById(android.R.id.content);
					parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				}

				// Cancels the load deadline from onStart so it cannot close the ad while it is
				// showing.
				Utils.removeCallbacks(closeTask);
				// 显示倒计时
				if (isShowCountDown) {
					// The countdown starts after 800 ms; DownCountTask then redraws and closes the
					// ad by itself.
					Utils.postDelayed(downCountTask, 800);
				} else {
					// Cleared so the fixed-time CloseTask really closes instead of skipping once.
					isAutoStop = false;
					Utils.postDelayed(closeTask.setCloseType(0), showAdTime);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		super.onAdViewShow();
	}

	/**
	 * Stores the time only when count control is on; an editor failure is logged and does not
	 * reach the caller.
	 */
	private void setCountShowTime(long curTime){
		if(mIsCountControl){
			SharedPreferences sp = Utils.getSp();
			SharedPreferences.Editor editor = sp.edit();
			try {
				LogUtils.i("onAdViewShow cache time");
				editor.putLong(SP_SHOW_TIME, curTime);
				editor.apply();
			}catch (Exception e){
				LogUtils.w("无自更新开关字段返回");
			}
		}
	}
	@Override
	protected void reqAdSuccess() {
		LogUtils.i("reqAdSuccess:" );
		isAutoStop = true;
		Utils.removeCallbacks(closeTask);
		if (!isClsoe) {
			Utils.runInMainThread(new Runnable() {

				@Override
				public void run() {
					LogUtils.i( "onAdReady:"+mAdListener);
					if (null != mAdListener) {
						mAdListener.onAdReady();
					}
				}
			});
		}
	}

	@Override
	public void onStart() {
		isFail = false;
		startTime = System.currentTimeMillis();
		LogUtils.d( "onStart:" );
		LogUtils.i( "onStart: VER_CODE=1");
		Utils.postDelayed(closeTask, autoCloseTime);
	}

	public void setAutoCloseTime(long autoCloseTime) {
		// Enforces a 300 ms floor: 100 becomes 300, while 5000 is kept.
		autoCloseTime = autoCloseTime < 300 ? 300 : autoCloseTime;
		this.autoCloseTime = autoCloseTime;
	}

	public void setShowAdTime(long showAdTime) {
		// Only values strictly between 3000 and 100000 are accepted, so 3000 or 100000 leaves the
		// defaults in place.
		if (showAdTime > 3000 && showAdTime < 100000) {
			this.showAdTime = showAdTime;
			caculateAdTime = showAdTime;
		}
	}

	public void setActivityContext(Activity context) {
		mActivityWeak = new WeakReference<Context>(context);
	}

	public void setIntent(Intent intent) {
		this.loopIntent = intent;
	}

	public void setIsJumpTargetWhenFail(boolean isJumpTargetWhenFail) {
		this.isJumpTargetWhenFail = isJumpTargetWhenFail;
	}

	/**
	 * Every call posts another ShowTimeOutTast; the new time is also used as the TopOn fetch
	 * timeout.
	 */
	public void setShowAdTimeOut(long time){
		LogUtils.i( "setShowAdTimeOut time:"+time);
		mShowTimeOut = time;
		Utils.postDelayed(showTimeOutTast, time);
	}

	public void setCountControl(boolean isCountControl){
		mIsCountControl = isCountControl;
	}

	public void showCountDown(boolean isShowCountDown) {
		this.isShowCountDown = isShowCountDown;
	}

	/**
	 * Runs on a new thread. With count control on and a display already stored for the same day,
	 * the request is skipped and onAdClose(7) leaves the splash at once.
	 */
	public void requestShowAd(){
		LogUtils.d("+++SplashAd requestShowAd :");
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtils.i("+++SplashAd requestAd run thread");
				if (mIsCountControl) {
					SharedPreferences sp = Utils.getSp();
					long lastShowtime= sp.getLong(SP_SHOW_TIME, 0);
					LogUtils.i("+++SplashAd requestShowAd lastShowtime: "+LogUtils.formatDate(lastShowtime)+",lastShowtime:"+lastShowtime);
					if(lastShowtime !=0){
						long curTime = System.currentTimeMillis();
						LogUtils.i("+++SplashAd requestShowAd curTime: "+LogUtils.formatDate(curTime)+",curTime:"+curTime);
						if(SystemUtils.isSameDayOfMillis(lastShowtime, curTime)){
							// 当天已展示过，不再请求
							onAdClose(7);
							return;
						}
					}
				}
				//获取请求类型
				int reqType = getReqAdType();
				requestAd(reqType);
			}
		}).start();
	}
	/**
	 * mIsTakuAdnAd forces the own path. Otherwise 2 is Baidu, 4 is Kuaishou, 3 and 5 are CSJ
	 * (dspAdType "2" selects express sizing), 7 is TopOn, and any other value uses loadAndShowAd.
	 * Third-party setup is posted to the main thread, and Baidu posts from its own init callback.
	 */
	private void requestAd(int reqType) {
		LogUtils.d( "+++SplashAd requestAd reqType:"+reqType+",mIsTakuAdnAd:"+mIsTakuAdnAd);
		if(mIsTakuAdnAd){
			loadAndShowAd();
		}else{
			switch (reqType) {
				case 2:
					fetchBdSplashAD(mAdSlotConfigInfo.dspAdslotId);
					break;
				case 4:
					Utils.runInMainThread(new Runnable() {

						@Override
						public void run() {
							LogUtils.i( "+++requestKSSplashAd SplashAd requestAd type:"+mAdSlotConfigInfo.dspAdType);
							requestKSSplashAd(mAdSlotConfigInfo.dspAdslotId);
						}
					});
					break;
				case 3:
				case 5:
					Utils.runInMainThread(new Runnable() {

						@Override
						public void run() {
							LogUtils.i( "+++requestTTAD SplashAd requestAd type:"+mAdSlotConfigInfo.dspAdType);
							if (TextUtils.equals("2", mAdSlotConfigInfo.dspAdType)) {
								requestTTFeedAd(true);
							} else {
								requestTTFeedAd(false);
							}
						}
					});
					break;
				case 7:
					reqToponSplashAd();
					break;
				default:
					loadAndShowAd();
					break;
			}
		}
	}

	/**
	 * Throttles config refreshes per slot. The interval is 10 minutes unless st or et is set and
	 * refreshRate is non-zero; then it is refreshRate seconds with a floor of 180. For example,
	 * refreshRate 60 gives 180000 ms and 600 gives 600000 ms.
	 */
	private void getAdConfig(long curTime,long st,long et){
		LogUtils.i( "SplashAd getAdConfig curTime:"+curTime+",st."+st+",et:"+et);
		long freshDuration = 10*60*1000;
		if(st!=-1||et!=-1){
			if(mAdSlotConfigInfo!=null&&mAdSlotConfigInfo.refreshRate!=0){
				if(mAdSlotConfigInfo.refreshRate<180){
					freshDuration = 180*1000;
				}else{
					freshDuration = mAdSlotConfigInfo.refreshRate*1000;
				}
			}
		}
		SharedPreferences sp = Utils.getSp();
		if(sp==null){
			return;
		}
		// The last refresh time is stored under the slot id itself, so each slot is throttled on
		// its own.
		long lastTime= sp.getLong(mAdParameter.adSlotId, 0);
		LogUtils.i( "SplashAd getAdConfig lastTime:"+lastTime);
		if(curTime-lastTime>freshDuration){
			SharedPreferences.Editor editor = sp.edit();
			// The new time is stored before the config request starts, so calls inside the
			// interval do not request again even if the fetch fails.
			editor.putLong(mAdParameter.adSlotId, curTime);
			editor.commit();
			RequestAdManager.getInstance().getAdConfig(mAdParameter.adSlotId,mPkgName);
		}
	}

	/**
	 * Uses mWidth when positive, otherwise the screen width; if the screen lookup throws, the
	 * stored value (0 or negative) is returned.
	 */
	public int getWidth() {
		int width = mWidth;
		if(width<=0){
			try {
				width = UIUtils.getScreenWidthInPx(mContextWeak.get());
			} catch (Exception e) {
				LogUtils.e( "SplashAd getWidth:"+e.getMessage());
			}
		}
		return width;
	}

	/**
	 * Same fallback as getWidth, for the height.
	 */
	public int getHeight() {
		int height = mHeight;
		if(height<=0){
			try {
				height = UIUtils.getScreenHeightInPx(mContextWeak.get());
			} catch (Exception e) {
				LogUtils.e( "SplashAd getHeight:"+e.getMessage());
			}
		}
		return height;
	}
	public void setHeight(int height){
		mHeight = height;
	}
	public void setWidth(int width){
		mWidth = width;
	}
	public void setPackageName(String pkgName){
		mPkgName = pkgName;
	}
	/**
	 * Returns an empty string until an own ad has been loaded into mAd.
	 */
	public String getReqId() {
		String requestId = "";
		if(mAd !=null){
			requestId = mAd.request_id;
		}
		return requestId;
	}
	/**
	 * Own-ad splash view; its size is taken from Utils.getScreenSize once, when it is built.
	 */
	public final class SplashAdView extends AbsAdView {

		public SplashAdView(Context context) {
			super(context);
			screenSizes = Utils.getScreenSize(false);
		}

		/**
		 * Returns a fresh array so callers cannot change screenSizes.
		 */
		public int[] getViewSize() {
			int[] sizes = new int[2];
			sizes[0] = screenSizes[0];
			sizes[1] = screenSizes[1];
			return sizes;
		}

		/**
		 * Draws the ad mark, the click hint, the logo and the skip progress; mIsDrawView records
		 * that a frame has been drawn.
		 */
		protected void drawView(Canvas canvas) {
			LogUtils.i("drawView caculateAdTime:" +
					caculateAdTime + ",showAdTime:" + showAdTime);

			int adMarkMarginH = Utils.dp2px(10);
			int adMarkMarginV = Utils.dp2px(12);
			drawAdMark(canvas, adMarkMarginH, adMarkMarginV);

			// 绘制"点击跳转详情页面或第三方应用 >
			String clickText = "点击跳转详情页面或第三方应用 >";
			// Hint text by interactive_type: 2 and 3 use the detail-page text, 5 uses the shake
			// text, 6 uses the swipe text, and other types use a non-empty click_template or keep
			// the default.
			if(mAd!=null) {
				if (mAd.interactive_type == 2) {
					clickText = "前往详情页或第三方应用";
				} else if (mAd.interactive_type == 5) {
					clickText = "摇一摇或点击按钮跳转至三方页面";
				} else if (mAd.interactive_type == 6) {
					clickText = "上滑或点击按钮跳转至三方页面";
				} else if (mAd.interactive_type != 3) {
					if (mAd != null && !TextUtils.isEmpty(mAd.click_template)) {
						clickText = mAd.click_template;
						LogUtils.i("drawView click_template:" + mAd.click_template);
					}
				} else {
					clickText = "前往详情页或第三方应用";
				}
			}
			LogUtils.i("drawView clickText:" + clickText);
			drawClickView(canvas, Utils.dp2px(18), clickText, Utils.dp2px(15));

			drawLogo(canvas, 1.5f);
			mIsDrawView = true;
			// Remaining time as an integer percent: with showAdTime 3000 and 1500 ms left,
			// 1500*100/3000 gives 50; before the first tick it is 100.
			drawProgressView(canvas, Utils.dp2px(12), "跳过", Utils.dp2px(15),
					caculateAdTime * 100 / showAdTime);

		}



	}

	/**
	 * A single shared instance posted by onStart, onAdViewShow and DownCountTask, so the last
	 * setCloseType value stays until it is set again.
	 */
	private class CloseTask implements Runnable {

		private int closeType;

		/**
		 * Returns this so the task can be set and posted in one expression.
		 */
		private Runnable setCloseType(int closeType) {
			this.closeType = closeType;
			return this;
		}

		@Override
		public void run() {
			LogUtils.d( "CloseTask isAutoStop:" + isAutoStop);
			// A skipped run clears isAutoStop below, so each set of isAutoStop suppresses exactly
			// one close.
			if (!isAutoStop) {
				mIsClose = true;
				isClsoe = true;
				isClosed = true;
				SplashAd.super.closeView(closeType);
				Utils.removeCallbacks(downCountTask);
			}
			isAutoStop = false;
		}
	}

	/**
	 * Self-reposting 10 ms tick that stops when mAdInfo reports the ad dismissed.
	 */
	private class DownCountTask implements Runnable {

		@Override
		public void run() {

			if (mAdInfo.isDismiss) {
				return;
			}

			long currTime = System.currentTimeMillis();
			long afterTime = 0;
			// The first tick only records the time; later ticks subtract real elapsed time, so
			// late ticks still track wall time.
			if (timeCache == 0) {
				timeCache = currTime;
			} else {
				afterTime = currTime - timeCache;
				timeCache = currTime;
			}
			caculateAdTime -= afterTime;
			// Below 10 ms remaining it closes on this thread with type 0, after clearing
			// isAutoStop so CloseTask cannot skip. For example, 3000 ms reach this point after
			// about 2990 ms of ticks.
			if (caculateAdTime < 10) {
				isAutoStop = false;
				closeTask.setCloseType(0);
				closeTask.run();
			} else {
				// Redraws the view so drawProgressView shows the reduced ratio.
				getAdView().innerView.getView().invalidate();
				Utils.postDelayed(this, 10);
			}
		}
	}

	/**
	 * Close handler for third-party and click paths. It reads only mContextWeak, does not start
	 * the target once onDestroy was called, and sets no intent flags or transition.
	 */
	private void doAdClose(int closeType) {
		try {
			if (!isFail || isFail && isJumpTargetWhenFail) {
				if (!isLoop) {
					LogUtils.d("+++onAdClose:" + closeType );
					if(loopIntent!=null && mContextWeak.get() instanceof Activity) {
						Activity activity = (Activity)mContextWeak.get();
						LogUtils.d( "+++activity.getClass().getName() mIsDestroy:" + mIsDestroy);
						if(! TextUtils.equals(activity.getClass().getName(), loopIntent.getComponent().getClassName())&&!mIsDestroy) {
							activity.startActivity(loopIntent);
							activity.finish();
						}
					}
					removeAdID();
					isLoop = true;
				}
			}
			isFail = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Failure path for third-party SDKs. It cancels the load deadline, marks the failure, and
	 * delays the base error callback by getDelayTime capped at 2000 ms, with no delay when
	 * failures should not jump.
	 */
	private void doAdError(final String errorMsg, final int errorCode){
		Utils.removeCallbacks(closeTask);
		isFail = true;
		LogUtils.e("onAdError errorMsg:"+errorMsg);
		long delay = 0;
		if (isJumpTargetWhenFail) {
			delay = getDelayTime();
			delay = Math.min(delay, 2000);
		}
		Utils.postDelayed(new Runnable() {

			@Override
			public void run() {
				SplashAd.super.onAdError(errorMsg, errorCode);
			}
		}, delay);
	}
	/**
	 * 获取延时间
	 *
	 */
	private long getDelayTime() {
		long delay;
		long currTime = System.currentTimeMillis();
		long castTime = currTime - startTime;
		LogUtils.i( "castTime:" + castTime + ",autoCloseTime:" + autoCloseTime);
		// The remaining part of autoCloseTime since onStart, or 500 ms once it has passed. For
		// example, 3000 with 1200 elapsed gives 1800, and 3500 elapsed gives 500.
		if (castTime < autoCloseTime) {
			delay = autoCloseTime - castTime;
		} else {
			delay = 500;
		}
		LogUtils.i( "delay:" + delay);
		return delay;
	}

	/**
	 * Hides the view after 150 ms instead of removing it, leaving it in the hierarchy.
	 */
	private void removeAdView() {
		final SplashAdView adView = (SplashAdView) getAdView();
		if(adView!=null){
			adView.postDelayed(new Runnable() {
				@Override
				public void run() {
					adView.setVisibility(View.GONE);
				}
			},150);
		}
	}
	/**
	 * 2, 33 and 34 close as type 2 and notify the listener; 1 and 32 hide the view and stop both
	 * timers without closing; 35 closes the view as type 0 without a listener call; other values
	 * are ignored.
	 */
	@Override
	public void onClickAdStateChang(int changType) {

		switch (changType) {
			case 2:
			case 33:
			case 34:
				Utils.removeCallbacks(closeTask);
				isAutoStop = false;
				doAdClose(2);
				if (null !=mAdListener) {
					mAdListener.onCloseAd(2);
				}

			break;
			case 1:
			case 32:
				removeAdView();
				Utils.removeCallbacks(closeTask);
				Utils.removeCallbacks(downCountTask);
				break;
			case 35:
				Utils.removeCallbacks(closeTask);
				super.closeView(0);
				Utils.removeCallbacks(downCountTask);
				break;
			default:
				break;
		}
	}

	/**
	 * Stores the activity for onAdClose and runs showReqAd on a new thread.
	 */
	public void showTakuAdnAd(Activity context) {
		try {
			LogUtils.d( "showTakuAdnAd:");
			mActivityWeak=new WeakReference<Context>(context);
			new Thread(new Runnable() {

				@Override
				public void run() {
					showReqAd();
				}
			}).start();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void setIsTakuAdn(boolean isTakuAdn){
		mIsTakuAdnAd = isTakuAdn;
	}

	/**
	 * Initializes the CSJ SDK first. An init failure is reported and goes through doAdError; on
	 * success the slot is built and loaded with autoCloseTime as the load timeout.
	 */
	private void requestTTFeedAd(boolean isExpress) {
		Log.e("SplashAd", "+++requestTTFeedAd ttAdManager is null, init");
		TTAdManagerHolder.init(Utils.getContext(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.transparent, new TTAdSdk.Callback() {
			@Override
			public void fail(int i, String s) {
				LogUtils.i( "+++requestTTFeedAd getCode:"+i+",getMsg:"+s);
				mAdSlotConfigInfo.requestid = Config.getReqId();
				RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "TTSplashAd", -1, i);
				doAdError(s, i);
			}

			@Override
			public void success() {
				try {
					TTAdManager ttAdManager = TTAdManagerHolder.get();
					if (ttAdManager == null) {
						Log.e("SplashAd", "+++requestTTFeedAd ttAdManager is null.");
						return;
					}

					int width = Integer.parseInt(mAdSlotConfigInfo.width);
					int height = Integer.parseInt(mAdSlotConfigInfo.height);
					// The check reduces to either side being at most 0, which falls back to
					// 1080x1920 for both.
					if ((width <= 0 && height <= 0) || width <= 0 || height <= 0) {
						width = 1080;
						height = 1920;
					}
					LogUtils.i("+++requestTTFeedAd isExpress:" + isExpress + ",mAdSlotConfigInfo.dspAdslotId:" + mAdSlotConfigInfo.dspAdslotId);
					LogUtils.i("+++requestTTFeedAd width:" + width + ",height:" + height);
					AdSlot adSlot = null;
					// Express slots pass an express view size, the others an image size, each from
					// the same width and height.
					if (isExpress) {
						adSlot = new AdSlot.Builder()
								.setCodeId(mAdSlotConfigInfo.dspAdslotId)
								.setSupportDeepLink(true)
								.setExpressViewAcceptedSize(width, height)
								.build();
					} else {
						adSlot = new AdSlot.Builder()
								.setCodeId(mAdSlotConfigInfo.dspAdslotId)
								.setSupportDeepLink(true)
								.setImageAcceptedSize(width, height)
								.build();
					}

					ttAdManager.createAdNative(mContextWeak.get()).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
						@Override
						public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
							LogUtils.i( "+++requestTTFeedAd onSplashLoadSuccess");
						}

						@Override
						public void onSplashLoadFail(CSJAdError csjAdError) {
							LogUtils.i( "+++requestTTFeedAd getCode:" + csjAdError.getCode() + ",getMsg:" + csjAdError.getMsg());
							mAdSlotConfigInfo.requestid = Config.getReqId();
							RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "TTSplashAd", -1, csjAdError.getCode());
							doAdError(csjAdError.getMsg(), csjAdError.getCode());
						}

						@Override
						public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
							LogUtils.i( "+++requestTTFeedAd onSplashAdLoad");
							// A render that arrives after a timeout close is reported with code -2
							// and not shown.
							if (isClosed) {
								LogUtils.i( "+++requestTTFeedAd is time out close");
								mAdSlotConfigInfo.requestid = Config.getReqId();
								RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "TTSplashAd", -1, -2);
								return;
							}
							mAdSlotConfigInfo.requestid = Config.getReqId();
							isTimeoutEnd = true;

							// 交互类型 4 为下载类广告
							int interactionType = csjSplashAd.getInteractionType();
							// Interaction type 4 is reported as a download ad, with flag 1.
							int isDownload = interactionType==4?1:0;
							LogUtils.i("+++requestTTFeedAd onSplashAdLoad getInteractionType():"+csjSplashAd.getInteractionType()+",is_download:"+isDownload);
							RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "TTSplashAd", isDownload, 0);
							View view = csjSplashAd.getSplashView();

							// Attached to android.R.id.content only when the view has no parent
							// and the context is an activity.
							if (view.getParent() == null && mContextWeak.get() instanceof Activity) {
								mSplashContainer = ((Activity) mContextWeak.get()).findViewById(android.R.id.content);
								mSplashContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							}
							csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
								@Override
								public void onSplashAdShow(CSJSplashAd csjSplashAd) {
									LogUtils.i( "+++requestTTFeedAd onAdShow");
									isTimeoutEnd = true;
									RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 0, 1);
									setCountShowTime(System.currentTimeMillis());
									AdListener adListener = mAdListener;
									if (null != adListener) {
										adListener.onDisplayAd();
									}
								}

								@Override
								public void onSplashAdClick(CSJSplashAd csjSplashAd) {
									LogUtils.i( "+++requestTTFeedAd onAdClicked");
									RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 1, 1);
									AdListener adListener = mAdListener;
									if (null != adListener) {
										adListener.onClickAd(0);
									}

								}

								@Override
								public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
									LogUtils.i( "+++requestTTFeedAd onAdTimeOver");
									// Close reasons 1 and 3 are passed on as close type 2 and
									// every other reason as 0; the listener hears it before
									// doAdClose jumps.
									int closeType = 0;
									if (i == 1 || i == 3) {
										closeType = 2;
									}
									if (null != mAdListener) {
										mAdListener.onCloseAd(closeType);
									}
									doAdClose(closeType);
								}
							});
							csjSplashAd.setDownloadListener(new TTAppDownloadListener() {

								@Override
								public void onIdle() {
									LogUtils.i("onIdle");
								}

								@Override
								public void onDownloadActive(long l, long l1, String s, String s1) {
									LogUtils.i("+++requestTTFeedAd onDownloadActive l:"+l+",ll:"+l1+",:s1:"+s1);
								}

								@Override
								public void onDownloadPaused(long l, long l1, String s, String s1) {
									LogUtils.i("+++requestTTFeedAd onDownloadPaused");
								}

								@Override
								public void onDownloadFailed(long l, long l1, String s, String s1) {
									LogUtils.i("+++requestTTFeedAd onDownloadFailed");
								}

								@Override
								public void onDownloadFinished(long l, String s, String s1) {
									LogUtils.e("+++requestTTFeedAd onDownloadFinished");
									RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 3, 1);
								}

								@Override
								public void onInstalled(String s, String s1) {
									LogUtils.e("+++requestTTFeedAd onInstalled");
									RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 4, 1);
								}
							});
						}

						@Override
						public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
							LogUtils.i( "+++requestTTFeedAd getCode:" + csjAdError.getCode() + ",getMsg:" + csjAdError.getMsg());
						}
				}, (int) autoCloseTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public boolean getIsClose() {
		return mIsClose;
	}

	/**
	 * Initializes the Kuaishou SDK and parses the placement id as a long; a missing, unparseable
	 * or zero id only logs, and the request stops here.
	 */
	private void requestKSSplashAd(String adPlaceId) {
			LogUtils.i( "+++requestKSSplashAd SplashAd requestAd dspAppId:"+mAdSlotConfigInfo.dspAppId+",adPlaceId:"+adPlaceId);

			KSAdSDKInitUtil.initSDK(Utils.getContext(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.transparent);

			long postId = 0L;
			try {
				postId = Long.parseLong(adPlaceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtils.i("+++requestKSSplashAd SplashAd requestAd postId:" + postId);
			if (postId == 0L) {
				Log.e("nubia_ad", "+++requestKSSplashAd postid is not long");
				return;
			}
			KsScene scene = new KsScene.Builder(postId).build();
			KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
				@Override
				public void onRequestResult(int i) {
					LogUtils.i( "+++requestKSSplashAd onRequestResult 开屏广告广告填充adNumber:"+i);
				}

				@Override
				public void onError(int i, String s) {
					LogUtils.i( "+++requestKSSplashAd onError code:"+i+",msg:"+s);
					mAdSlotConfigInfo.requestid = Config.getReqId();
					RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "TTSplashAd", -1, i);
					// The SDK code is reported raw, while doAdError always receives -5.
					doAdError(s, -5);
				}

				@Override
				public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
					LogUtils.i( "+++requestKSSplashAd onSplashScreenAdLoad");
					mAdSlotConfigInfo.requestid = Config.getReqId();
					RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "KSSplashAd", -1, 0);
					addKSView(ksSplashScreenAd);
				}
			});


	}
	/**
	 * The view goes into the FrameLayout found by mSplashViewId, so setSplashViewId must be called
	 * before the request; without it the view is only logged as missing.
	 */
	private void addKSView(KsSplashScreenAd ksSplashScreenAd){
		View view = ksSplashScreenAd.getView(mContextWeak.get(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
			@Override
			public void onAdClicked() {
				LogUtils.i( "+++requestKSSplashAd onAdClicked");
				// No close happens here; onResume later sees mIsKsClick and calls
				// goToMainActivity.
				mIsKsClick = true;
				RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 1, 1);

			}

			@Override
			public void onAdShowStart() {
				LogUtils.i( "+++requestKSSplashAd onAdShow");
				isTimeoutEnd = true;
				RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 0, 1);
				setCountShowTime(System.currentTimeMillis());
				if (null != mAdListener) {
					mAdListener.onDisplayAd();
				}
			}

			@Override
			public void onAdShowError(int i, String s) {
				LogUtils.i( "+++requestKSSplashAd onAdShowError: "+i+" extra "+s);
				doAdError(s, i);
			}

			@Override
			public void onDownloadTipsDialogShow() {
				LogUtils.i( "+++开屏广告显示下载合规弹窗");
			}

			@Override
			public void onDownloadTipsDialogDismiss() {
				LogUtils.i( "+++开屏广告关闭下载合规弹窗");
			}

			@Override
			public void onDownloadTipsDialogCancel() {
				LogUtils.i( "+++开屏广告取消下载合规弹窗");
			}

			@Override
			public void onSkippedAd() {
				LogUtils.i( "+++requestKSSplashAd onSkippedAd");
				if(null != mAdListener){
					mAdListener.onCloseAd(2);
				}
				doAdClose(2);
			}

			@Override
			public void onAdShowEnd() {
				LogUtils.i( "+++requestKSSplashAd onAdShowEnd");
				// While paused after leaving through a click, the end of the show does not close;
				// onResume does that instead.
				if(!mIsOnpause){
					if(null != mAdListener){
						mAdListener.onCloseAd(0);
					}
					doAdClose(0);
				}
			}
		});

		FrameLayout splashContainer = ((Activity)mContextWeak.get()).findViewById(mSplashViewId);
		if(splashContainer==null){
			Log.e("nubia_ad", "+++requestKSSplashAd mSplashViewId is null mSplashViewId:"+mSplashViewId);
			return;
		}

		splashContainer.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setSplashViewId(int splashViewId) {
		mSplashViewId = splashViewId;
	}

	/**
	 * Request types 3 and 4 close as type 2 at once; type 2 closes only after a recorded click,
	 * through the two-call handshake; other types do nothing here.
	 */
	public void goToMainActivity(){
		LogUtils.i( "+++goToMainActivity mReqType:"+mReqType);
		if(3 == mReqType){
			doAdClose(2);
			if(null != mAdListener){
				mAdListener.onCloseAd(2);
			}
		}else if (2 == mReqType) {
			LogUtils.i("+++goToMainActivity mIsKsClick:"+mIsKsClick);
			if(mIsKsClick){
				jumpKsWhenCanClick();
			}
		}else if(4 == mReqType){
			doAdClose(2);
			if(null != mAdListener){
				mAdListener.onCloseAd(2);
			}
		}
	}

	/**
	 * Two-call handshake: the first call only arms, and the second clears the flag and closes as
	 * type 2, so the jump waits for both of two events such as dismissal and return.
	 */
	private void jumpKsWhenCanClick() {
		LogUtils.i("+++jumpWhenCanClick canJumpImmediately:"+canJumpImmediately);
		if(canJumpImmediately){
			canJumpImmediately = false;
			doAdClose(2);
			if(null != mAdListener){
				mAdListener.onCloseAd(2);
			}
		}else{
			canJumpImmediately = true;
		}
	}

	/**
	 * Initializes the Baidu SDK, then on the main thread builds the listener and loads and shows
	 * the ad directly into android.R.id.content.
	 */
	private void fetchBdSplashAD(String adPlaceId) {
		BdAdManagerHolder.getInstance();
		BdAdManagerHolder.init(mContextWeak.get(),mAdSlotConfigInfo.dspAppId,new BDAdConfig.BDAdInitListener() {
			@Override
			public void success() {
				Utils.runInMainThread(new Runnable() {
					@Override
					public void run() {

						SplashInteractionListener listener = new SplashInteractionListener() {
							public void onADLoaded() {
								LogUtils.i("+++fetchBdSplashAD onADLoaded");
								mAdSlotConfigInfo.requestid = Config.getReqId();
								RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "BDSplashAd", -1, 0);
							}

							@Override
							public void onAdExposed() {
								// Disarms ShowTimeOutTast and records the display time for the
								// daily cap.
								isTimeoutEnd = true;
								RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 0, 1);
								setCountShowTime(System.currentTimeMillis());
							}

							@Override
							public void onAdCacheFailed() {
								LogUtils.i( "+++fetchBdSplashAD onAdCacheFailed");
							}

							@Override
							public void onAdCacheSuccess() {
								LogUtils.i( "+++fetchBdSplashAD onAdCacheSuccess");
							}

							@Override
							public void onAdPresent() {
								LogUtils.i( "+++fetchBdSplashAD onAdPresent");
							}

							@Override
							public void onAdClick() {
								LogUtils.i( "+++fetchBdSplashAD onAdClick");
								mIsKsClick = true;
								RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 1, 1);
								if (null != mAdListener) {
									mAdListener.onClickAd(0);
								}
							}

							@Override
							public void onAdDismissed() {
								LogUtils.i("+++fetchBdSplashAD onAdDismissed");
								LogUtils.i( "+++fetchBdSplashAD onAdDismissed canJumpImmediately:"+canJumpImmediately);
								// After a click, dismissal only arms or completes the handshake;
								// without a click it closes as type 0 at once.
								if(mIsKsClick){
									jumpKsWhenCanClick();
								}else{
									doAdClose(0);
									if(null != mAdListener){
										mAdListener.onCloseAd(0);
									}
								}

							}

							@Override
							public void onLpClosed() {
								LogUtils.i("+++fetchBdSplashAD onLpClosed");
								jumpKsWhenCanClick();
							}

							@Override
							public void onAdFailed(String arg0) {
								LogUtils.i("+++fetchBdSplashAD onError arg0:"+arg0);
								mAdSlotConfigInfo.requestid = Config.getReqId();
								RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "BDSplashAd", -1, -5);
								doAdError(arg0, -5);
							}

							@Override
							public void onAdSkip() {
								LogUtils.i("+++fetchBdSplashAD onAdSkip");
								jumpKsWhenCanClick();
							}
						};

						RequestParameters.Builder builder = new RequestParameters.Builder();
						builder.addExtra("displayDownloadInfo", "true");
						LogUtils.i("+++fetchBdSplashAD adPlaceId:"+adPlaceId);
						mBdContentView = ((Activity)mContextWeak.get()).findViewById(android.R.id.content);
						mBdSplashAd = new com.baidu.mobads.sdk.api.SplashAd(mContextWeak.get(), adPlaceId, builder.build(), listener);
						mBdSplashAd.setAppSid(mAdSlotConfigInfo.dspAppId);
						mBdSplashAd.loadAndShow(mBdContentView);
					}
				});
			}

			@Override
			public void fail() {
			}
		});
	}

	/**
	 * On the main thread: initializes TopOn, creates the ad with mShowTimeOut as the fetch
	 * timeout, passes the target size as local extras, and sizes the mSplashViewId container to
	 * the same width and height before loading.
	 */
	private void reqToponSplashAd() {
		Utils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("+++reqToponSplashAd SplashAd requestAd");

				Map keyMap = new HashMap();
				ToponAdInitManager.init(mContextWeak.get(), mAdSlotConfigInfo.dspAppId, mAdSlotConfigInfo.dspAppKey);
				mTopOnSplashAd = new ATSplashAd(mContextWeak.get(), mAdSlotConfigInfo.dspAdslotId, mAtListener, (int) mShowTimeOut, "");
				keyMap.put("key_width", getWidth());
				keyMap.put("key_height", getHeight());
				mTopOnSplashAd.setLocalExtra(keyMap);
				mContainer = (FrameLayout) ((Activity) mContextWeak.get()).findViewById(mSplashViewId);
				ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
				lp.height = getHeight();
				lp.width = getWidth();
				LogUtils.i("+++SplashAd isn't ready to show, start to request.:");
				mTopOnSplashAd.loadAd();
			}
		});

	}


	/**
	 * TopOn callbacks. Loading shows the ad straight into mContainer when a listener is set, and
	 * both failure callbacks go through doAdError with -5.
	 */
	ATSplashExListener mAtListener = new ATSplashExListener() {

		@Override
		public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
			doAdClose(0);
			if (null != mAdListener) {
				mAdListener.onCloseAd(0);
			}
		}

		@Override
		public void onAdLoaded(boolean p0) {
			mAdSlotConfigInfo.requestid = Config.getReqId();
			RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "KSSplashAd", -1, 0);
			if (mAdListener != null) {
				mTopOnSplashAd.show((Activity)mContextWeak.get(),mContainer);
			}
		}

		@Override
		public void onAdLoadTimeout() {
			mAdSlotConfigInfo.requestid = Config.getReqId();
			RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "TTSplashAd", -1, 7);
			if (mAdListener != null) {
				try {
					LogUtils.i("+++reqToponSplashAd SplashAd onAdLoadTimeout:");
					doAdError("onAdLoadTimeout", -5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onNoAdError(AdError adError) {
			mAdSlotConfigInfo.requestid = Config.getReqId();
			// The TopOn error code string is parsed as an int for the report.
			RequestAdManager.getInstance().sendReqTTAd(mAdSlotConfigInfo, ConstantPool.AdType.SPLASH, "TTSplashAd", -1, Integer.parseInt(adError.getCode()));
			if (mAdListener != null) {
				try {
					LogUtils.i("+++reqToponSplashAd SplashAd onNoAdError:" + adError.getDesc()+",code:"+adError.getCode());
					doAdError(adError.getDesc(), -5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onAdShow(ATAdInfo entity) {
			LogUtils.i("+++reqToponSplashAd onAdShow");
			RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 0, 1);
			if (null != mAdListener) {
				mAdListener.onDisplayAd();
			}
		}

		@Override
		public void onAdClick(ATAdInfo entity) {
			LogUtils.i("+++reqToponSplashAd onAdClicked");
			RequestAdManager.getInstance().reportTTAdImp(mAdSlotConfigInfo, 1, 1);
			if (null != mAdListener) {
				mAdListener.onClickAd(0);
			}
		}

		@Override
		public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
		}

		@Override
		public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
		}
	};
}
