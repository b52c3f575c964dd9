/*
 * Singleton that lazily fetches the IMEI and platform version through NuCmsApiUtils and caches
 * each value once it is non-empty.
 */
package com.dradaria.nucms.api;

import android.content.Context;
import android.text.TextUtils;

class CacheManager {

	private String mIMEI = null;

	private String mPlatformVersion = null;

	public static CacheManager getInstance() {
		return Holder.INSTANCE;
	}

	public String getImei(Context context) {
		// NuCmsApiUtils.getImei never returns empty, so the first call's value, placeholder
		// included, is kept for the whole process.
		if (TextUtils.isEmpty(mIMEI)) {
			mIMEI = NuCmsApiUtils.getImei(context);
		}
		return mIMEI;
	}

	public String getPlatformVersion() {
		if (TextUtils.isEmpty(mPlatformVersion)) {
			mPlatformVersion = NuCmsApiUtils.getPlatformVersion();
		}
		return mPlatformVersion;
	}

	private static class Holder {
		private static final CacheManager INSTANCE = new CacheManager();
	}

	private CacheManager() {

	}
}
