/*
 * Builds the StoreApiService through RetrofitDevice once, on first use, and returns that same
 * instance from every getService call.
 */
package cn.dradaria.apiservice

import cn.dradaria.network.api.RetrofitDevice

object StoreApi {
    private val serviceLazy by lazy {
        RetrofitDevice.getService(StoreApiService::class.java)
    }

    private fun getStoreApiService(): StoreApiService {
        return serviceLazy
    }

    fun getService(): StoreApiService {
        return getStoreApiService()
    }

}
