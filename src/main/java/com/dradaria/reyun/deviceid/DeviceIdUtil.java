/*
 * Lazily builds one shared DeviceIdManager with FLAG_RNDID and points it at one of two provider
 * URIs, each with "?mids&altoaid&udid" appended. An installed provider decides first; when neither
 * authority resolves, the ROM type reported by DeviceInfo2 chooses.
 */
package com.dradaria.reyun.deviceid;

import android.content.Context;
import android.net.Uri;

import app.report.DeviceInfo2;

import com.dradaria.reyun.utils.Logger;

public class DeviceIdUtil {

    private static final String NUBIA_GRNDID_URI = "content://cn.dradaria.provider.deviceid.dataid/grndid";
    private static final String ZTE_GRNDID_URI = "content://cn.dradaria.provider.deviceid.dataid.zte/grndid";
    
    /**
     * Built on the first call and returned unchanged afterwards, so the context matters only on
     * that call.
     */
    private static DeviceIdManager mDid;
    
    public static DeviceIdManager getDeviceId(Context context) 
    {
    	Logger.info("ReYunSdk", "DeviceIdUtil getDeviceId mDid：" + mDid);
        // context must be non-null on the first call, where its package manager is used. The
        // second URI constant's authority is checked before the first one's.
        if (mDid == null) {
        	Uri nubia = Uri.parse(NUBIA_GRNDID_URI);
        	Uri zte = Uri.parse(ZTE_GRNDID_URI);
            
            Logger.info("ReYunSdk", "DeviceIdUtil getDeviceId");
            
			//zte优先，先判断是否支持中兴设备
            if(context.getPackageManager().resolveContentProvider(zte.getAuthority(), 0) != null)
            {
                Logger.info("ReYunSdk", "DeviceIdUtil getDeviceId deviceId zte provider =" + ZTE_GRNDID_URI);
                // The query suffix is kept in remoteUri and sent on every provider query.
                // FLAG_RNDID lets the provider's grndid replace the current one.
                mDid = new DeviceIdManager(ZTE_GRNDID_URI + "?mids&altoaid&udid", DeviceIdManager.FLAG_RNDID);
            }
            else if(context.getPackageManager().resolveContentProvider(nubia.getAuthority(), 0) != null)
            {
                Logger.info("ReYunSdk", "DeviceIdUtil getDeviceId deviceId nubia provider =" + NUBIA_GRNDID_URI);
                mDid = new DeviceIdManager(NUBIA_GRNDID_URI + "?mids&altoaid&udid", DeviceIdManager.FLAG_RNDID);
            }
            else if(DeviceInfo2.getRomType(context) == DeviceInfo2.ROM_NEOPUSH){
                // With neither authority resolvable, ROM_NEOPUSH selects the first URI
                // constant and any other value the second.
                Logger.info("NeoPushZteClient", "getDeviceId deviceId nubia provider2 =" + NUBIA_GRNDID_URI);
                mDid = new DeviceIdManager(NUBIA_GRNDID_URI + "?mids&altoaid&udid", DeviceIdManager.FLAG_RNDID);
            }
            else {
                Logger.info("NeoPushZteClient", "getDeviceId deviceId zte provider2 =" + ZTE_GRNDID_URI);
                mDid = new DeviceIdManager(ZTE_GRNDID_URI + "?mids&altoaid&udid", DeviceIdManager.FLAG_RNDID);
            }
        }
        return mDid;
    }

}
