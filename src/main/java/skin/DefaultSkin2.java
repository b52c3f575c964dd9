/*
 * Maps integer button codes of an on-screen controller and keyboard/mouse overlay to what is shown
 * for them: a fixed name, a string resource for the label, a drawable for the button face, and a
 * bitmap for a special-icon mode. Each lookup is a stateless switch over the code, and the icon
 * methods build a new object on every call. getIcon reuses getBigIcon with attr set to false.
 * getSpIcon takes a bare int type instead of a BtnKey and renders through TextBitmap instead of
 * BtnSkinDrawable. The four switches are independent, so a new code must be added to each one that
 * should know it, and a code listed in one may reach the default of another.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.widget.BtnSkinDrawable;
import com.zenverex.gtouch.ui.widget.TextBitmap;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.List;

/**
 * Implements SkinProvider with no fields; no method reads or writes instance state, so one
 * instance behaves the same for every caller.
 */
public class DefaultSkin2 implements SkinProvider {


	/**
	 * Only code 100 has a fixed name; every other code returns null, so callers must handle null
	 * and fall back to a label or an icon.
	 */
	@Override
	public String getBtnName(int btnid) {
		switch (btnid) {
		case 100:
			return "MIX";
		default:
			break;
		}
		return null;
	}

	/**
	 * Returns an R.string id for the label of a button code, covering 0 to 15, 17, 18 and 23 to
	 * 46. Codes 16, 19 to 22, 100 and all keyboard or mouse codes above 100 have no case here.
	 */
	@Override
	public int getLabelRes(int btnid) {
		switch (btnid) {
			case 0:
				return R.string.gtouch_keybtn_up;
			case 1:
				return R.string.gtouch_keybtn_down;
			case 2:
				return R.string.gtouch_keybtn_left;
			case 3:
				return R.string.gtouch_keybtn_right;
			case 4:
				return R.string.gtouch_keybtn_x;
			case 5:
				return R.string.gtouch_keybtn_a;
			case 6:
				return R.string.gtouch_keybtn_y;
			case 7:
				return R.string.gtouch_keybtn_b;
			case 8:
				return R.string.gtouch_keybtn_l1;
			case 9:
				return R.string.gtouch_keybtn_r1;
			case 10:
				return R.string.gtouch_keybtn_select;
			case 11:
				return R.string.gtouch_keybtn_start;
			case 12:
				return R.string.gtouch_keybtn_l2;
			case 13:
				return R.string.gtouch_keybtn_r2;
			case 14:
				return R.string.gtouch_keybtn_l3;
			case 15:
				return R.string.gtouch_keybtn_r3;
			case 17:
				return R.string.gtouch_joystick_l;
			case 18:
				return R.string.gtouch_joystick_r;
			case 23:
				return R.string.gtouch_keybtn_bn1;
			case 24:
				return R.string.gtouch_keybtn_bn2;
			case 25:
				return R.string.gtouch_keybtn_bn3;
			case 26:
				return R.string.gtouch_keybtn_bn4;
			case 27:
				return R.string.gtouch_keybtn_bn5;
			case 28:
				return R.string.gtouch_keybtn_bn6;
			case 29:
				return R.string.gtouch_keybtn_bn7;
			case 30:
				return R.string.gtouch_keybtn_bn8;
			case 31:
				return R.string.gtouch_keybtn_bn9;
			case 32:
				return R.string.gtouch_keybtn_bn10;
			case 33:
				return R.string.gtouch_keybtn_bn11;
			case 34:
				return R.string.gtouch_keybtn_bn12;
			case 35:
				return R.string.gtouch_keybtn_bn13;
			case 36:
				return R.string.gtouch_keybtn_bn14;
			case 37:
				return R.string.gtouch_keybtn_bn15;
			case 38:
				return R.string.gtouch_keybtn_bn16;
			case 39:
				return R.string.gtouch_pg;
			case 40:
				return R.string.gtouch_qx;
			case 41:
				return R.string.gtouch_keybtn_e1;
			case 42:
				return R.string.gtouch_keybtn_e2;
			case 43:
				return R.string.gtouch_keybtn_e3;
			case 44:
				return R.string.gtouch_keybtn_e4;
			case 45:
				return R.string.gtouch_keybtn_e5;
			case 46:
				return R.string.gtouch_keybtn_e6;
			default:
			break;
		}
		// Zero is the not-found value, not a usable resource id, so callers must check for 0
		// before resolving it; for example getLabelRes(19) ends here.
		return 0;
	}



	/**
	 * Picks one of two forms for the button face: a short text string or a drawable resource id.
	 * The listed cases set at most one of the two, and the tail turns that choice into a
	 * BtnSkinDrawable; attr is passed through unchanged.
	 */
	@Override
	public Drawable getBigIcon(BtnKey btnKey, Context context,boolean attr) {
		// -1 marks that no resource was chosen. It reaches the drawable constructor only when
		// strIconText is still null, which among the listed cases happens only for code 100.
		int iconResourceId = -1;
		String strIconText = null;
		// Only the key code drives the choice; the sub-key list of the BtnKey is read only for
		// code 100.
		int key = btnKey.getKeyCode();

		// Verbose log of each lookup with its key code; getIcon also runs through here, so each
		// icon request is logged once.
		LogUtil.v("DefaultSkin", "getBigIcon btn_id:"+key);
		switch (key) {
		// Negative codes -3 and -1 get placeholder text instead of an image, so a button with no
		// assigned key still draws something.
		case -3:
			strIconText = "?+?";
			break;
		case 100:
			// Mixed key: the sub keys are read but no icon is chosen
			List<BtnKey> list = btnKey.getKeys();
			if (list.size() == 2) {
				list.get(0).getKeyCode();
			}
			break;
		case -1:
			strIconText = "?";
			break;
		// Sticks 17 and 18, the directions 0 to 3 and codes 16, 19 and 22 use drawables; 16, 19
		// and 22 get a face here even though getLabelRes has no label for them.
		case 17:
			iconResourceId = R.drawable.gtouch_ic_btn_left_rocker;
			break;
		case 18:
			iconResourceId = R.drawable.gtouch_ic_btn_r240_240_bl;
			break;
		case 0:
			iconResourceId = R.drawable.gtouch_ic_btn_up;
			break;
		case 1:
			iconResourceId = R.drawable.gtouch_ic_btn_down;
			break;
		case 2:
			iconResourceId = R.drawable.gtouch_ic_btn_left;
			break;
		case 3:
			iconResourceId = R.drawable.gtouch_ic_btn_right;
			break;
		// Face buttons and shoulder buttons use text labels, the same strings that getSpIcon draws
		// for these codes.
		case 4:
			strIconText = "X";
			break;
		case 5:
			strIconText = "A";
			break;
		case 6:
			strIconText = "Y";
			break;
		case 7:
			strIconText = "B";
			break;
		case 8:
			strIconText = "L1";
			break;
		case 9:
			strIconText = "R1";
			break;
		case 10:
			strIconText = "SELECT";
			break;
		case 11:
			strIconText = "START";
			break;
		case 12:
			strIconText = "L2";
			break;
		case 13:
			strIconText = "R2";
			break;
		case 14:
			strIconText = "L3";
			break;
		case 15:
			strIconText = "R3";
			break;
		case 19:
			iconResourceId = R.drawable.gtouch_ic_btn_aim_min;
			break;
		case 16:
			iconResourceId = R.drawable.gtouch_ic_btn_ten;
			break;
		case 39:
			iconResourceId = R.drawable.gtouch_ic_btn_pg;
			break;
		case 40:
			iconResourceId = R.drawable.gtouch_ic_btn_qx;
			break;
		case 189:
			strIconText = "M";
			break;
		// Codes 31 to 34 draw as L4, R4, L5 and R5 here, while getLabelRes maps the same codes to
		// the bn9 to bn12 strings, because labels and faces come from separate tables.
		case 31:
			strIconText = "L4";
			break;
		case 32:
			strIconText = "R4";
			break;
		case 33:
			strIconText = "L5";
			break;
		case 34:
			strIconText = "R5";
			break;
		case 190:
			iconResourceId = R.drawable.gtouch_ic_key_leftmouse;
			break;
		case 191:
			iconResourceId = R.drawable.gtouch_ic_key_right_mouse;
			break;
		case 192:
			iconResourceId = R.drawable.gtouch_ic_key_mousewheel;
			break;
		case 22:
			iconResourceId = R.drawable.gtouch_ic_key_mouse_wheel_slide;
			break;
		case 139:
			iconResourceId = R.drawable.gtouch_ic_key_capslock;
			break;
		// The escaped literal yields a single backslash character as the face text.
		case 144:
			strIconText = "\\";
			break;
		case 148:
			strIconText = "V";
			break;
		case 149:
			strIconText = "B";
			break;
		case 117:
			iconResourceId = R.drawable.gtouch_ic_key_grave;
			break;
		case 118:
			iconResourceId = R.drawable.gtouch_ic_key_minus;
			break;
		case 119:
			iconResourceId = R.drawable.gtouch_ic_key_backspace;
			break;
		case 198:
			iconResourceId = R.drawable.gtouch_ic_key_ten;
			break;
		case 101:
			iconResourceId = R.drawable.gtouch_ic_key_esc;
			break;
		case 35:
			iconResourceId = R.drawable.gtouch_ic_btn_bn13;
			break;
		case 36:
			iconResourceId = R.drawable.gtouch_ic_btn_bn14;
			break;
		case 37:
			iconResourceId = R.drawable.gtouch_ic_btn_bn15;
			break;
		case 38:
			iconResourceId = R.drawable.gtouch_ic_btn_bn16;
			break;
		// Some codes share face text: 27 to 30 show "1" to "4", the same text as 162 to 165, so
		// two different keys can look the same on screen.
		case 23:
			strIconText = "A+";
			break;
		case 24:
			strIconText = "X+";
			break;
		case 25:
			strIconText = "Y+";
			break;
		case 26:
			strIconText = "B+";
			break;
		case 27:
			strIconText = "1";
			break;
		case 28:
			strIconText = "2";
			break;
		case 29:
			strIconText = "3";
			break;
		case 30:
			strIconText = "4";
			break;
		case 41:
			strIconText = "E1";
			break;
		case 42:
			strIconText = "E2";
			break;
		case 43:
			strIconText = "E3";
			break;
		case 44:
			strIconText = "E4";
			break;
		case 45:
			strIconText = "E5";
			break;
		case 46:
			strIconText = "E6";
			break;
		case 102:
			strIconText = "F1";
			break;
		case 103:
			strIconText = "F2";
			break;
		case 104:
			strIconText = "F3";
			break;
		case 105:
			strIconText = "F4";
			break;
		case 106:
			strIconText = "F5";
			break;
		case 107:
			strIconText = "F6";
			break;
		case 108:
			strIconText = "F7";
			break;
		case 109:
			strIconText = "F8";
			break;
		case 110:
			strIconText = "F9";
			break;
		case 111:
			strIconText = "F10";
			break;
		case 112:
			strIconText = "F11";
			break;
		case 113:
			strIconText = "F12";
			break;
		// Keyboard letter keys from 128 upward show their letter; letters also used by face
		// buttons, such as 129 "Y" or 177 "A", produce the same text as codes 6 and 5.
		case 128:
			strIconText = "T";
			break;
		case 129:
			strIconText = "Y";
			break;
		case 130:
			strIconText = "U";
			break;
		case 131:
			strIconText = "I";
			break;
		case 132:
			strIconText = "O";
			break;
		case 133:
			strIconText = "P";
			break;
		case 134:
			iconResourceId = R.drawable.gtouch_ic_key_left_bracket;
			break;
		case 135:
			iconResourceId = R.drawable.gtouch_ic_key_right_bracket;
			break;
		case 161:
			iconResourceId = R.drawable.gtouch_ic_key_equals;
			break;
		case 162:
			strIconText = "1";
			break;
		case 163:
			strIconText = "2";
			break;
		case 164:
			strIconText = "3";
			break;
		case 165:
			strIconText = "4";
			break;
		case 166:
			strIconText = "5";
			break;
		case 167:
			strIconText = "6";
			break;
		case 168:
			strIconText = "7";
			break;
		case 169:
			strIconText = "8";
			break;
		case 170:
			strIconText = "9";
			break;
		case 171:
			strIconText = "0";
			break;
		case 172:
			iconResourceId = R.drawable.gtouch_ic_key_tab;
			break;
		case 173:
			strIconText = "Q";
			break;
		case 174:
			strIconText = "W";
			break;
		case 175:
			strIconText = "E";
			break;
		case 176:
			strIconText = "R";
			break;
		case 177:
			strIconText = "A";
			break;
		case 178:
			strIconText = "S";
			break;
		case 179:
			strIconText = "D";
			break;
		case 180:
			strIconText = "F";
			break;
		case 181:
			strIconText = "G";
			break;
		case 182:
			iconResourceId = R.drawable.gtouch_ic_key_shift;
			break;
		case 183:
			strIconText = "X";
			break;
		case 184:
			strIconText = "Z";
			break;
		case 185:
			strIconText = "C";
			break;
		case 186:
			iconResourceId = R.drawable.gtouch_ic_key_ctrl;
			break;
		case 187:
			iconResourceId = R.drawable.gtouch_ic_key_alt;
			break;
		case 188:
			iconResourceId = R.drawable.gtouch_ic_key_space;
			break;
		case 193:
			iconResourceId = R.drawable.gtouch_ic_btn_m4;
			break;
		case 194:
			iconResourceId = R.drawable.gtouch_ic_btn_m5;
			break;
		case 195:
			iconResourceId = R.drawable.gtouch_ic_btn_m6;
			break;
		case 196:
			iconResourceId = R.drawable.gtouch_ic_btn_m7;
			break;
		case 197:
			iconResourceId = R.drawable.gtouch_ic_btn_m8;
			break;
		// Any code not listed, such as 20, 21 or 199, draws the literal text "UNKNOWN" instead of
		// failing, so a new key code without a case here shows that text.
		default:
			strIconText = "UNKNOWN";
			break;
		}
		// Text wins whenever it is set. For example, code 5 sets "A" and takes the text
		// constructor, while code 0 leaves text null and passes the up-arrow resource id.
		if (strIconText != null) {
			return new BtnSkinDrawable(context, strIconText, attr);
		}else {
			return new BtnSkinDrawable(context, iconResourceId, attr);
		}
	}
	
	/**
	 * Same face as getBigIcon with attr false, so any change to getBigIcon's mapping also changes
	 * this icon.
	 */
	@Override
	public Drawable getIcon(BtnKey btnKey, Context context) {
		return getBigIcon(btnKey,context,false);
	}

	/**
	 * Renders a Bitmap for a bare int type in the given mode. Each case builds a TextBitmap either
	 * from a drawable resource with colour 0 and null text, or from resource 0 with an ARGB colour
	 * and a text label, then takes getBitmap2; mode is passed through and nothing is cached
	 * between calls.
	 */
	@Override
	public Bitmap getSpIcon(Context context, int type,int mode) {
		switch (type) {
		// Type 19 draws the same aim drawable that getBigIcon uses, while 139 spells out "Caps
		// Lock" as text where getBigIcon uses an image resource.
		case 19:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_aim_min, 0, null, mode).getBitmap2();
		case 139:
			return new TextBitmap(context, 0, 0xFF2ECC64, "Caps Lock", mode).getBitmap2();
		case 144:
			return new TextBitmap(context, 0, 0xFF2ECC64, "\\", mode).getBitmap2();
		case 148:
			return new TextBitmap(context, 0, 0xFF2ECC64, "V", mode).getBitmap2();
		case 149:
			return new TextBitmap(context, 0, 0xFF2ECC64, "B", mode).getBitmap2();
		case 0:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_up, 0, null,mode).getBitmap2();
		case 1:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_down, 0, null,mode).getBitmap2();
		case 2:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_left, 0, null,mode).getBitmap2();
		case 3:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_right, 0, null,mode).getBitmap2();
		// Each of the four face buttons has its own ARGB colour, all with alpha 0xFF and so fully
		// opaque; 0xFF2ECC64, used for A, is also the colour of every other text label in this
		// method.
		case 4:
			return new TextBitmap(context, 0, 0xFF4DC6EE, "X",mode).getBitmap2();
		case 5:
			return new TextBitmap(context, 0, 0xFF2ECC64, "A",mode).getBitmap2();
		case 6:
			return new TextBitmap(context, 0, 0xFFFFD241, "Y",mode).getBitmap2();
		case 7:
			return new TextBitmap(context, 0, 0xFFFF4832, "B",mode).getBitmap2();
		case 8:
			return new TextBitmap(context, 0, 0xFF2ECC64, "L1",mode).getBitmap2();
		case 9:
			return new TextBitmap(context, 0, 0xFF2ECC64, "R1",mode).getBitmap2();
		case 10:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_select_m, 0, null,mode)
					.getBitmap2();
		case 11:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_start_m, 0, null,mode)
					.getBitmap2();
		case 12:
			return new TextBitmap(context, 0, 0xFF2ECC64, "L2",mode).getBitmap2();
		case 13:
			return new TextBitmap(context, 0, 0xFF2ECC64, "R2",mode).getBitmap2();
		case 14:
			return new TextBitmap(context, 0, 0xFF2ECC64, "L3",mode).getBitmap2();
		case 15:
			return new TextBitmap(context, 0, 0xFF2ECC64, "R3",mode).getBitmap2();
		// The + variants reuse the colour of their base letter, A+ with A, X+ with X, Y+ with Y
		// and B+ with B; for example type 24 draws "X+" in 0xFF4DC6EE.
		case 23:
			return new TextBitmap(context, 0, 0xFF2ECC64, "A+",mode).getBitmap2();
		case 24:
			return new TextBitmap(context, 0, 0xFF4DC6EE, "X+",mode).getBitmap2();
		case 25:
			return new TextBitmap(context, 0, 0xFFFFD241, "Y+",mode).getBitmap2();
		case 26:
			return new TextBitmap(context, 0, 0xFFFF4832, "B+",mode).getBitmap2();
		case 27:
			return new TextBitmap(context, 0, 0xFF2ECC64, "1",mode).getBitmap2();
		case 28:
			return new TextBitmap(context, 0, 0xFF2ECC64, "2",mode).getBitmap2();
		case 29:
			return new TextBitmap(context, 0, 0xFF2ECC64, "3",mode).getBitmap2();
		case 30:
			return new TextBitmap(context, 0, 0xFF2ECC64, "4",mode).getBitmap2();
		case 31:
			return new TextBitmap(context, 0, 0xFF2ECC64, "L4",mode).getBitmap2();
		case 32:
			return new TextBitmap(context, 0, 0xFF2ECC64, "R4",mode).getBitmap2();
		case 33:
			return new TextBitmap(context, 0, 0xFF2ECC64, "L5",mode).getBitmap2();
		case 34:
			return new TextBitmap(context, 0, 0xFF2ECC64, "R5",mode).getBitmap2();
		// Codes 35 to 38 use the sp_bn13 to sp_bn16 drawables, which are separate resources from
		// the bn13 to bn16 images that getBigIcon draws for the same codes.
		case 35:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_bn13, 0, null, mode).getBitmap2();
		case 36:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_bn14, 0, null, mode).getBitmap2();
		case 37:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_bn15, 0, null, mode).getBitmap2();
		case 38:
			return new TextBitmap(context, R.drawable.gtouch_ic_btn_sp_bn16, 0, null, mode).getBitmap2();
		case 41:
			return new TextBitmap(context, 0, 0xFF2ECC64, "E1", mode).getBitmap2();
		case 42:
			return new TextBitmap(context, 0, 0xFF2ECC64, "E2", mode).getBitmap2();
		case 43:
			return new TextBitmap(context, 0, 0xFF2ECC64, "E3", mode).getBitmap2();
		case 44:
			return new TextBitmap(context, 0, 0xFF2ECC64, "E4", mode).getBitmap2();
		case 45:
			return new TextBitmap(context, 0, 0xFF2ECC64, "E5", mode).getBitmap2();
		case 46:
			return new TextBitmap(context, 0, 0xFF2ECC64, "E6", mode).getBitmap2();
		case 101:
			return new TextBitmap(context, 0, 0xFF2ECC64, "ESC", mode).getBitmap2();
		case 102:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F1", mode).getBitmap2();
		case 103:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F2", mode).getBitmap2();
		case 104:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F3", mode).getBitmap2();
		case 105:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F4", mode).getBitmap2();
		case 106:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F5", mode).getBitmap2();
		case 107:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F6", mode).getBitmap2();
		case 108:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F7", mode).getBitmap2();
		case 109:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F8", mode).getBitmap2();
		case 110:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F9", mode).getBitmap2();
		case 111:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F10", mode).getBitmap2();
		case 112:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F11", mode).getBitmap2();
		case 113:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F12", mode).getBitmap2();
		// Keys that getBigIcon draws as images, such as 117, 119, 172 and 182, are spelled out as
		// text here: "~", "Backspace", "TAB" and "SHIFT".
		case 117:
			return new TextBitmap(context, 0, 0xFF2ECC64, "~", mode).getBitmap2();
		case 118:
			return new TextBitmap(context, 0, 0xFF2ECC64, "-", mode).getBitmap2();
		case 119:
			return new TextBitmap(context, 0, 0xFF2ECC64, "Backspace", mode).getBitmap2();
		case 128:
			return new TextBitmap(context, 0, 0xFF2ECC64, "T", mode).getBitmap2();
		case 129:
			return new TextBitmap(context, 0, 0xFF2ECC64, "Y", mode).getBitmap2();
		case 130:
			return new TextBitmap(context, 0, 0xFF2ECC64, "U", mode).getBitmap2();
		case 131:
			return new TextBitmap(context, 0, 0xFF2ECC64, "I", mode).getBitmap2();
		case 132:
			return new TextBitmap(context, 0, 0xFF2ECC64, "O", mode).getBitmap2();
		case 133:
			return new TextBitmap(context, 0, 0xFF2ECC64, "P", mode).getBitmap2();
		case 134:
			return new TextBitmap(context, 0, 0xFF2ECC64, "[", mode).getBitmap2();
		case 135:
			return new TextBitmap(context, 0, 0xFF2ECC64, "]", mode).getBitmap2();
		case 161:
			return new TextBitmap(context, 0, 0xFF2ECC64, "=", mode).getBitmap2();
		case 162:
			return new TextBitmap(context, 0, 0xFF2ECC64, "1", mode).getBitmap2();
		case 163:
			return new TextBitmap(context, 0, 0xFF2ECC64, "2", mode).getBitmap2();
		case 164:
			return new TextBitmap(context, 0, 0xFF2ECC64, "3", mode).getBitmap2();
		case 165:
			return new TextBitmap(context, 0, 0xFF2ECC64, "4", mode).getBitmap2();
		case 166:
			return new TextBitmap(context, 0, 0xFF2ECC64, "5", mode).getBitmap2();
		case 167:
			return new TextBitmap(context, 0, 0xFF2ECC64, "6", mode).getBitmap2();
		case 168:
			return new TextBitmap(context, 0, 0xFF2ECC64, "7", mode).getBitmap2();
		case 169:
			return new TextBitmap(context, 0, 0xFF2ECC64, "8", mode).getBitmap2();
		case 170:
			return new TextBitmap(context, 0, 0xFF2ECC64, "9", mode).getBitmap2();
		case 171:
			return new TextBitmap(context, 0, 0xFF2ECC64, "0", mode).getBitmap2();
		case 172:
			return new TextBitmap(context, 0, 0xFF2ECC64, "TAB", mode).getBitmap2();
		case 173:
			return new TextBitmap(context, 0, 0xFF2ECC64, "Q", mode).getBitmap2();
		case 174:
			return new TextBitmap(context, 0, 0xFF2ECC64, "W", mode).getBitmap2();
		case 175:
			return new TextBitmap(context, 0, 0xFF2ECC64, "E", mode).getBitmap2();
		case 176:
			return new TextBitmap(context, 0, 0xFF2ECC64, "R", mode).getBitmap2();
		case 177:
			return new TextBitmap(context, 0, 0xFF2ECC64, "A", mode).getBitmap2();
		case 178:
			return new TextBitmap(context, 0, 0xFF2ECC64, "S", mode).getBitmap2();
		case 179:
			return new TextBitmap(context, 0, 0xFF2ECC64, "D", mode).getBitmap2();
		case 180:
			return new TextBitmap(context, 0, 0xFF2ECC64, "F", mode).getBitmap2();
		case 181:
			return new TextBitmap(context, 0, 0xFF2ECC64, "G", mode).getBitmap2();
		case 182:
			return new TextBitmap(context, 0, 0xFF2ECC64, "SHIFT", mode).getBitmap2();
		case 183:
			return new TextBitmap(context, 0, 0xFF2ECC64, "X", mode).getBitmap2();
		case 184:
			return new TextBitmap(context, 0, 0xFF2ECC64, "Z", mode).getBitmap2();
		case 185:
			return new TextBitmap(context, 0, 0xFF2ECC64, "C", mode).getBitmap2();
		case 186:
			return new TextBitmap(context, 0, 0xFF2ECC64, "CTRL", mode).getBitmap2();
		case 187:
			return new TextBitmap(context, 0, 0xFF2ECC64, "ALT", mode).getBitmap2();
		case 188:
			return new TextBitmap(context, 0, 0xFF2ECC64, "SPACE", mode).getBitmap2();
		case 189:
			return new TextBitmap(context, 0, 0xFF2ECC64, "M", mode).getBitmap2();
		// Mouse buttons 190 to 192 keep the same drawables as getBigIcon, while the extra mouse
		// buttons 193 to 197 switch to the text labels MOUSE_4 to MOUSE_8.
		case 190:
			return new TextBitmap(context, R.drawable.gtouch_ic_key_leftmouse, 0, null, mode).getBitmap2();
		case 191:
			return new TextBitmap(context, R.drawable.gtouch_ic_key_right_mouse, 0, null, mode).getBitmap2();
		case 192:
			return new TextBitmap(context, R.drawable.gtouch_ic_key_mousewheel, 0, null, mode).getBitmap2();
		case 193:
			return new TextBitmap(context, 0, 0xFF2ECC64, "MOUSE_4",mode).getBitmap2();
		case 194:
			return new TextBitmap(context, 0, 0xFF2ECC64, "MOUSE_5",mode).getBitmap2();
		case 195:
			return new TextBitmap(context, 0, 0xFF2ECC64, "MOUSE_6",mode).getBitmap2();
		case 196:
			return new TextBitmap(context, 0, 0xFF2ECC64, "MOUSE_7",mode).getBitmap2();
		case 197:
			return new TextBitmap(context, 0, 0xFF2ECC64, "MOUSE_8",mode).getBitmap2();
		// Every listed case returns directly, so only unlisted types leave the switch and reach
		// the fallback bitmap below.
		default:
			break;
		}
		// Any type not listed, for example 16, 17, 18, 39, 40 or 198, falls through to
		// this. It is drawn as a default-color "A", identical to types 5 and 177, so the bitmap
		// never tells an unmatched type apart.
		TextBitmap textBitmap = new TextBitmap(context,
				0, 0xFF2ECC64, "A",mode);
		return textBitmap.getBitmap2();
	}

}
