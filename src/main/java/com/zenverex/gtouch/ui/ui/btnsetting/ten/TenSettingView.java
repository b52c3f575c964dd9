/*
 * Settings page for one button type. onInit copies six per-button values out of ConfigUtil into
 * fields, and onLoadPages writes that same snapshot back. onClose calls onLoadPages before
 * dismissing the dialog. The only page listed is a TenModeViewWrap, and onOk closes the dialog
 * only when the selected page reports itself available. The toggle is kept in bit 0 of the
 * step-change value.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.ten;

import android.content.Context;
import android.view.View;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.ten.modeviewrap.TenModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.DragImageView;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;

public class TenSettingView extends BtnSettingView {

	private static final String TAG = "JoystickSettingDialogVi";

	/**
	 * 按键延时
	 */
	private int pressDelay;

	/**
	 * 横向偏移值
	 */
	private int stepX;

	/**
	 * 纵向偏移值
	 */
	private int stepY;

	/**
	 * Holds the FpointDelay value read by getDeadZone and is written back by saveStepY, while
	 * stepY carries getHoldTime's StepY value, saved by saveHoldTime, so each field round-trips to
	 * the setting it was read from.
	 */
	private int holdTime;

	/**
	 * 滑动禁用
	 */
	private Boolean enabled;

	/**
	 * 开关按键
	 */
	private Boolean toggleFlag;

	public TenSettingView(Context context, DragImageView dragImageView) {
		super(context, dragImageView);
	}

	protected void saveToggle(BtnKey btn, Boolean isToggle) {
		if(btn == null) return;
		ConfigUtil.setReverse(btn, isToggle + "");
	}

	@Override
	public void onPageChanged(int position) {
		// The position argument is not used; the adapter's current selection picks the page to
		// refresh.
		int index = adapter.getSelectedPosition();
		modeViews.get(index).onRefresh();
	}

	protected void saveStepX(BtnKey btn, int progress) {
		if(btn == null) return;
		LogUtil.d(TAG, "saveBtnStepX() called with: btn = [" + btn + "], stepValue = [" + progress + "]");
		ConfigUtil.setStep_x(btn, progress);
	}

	@Override
	protected void setupPages() {
		super.setupPages();
		changeBtn.setVisibility(View.GONE);
	}

	protected int getStepX(BtnKey uuid) {
		LogUtil.d(TAG, "getBtnStepX() called with: btn = [" + uuid + "]");
		return ConfigUtil.getStepX(uuid);
	}

	@Override
	public void onSettingChange() {

	}

	@Override
	public void onClose() {
		// Writing back the onInit snapshot replaces values the page stored in the meantime, such
		// as the FpointDelay and reverse flag saved by TenModeViewWrap.isAvailable.
		onLoadPages();
		keyboardView.dismissBtnDialog();
	}

	@Override
	public void onOk() {
		int index = adapter.getSelectedPosition();
		// TenModeViewWrap.isAvailable stores its values and returns true, so with that page the
		// dialog always closes.
		if(modeViews.get(index).isAvailable()){
			keyboardView.dismissBtnDialog();
		}
	}

	@Override
	public ArrayList<ModeViewWrap> getModeModeViewWrapList() {
		ArrayList<ModeViewWrap> modeViewWraps = new ArrayList<>();
		modeViewWraps.add(new TenModeViewWrap(this, context));
		return modeViewWraps;
	}


	@Override
	public void onLoadPages() {
		/** 按键触发延时 **/
		savePressDelay(btn, pressDelay);
		saveStepX(btn, stepX);

		saveHoldTime(btn, stepY);


		/** 按键开关选项 **/
		saveToggle(btn,enabled);
		saveStepY(btn,holdTime);

		// toggleFlag is unboxed here; onInit fills it from a primitive boolean, so it is non-null
		// once onInit has run.
		setToggleFlag(btn, toggleFlag);
	}

	@Override
	public void onInit() {
		pressDelay = getPressDelay(btn);
		stepX = getStepX(btn);
		stepY= getHoldTime(btn);
		holdTime = getDeadZone(btn);
		enabled = getEnabled(btn);
		toggleFlag = isToggle(btn);
	}

	private void saveStepY(BtnKey btn, int progress) {
		if(btn == null) return;
		ConfigUtil.setFpointDelay(btn, progress);
	}

	private int getDeadZone(BtnKey btn) {
		if(btn == null) return 0;
		return Math.max(ConfigUtil.getFpointdelay(btn), 0);
	}

	/**
	 * 获取滑动功能是否禁止
	 *
	 * @return 是否禁止该按键的滑动功能
	 */
	protected Boolean getEnabled(BtnKey btn) {
		if(btn == null) return false;
		// Boolean.valueOf(String) is true only for "true" in any letter case; a null or any other
		// stored string reads as false.
		return Boolean.valueOf(ConfigUtil.getIsReverse(btn));
	}

	protected void saveHoldTime(BtnKey btn, int progress) {
		if(btn == null) return;
		ConfigUtil.setStep_y(btn, progress);

	}

	protected int getHoldTime(BtnKey btn) {
		return ConfigUtil.getStepY(btn);
	}

	/**
	 * 设置按键延时
	 *
	 * @param btn 按钮
	 * @param time 时间
	 */
	protected void savePressDelay(BtnKey btn, int time) {
		if(btn == null) return;
		ConfigUtil.setM(btn, time);
	}

	/**
	 * 获取开关选项
	 *
	 * @return 开关选项
	 */
	protected boolean isToggle(BtnKey btn) {
		if(btn == null) return false;
		// Only bit 0 is the toggle, e.g. 6 (binary 110) reads false and 7 reads true.
		return (ConfigUtil.getStepChange(btn) & 1) == (1);
	}

	private int getPressDelay(BtnKey btn) {
		if(btn == null) return 0;
		return ConfigUtil.getM(btn);
	}



	protected void setToggleFlag(BtnKey btn, boolean isToggle) {
		if(btn == null) return;

		// Read-modify-write keeps the other bits: res 6 with isToggle true becomes 7, res 7 with
		// false becomes 6.
		int res = ConfigUtil.getStepChange(btn);
		if(isToggle){
			res |= 1;
		}else {
			res &= ~1;
		}
		ConfigUtil.setStepChage(btn, res);
	}

}
