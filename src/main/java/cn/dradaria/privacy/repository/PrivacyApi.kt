package cn.dradaria.privacy.repository

import cn.dradaria.privacy.api.PrivacyRetrofit
import cn.dradaria.privacy.api.PrivacyService

object PrivacyApi {
    /**
     * Created on the first getApi call; Kotlin's default lazy runs this once, synchronized.
     */
    private val privacyApi by lazy {
        PrivacyRetrofit.createService(PrivacyService::class.java)
    }

    fun getApi(): PrivacyService {
        return privacyApi
    }
}
