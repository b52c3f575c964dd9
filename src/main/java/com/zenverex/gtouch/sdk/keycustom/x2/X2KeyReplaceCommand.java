/*
 * Sends a three-byte key-layout command over USB and reports the controller's reply through a
 * DEResponse. setKeyReplace queues sendCommand on DeviceManager's executor. sendCommand writes the
 * packet and waits on a ConditionVariable that the write callback opens after storing the reply in
 * a one-slot array. It then validates the reply with checkResult. queryKeyReplace uses the same
 * path with layout 0, which checkResult treats as a read of the current layout.
 */
package com.zenverex.gtouch.sdk.keycustom.x2;

import android.content.Context;
import android.os.ConditionVariable;

import com.zenverex.gtouch.device.DeviceManager;
import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gwlibrary.log.LogUtil;

public class X2KeyReplaceCommand {

    private final static int HEADER =30;
    private static final String LOG_TAG = "X2TypecOperation";
    public static final int LAYOUT_XBOX = 2;
    public static final int LAYOUT_SWITCH = 4;

    public static final int LAYOUT_XBOX_8 = 8;
    public static final int LAYOUT_XBOX_16 = 16;


    public static void setKeyReplace(Context context, int layout, DEResponse<KeyReplaceStatus, Exception> response){
        DeviceManager.getInstance().execute(()->sendCommand(layout, context, response));
    }

    private static void sendCommand(int layout, Context context, DEResponse<KeyReplaceStatus, Exception> response){
        // The checksum is the low byte of HEADER plus layout. For example, layout 16 gives
        // 30+16=46, so the packet is {30,16,46}; a query with layout 0 sends {30,0,30}.
        final int sum = HEADER + layout;
        final int sumLow = sum&0xff;
        // header, layout, checksum of header and layout
        final byte[] data = {HEADER, (byte)layout, (byte)sumLow};
        final ConditionVariable variable = new ConditionVariable();
        // A one-element array lets the callback lambda hand the reply back, since a lambda can
        // only capture effectively final locals.
        final byte[][] resultBytes = new byte[1][];


        boolean result = UsbUtils.getInstance().writeWithCallback(context, data, 1,
                received -> onResponse(resultBytes, variable, received));
        if(!result){
            if(null != response){
                Exception e = new Exception("Failed to write data");
                response.onFailed(e);
            }
            LogUtil.w(LOG_TAG, "Failed to write data:" + BleUtil.toHexString(data, " "));
        }else{
            // Waits at most 300 ms. On timeout resultBytes[0] stays null, so checkResult fails and
            // the caller gets the "Failed to read data" exception.
            variable.block(300);
            result = checkResult(data[1], resultBytes[0]);
            if(null != response){
                if(result){
                    KeyReplaceStatus status = new KeyReplaceStatus();
                    // The reply's second byte becomes the status; the layout field is never set
                    // here, so getLayout on this object returns 0.
                    status.setStatus(resultBytes[0][1]);
                    response.onSuccessful(status);

                }else{
                    Exception e = new Exception("Failed to read data");
                    response.onFailed(e);
                }
            }
        }
    }

    /**
     * Stores the reply before opening the gate, so the thread blocked in sendCommand finds it when
     * it wakes.
     */
    private static void onResponse(byte[][] result, ConditionVariable variable, byte[] data){
        result[0] = data;
        variable.open();

    }

    /**
     * A reply passes only if it is at least three bytes long and starts with HEADER. For a set
     * request its second byte must echo the layout sent. For a query (layout 0) any nonzero second
     * byte passes, so a reply of {30,0,...} counts as a failure.
     */
    private static boolean checkResult(int layout, byte[] data){
        boolean result = false;
        do{
            if(null == data || data.length <3){
                break;
            }
            if(data[0] != HEADER){
                break;
            }else if(layout !=0x0 && data[1] != layout){
                break;
            }else if(layout ==0x0 && data[1]==0x0){
                break;
            }
            result = true;
        }while(false);

        return result;
    }

    public static void queryKeyReplace(Context context, DEResponse<KeyReplaceStatus, Exception> response){
        setKeyReplace(context, 0x00, response);

    }
}
