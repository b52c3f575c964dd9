/*
 * Builds analytics payloads for banner clicks, banner impressions on the me tab and entry to the
 * encyclopedia, and sends each through StatisticsDelegate.trackNamed under a fixed event name. The
 * banner reports put the stand id, stand type, resource id and image into a map. They add the link
 * only when it is non-empty. Impressions and encyclopedia entries also carry a place value and
 * merge the caller's extra entries.
 */
package cn.dradaria.my.bigevent

import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.externdevice.util.addDeviceInfo
import cn.dradaria.externdevice.util.putAllEntries
import cn.dradaria.externdevice.util.putEntry
import cn.dradaria.neostore.StatisticsDelegate

object BannerReporter {


    private const val ENCYCLOPEDIA_ENTER_EVENT = "e_encyclopedia_enter"
    private const val BANNER_SHOW_EVENT = "e_banner_show"

    //埋点参数
    private const val PLACE_KEY = "whereplace"
    private const val SORT_NAME_KEY = "sort_name"
    private const val STAND_ID_KEY = "standId"
    private const val RES_ID_KEY = "resId"
    private const val STAND_TYPE_KEY = "standType"
    private const val IMAGE_KEY = "image"
    private const val LINK_KEY = "link"
    private const val TAB_ME = "tab_me"
    private const val HOME = "home"

    /**
     * When event is given, the banner fields are written into that same map, so the caller's map
     * is changed and its values under these keys are replaced.
     */
    fun reportBannerClick(banner: ImageBanner, event: MutableMap<String, Any>? = null) {
        val data = event ?: mutableMapOf()
        data[STAND_ID_KEY] = banner.standId
        data[STAND_TYPE_KEY] = banner.standType
        data[RES_ID_KEY] = banner.resId
        data[IMAGE_KEY] = banner.image
        val linkHref = banner.link
        // A null or empty link is left out of the payload rather than sent as an empty value.
        if (!linkHref.isNullOrEmpty()) {
            data[LINK_KEY] = linkHref
        }

        StatisticsDelegate.trackNamed(
            "e_banner_click",
            data
        )
    }

    fun reportTabMeBanner(banner: ImageBanner, event: MutableMap<String, Any>? = null) {
        reportBannerShow(
            banner,
            TAB_ME,
            event
        )
    }


    /**
     * Unpacks the banner and turns a null link into an empty string, which the overload below then
     * leaves out of the payload.
     */
    private fun reportBannerShow(
        banner: ImageBanner,
        place: String,
        event: MutableMap<String, Any>? = null
    ) {
        val id = banner.standId
        val pid = banner.resId
        val standType = banner.standType
        val image = banner.image
        val url = banner.link ?: ""
        reportBannerShow(
            id,
            pid,
            standType,
            image,
            url,
            place,
            event
        )
    }

    private fun reportBannerShow(
        id: String,
        pid: String,
        standType: String,
        image: String,
        url: String,
        place: String,
        event: MutableMap<String, Any>? = null
    ) {
        // Unlike the click report, this starts from a new map rather than writing into event.
        val data = mutableMapOf<String, Any>()
        data.putEntry(STAND_ID_KEY, id)
            .putEntry(RES_ID_KEY, pid)
            .putEntry(STAND_TYPE_KEY, standType)
            .putEntry(IMAGE_KEY, image)
            .putEntry(PLACE_KEY, place)
            .putAllEntries(event)
        if (url.isNotEmpty()) {
            data.putEntry(LINK_KEY, url)
        }
        StatisticsDelegate.trackNamed(
            BANNER_SHOW_EVENT,
            data
        )
    }

    /**
     * Only reached through reportEncyclopediaEnterFromMe, which passes TAB_ME as place and HOME as
     * sort name with no extra entries.
     */
    private fun reportEncyclopediaEnter(place: String, name: String, event: MutableMap<String, Any>? = null) {
        val data = mutableMapOf<String, Any>()
        data.addDeviceInfo()
            .putEntry(PLACE_KEY, place)
            .putEntry(SORT_NAME_KEY, name)
            .putAllEntries(event)
        StatisticsDelegate.trackNamed(
            ENCYCLOPEDIA_ENTER_EVENT,
            data
        )
    }

    fun reportEncyclopediaEnterFromMe() {
        reportEncyclopediaEnter(
            place = TAB_ME,
            name = HOME
        )
    }
}
