/*
 * Static key-mapping state shared by the whole process: screen size, mode flags, the list of
 * mappingParameters, and markers for buttons already used by combination keys. setmap stores an
 * entry, replacing any entry with the same combination string or bit value, and marks the buttons
 * a combination uses. getmap finds an entry by bit value, by combination-string hash, by keycode,
 * or by exact combination string. keycode2bitvalue turns gamepad keycodes into single-bit flags,
 * so combinations can be kept as OR-ed masks in mixbitMark, and keyindex2code turns stored indices
 * into keycodes through the two arrays. clear resets the mapping state and also clears
 * EventInjectManager.
 */
package com.zenverex.module.operations.key;

import android.view.KeyEvent;

import com.zenverex.module.operations.manager.EventInjectManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every member is static, so all callers read and write one shared mapping table and one set of
 * flags.
 */
public class ConfigData {

	private static int displayWidth; // 分辨率宽
	private static int displayHeight; // 分辨率高
	private static boolean actionInject;
	private static boolean isInKeyboardView; //是否在键盘面板
	private static boolean useEnhancedTouch = false;
	private static boolean enableFuzzyClick; //是否启用模糊定位
	private static boolean useMouseEvent = false;
	public static final int JOYSTICK_L = 65552;
	public static final int JOYSTICK_R = 65792;
	public static final int DPAD_KEYCODE = 65537;
	public static final int MOUSE_KEYCODE = 69632;
	public static final int MOUSE_WHEEL_KEYCODE = 65553;
	public static final int KEYCODE_DPAD_UP= KeyEvent.KEYCODE_DPAD_UP;
	public static final int KEYCODE_DPAD_DOWN= KeyEvent.KEYCODE_DPAD_DOWN;
	public static final int KEYCODE_DPAD_LEFT= KeyEvent.KEYCODE_DPAD_LEFT;
	public static final int KEYCODE_DPAD_RIGHT= KeyEvent.KEYCODE_DPAD_RIGHT;
	public static final int KEYCODE_BUTTON_A= KeyEvent.KEYCODE_BUTTON_A;
	public static final int KEYCODE_BUTTON_B= KeyEvent.KEYCODE_BUTTON_B;
	public static final int KEYCODE_BUTTON_C= KeyEvent.KEYCODE_BUTTON_C;
	public static final int KEYCODE_BUTTON_X= KeyEvent.KEYCODE_BUTTON_X;
	public static final int KEYCODE_BUTTON_Y= KeyEvent.KEYCODE_BUTTON_Y;
	public static final int KEYCODE_BUTTON_Z= KeyEvent.KEYCODE_BUTTON_Z;
	public static final int KEYCODE_BUTTON_E1= 145;
	public static final int KEYCODE_BUTTON_E2= 146;
	public static final int KEYCODE_BUTTON_E3= 147;
	public static final int KEYCODE_BUTTON_E4= 148;
	public static final int KEYCODE_BUTTON_E5= 149;
	public static final int KEYCODE_BUTTON_E6= 150;
	
	public static final int KEYCODE_BUTTON_MENU= KeyEvent.KEYCODE_MENU;
	public static final int KEYCODE_BUTTON_BACK= KeyEvent.KEYCODE_BACK;
	public static final int KEYCODE_BUTTON_HOME= KeyEvent.KEYCODE_HOME;
	public static final int KEYCODE_BUTTON_L1= KeyEvent.KEYCODE_BUTTON_L1;
	public static final int KEYCODE_BUTTON_L2= KeyEvent.KEYCODE_BUTTON_L2;
	public static final int KEYCODE_BUTTON_R1= KeyEvent.KEYCODE_BUTTON_R1;
	public static final int KEYCODE_BUTTON_R2= KeyEvent.KEYCODE_BUTTON_R2;
	public static final int KEYCODE_BUTTON_SELECT= KeyEvent.KEYCODE_BUTTON_SELECT;
	public static final int KEYCODE_BUTTON_START= KeyEvent.KEYCODE_BUTTON_START;
	public static final int KEYCODE_BUTTON_L3= KeyEvent.KEYCODE_BUTTON_THUMBL;
	public static final int KEYCODE_BUTTON_R3= KeyEvent.KEYCODE_BUTTON_THUMBR;
	public static final int KEYCODE_BUTTON_NEW1 = 188;
	public static final int KEYCODE_BUTTON_NEW2 = 189;
	public static final int KEYCODE_BUTTON_NEW3 = 190;
	public static final int KEYCODE_BUTTON_NEW4 = 191;
	public static final int KEYCODE_BUTTON_NEW5 = 192;
	public static final int KEYCODE_BUTTON_NEW6 = 193;
	public static final int KEYCODE_BUTTON_NEW7 = 194;
	public static final int KEYCODE_BUTTON_NEW8 = 195;
	public static final int KEYCODE_BUTTON_NEW9 = 196;
	public static final int KEYCODE_BUTTON_NEW10 = 197;
	public static final int KEYCODE_BUTTON_NEW11 = 198;
	public static final int KEYCODE_BUTTON_NEW12 = 199;
	public static final int KEYCODE_BUTTON_NEW13 = 200;
	public static final int KEYCODE_BUTTON_NEW14 = 201;
	public static final int KEYCODE_BUTTON_NEW15 = 202;
	public static final int KEYCODE_BUTTON_NEW16 = 203;

	public static final int KEYCODE_KEYBOARD_ESC=111;
	public static final int KEYCODE_KEYBOARD_F1=131;
	public static final int KEYCODE_KEYBOARD_F2=132;
	public static final int KEYCODE_KEYBOARD_F3=133;
	public static final int KEYCODE_KEYBOARD_F4=134;
	public static final int KEYCODE_KEYBOARD_F5=135;
	public static final int KEYCODE_KEYBOARD_F6=136;
	public static final int KEYCODE_KEYBOARD_F7=137;
	public static final int KEYCODE_KEYBOARD_F8=138;
	public static final int KEYCODE_KEYBOARD_F9=139;
	public static final int KEYCODE_KEYBOARD_F10=140;
	public static final int KEYCODE_KEYBOARD_F11=141;
	public static final int KEYCODE_KEYBOARD_F12=142;
	public static final int KEYCODE_KEYBOARD_PRTSCN=370;
	public static final int KEYCODE_KEYBOARD_SCRLK=116;
	public static final int KEYCODE_KEYBOARD_PAUSE=121;
	public static final int KEYCODE_KEYBOARD_GRAVE=68;
	public static final int KEYCODE_KEYBOARD_MINUS=69;
	public static final int KEYCODE_KEYBOARD_BACKSPACE=67;
	public static final int KEYCODE_KEYBOARD_INSERT=124;
	public static final int KEYCODE_KEYBOARD_HOME=374;
	public static final int KEYCODE_KEYBOARD_PGUP=92;
	public static final int KEYCODE_KEYBOARD_NUMLOCK=143;
	public static final int KEYCODE_KEYBOARD_DIVIDE=154;
	public static final int KEYCODE_KEYBOARD_MULTIPLY=155;
	public static final int KEYCODE_KEYBOARD_SUBTRACT=156;
	public static final int KEYCODE_KEYBOARD_ADD=157;
	public static final int KEYCODE_KEYBOARD_ENTER=66;
	public static final int KEYCODE_KEYBOARD_T=48;
	public static final int KEYCODE_KEYBOARD_Y=53;
	public static final int KEYCODE_KEYBOARD_U=49;
	public static final int KEYCODE_KEYBOARD_I=37;
	public static final int KEYCODE_KEYBOARD_O=43;
	public static final int KEYCODE_KEYBOARD_P=44;
	public static final int KEYCODE_KEYBOARD_LEFT_BRACKET=71;
	public static final int KEYCODE_KEYBOARD_RIGHT_BRACKET=72;
	public static final int KEYCODE_KEYBOARD_DELECT=112;
	public static final int KEYCODE_KEYBOARD_END=123;
	public static final int KEYCODE_KEYBOARD_PGDN=93;
	public static final int KEYCODE_KEYBOARD_CAPLOCK=115;
	public static final int KEYCODE_KEYBOARD_H=36;
	public static final int KEYCODE_KEYBOARD_J=38;
	public static final int KEYCODE_KEYBOARD_K=39;
	public static final int KEYCODE_KEYBOARD_L=40;
	public static final int KEYCODE_KEYBOARD_BACKSLASH=73;
	public static final int KEYCODE_KEYBOARD_SEMICOLON=74;
	public static final int KEYCODE_KEYBOARD_APOSTROPHE=75;
	public static final int KEYCODE_KEYBOARD_V=50;
	public static final int KEYCODE_KEYBOARD_B=30;
	public static final int KEYCODE_KEYBOARD_N=42;
	public static final int KEYCODE_KEYBOARD_COMMA=55;
	public static final int KEYCODE_KEYBOARD_PERIOD=56;
	public static final int KEYCODE_KEYBOARD_SLASH=76;
	public static final int KEYCODE_KEYBOARD_UP=382;
	public static final int KEYCODE_KEYBOARD_DOWN=381;
	public static final int KEYCODE_KEYBOARD_LEFT=380;
	public static final int KEYCODE_KEYBOARD_RIGHT=379;
	public static final int KEYCODE_KEYBOARD_NUMPAD_DOT=158;
	public static final int KEYCODE_KEYBOARD_MENU=401;
	public static final int KEYCODE_KEYBOARD_WIN=122;
	public static final int KEYCODE_KEYBOARD_7=14;
	public static final int KEYCODE_KEYBOARD_8=15;
	public static final int KEYCODE_KEYBOARD_9=KeyEvent.KEYCODE_9;
	public static final int KEYCODE_KEYBOARD_6=13;
	public static final int KEYCODE_KEYBOARD_0=7;
	/**
	 * A CopyOnWriteArrayList lets getmap iterate over a snapshot while setmap removes and adds
	 * entries, with no ConcurrentModificationException.
	 */
	public static List<mappingParameters> mpList = new CopyOnWriteArrayList<mappingParameters>();
	/**
	 * The order matters: keyindex2code reads this array by position, so index 0 gives
	 * KEYCODE_DPAD_UP and index 5 gives KEYCODE_BUTTON_A, and inserting an element shifts every
	 * later index.
	 */
	public static int keycodeArray[] = {KEYCODE_DPAD_UP,KEYCODE_DPAD_DOWN,KEYCODE_DPAD_LEFT,KEYCODE_DPAD_RIGHT,
							KEYCODE_BUTTON_X,KEYCODE_BUTTON_A,KEYCODE_BUTTON_Y,KEYCODE_BUTTON_B,KEYCODE_BUTTON_L1,KEYCODE_BUTTON_R1,
							KEYCODE_BUTTON_SELECT,KEYCODE_BUTTON_START,KEYCODE_BUTTON_L2,KEYCODE_BUTTON_R2,KEYCODE_BUTTON_L3,
							KEYCODE_BUTTON_R3,DPAD_KEYCODE,JOYSTICK_L,JOYSTICK_R,MOUSE_KEYCODE,KEYCODE_BUTTON_MENU,
							KEYCODE_BUTTON_BACK,MOUSE_WHEEL_KEYCODE,KEYCODE_BUTTON_NEW1,KEYCODE_BUTTON_NEW2,KEYCODE_BUTTON_NEW3,
							KEYCODE_BUTTON_NEW4,KEYCODE_BUTTON_NEW5,KEYCODE_BUTTON_NEW6,KEYCODE_BUTTON_NEW7,KEYCODE_BUTTON_NEW8,
							KEYCODE_BUTTON_NEW9,KEYCODE_BUTTON_NEW10,KEYCODE_BUTTON_NEW11,KEYCODE_BUTTON_NEW12,KEYCODE_BUTTON_NEW13,
							KEYCODE_BUTTON_NEW14,KEYCODE_BUTTON_NEW15,KEYCODE_BUTTON_NEW16,KEYCODE_BUTTON_C,KEYCODE_BUTTON_Z,
							KEYCODE_BUTTON_E1,KEYCODE_BUTTON_E2,KEYCODE_BUTTON_E3,KEYCODE_BUTTON_E4,KEYCODE_BUTTON_E5,KEYCODE_BUTTON_E6
										};

	/**
	 * Read by keyindex2code at position keyindex-101, so index 101 gives ESC and 102 gives F1, and
	 * reordering changes what stored indices resolve to.
	 */
	public static int keyboardKeycodeArray[]={KEYCODE_KEYBOARD_ESC,KEYCODE_KEYBOARD_F1,KEYCODE_KEYBOARD_F2,KEYCODE_KEYBOARD_F3,
		KEYCODE_KEYBOARD_F4,KEYCODE_KEYBOARD_F5,KEYCODE_KEYBOARD_F6,KEYCODE_KEYBOARD_F7,KEYCODE_KEYBOARD_F8,KEYCODE_KEYBOARD_F9,
		KEYCODE_KEYBOARD_F10,KEYCODE_KEYBOARD_F11,KEYCODE_KEYBOARD_F12,KEYCODE_KEYBOARD_PRTSCN,KEYCODE_KEYBOARD_SCRLK,
		KEYCODE_KEYBOARD_PAUSE,KEYCODE_KEYBOARD_GRAVE,KEYCODE_KEYBOARD_MINUS,KEYCODE_KEYBOARD_BACKSPACE,KEYCODE_KEYBOARD_INSERT,
		KEYCODE_KEYBOARD_HOME,KEYCODE_KEYBOARD_PGUP,KEYCODE_KEYBOARD_NUMLOCK,KEYCODE_KEYBOARD_DIVIDE,KEYCODE_KEYBOARD_MULTIPLY,
		KEYCODE_KEYBOARD_SUBTRACT,KEYCODE_KEYBOARD_ADD,KEYCODE_KEYBOARD_T,KEYCODE_KEYBOARD_Y,KEYCODE_KEYBOARD_U,
		KEYCODE_KEYBOARD_I,KEYCODE_KEYBOARD_O,KEYCODE_KEYBOARD_P,KEYCODE_KEYBOARD_LEFT_BRACKET,KEYCODE_KEYBOARD_RIGHT_BRACKET,
		KEYCODE_KEYBOARD_DELECT,KEYCODE_KEYBOARD_END,KEYCODE_KEYBOARD_PGDN,KEYCODE_KEYBOARD_CAPLOCK,
		KEYCODE_KEYBOARD_H,KEYCODE_KEYBOARD_J,KEYCODE_KEYBOARD_K,KEYCODE_KEYBOARD_L,KEYCODE_KEYBOARD_BACKSLASH,
		KEYCODE_KEYBOARD_SEMICOLON,KEYCODE_KEYBOARD_APOSTROPHE,KEYCODE_KEYBOARD_ENTER,KEYCODE_KEYBOARD_V,
		KEYCODE_KEYBOARD_B,KEYCODE_KEYBOARD_N,KEYCODE_KEYBOARD_COMMA,KEYCODE_KEYBOARD_PERIOD,KEYCODE_KEYBOARD_SLASH,
		KEYCODE_KEYBOARD_UP,KEYCODE_KEYBOARD_DOWN,KEYCODE_KEYBOARD_LEFT,KEYCODE_KEYBOARD_RIGHT,
		KEYCODE_KEYBOARD_NUMPAD_DOT,KEYCODE_KEYBOARD_MENU,KEYCODE_KEYBOARD_WIN,KEYCODE_KEYBOARD_6,KEYCODE_KEYBOARD_7,
		KEYCODE_KEYBOARD_8,KEYCODE_KEYBOARD_9,KEYCODE_KEYBOARD_0
	};

	//组合键中已使用的按键码
	private static List<String>mixbtnMark= new CopyOnWriteArrayList<>();
	/**
	 * Holds the OR of the KeyBitValue of every combination entry stored without a combination
	 * string, and hasUseBtn tests bits in it.
	 */
	public static int mixbitMark=0;
	//查找映射参数
	public static <T> mappingParameters getmap(T keyobj){
		// A Long is taken as a ready bit value, and any other number is taken as a keycode and
		// converted with keycode2bitvalue, so a mask such as 160 (A=32 | B=128) must be passed as
		// a Long to be matched unchanged.
		if (!(keyobj instanceof String)){
			long keybitv;
			if(keyobj instanceof Long)keybitv=(long)keyobj;else {
			keybitv= keycode2bitvalue((int)keyobj);}
			for(mappingParameters mp:mpList){
				if(mp.KeyBitValue==keybitv){
					if(mp.R!=-1)
						return mp;
					// Only the first entry with this bit value is checked; if its R is -1, the bit
					// search stops and the hash and keycode searches below run instead.
					break;
				}
			}
			// Matches an entry whose combination-string hashCode equals the number passed, so a
			// caller can look up a combination by its string hash.
			for(mappingParameters mp:mpList){
				if(mp.KeyMixStr.hashCode()==((Number)keyobj).intValue()){
						return mp;
				}
			}
			for(mappingParameters mp:mpList){
				if(mp.KeyCode==((Number)keyobj).intValue()){
						return mp;
				}
			}	
		}else {
			// A String key only ever matches an equal combination string and is never compared
			// with bit values or keycodes.
			for(mappingParameters mp:mpList){
				if(mp.KeyMixStr.equals((String) keyobj))
					return mp;
			}
		}
		// When nothing matches, a new mappingParameters is returned that is not added to mpList,
		// so callers always get a non-null result.
		return new mappingParameters();
	}
	/*
	 * 存储方法
	 */
	public synchronized static void setmap(mappingParameters tmpmap){
		// Removes at most one existing entry, the first one with the same identity, before the new
		// one is appended, so each combination string or bit value keeps a single entry.
		if(mpList.size() > 0) {
			for (mappingParameters k : mpList) {
				// Combination strings are compared only when both are non-empty; two different
				// non-empty strings never fall through to the bit-value comparison.
				if(k.KeyMixStr.length()>0&&tmpmap.KeyMixStr.length()>0){
							if(k.KeyMixStr.equals(tmpmap.KeyMixStr)){
								mpList.remove(k);
								break;
							}
				}else if(k.KeyBitValue==tmpmap.KeyBitValue){
							mpList.remove(k);
							break;
						}

			}
		}
		// A KeyCode of -1 marks a combination entry, and its buttons are recorded so hasUseBtn and
		// hasUseBtnNew can report them as taken.
		if(tmpmap.KeyCode==-1) {
			if(tmpmap.KeyMixStr.length()>0) {//记录组合键字符串中的两个按键
				// The string must contain at least one "|" so that kmix[1] exists; for example "96
				// | 97" records "96" and "97" after trimming.
				String kmix[]=tmpmap.KeyMixStr.split("\\|");
				if(!mixbtnMark.contains(kmix[0]))mixbtnMark.add(kmix[0].trim());
				if(!mixbtnMark.contains(kmix[1]))mixbtnMark.add(kmix[1].trim());
			}else {//按位记录组合键
				// For example, storing A (32) and then B (128) leaves mixbitMark at 160.
				mixbitMark|=tmpmap.KeyBitValue;
			}
		}
		// The entry is appended even when nothing was replaced, so the newest mapping sits at the
		// end of the list.
		mpList.add(tmpmap);
	}
    //手柄按键是否已被组合键按位占用
	public static boolean hasUseBtn(int keycode) {
		// Only these fourteen buttons are checked; any other keycode returns false even if its bit
		// is set in mixbitMark.
		switch (keycode){
			case KEYCODE_BUTTON_L1:
			case KEYCODE_BUTTON_R1:
			case KEYCODE_BUTTON_L2:
			case KEYCODE_BUTTON_R2:
			case KEYCODE_BUTTON_L3:
			case KEYCODE_BUTTON_R3:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_BUTTON_B:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_BUTTON_Y:
				// With mixbitMark 160, A gives 32 & 160 = 32 and returns true, while X gives 16 &
				// 160 = 0 and returns false.
				return (mixbitMark&keycode2bitvalue(keycode))>0;
		}
		return false;
	}
	//根据mixbtnMark 查找是否存在
	public static boolean hasUseBtnNew(int keycode) {
		// Compares the keycode's decimal text with the trimmed parts recorded from combination
		// strings, so hasUseBtnNew(96) is true after "96 | 97" was stored.
		if(mixbtnMark.size()>0)
			return mixbtnMark.contains(keycode+"");
		return false;
	}
	/**
	 * Does nothing on an empty list; otherwise the script is set on whatever getmap returns, and
	 * that may be the unlisted fallback object.
	 */
	public static <T> void setActionScript(T keyobj, String script) {
		if (mpList.size() <= 0)
			return;
		getmap(keyobj).Script=script;
	}

	
	public static void setDisplayWidth(int displayWidth){
		ConfigData.displayWidth = displayWidth;
	}
	public static int getDisplayWidth() {
		return ConfigData.displayWidth;
	}
	public static void setDisplayHeight(int displayHeight) {
		ConfigData.displayHeight = displayHeight;
	}
	public static int getDisplayHeight() {
		return ConfigData.displayHeight;
	}
	public static void setActionInject(boolean actionInject) {
		ConfigData.actionInject = actionInject;
	}
	public static boolean isActionInject() {
		return ConfigData.actionInject;
	}
	public static boolean isInKeyboardView() {
		return isInKeyboardView;
	}
	public static void setInKeyboardView(boolean isInKeyboardView) {
		ConfigData.isInKeyboardView = isInKeyboardView;
	}

	
	public static boolean isUseEnhancedTouch() {
		return useEnhancedTouch;
	}
	public static void setUseEnhancedTouch(boolean useEnhancedTouch) {
		ConfigData.useEnhancedTouch = useEnhancedTouch;
	}

	public static boolean isEnableFuzzyClick() {
		return enableFuzzyClick;
	}
	public static void setEnableFuzzyClick(boolean enableFuzzyClick) {
		ConfigData.enableFuzzyClick = enableFuzzyClick;
	}

	public static boolean isUseMouseEvent() {
		return useMouseEvent;
	}

	public static void setUseMouseEvent(boolean useMouseEvent) {
		ConfigData.useMouseEvent = useMouseEvent;
	}

	/**
	 * Resets display size, the inject flag and the mapping list, but leaves mixbitMark, mixbtnMark
	 * and EventInjectManager as they are.
	 */
	public static void clearData() {
		displayWidth =0;
		displayHeight = 0;
		actionInject = false;
		mpList.clear();
	}
	/**
	 * Clears the mappings, the injector state via EventInjectManager.get().clear(), and both
	 * combination markers, but keeps display size and the mode flags.
	 */
	public static void clear()
	{
		mpList.clear();
		EventInjectManager.get().clear();
		mixbitMark=0;
		mixbtnMark.clear();
	}
	/**
	 * Each mapped button gets its own power of two, so a combination is the OR of its buttons'
	 * values and any one button can be tested with a bitwise AND.
	 */
	public static long keycode2bitvalue(int keycode){
		switch (keycode){
			case KEYCODE_BUTTON_X:
				return 16;
			case KEYCODE_BUTTON_A:
			return 32;
		case KEYCODE_BUTTON_B:
			return 128;
		 case KEYCODE_BUTTON_Y:
			return 64;
		 case KEYCODE_BUTTON_SELECT:
			return 1024;
		 case KEYCODE_BUTTON_START:
			return 2048;
		 case KEYCODE_DPAD_UP:
			return 1;
		case KEYCODE_DPAD_DOWN:
			return 2;
		case KEYCODE_DPAD_LEFT:
			return 4;
		case KEYCODE_DPAD_RIGHT:
			return 8;
		 case KEYCODE_BUTTON_L1:
			return 256;
		 case KEYCODE_BUTTON_R1:
			return 512;
		 case KEYCODE_BUTTON_L2:
			return 4096;
		 case KEYCODE_BUTTON_R2:
			return 8192;
		case KEYCODE_BUTTON_L3:
			return 16384;
		 case KEYCODE_BUTTON_R3:
			return 32768;
		// NEW1 to NEW12 take 2^19 up to 2^30, the highest power of two a positive int holds; 2^16
		// to 2^18 are not assigned.
		case KEYCODE_BUTTON_NEW1:
			return 524288;
		case KEYCODE_BUTTON_NEW2:
			return 1048576;
		case KEYCODE_BUTTON_NEW3:
			return 2097152;
		case KEYCODE_BUTTON_NEW4:
			return 4194304;
		case KEYCODE_BUTTON_NEW5:
			return 8388608;
		case KEYCODE_BUTTON_NEW6:
			return 16777216;
		case KEYCODE_BUTTON_NEW7:
			return 33554432;
		case KEYCODE_BUTTON_NEW8:
			return 67108864;
		case KEYCODE_BUTTON_NEW9:
			return 134217728;
		case KEYCODE_BUTTON_NEW10:
			return 268435456;
		case KEYCODE_BUTTON_NEW11:
			return 536870912;
		case KEYCODE_BUTTON_NEW12:
			return 1073741824;
		// These buttons have no bit of their own and return the keycode unchanged, so they cannot
		// be combined into a mask by OR.
		case KEYCODE_BUTTON_NEW13:
		case KEYCODE_BUTTON_NEW14:
		case KEYCODE_BUTTON_NEW15:
		case KEYCODE_BUTTON_NEW16:
		case KEYCODE_BUTTON_E1:
		case KEYCODE_BUTTON_E2:
		case KEYCODE_BUTTON_E3:
		case KEYCODE_BUTTON_E4:
		case KEYCODE_BUTTON_E5:
		case KEYCODE_BUTTON_E6:
			return keycode;
		 // The stick, D-pad, mouse and wheel codes also pass through unchanged, as does any
		 // keycode not listed, so its bit value equals its keycode.
		 case JOYSTICK_L:
		 case JOYSTICK_R:
		 case DPAD_KEYCODE:
		 case MOUSE_KEYCODE:
		 case MOUSE_WHEEL_KEYCODE:
			 return keycode;
		}
		return keycode;
	}
	/**
	 * Values below 0 and from 1000 upward are taken as keycodes already and returned unchanged;
	 * only the range in between is treated as an array index.
	 */
	public static int keyindex2code(int keyindex) {
		if(keyindex<0)return keyindex;
		if(keyindex>=1000)return	keyindex;
		// Values above 100 select the keyboard array, so 101 gives ESC; values from 0 to 100
		// select the gamepad array, so 5 gives KEYCODE_BUTTON_A.
		if(keyindex>100)return keyboardKeycodeArray[keyindex-101];else return keycodeArray[keyindex];
	}



}
