package cn.dradaria.privacy.repository

import cn.dradaria.privacy.api.PrivacyRetrofit
import cn.dradaria.privacy.api.PrivacyService

object PrivacyApi {
    /**
     * Made on each call against the current base address (privacy.baseUrl).
     */
    fun getApi(): PrivacyService {
        return PrivacyRetrofit.createService(PrivacyService::class.java)
    }
}
