/*
 * Opens shop pages for accessories by choosing between an app deep link and a web URL, based on
 * which store app is installed and its version code. Each buy method holds a fixed link pair and
 * passes it to openStore, while buyIntelligentDevice adds its own version gate first and buyLink
 * takes the pair from a BuyLink. openStore reads the peldetra shop version and falls back to
 * nubiashop's, puts the link containing "nubiashop" first, and checks a required version. It then
 * calls openLinkOrFallback, which opens the web link through openDeepLink if the first launch
 * throws. Version lookups use the app-wide ContextHolder context, but launches use the caller's
 * context.
 */
package cn.dradaria.device.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.entity.BuyLink
import cn.dradaria.neostore.ContextHolder
import kotlin.jvm.JvmStatic

object NeoStoreHelper {
    private const val TAG = "NeoStoreHelper"

    /**
     * Only NameNotFoundException is turned into null, so any other exception from the package
     * manager reaches the caller.
     */
    private fun findPackageInfo(context: Context, packageName: String): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Any URI string is opened with ACTION_VIEW, not only app links. NEW_TASK lets a non-Activity
     * context start it, and a launch failure is printed and swallowed, so callers get no signal.
     */
    @JvmStatic
    fun openDeepLink(context: Context, h5: String) {
        val uri: Uri = Uri.parse(h5)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If no activity handles the deeplink, startActivity throws and h5 is opened instead. A
     * failure on that second launch is also swallowed inside openDeepLink.
     */
    private fun openLinkOrFallback(context: Context, deeplink: String, h5: String) {
        val uri: Uri = Uri.parse(deeplink)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openDeepLink(context, h5)
        }
    }

    @JvmStatic
    fun buyLowHeadset(context: Context) {
        Log.d("NeoStore", " start buy LowHeadset")
        // The app link carries the same web page percent-encoded in linkUrl. The minimum of 0 lets
        // any installed store take the app link unless the link has its own versionCode parameter.
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.shop.example%2fheadset"
        val webSite = "https://m.shop.example/headset"
        openStore(context, shareMaterial, webSite, 0)

    }

    @JvmStatic
    fun buyIceMagicBox(context: Context){
        Log.d("NeoStore", " start buy box2")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.shop.example%2fice-box"
        val webSite = "https://m.shop.example/ice-box"
        openStore(context, shareMaterial, webSite, 0)
    }


    @JvmStatic
    fun buyHandle(context: Context) {
        Log.d("NeoStore", " start buy Handle")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.shop.example%2fhandle"
        val webSite = "https://m.shop.example/handle"
        openStore(context, shareMaterial, webSite, 0)
    }

    @JvmStatic
    fun buyBluetoothHeadset(context: Context) {
        Log.d("NeoStore", " start buy HangHeadset")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.shop.example%2fbluetooth-headset"
        val webSite = "https://m.shop.example/bluetooth-headset"
        openStore(context, shareMaterial, webSite, 0)
    }

    @JvmStatic
    fun buyJacket2(context: Context) {
        Log.d("NeoStore", " start buy jacket2")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.shop.example%2fbox"
        val webSite = "https://m.shop.example/box"
        openStore(context, shareMaterial, webSite, 0)
    }

    @JvmStatic
    fun buyJacketProduct2386(context: Context) {
        Log.d("NeoStore", " start buy jacket3")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https://www.shop.example/product/s/2386"
        val webSite = "https://www.shop.example/product/s/2386"
        openStore(context, shareMaterial, webSite, 0)
    }

    @JvmStatic
    fun buyJacket(context: Context) {
        Log.d("NeoStore", " start buy jacket")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.shop.example%2fbox"
        val webSite = "https://m.shop.example/box"
        openStore(context, shareMaterial, webSite, 0)
    }

    @JvmStatic
    fun buyGamingHeadset(context: Context) {
        Log.d("NeoStore", " start buy LowHeadset")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.shop.example%2fheadset"
        val webSite = "https://m.shop.example/headset"
        openStore(context, shareMaterial, webSite, 0)
    }

    @JvmStatic
    fun buyIntelligentDevice(context: Context) {
        Log.d("NeoStore", " start buy Handle")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkUrl=https%3a%2f%2fm.shop.example%2fshop%2fintelligence&linkType=0"
        val webSite = "https://m.shop.example/shop/intelligence"
        // When the peldetra shop is installed, the version check is left to openStore. Otherwise
        // nubiashop above 86 gets the app link, and older or absent installs get the web page
        // directly.
        if (findPackageInfo(ContextHolder.getContext(), "com.peldetra.shop") != null) {
            openStore(context, shareMaterial, webSite, 0)
        } else {
            val shopVerCode = getAppVersionCode(ContextHolder.getContext(), "cn.dradaria.nubiashop")
            NeoLog.info(TAG, "nubiashop versionCode is $shopVerCode")
            if (shopVerCode > 86L) {
                NeoLog.info(TAG, "go nubia app shop ")
                openStore(context, shareMaterial, webSite, 0)
            } else {
                NeoLog.info(TAG, "go nubia h5 shop ")
                // An installed nubiashop of version 86 or lower, or none (version 0), ends here.
                // The web page opens with the app-wide context, which works because openDeepLink
                // adds NEW_TASK.
                openDeepLink(ContextHolder.getContext(), webSite)
            }
        }
    }


    fun buyJacketProduct2439(context: Context) {
        Log.d("NeoStore", " start buy jacket3")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https://www.shop.example/product/s/2439"
        val webSite = "https://www.shop.example/product/s/2439"
        openStore(context, shareMaterial, webSite, 0)
    }

    fun buyCharger(context: Context) {
        Log.d("NeoStore", " start buy charger")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https://www.shop.example/product/s/2399"
        val webSite = "https://www.shop.example/product/s/2399"
        openStore(context, shareMaterial, webSite, 0)
    }

    fun buyJacketProduct2392(context: Context) {
        Log.d("NeoStore", " start buy jacket4")
        val shareMaterial = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=https://www.shop.example/product/s/2392"
        val webSite = "https://www.shop.example/product/s/2392"
        openStore(context, shareMaterial, webSite, 0)
    }


    /**
     * A null link is logged and ignored. Otherwise the store must be at version 119 or newer,
     * unless the link's own versionCode parameter overrides that.
     */
    fun Context.buyLink(link: BuyLink?) {
        if (link == null) {
            NeoLog.warn("NeoStoreHelper", "buyLink is null ")
            return
        }
        openStore(this, link.deeplink, link.h5,119)
    }


    /**
     * Prefers the peldetra shop's version and falls back to nubiashop's. A result of 0 means
     * neither is installed.
     */
    fun openStore(context: Context, deeplink: String, h5: String, minVersion: Long = 0L) {
        var shopVerCode = getAppVersionCode(ContextHolder.getContext(), "com.peldetra.shop")
        if (shopVerCode == 0L) {
            shopVerCode = getAppVersionCode(ContextHolder.getContext(), "cn.dradaria.nubiashop")
        }

        var realDeeplink = deeplink
        var realH5 = h5
        // 如果不包含 nubiashop，交换参数
        if (!deeplink.contains("nubiashop")) {
            realDeeplink = h5
            realH5 = deeplink
        }

        NeoLog.warn(TAG, "shopVC $shopVerCode!")
        // With neither store installed, the version check is skipped: the app link is still tried,
        // and only a launch failure leads to the web page.
        if (shopVerCode == 0L) {
            openLinkOrFallback(context, realDeeplink, realH5)
            return
        }

        // 从 URL 中提取版本号，存在时替代 minVersion
        var requiredVersion = minVersion
        // Example: "…?versionCode=120" sets the minimum to 120. A non-numeric value such as "abc"
        // becomes 0, so any installed store passes. A missing or blank value keeps minVersion.
        val versionCode = (Uri.parse(realDeeplink).getQueryParameter("versionCode") ?: "").trim()
        if (versionCode.isNotEmpty()) {
            requiredVersion = versionCode.toLongOrNull() ?: 0L
        }

        // 校验版本号
        if (shopVerCode >= requiredVersion) {
            openLinkOrFallback(context, realDeeplink, realH5)
        } else {
            NeoLog.warn(TAG, "shopVersion to low,just go h5!")
            openLinkOrFallback(context, realH5, realH5)
        }
    }

    /**
     * From API 28 (P) the full long version code is read; earlier releases use the int
     * versionCode. An absent package gives 0, which openStore treats as not installed.
     */
    fun getAppVersionCode(context: Context, packageName: String): Long {
        val packageInfo = findPackageInfo(context, packageName)
        return if (packageInfo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } else {
            0
        }
    }


}
