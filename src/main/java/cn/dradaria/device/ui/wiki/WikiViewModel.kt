/*
 * Supplies the wiki screens with cold flows that each emit one fresh Rsp per collection and then
 * complete. No network or storage is touched: banner and device lists arrive empty, and the detail
 * response keeps whatever Rsp's constructor sets.
 */
package cn.dradaria.device.ui.wiki

import androidx.lifecycle.ViewModel
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.device.entity.DeviceWikiDetail
import cn.dradaria.device.entity.WikiListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WikiViewModel : ViewModel() {
    fun getBannerListFlow(): Flow<Rsp<List<ImageBanner>>> {
        return flow {
            val rsp: Rsp<List<ImageBanner>> = Rsp<List<ImageBanner>>()
            rsp.data = listOf<ImageBanner>()
            emit(rsp)
        }
    }

    fun getDeviceListFlow(): Flow<Rsp<List<WikiListData>>> {
        return flow {
            val rsp: Rsp<List<WikiListData>> = Rsp<List<WikiListData>>()
            rsp.data = listOf<WikiListData>()
            emit(rsp)
        }
    }

    /**
     * deviceId is not read, so every id yields the same response.
     */
    fun getDeviceDetailFlow(deviceId: Int): Flow<Rsp<DeviceWikiDetail>> {
        return flow {
            val rsp: Rsp<DeviceWikiDetail> = Rsp<DeviceWikiDetail>()
            emit(rsp)
        }
    }
}
