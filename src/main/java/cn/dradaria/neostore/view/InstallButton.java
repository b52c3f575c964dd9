/*
 * An install button that draws download and install states onto a CircularProgressButton.
 * initAttributes reads text sizes, inflates the layout, and makes a tap call
 * downloadTask.start(position). updateStatus drops updates for other tasks, resets the button,
 * then sets its state, text and colors by AppDisplayStatus. Background, indicator and stroke
 * colors come from resolver methods, where a nonzero override field set by the setters wins;
 * otherwise the award flag and gamePlace choose a resource color. onMeasure forces a fixed size
 * unless the parent gives exact dimensions.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.AppStatus;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.utils.AppStatusChecker;
import cn.dradaria.neostore.view.circular.CircularProgressButton;
import cn.dradaria.neostore.view.circular.CircularProgressButton.State;

import download.DownloadTask;

public class InstallButton extends BaseInstallButton {

	/**
	 * When true, updateStatus turns award styling off and the idle background uses the game-place
	 * color.
	 */
	private boolean gamePlace = false;
	private int textSize;
	private static final float DEFAULT_AWARD_TEXT_SIZE = 12.0f;
	private int awardTextSize;
	private static final float DEFAULT_TEXT_SIZE = 14.0f;

	protected CircularProgressButton circularButton;

	/**
	 * For strokeColor, indicatorColor and bgColor, 0 means unset and the resolvers fall back to
	 * resource colors. A color value of 0 therefore cannot be used as an override.
	 */
	private int strokeColor;
	protected int normalTextColor;
	protected int awardTextColor;
	protected int openTextColor;
	protected int waitTextColor;
	private int indicatorColor;
	private int bgColor;

	private View rootView;

	public InstallButton(Context context) {
		super(context);
	}

	public InstallButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InstallButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	private int resolveIndicatorColor(boolean isAward, AppStatus status) {
		// An override from setColorIndicator wins. Otherwise award coloring applies only to an
		// award app that is not yet installed.
		if (indicatorColor != 0) {
			return indicatorColor;
		} else {
			if (isAward && status == AppStatus.STATUS_NO_INSTALLED) {
				return ContextCompat.getColor(getContext(), R.color.color_circular_btn_indicator_award);
			} else {
				return ContextCompat
						.getColor(getContext(), R.color.color_circular_btn_indicator_normal);
			}
		}
	}
	
	private int resolveIdleBgColor(boolean isAward, AppDisplayStatus status) {
		if (bgColor != 0) {
			return bgColor;
		} else {
			// Award apps in open or update states use the open-button background rather than the
			// award one.
			if (isAward) {
				if (status == AppDisplayStatus.INSTALL_NEWEST ||
					status == AppDisplayStatus.INSTALL_UPDATE ||
					status == AppDisplayStatus.INSTALL_UPDATE_ILLEGAL) {
					return this.getResources().getColor(R.color.color_open_btn_bg);
				} else {
					return this.getResources().getColor(R.color.color_award_btn_bg);
				}
			} else if (gamePlace) {
				return this.getResources().getColor(R.color.color_gp_install_button_bg_color);
			} else {
				return this.getResources().getColor(R.color.color_install_btn_bg);
			}
		}
	}

	private int resolveTextColor(boolean isAward, AppStatus status) {
		int color = normalTextColor;
		// Award text color applies only while the app is not installed. Every other case uses
		// normalTextColor.
		if (isAward && status == AppStatus.STATUS_NO_INSTALLED) {
			color = awardTextColor;
		}
		return color;
	}

	private float resolveTextSize(boolean isAward, AppStatus status) {
		float size = textSize;
		if (isAward && status == AppStatus.STATUS_NO_INSTALLED) {
			size = awardTextSize;
		}
		return size;
	}

	@Override
	public void updateStatus(DownloadTask task, AppDisplayStatus status, InstallationPackage item, boolean isAward,
			boolean animate) {
		// Updates meant for any task other than the one this button is bound to are ignored.
		if (!task.equals(downloadTask)) {
			return;
		}
		if (gamePlace) {
			isAward = false;
		}
		// These resets come before the switch so enabled state, text and size left by the previous
		// status do not carry over into the new one.
		circularButton.setEnabled(true);
		AppStatus appStatus = item.getAppStatus();
		circularButton.setIdleBackgroundColor(resolveIdleBgColor(isAward, status));
		circularButton.setColorIndicatorBackground(resolveIndicatorColor(isAward, appStatus));
		circularButton.setColorIndicator(resolveIndicatorColor(isAward, appStatus));
		circularButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		circularButton.setText("");
		switch (status) {
		case UNINSTALL:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			circularButton.setState(-1, State.IDLE, animate);
			circularButton.setText(getInstallText(isAward));
			circularButton.setTextColor(resolveTextColor(isAward, appStatus));
			circularButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveTextSize(isAward, appStatus));
			break;
		case DOWNLOAD_IDL:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			// An idle download with no bytes fetched shows the install label. Otherwise the
			// partial progress is shown.
			if (item.getCurrentSize() == 0) {				
				circularButton.setState(-1, State.IDLE, animate);
				circularButton.setText(getInstallText(isAward));
				circularButton.setTextColor(resolveTextColor(isAward, appStatus));
				circularButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolveTextSize(isAward, appStatus));
			} else {
				circularButton.setState(item.getProgress(), State.PROGRESS, animate);
			}
			break;
		case DOWNLOAD_WAIT:
			// Waiting is shown disabled, with the disabled stroke and the wait text color.
			circularButton.setTextColor(waitTextColor);
			circularButton.setColorStroke(getResources().getColor(R.color.color_button_stroke_disable));
			circularButton.setEnabled(false);
			circularButton.setState(-1, CircularProgressButton.State.IDLE, animate);
			circularButton.setText(R.string.app_waiting);
			break;
		case DOWNLOAD_CONNECT:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			circularButton.setState(item.getProgress(), State.CONNECTING, animate);
			break;	
		case DOWNLOADING:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			circularButton.setState(item.getProgress(), State.PROGRESS, animate);
			break;
		case DOWNLOAD_PAUSE:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			circularButton.setState(item.getProgress(), State.PAUSE, animate);
			break;

		case DOWNLOAD_COMPLETE:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			circularButton.setState(101, State.COMPLETE, animate);
			circularButton.setTextColor(normalTextColor);
			circularButton.setText(R.string.app_install);
			break;
		case INSTALLING:
			circularButton.setTextColor(waitTextColor);
			circularButton.setColorStroke(getResources().getColor(R.color.color_button_stroke_disable));
			circularButton.setState(-1, State.IDLE, animate);
			circularButton.setText(R.string.app_installing);
			circularButton.setEnabled(false);
			break;
		case INSTALL_NEWEST:
			// Newest version: if the package is on the device the button shows "open" enabled,
			// otherwise it shows "open" disabled and greyed.
			if (AppStatusChecker.isInstalled(item.getPackageName())) {
				circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
				circularButton.setTextColor(openTextColor);
			} else {
				circularButton.setColorStroke(getResources().getColor(R.color.color_button_stroke_disable));
				circularButton.setEnabled(false);
				circularButton.setTextColor(waitTextColor);
			}
			circularButton.setState(-1, CircularProgressButton.State.IDLE, animate);
			circularButton.setText(R.string.app_open);
			break;
		case INSTALL_UPDATE:
		case INSTALL_UPDATE_ILLEGAL:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			circularButton.setState(-1, CircularProgressButton.State.IDLE, animate);			
			circularButton.setText(R.string.app_update);
			circularButton.setTextColor(normalTextColor);
			break;
		
		case DOWNLOAD_APPOINT:
			circularButton.setColorStroke(resolveStrokeColor(isAward, appStatus));
			circularButton.setState(item.getProgress(), State.PAUSE, animate);
			break;
		default:
			break;
		}
	}

	private int resolveStrokeColor(boolean isAward, AppStatus status) {
		// This local copy shadows the field. A nonzero override skips the award and default
		// choices.
		int strokeColor = this.strokeColor;
		if (strokeColor != 0) {
			return strokeColor;
		}
		if (isAward && status == AppStatus.STATUS_NO_INSTALLED) {
			return awardTextColor;
		}
		return getResources().getColor(R.color.color_button_stroke_color);
	}

	private String getInstallText(boolean isAward) {
		return getContext().getString(R.string.app_install);
	}

	@Override
	protected void initAttributes(AttributeSet attrs) {
		super.initAttributes(attrs);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InstallButton);
			// Both sizes read the same attribute, so a set android:textSize gives both the same
			// value. The 14sp and 12sp defaults differ only when it is absent.
			textSize = a.getDimensionPixelSize(R.styleable.InstallButton_android_textSize,
					(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, context.getResources().getDisplayMetrics()));
			awardTextSize = a.getDimensionPixelSize(R.styleable.InstallButton_android_textSize,
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_AWARD_TEXT_SIZE, context.getResources().getDisplayMetrics()));
			a.recycle();
		}
		// circularButton is created here, so updateStatus and the setters depend on initAttributes
		// having run.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_install_button, this, true);
		circularButton = (CircularProgressButton) rootView.findViewById(R.id.circularButton);		
		circularButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// A tap does nothing until a downloadTask is bound.
				if (downloadTask != null) {
                    downloadTask.start(position);
                 }
			}
		});	
		openTextColor = getResources().getColor(R.color.color_text_btn_open_color);
		normalTextColor = getResources().getColor(R.color.color_text_btn_install_color);
		awardTextColor = getResources().getColor(R.color.color_text_btn_award_color);
		waitTextColor = getResources().getColor(R.color.color_293156_30);
	}
	
	public CircularProgressButton getCircularProgressButton() {	
		return circularButton;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w,h;
		// A width or height that is not EXACTLY is replaced by the install_button dimension as an
		// exact spec. Exact specs from the parent pass through.
		if(MeasureSpec.getMode(widthMeasureSpec)!= MeasureSpec.EXACTLY){
			w = getResources().getDimensionPixelOffset(R.dimen.install_button_width);
			 w = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		}else {
			w = widthMeasureSpec;
		}
		if(MeasureSpec.getMode(heightMeasureSpec)!=MeasureSpec.EXACTLY){
			h = getResources().getDimensionPixelOffset(R.dimen.install_button_height);
			 h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		}else {
			h = heightMeasureSpec;
		}
		 super.onMeasure(w, h);

	}
	
	public void setAwardTextColor(int color) {
		// The text-color setters ignore 0 and keep the current color. setBgColor and
		// setStrokeColor store 0, which restores the resource default.
		if (color != 0) {
			this.awardTextColor = color;
		}
	}
	
	public void setBgColor(int color) {
		this.bgColor = color;
	}

	public void setColorIndicator(int color) {
		// Stored for later updateStatus calls and, if the button already exists, applied at once
		// to both indicator and indicator background.
		indicatorColor = color;
		if (circularButton != null) {
			circularButton.setColorIndicator(color);
			circularButton.setColorIndicatorBackground(color);
		}
	}
	
	public void setIsGamePlace(boolean isGamePlace){
		gamePlace = isGamePlace;
	}
	
	public void setNormalTextColor(int color) {
		if (color != 0) {
			this.normalTextColor = color;
		}
	}
	
	public void setOpenTextColor(int color) {
		if (color != 0) {
			this.openTextColor = color;
		}
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}
	
	public void setWaitTextColor(int color) {
		if (color != 0) {
			this.waitTextColor = color;
		}
	}

}
