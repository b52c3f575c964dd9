/*
 * Gives access to one DeviceApiService instance, created through ServiceFactory on first use, and
 * forwards requests to it. The wiki calls are wrapped in cold Flows that send the request each
 * time they are collected and emit one response. The others are plain suspend calls that return
 * the Rsp directly.
 */
package cn.dradaria.device.apiservice

import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.entity.BuyLink
import cn.dradaria.device.entity.DeviceWikiDetail
import cn.dradaria.device.entity.KzAddressText
import cn.dradaria.device.entity.SignTextResult
import cn.dradaria.device.entity.WikiListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object DeviceApi {
    private val deviceApiService by lazy { ServiceFactory.createService(DeviceApiService::class.java) }

    fun get(): DeviceApiService {
        return deviceApiService
    }

    fun getWikiListFlow() = flow<Rsp<List<WikiListData>>> {
        deviceApiService.getDeviceWikiList().let {
            // The response is logged before it is emitted.
            NeoLog.info(TAG, "r $it")
            emit(it)
        }
    }

    suspend fun getDeviceTextBy(deviceCode: String): Rsp<KzAddressText> {
        return get().getDeviceTextBy(deviceCode)
    }

    suspend fun checkText(text: String): Rsp<SignTextResult> {
        return get().checkText(text)
    }

    fun getDeviceWikiFlow(id: Int): Flow<Rsp<DeviceWikiDetail>> {
        return flow {
            emit(deviceApiService.getDeviceWikiById(id))
        }
    }

    suspend fun getNetBuyLink(): Rsp<LinkedHashMap<String, BuyLink>> {
        return get().getNetBuyLink()
    }

    private const val TAG = "DeviceApi"
}
