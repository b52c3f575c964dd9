/*
 * Builds and parses one button record of the device parameter packet: two key-code bytes, a type
 * byte, a length byte and a command payload. Constructors cover an ordinary or combined key, a
 * manager-bound tap, hold or script command, a shooting-plan record, and parsing raw bytes.
 * toBytes writes the four header bytes and then the whole payload, while the length byte may leave
 * out a trailing script or plan part. getVibrateBytes yields an optional following record of type
 * 0x46 under the same key code.
 */
package com.zenverex.gtouch.ui.machine.params;

import com.zenverex.gtouch.device.bluetooth.manager.G5TouchBtnsManager;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.Commands.ScriptModeCommand;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.Commands.ShootingPlanCommand;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.Commands.VibrateCommand;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.JitCommands.JitFullCommand;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.JitCommands.JitScriptCommand;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory.JitCommands.JitTapCommand;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.model.ShootingPlans;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.utils.BitConverter;

import app.keycodec.BtnTypeResolver;
import app.keycodec.KeyCodec;
import com.zenverex.gtouch.ui.machine.params.config.ByteSerializable;

public class BtnParamsEntry implements ByteSerializable {
    /**
     * The second byte stays 0 unless the button combines two keys.
     */
    byte[] code = new byte[]{0, 0};
    byte type;
    byte length;
    ByteSerializable payload;

    /**
     * Set only by the first constructor; the other constructors leave it null, so their
     * getVibrateBytes is empty.
     */
    BtnParams params;

    public BtnParamsEntry(BtnParams entry, int mode) {
        this.params = entry;
            // A combined code has the form "a_b"; each half is parsed as an int and encoded for
            // the mode into its own byte, and Integer.valueOf throws NumberFormatException on a
            // non-numeric part.
            if(entry.isMix()){//组合按键
                String codes[] = entry.getCode().split("_");
                code[0] = KeyCodec.encode(Integer.valueOf(codes[0]), mode);
                code[1] = KeyCodec.encode(Integer.valueOf(codes[1]), mode);
            }else {//普通键
                code[0] = KeyCodec.encode(Integer.valueOf(entry.getCode()), mode);
            }


        type = BitConverter.IntToByte(BtnTypeResolver.resolve(entry));
        payload = ConfigFactory.create(entry);
        // Measured from the full serialized payload before any trailing part is subtracted.
        length = BitConverter.IntToByte(payload.toBytes().length);
        // The trailing script part is not counted in the length field
        if (payload instanceof ScriptModeCommand) {
            length -= ((ScriptModeCommand) payload).actionText.toBytes().length;
        }
    }

    public BtnParamsEntry(byte mode, G5TouchBtnsManager manager) {
        this(null, mode, manager);
    }

    /**
     * code stays {0,0} here, so the type byte alone tells which command follows.
     */
    public BtnParamsEntry(BtnParams item, int mode, G5TouchBtnsManager manager) {
        if (item == null) {
            // A null item selects the manager's script entry.
            type = 0x0f;
            payload = new JitScriptCommand(manager);
        } else {
            if (item.getM() == 0) {//单击
                type = 0x10;
                payload = new JitTapCommand(item, manager);
            } else {
                // An M other than 0, 1 or 2 leaves type at its default 0 while still building a
                // full command.
                if (item.getM() == 1) {//长按响应
                    type = 0x11;
                } else if (item.getM() == 2) {
                    type = 0x12;
                }
                payload = new JitFullCommand(item, manager);
            }
        }
        length = BitConverter.IntToByte(payload.toBytes().length);
        // 15 is 0x0f, the script type set above, so the cast to JitScriptCommand holds only in
        // that case.
        if (type == 15) {
            length -= ((JitScriptCommand) payload).size;
        }
    }

    public BtnParamsEntry(ShootingPlans plans, int mode) {
        code[0] = KeyCodec.encode(BtnKey.valueOf(plans.getFireBtnCode()).getKeyCode(), mode);

        // The start point lies 100 px right of the screen centre: on a 1080 by 2340 screen, startX
        // = 540 + 100 = 640 and startY = 1170.
        short startX = (short)((short) ConfigUtil.getScreenWidth() / 2 + 100), startY = (short)((short) ConfigUtil.getScreenHeight() / 2);

        // Side effect: the fire key is recorded in ConfigUtil whenever this record is built.
        ConfigUtil.setFireBtnKey(BtnKey.valueOf(plans.getFireBtnCode()));

        type = 0x0D;
        payload = new ShootingPlanCommand(startX, startY, (short) KeyCodec.encode(BtnKey.valueOf(plans.getOnoffBtnCode()).getKeyCode(), mode), plans.getPlansList(), (short) KeyCodec.encode(BtnKey.valueOf(plans.getSwitchBtnCode()).getKeyCode(), mode), mode);
        length = BitConverter.IntToByte(payload.toBytes().length);
        // The plan list is not counted in the length byte, though toBytes still writes it.
        length -= ((ShootingPlanCommand) payload).plan.toBytes().length;
    }

    public BtnParamsEntry(byte[] data) {
        code[0] = data[0];
        code[1] = data[1];
        type = data[2];
        length = data[3];
        // Only type 0x0B passes its length byte to the split; every other type passes 0.
        payload = ConfigFactory.parse(BitConverter.Split(data, 4, (type == 0x0B) ? length : 0), type);
    }

    @Override
    public byte[] toBytes() {
        // Writes the full payload even when the length byte is smaller, which is why
        // MachineParamsWriter's parser measures entries with toBytes().length rather than the
        // length byte.
        return BitConverter.Concat(code, BitConverter.GetBytes(type), BitConverter.GetBytes(length), payload.toBytes());
    }

    public byte[] getCode() {
        return code;
    }

    /**
     * Returns an empty array when there are no params, vibrate is off or the command serializes to
     * nothing. Otherwise it returns a record made of this entry's code, type 0x46, the payload
     * length and the payload.
     */
    public byte[] getVibrateBytes() {
        byte[] data = new byte[0];
        if (params != null && params.isVibrateEnable()) {
            VibrateCommand vibrateCommand = new VibrateCommand(params);
            if (vibrateCommand.toBytes().length != 0) {
                data = BitConverter.Concat(code, BitConverter.GetBytes(BitConverter.IntToByte(0x46)),
                        BitConverter.GetBytes(BitConverter.IntToByte(vibrateCommand.toBytes().length)), vibrateCommand.toBytes());
            }
        }
        return data;
    }

    public byte getType() {
        return type;
    }

    public ByteSerializable getPayload() {
        return payload;
    }
}
