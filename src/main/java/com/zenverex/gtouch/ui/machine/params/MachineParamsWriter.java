/*
 * Assembles and parses the full parameter packet: a version byte, two flag bytes, an extra-data
 * block after its length byte, the two screen sizes as shorts, a mode byte, a two-byte entries
 * length, the button entries with optional vibrate records, and a two-byte checksum. The public
 * constructor takes a given button list and shooting plans. buildPacket goes through the private
 * constructor, which reads current settings from ConfigUtil, and the byte-array constructor
 * reverses the layout. The building constructors fill entries and entriesLength, which toBytes
 * then serializes and sums into the checksum.
 */
package com.zenverex.gtouch.ui.machine.params;

import android.content.Context;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.Commands.ScriptCommand;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.Commands.ScriptModeCommand;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.model.ShootingPlans;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;

import com.zenverex.gtouch.ui.machine.params.config.ByteSerializable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MachineParamsWriter implements ByteSerializable {
	/**
	 * Written as the first packet byte; the parser takes it from the data as it is.
	 */
	byte version = 1;
	/**
	 * Bit 0 is fuzzy click; the private constructor also ORs in the value from getDeviceType.
	 */
	short flags = 0;	
	/**
	 * Stays 0 when building because extraData is empty; the parser uses it to find where the
	 * screen fields start.
	 */
	byte extraLength;
	byte[] extraData = new byte[0];
	short screenMin;
	short screenMax;
	byte mode;
	/**
	 * Must equal the byte count of the entries plus their vibrate records, since the parser reads
	 * exactly this many entry bytes.
	 */
	short entriesLength;
	List<BtnParamsEntry> entries = new ArrayList<>();
	/**
	 * Recomputed on every toBytes call.
	 */
	short checksum = 0;

	/**
	 * Takes the mode and the G5 button routing from the current connection state. It adds the
	 * given buttons, then the shooting plans, and last the manager's script entry when bindings
	 * exist.
	 */
	public MachineParamsWriter(String extra, int screenMin, int screenMax, List<BtnParams> paramsList, ShootingPlans plans) {
		flags = (short) (ConfigUtil.isEnableFuzzyClick() ? 1 : 0);
		extraLength = (byte) extraData.length;
		this.screenMin = (short) screenMin;
		this.screenMax = (short) screenMax;
		mode = 0;
		// mode 1 changes how KeyCodec encodes every key code in the entries.
		if (HandleStateInfoUtil.isModel3()) {
			mode = 1;
		}
		for (BtnParams params : paramsList) {
			BtnParamsEntry childEntry;
			// Only a single-key button whose code equals HAS_BTN_KEY goes to the manager-bound
			// record while a G5 is connected; Integer.valueOf here throws on a non-numeric code.
			if (HandleStateInfoUtil.isG5Connected() && !params.isMix()
					&& Integer.valueOf(params.getCode()).intValue() == BtnKey.HAS_BTN_KEY.getKeyCode()) {
				childEntry = new BtnParamsEntry(params, mode, ConfigUtil.getG5Manager());
			} else {
				childEntry = new BtnParamsEntry(params, mode);
			}
			// An entry whose length byte is 0 is left out of both the list and entriesLength.
			if (childEntry.length == 0) {
				continue;
			}
			entries.add(childEntry);
			entriesLength += childEntry.toBytes().length;
			// getVibrateBytes is empty when vibrate is off, so this check keeps entriesLength in
			// step with what toBytes appends.
			if (params.isVibrateEnable()) {
				entriesLength += childEntry.getVibrateBytes().length;
			}
		}

		if (plans != null && plans.getPlansList().size() > 0) {
			BtnParamsEntry childEntry = new BtnParamsEntry(plans, mode);
			if (childEntry.length > 0) {
				entries.add(childEntry);
				entriesLength += childEntry.toBytes().length;
			}
		}

		// The touch-button manager contributes its own entry when a button is bound
		if (HandleStateInfoUtil.isG5Connected() && !ConfigUtil.getG5Manager().getBtnIDMap().isEmpty()) {
			BtnParamsEntry childEntry = new BtnParamsEntry(mode, ConfigUtil.getG5Manager());
			entries.add(childEntry);
			entriesLength += childEntry.toBytes().length;
		}
	}

	/**
	 * Builds from the current settings and returns the serialized packet in one step.
	 */
	public static byte[] buildPacket(Context context, ConcurrentHashMap<BtnKey, BtnParams> params, ConcurrentHashMap<String, BtnParams> jitParams) {
		MachineParamsWriter writer = new MachineParamsWriter(params, jitParams);
		return writer.toBytes();
	}

	/**
	 * Maps combination type "12" to 2 and "8" to 4, and anything else, including a non-numeric
	 * value, to 0. Neither result sets bit 0, so with fuzzy click on and type "12" the flags
	 * become 3.
	 */
	private short getDeviceType() {
		String combinaryType = ConfigUtil.getCombinationType();
		try {
		if (12 == Integer.parseInt(combinaryType)) {
			return 2;
		}
		if (8 == Integer.parseInt(combinaryType)) {
			return 4;
		}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

	private MachineParamsWriter(ConcurrentHashMap<BtnKey, BtnParams> params, ConcurrentHashMap<String, BtnParams> jitParams) {
		screenMin = (short) ConfigUtil.getScreenWidth();
		screenMax = (short) ConfigUtil.getScreenHeight();
		// Orders the sizes so screenMin is the shorter side: width 2340 and height 1080 give
		// screenMin 1080 and screenMax 2340.
		if (screenMin > screenMax) {
			screenMax = screenMin;
			screenMin = (short) ConfigUtil.getScreenHeight();
		}
		LogUtils.info("devlog","resolution_width="+screenMin+"resolution_height"+screenMax);
		mode = 0;
		if (HandleStateInfoUtil.isModel3() || HandleStateInfoUtil.isGameSirZ3()) {
			mode = 1;
		}
		flags = (short) (getDeviceType() | (ConfigUtil.isEnableFuzzyClick() ? 1 : 0));
		LogUtils.info("devlog","EnableFuzzyClick:"+ConfigUtil.isEnableFuzzyClick());
		// ConcurrentHashMap iteration order is unspecified, so entry order in the packet can
		// differ between builds of the same settings.
		for (Map.Entry<BtnKey, BtnParams> entry : params.entrySet()) {
			// Skips negative key codes and, while a G5 with bindings is connected, the HAS_BTN_KEY
			// button.
			if (entry.getKey().getKeyCode() < 0 || entry.getKey().isSameKey(BtnKey.HAS_BTN_KEY) && HandleStateInfoUtil.isG5Connected() && !ConfigUtil.getG5Manager().getBtnIDMap().isEmpty()) {
				continue;
			}
			// A negative R drops the button; in the jit loop below, an R of 0 is dropped too.
			if (entry.getValue().getR()<0){
				continue;
			}
			LogUtils.info("rrrrrrrrr",entry.getKey().getName()+"\t"+entry.getValue().toString());
			BtnParamsEntry childEntry = new BtnParamsEntry(entry.getValue(), mode);
			if (childEntry.length == 0) {
				continue;
			}

			entries.add(childEntry);
			entriesLength += childEntry.toBytes().length;
			if (entry.getValue().isVibrateEnable()) {
				entriesLength += childEntry.getVibrateBytes().length;
			}
		}

		for (Map.Entry<String, BtnParams> entry : jitParams.entrySet()) {
			if (entry.getValue().getR()<=0){
				continue;
			}
			BtnParamsEntry childEntry = new BtnParamsEntry(entry.getValue(), mode);
			if (childEntry.length == 0) {
				continue;
			}
			entries.add(childEntry);
			entriesLength += childEntry.toBytes().length;
			if (entry.getValue().isVibrateEnable()) {
				entriesLength += childEntry.getVibrateBytes().length;
			}
		}

		// The shooting plans go after all button entries.
		if (ConfigUtil.getShootingPlans() != null && ConfigUtil.getShootingPlans().getPlansList().size() > 0) {
			BtnParamsEntry childEntry = new BtnParamsEntry(ConfigUtil.getShootingPlans(), mode);
			if (childEntry.length > 0) {
				entries.add(childEntry);
				entriesLength += childEntry.toBytes().length;
			}
		}

	}

	/**
	 * Offsets follow the layout written by toBytes, shifted by extraLength; the trailing checksum
	 * is neither read nor checked.
	 */
	public MachineParamsWriter(byte[] data) {
		version = data[0];
		flags = BitConverter.ToInt16(data, 1);
		extraLength = data[3];
		extraData = BitConverter.Split(data, 4, extraLength);

		screenMin = BitConverter.ToInt16(data, extraLength+4);
		screenMax = BitConverter.ToInt16(data, extraLength+6);
		mode = data[extraLength+8];
		entriesLength = BitConverter.ToInt16(data, extraLength+9);
		// Entries begin at extraLength + 11: 1 version, 2 flag, 1 extra-length, 4 screen, 1 mode
		// and 2 length bytes.
		byte[] entriesData = BitConverter.Split(data, extraLength+11, entriesLength);

		int min, max;
		max = Math.max(screenMin, screenMax);
		min = Math.min(screenMin, screenMax);

		// Each step advances by the entry's re-serialized size plus the vibrate block (type 0x46)
		// that may follow it, measured before the script prefix is added, so toBytes must
		// reproduce exactly the bytes it was parsed from.
		for (int i = 0; i < entriesLength; ) {
			BtnParamsEntry temp = new BtnParamsEntry(BitConverter.Split(entriesData, i, 0));
			int entrySize = temp.toBytes().length;
			// A record's type byte sits two bytes after its start, so this inspects the next
			// record's type and, if it is 0x46, its length byte one further on. An entry of 10
			// bytes at i = 0, followed by a vibrate record whose length byte is 3, advances i to
			// 17. Vibrate records are stepped over and not stored.
			if (i + entrySize + 3 < entriesLength && entriesData[i + entrySize + 2] == 0x46) {
				entrySize += 4 + entriesData[i + entrySize + 3];
			}
			// With screen sizes 1080 and 2340 in either order, the script then starts with the
			// line "Screen:1080,2340".
			if (temp.payload instanceof ScriptModeCommand) {
				((ScriptModeCommand) temp.payload).actionText.text = String.format("Screen:%d,%d\n", min, max) + ((ScriptModeCommand) (temp.payload)).actionText.text;
			} else if(temp.payload instanceof  ScriptCommand) {
				((ScriptCommand) temp.payload).script = String.format("Screen:%d,%d\n", min, max) + ((ScriptCommand) (temp.payload)).script;
			}
			i += entrySize;
			entries.add(temp);
		}
	}

	public List<BtnParamsEntry> getEntries() {
		return entries;
	}
	
	public short getScreenMax() {
		return screenMax;
	}

	public short getScreenMin() {
		return screenMin;
	}
	
	/**
	 * Decodes extraData as UTF-8; the catch returns "", although Java always supports UTF-8.
	 */
	public String getExtraString() {
		try {
			return new String(extraData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	@Override
	public byte[] toBytes() {
		byte[] _entries = new byte[0];
		// Each entry is followed directly by its vibrate record when it has one, which is the
		// layout the parser expects.
		for(BtnParamsEntry item : entries) {
			_entries = BitConverter.Concat(_entries, item.toBytes());
			byte[] vibrateBytes = item.getVibrateBytes();
			if (vibrateBytes.length > 0) {
				_entries = BitConverter.Concat(_entries, vibrateBytes);
			}
			// A debug-only hex dump of each entry, which serializes the entry again.
			if (LogUtil.isDebug){
				StringBuilder sb=new StringBuilder();
				for (byte b : item.toBytes()) {
					sb.append("0x"+Integer.toHexString(b&0xff)+",");
				}
				LogUtil.i("devlog1","lenght="+item.toBytes().length+"byte-data:"+sb.toString());

			}
		}

		byte[] data = BitConverter.Concat(BitConverter.GetBytes(version),
								BitConverter.GetBytes(flags),
								BitConverter.GetBytes(extraLength),
								extraData,
								BitConverter.GetBytes(screenMin),
								BitConverter.GetBytes(screenMax),
								BitConverter.GetBytes(mode),
								BitConverter.GetBytes(entriesLength),
								_entries);
		// Sum of all bytes, appended as a trailing checksum
		checksum = 0;
		// Adds unsigned byte values, and the compound assignment narrows to short, so the sum
		// wraps at 16 bits: bytes 0x01 and 0xFF give 256. The checksum's own bytes are not part of
		// the sum.
		for(byte b : data) {
			checksum += b & 0xFF;
		}
		return BitConverter.Concat(data, BitConverter.GetBytes(checksum));
	}
}
