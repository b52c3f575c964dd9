/*
 * Produces the byte configuration for the touch buttons a G5TouchBtnsManager reports. For each
 * button id it takes the manager's rx, ry, ratio and right-joystick ratio, tags them with a
 * one-byte button code, and stores an entry. toBytes then concatenates the entries' fixed records
 * in the order the manager listed the ids.
 */
package com.zenverex.gtouch.ui.machine.params.config;

import com.zenverex.gtouch.device.bluetooth.manager.G5TouchBtnsManager;
import com.zenverex.gwlibrary.utils.BitConverter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TouchBtnConfig implements ByteSerializable {

    /**
     * Seven named touchpad ids get their own codes; every other id falls back to the default code
     * set first.
     */
    private byte getBtnCode(G5TouchBtnsManager.G5BtnID id){
        byte btnid = (byte) 0xB4;//code for any other button

        switch (id){

            case TouchpadTouchB:
                btnid = (byte) 0xB5;
                break;
            case TouchpadTouchX:
                btnid = (byte) 0xB7;
                break;
            case TouchpadTouchY:
                btnid = (byte) 0xB8;
                break;
            case TouchpadTouchE1:
                btnid = (byte) 0xD5;
                break;
            case TouchpadTouchE2:
                btnid = (byte) 0xD6;
                break;
            case TouchpadTouchE3:
                btnid = (byte) 0xD7;
                break;
            case TouchpadTouchE4:
                btnid = (byte) 0xD8;
                break;
        }

        return btnid;
    }

    /**
     * One button as a record: code as one byte at offset 0, rx and ry as 16-bit values at offsets
     * 1 and 3, ratio as one byte at offset 5 and right-joystick ratio as a 16-bit value at offset
     * 6.
     */
    class TouchEntry implements ByteSerializable{

        public byte btnCode;
        public short rx;
        public short ry;
        public byte ratio;
        public short rightJoystickRatio;

        public TouchEntry(byte btnCode, short rx, short ry, byte ratio, short rightJoystickRatio) {
            this.btnCode = btnCode;
            this.rx = rx;
            this.ry = ry;
            this.ratio = ratio;
            this.rightJoystickRatio = rightJoystickRatio;
        }

        @Override
        public byte[] toBytes() {
            return BitConverter.Concat(BitConverter.GetBytes(btnCode),
                    BitConverter.GetBytes(rx),
                    BitConverter.GetBytes(ry),
                    BitConverter.GetBytes(ratio),
                    BitConverter.GetBytes(rightJoystickRatio)
            );
        }

        /**
         * Needs at least the eight bytes that these offsets reach.
         */
        public TouchEntry(byte[] configBytes) {
            btnCode = configBytes[0];
            rx = BitConverter.ToInt16(configBytes, 1);
            ry = BitConverter.ToInt16(configBytes, 3);
            ratio = configBytes[5];
            rightJoystickRatio = BitConverter.ToInt16(configBytes, 6);
        }
    }


    List<TouchEntry> touchBtns = Collections.synchronizedList(new LinkedList<TouchEntry>());

    public TouchBtnConfig(G5TouchBtnsManager manager){

        // Entry order follows the iteration order of getBtnIDMap, which is the order the records
        // are written in.
        for (G5TouchBtnsManager.G5BtnID id : manager.getBtnIDMap()) {
            // The short casts keep only the low 16 bits of the manager's int values, so 70000
            // becomes 4464.
            TouchEntry entry = new TouchEntry(getBtnCode(id),
                    (short) manager.getRx(id),
                    (short) manager.getRy(id),
                    BitConverter.IntToByte(manager.getRatio(id)),
                    (short) manager.getRightjoystickratio(id)
            );
            touchBtns.add(entry);
        }

    }

    @Override
    public byte[] toBytes() {
        // With no buttons the result is an empty array.
        byte[] buffer = new byte[0];
        for(TouchEntry entry : touchBtns){
            buffer = BitConverter.Concat(buffer, entry.toBytes());
        }
        return buffer;
    }

    public TouchBtnConfig(byte[] configBytes){

    }
}
