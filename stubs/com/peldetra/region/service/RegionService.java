// Stand-in for the region service of another app (com.talletia.dbneopush hosts
// com.peldetra.region.service.RegionService; it is not part of this program): answers
// RegionService.queryRegion with the region of the device's country, for the business asked about.
package com.peldetra.region.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.peldetra.region.RegionQueryCallback;
import com.peldetra.region.model.RegionData;

import java.util.Locale;

public class RegionService extends Service {
    static final String VERSION = "1.0";
    /** How long, in seconds, a caller may keep the answer. */
    static final long CACHE_SECONDS = 24 * 60 * 60;

    private final com.peldetra.region.RegionService.RegionServiceStub binder =
            new com.peldetra.region.RegionService.RegionServiceStub() {
                @Override
                public String getVersion() {
                    return VERSION;
                }

                @Override
                public void queryRegion(String key, Bundle params, RegionQueryCallback callback) throws RemoteException {
                    if (callback == null) {
                        return;
                    }
                    RegionData data = answer(key, params);
                    if (data == null) {
                        callback.onFailure(-4, "no region for this device");
                    } else {
                        callback.onSuccess(0, data.getRegionCode(), data);
                    }
                }
            };

    /** The region is the country the query names, else the device's own; it serves the business asked about. */
    static RegionData answer(String key, Bundle params) {
        String country = params != null ? params.getString("countryCode", "") : "";
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        if (country == null || country.isEmpty()) {
            return null;
        }
        String bizCode = params != null ? params.getString("rawBizCode", "") : "";
        if (bizCode == null || bizCode.isEmpty()) {
            bizCode = params != null ? params.getString("bizCode", "") : "";
        }
        RegionData data = new RegionData(country.toUpperCase(Locale.ROOT), country.toUpperCase(Locale.ROOT),
                System.currentTimeMillis(), CACHE_SECONDS, bizCode, "RegionService");
        data.setBizInstanceDomain(key);
        return data;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
