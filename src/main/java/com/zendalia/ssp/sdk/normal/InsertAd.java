/*
 * Shows an interstitial ad view inside an AlertDialog on the caller's Activity, which is held only
 * through a WeakReference. Each constructor builds a non-cancelable dialog up front. After a load,
 * showAd on the UI thread shows the ad view and schedules checkView on a pool, and onAdViewShow
 * places the view, centered at 747 by 1123, into the dialog. onAdClose dismisses the dialog and
 * removes the ad, and every dismissal runs closeView(2).
 */
package com.zendalia.ssp.sdk.normal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zendalia.ssp.base.core.common.ConstantPool;
import com.zendalia.ssp.base.core.frame.schedule.ThreadManager;
import com.zendalia.ssp.base.utils.LogUtils;

import java.lang.ref.WeakReference;

public class InsertAd extends AbsNormalAd {

	public static final int IMAGE_WIDTH = 747;

	public static final int IMAGE_HEIGHT = 973;

	public static final int CLOSE_HEIGHT = 150;

	private WeakReference<Activity> mWeak;

	/**
	 * Theme read by buildDialog, where 0 selects the default AlertDialog theme; only
	 * setDialogStyleId writes it, so the styleId given to the three-argument constructor is not
	 * stored here.
	 */
	int mStyleId = 0;

	private AlertDialog adDialog;

	/**
	 * 构造函数一
	 * 
	 * @param activity
	 * @param adPosId
	 *            此内容更换为广告位ID
	 */
	public InsertAd(Activity activity, String adPosId) {
		super(activity, adPosId, ConstantPool.AdType.INSERT, "");
		mWeak = new WeakReference<Activity>(activity);
		buildDialog();
	}

	private void buildDialog() {
		if (mStyleId != 0) {
			adDialog = new AlertDialog.Builder(mWeak.get(), mStyleId).create();
		} else {
			adDialog = new AlertDialog.Builder(mWeak.get()).create();
		}
		// Kept non-cancelable until onAdViewShow has placed the ad view, so the back key cannot
		// dismiss the dialog before then.
		adDialog.setCancelable(false);
		adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
					LogUtils.i("InsertAd adDialog onDismiss ");
					closeView(2);

			}
		});
	}

	/**
	 * 构造函数二
	 * 
	 * @param activity
	 * @param adPosId
	 *            此内容更换为广告位ID
	 * @param styleId
	 *            对话框主题样式ID，为0时使用默认样式
	 */
	public InsertAd(Activity activity, String adPosId, int styleId) {
		super(activity, adPosId, ConstantPool.AdType.INSERT, "");
		mWeak = new WeakReference<Activity>(activity);
		if (styleId != 0) {
			adDialog = new AlertDialog.Builder(mWeak.get(), styleId).create();
		} else {
			adDialog = new AlertDialog.Builder(mWeak.get()).create();
		}
		adDialog.setCancelable(false);
		adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
					LogUtils.i("InsertAd adDialog onDismiss ");
					closeView(2);
			}
		});
	}

	@Override
	protected AbsAdView createAdView(Context paramContext) {
		return new InsertAdView(paramContext);
	}

	public void clearAd() {
		if (isAdReady()) {
			removeSelf();
		}
	}

	@Override
	protected String getDefaultImg() {
		return null;
	}

	@Override
	protected void onAdClose(int type) {
		try {
				// Dismissing also fires the dismiss listener, so closeView(2) runs for this close
				// as well.
				if (adDialog != null && adDialog.isShowing()) {
					LogUtils.i(" InsertAd  onAdClose  adDialog.dismiss()");
					adDialog.dismiss();
				}
				LogUtils.i(" InsertAd  onAdClose  removeSelf");
				removeSelf();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAdViewShow() {
		if (mWeak != null && mWeak.get() != null && !mWeak.get().isFinishing()) {
			adDialog.show();
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					getAdView().getViewSize()[0], getAdView().getViewSize()[1]);
			layoutParams.gravity = Gravity.CENTER;
			// Set after show(), because an AlertDialog installs its own layout when first shown
			// and would replace content set earlier.
			adDialog.setContentView(getAdView(), layoutParams);
			adDialog.setCancelable(true);
		}
		super.onAdViewShow();
	}

	/**
	 * Rebuilds the dialog only while the Activity is still referenced, replacing the previous
	 * instance, so it should be called before the ad is shown.
	 */
	public void setDialogStyleId(int styleId) {
		this.mStyleId = styleId;
		if (mWeak.get() != null) {
			buildDialog();
		}
	}

	@Override
	protected void reqAdSuccess() {
	}

	/**
	 * 在调用此函数之前，一定要调用loadAd()
	 */
	public void showAd() {
		// Must run on the main thread; on any other thread it only logs an error.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (mAdInfo.isReady) {
					mAdInfo.isDismiss = false;
					mAdInfo.isShow = getAdView().showAdView();
					ThreadManager.getCheckViewPool().execute(new Runnable() {
						@Override
						public void run() {
							checkView();
						}
					});
				// Clearing isReady lets each load be shown only once; a second call reports error
				// -5 through mAdListener until the ad is loaded again.
				mAdInfo.isReady = false;
			} else if (mAdListener != null) {
				mAdListener.onAdError("请先调用InsertAd.loadAd()",
						-5);
			}
		} else {
			LogUtils.e("PLZ call InsertAd.showAd() in UI thread");
		}
	}

	private final class InsertAdView extends AbsAdView {
		private static final double SCAL_WIDTH = 0.95;

		private static final double SCAL_HEIGHT = 0.75;

		public InsertAdView(Context context) {
			super(context);
			setBackgroundColor(Color.parseColor("#00ff0000"));// 透明
		}

		@Override
		protected void drawView(Canvas paramCanvas) {
			// Draws the label at the top left, then the close control and the logo, with sizes
			// scaled through getSmartSize.
			drawText(paramCanvas, getSmartSize(18), "广告", getSmartSize(8),
					Gravity.LEFT | Gravity.TOP, getSmartSize(16));
			drawInsertCloseView(paramCanvas, getSmartSize(36), null,
					getSmartSize(20), 0);
			drawLogo(paramCanvas, 1.3f);

		}

		@Override
		public int[] getViewSize() {
				// 高度包含关闭按钮区域
				LogUtils.d("getViewSize width:" + IMAGE_WIDTH + ",height:"
						+ (IMAGE_HEIGHT + CLOSE_HEIGHT));
				// With IMAGE_HEIGHT 973 and CLOSE_HEIGHT 150, this returns 747 by 1123, which
				// onAdViewShow uses as the dialog content size.
				return new int[] { IMAGE_WIDTH, IMAGE_HEIGHT + CLOSE_HEIGHT };

		}
	}
}
