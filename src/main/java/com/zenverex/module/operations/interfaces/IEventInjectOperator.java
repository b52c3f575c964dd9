package com.zenverex.module.operations.interfaces;

import com.zenverex.module.operations.entity.XKeyEvent;
import com.zenverex.module.operations.entity.XMotionEvent;

public interface IEventInjectOperator {

	public final String  tag="ev";
	/**
	 * These stick codes differ from ConfigData's JOYSTICK_L, JOYSTICK_R, DPAD_KEYCODE,
	 * MOUSE_KEYCODE and MOUSE_WHEEL_KEYCODE values, so the two sets are not interchangeable when
	 * passed as keyCode to injectButtonEvent.
	 */
	public final int KEYCODE_LEFT_STICK = 1111;
	public final int KEYCODE_RIGHT_STICK = 1112;
	public final int KEYCODE_TEN_STICK = 1110;
	public final int KEYCODE_MOUSE_STICK = 1113;
	public final int KEYCODE_MOUSE_WHEEL_STICK = 1114;
	/** 按键事件注入
	 * @param keyCode int  按键码
	 * @param state 按键状态
	 */
	void injectKeyEvent(int keyCode, int state);

	/**
	 *
	 * @param action 手势动作
	 * @param id 手势id
	 * @param x 横向坐标
	 * @param y 纵向坐标
	 */
	void injectMotionEvent(int action, int id, int x, int y);
	void injectMotionEvent(XMotionEvent motionEvent);
	void injectMotionEvent(XKeyEvent keyEvent);
	
	/**
	 * 手柄摇杆输入
	 * @param action 摇杆方向
	 * @param keyCode 摇杆控制键（使用自定义常量）
	 */
	void injectButtonEvent(int action, int keyCode);
	
	/**
	 * 获取按键按下状态
	 * @param keycode 按键码
	 */
	boolean getJoyStickDownState(String keycode);
	
	void clear();

	void injectMouseMotionEvent(int dx,int dy,int mouseAction,int clicktype);

	 void injectMousePointEvent(int x, int y, int action);

	void clearJoyStick(String keycode);

}
