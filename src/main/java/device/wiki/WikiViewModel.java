/*
 * View model that holds no state and hands out API flows for the wiki screen: banner config, one
 * wiki's detail, and the wiki list. Each getter calls the API singleton every time, so nothing is
 * cached here.
 */
package device.wiki;

import androidx.lifecycle.ViewModel;

import cn.dradaria.baseres.entity.ImageBanner;
import cn.dradaria.device.apiservice.BluetoothApi;
import cn.dradaria.device.apiservice.DeviceApi;
import cn.dradaria.device.apiservice.Rsp;
import cn.dradaria.device.entity.DeviceWikiDetail;
import cn.dradaria.device.entity.WikiListData;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class WikiViewModel extends ViewModel {
    @NotNull
    public final Flow<Rsp<List<ImageBanner>>> getBannerConfigFlow() {
        return BluetoothApi.INSTANCE.getBannerConfigListFlow("05");
    }

    @NotNull
    public final Flow<Rsp<DeviceWikiDetail>> getWikiDetailFlow(int wikiId) {
        // wikiId is passed to the API unchanged.
        return DeviceApi.INSTANCE.getDeviceWikiFlow(wikiId);
    }

    @NotNull
    public final Flow<Rsp<List<WikiListData>>> getWikiListFlow() {
        return DeviceApi.INSTANCE.getWikiListFlow();
    }
}
