/*
 * Launches the app's device, wiki, help and store screens by building explicit intents and extras,
 * so callers never handle intent keys themselves. Most device openers pick a landscape or portrait
 * activity class from fromLand, put the device address in a Bundle under addressKey, and hand it
 * to openActivityWithBundle. That routine adds a shared-element scene transition when shared
 * elements are given; otherwise it passes the bundle to startActivityWithFlags. The V3 and V4
 * variants mostly fix one target class, and the Default variants forward an empty address. The
 * banner, app and topic helpers at the end turn store models into intents and start them through
 * startActivityIfResolvable.
 */
package cn.dradaria.device.utils

import cn.dradaria.device.ui.devicehelper.DeviceHelperActivity
import cn.dradaria.device.ui.land.LandDeviceHelperActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import cn.dradaria.baseres.SimpleWebViewActivity
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.baseres.utils.startActivityWithFlags
import cn.dradaria.device.ui.screen.ScreenActivityV2
import cn.dradaria.device.ui.screen.ScreenActivityV3
import cn.dradaria.device.ui.screen.ScreenSettingActivityV2
import cn.dradaria.device.ui.screen.ScreenSettingActivityV4
import cn.dradaria.device.ui.wiki.category.DeviceWikiCategoryActivity
import cn.dradaria.device.ui.wiki.categorydetail.CategoryDetailActivity
import cn.dradaria.device.ui.wiki.deviceinfo.DeviceInfoActivity
import cn.dradaria.device.ui.wiki.deviceinfo.DeviceInfoFragment
import cn.dradaria.device.ui.wiki.land.LandCategoryDetailActivity
import cn.dradaria.device.ui2.box2.PeldeTraBox2ActivityV2
import cn.dradaria.device.ui2.calibration.CalibrationActivityV2
import cn.dradaria.device.ui2.charge.ChargeActivityV2
import cn.dradaria.device.ui2.charge.ChargeActivityV3
import cn.dradaria.device.ui2.charge.adapter.ImageData
import cn.dradaria.device.ui2.charge.setting.ChargeOnlineScreenSettingActivity
import cn.dradaria.device.ui2.charge.setting.ChargeScreenSettingActivity
import cn.dradaria.device.ui2.charge.setting.ChargeScreenSettingActivityV4
import cn.dradaria.device.ui2.charge.setting.ChargeSettingActivity
import cn.dradaria.device.ui2.ghandle.G8HandleActivity
import cn.dradaria.device.ui2.ghandle.G8HandleActivityV3
import cn.dradaria.device.ui2.ghandle.G8HandleActivityV4
import cn.dradaria.device.ui2.ghandle.GHandleActivity
import cn.dradaria.device.ui2.ghandle.GHandleActivityV3
import cn.dradaria.device.ui2.ghandle.GHandleActivityV4
import cn.dradaria.device.ui2.ghandle.PA3132HandleActivity
import cn.dradaria.device.ui2.ghandle.PA3132HandleActivityV3
import cn.dradaria.device.ui2.ghandle.PA3132HandleActivityV4
import cn.dradaria.device.ui2.ghandle.PA3138HandleActivity
import cn.dradaria.device.ui2.ghandle.PA3138HandleActivityV3
import cn.dradaria.device.ui2.ghandle.PA3138HandleActivityV4
import cn.dradaria.device.ui2.ghandle.PA3142HandleActivityV4
import cn.dradaria.device.ui2.ghandle.PA3251HandleActivity
import cn.dradaria.device.ui2.ghandle.PA3251HandleActivityV4
import cn.dradaria.device.ui2.handle.DoubleHandleActivityV2
import cn.dradaria.device.ui2.handle.DoubleHandleActivityV4
import cn.dradaria.device.ui2.headset.autobots.AutoBotsHeadsetActivityV3
import cn.dradaria.device.ui2.headset.hang.HangHeadsetActivityV3
import cn.dradaria.device.ui2.headset.low.LowDelayHeadsetActivityV4
import cn.dradaria.device.ui2.jacket.JacketActivityV2
import cn.dradaria.device.ui2.jacket.JacketActivityV3
import cn.dradaria.device.ui2.jacket.setting.JacketSettingActivityV2
import cn.dradaria.device.ui2.jacket.setting.JacketSettingActivityV4
import cn.dradaria.device.ui2.jacket2.Jacket2ActivityV2
import cn.dradaria.device.ui2.jacket2.Jacket2ActivityV3
import cn.dradaria.device.ui2.jacket2.setting.Jacket2SettingActivityV2
import cn.dradaria.device.ui2.jacket2.setting.Jacket2SettingActivityV4
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV3
import cn.dradaria.device.ui2.jacket3.setting.Jacket3SettingActivityV2
import cn.dradaria.device.ui2.jacket3.setting.Jacket3SettingActivityV4
import cn.dradaria.device.ui2.jacket4.Jacket4ActivityV2
import cn.dradaria.device.ui2.jacket4.Jacket4ActivityV3
import cn.dradaria.device.ui2.jacket4.Jacket4SettingActivityV2
import cn.dradaria.device.ui2.jacket4.Jacket4SettingActivityV4
import cn.dradaria.device.ui2.jacket5.Jacket5ActivityV2
import cn.dradaria.device.ui2.jacket5.Jacket5ActivityV3
import cn.dradaria.device.ui2.jacket5.Jacket5SettingActivityV2
import cn.dradaria.device.ui2.jacket5.Jacket5SettingActivityV4
import cn.dradaria.device.ui2.jacket5lite.Jacket5LiteActivityV2
import cn.dradaria.device.ui2.jacket5lite.Jacket5LiteActivityV3
import cn.dradaria.device.ui2.jacket5lite.Jacket5LiteSettingActivityV2
import cn.dradaria.device.ui2.jacket5lite.Jacket5LiteSettingActivityV4
import cn.dradaria.device.ui2.jacket6.Jacket6ActivityV2
import cn.dradaria.device.ui2.jacket6.Jacket6ActivityV3
import cn.dradaria.device.ui2.jacket6.Jacket6ProActivityV2
import cn.dradaria.device.ui2.jacket6.Jacket6ProActivityV3
import cn.dradaria.device.ui2.jacket6.Jacket6ProPlusActivityV2
import cn.dradaria.device.ui2.jacket6.Jacket6ProPlusActivityV3
import cn.dradaria.device.ui2.jacket6.Jacket6ProPlusSettingActivityV2
import cn.dradaria.device.ui2.jacket6.Jacket6ProPlusSettingActivityV4
import cn.dradaria.device.ui2.jacket6.Jacket6ProSettingActivityV2
import cn.dradaria.device.ui2.jacket6.Jacket6ProSettingActivityV4
import cn.dradaria.device.ui2.jacket6.Jacket6SettingActivityV2
import cn.dradaria.device.ui2.jacket6.Jacket6SettingActivityV4
import cn.dradaria.device.ui2.jacket6.Jacket8ProActivityV2
import cn.dradaria.device.ui2.jacket6.Jacket8ProSettingActivityV2
import cn.dradaria.device.ui2.jacket8pro.Jacket8ProActivityV3
import cn.dradaria.device.ui2.jacket8pro.Jacket8ProSettingActivityV4
import cn.dradaria.device.ui2.jacket8pro.LandTemperatureWarningActivity
import cn.dradaria.device.ui2.jacket8pro.TemperatureWarningActivity
import cn.dradaria.device.ui2.keyboard.KeyboardActivityV2
import cn.dradaria.device.ui2.keyboard.KeyboardActivityV3
import cn.dradaria.device.ui2.keyboard.setting.KeyboardSettingActivity
import cn.dradaria.device.ui2.keyboard.setting.KeyboardSettingActivityV4
import cn.dradaria.device.ui2.land.LandAutoBotsHeadsetActivityV2
import cn.dradaria.device.ui2.land.LandBH4010ActivityV2
import cn.dradaria.device.ui2.land.LandBH4010EQSettingActivityV2
import cn.dradaria.device.ui2.land.LandBH4010SettingActivityV2
import cn.dradaria.device.ui2.land.LandBH4010TouchControlSettingActivityV2
import cn.dradaria.device.ui2.land.LandBH4028ActivityV2
import cn.dradaria.device.ui2.land.LandBH4028EQSettingActivityV2
import cn.dradaria.device.ui2.land.LandBH4028TouchControlSettingActivityV2
import cn.dradaria.device.ui2.land.LandChargeActivityV2
import cn.dradaria.device.ui2.land.LandChargeScreenSettingActivityV2
import cn.dradaria.device.ui2.land.LandChargeSettingActivityV2
import cn.dradaria.device.ui2.land.LandDeviceCategoryActivity
import cn.dradaria.device.ui2.land.LandDoubleHandleActivityV2
import cn.dradaria.device.ui2.land.LandG8HandleActivity
import cn.dradaria.device.ui2.land.LandGHandleActivity
import cn.dradaria.device.ui2.land.LandHangHeadsetActivityV2
import cn.dradaria.device.ui2.land.LandJacket2ActivityV2
import cn.dradaria.device.ui2.land.LandJacket2SettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket3ActivityV2
import cn.dradaria.device.ui2.land.LandJacket3SettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket4ActivityV2
import cn.dradaria.device.ui2.land.LandJacket4SettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket5ActivityV2
import cn.dradaria.device.ui2.land.LandJacket5LiteActivityV2
import cn.dradaria.device.ui2.land.LandJacket5LiteSettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket5SettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket6ActivityV2
import cn.dradaria.device.ui2.land.LandJacket6ProActivityV2
import cn.dradaria.device.ui2.land.LandJacket6ProPlusActivityV2
import cn.dradaria.device.ui2.land.LandJacket6ProPlusSettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket6ProSettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket6SettingActivityV2
import cn.dradaria.device.ui2.land.LandJacket8ProActivityV2
import cn.dradaria.device.ui2.land.LandJacket8ProSettingActivityV2
import cn.dradaria.device.ui2.land.LandJacketActivityV2
import cn.dradaria.device.ui2.land.LandJacketSettingActivityV2
import cn.dradaria.device.ui2.land.LandKeyboardActivity
import cn.dradaria.device.ui2.land.LandKeyboardSettingActivityV2
import cn.dradaria.device.ui2.land.LandLowDelayHeadsetActivityV2
import cn.dradaria.device.ui2.land.LandMouseActivity
import cn.dradaria.device.ui2.land.LandMouseSettingActivityV2
import cn.dradaria.device.ui2.land.LandPA3132HandleActivity
import cn.dradaria.device.ui2.land.LandPA3138HandleActivity
import cn.dradaria.device.ui2.land.LandPA3142HandleActivity
import cn.dradaria.device.ui2.land.LandPA3251HandleActivity
import cn.dradaria.device.ui2.land.LandPeldeTraBox2ActivityV2
import cn.dradaria.device.ui2.land.LandScreenActivityV2
import cn.dradaria.device.ui2.land.LandScreenSettingActivityV2
import cn.dradaria.device.ui2.mouse.MouseActivityV2
import cn.dradaria.device.ui2.mouse.MouseActivityV3
import cn.dradaria.device.ui2.mouse.setting.MouseSettingActivity
import cn.dradaria.device.ui2.mouse.setting.MouseSettingActivityV4
import cn.dradaria.device.ui3.bh4010.BH4010Activity
import cn.dradaria.device.ui3.bh4010.eq.BH4010EQSettingActivityV4
import cn.dradaria.device.ui3.bh4010.mimi.BH4010MimiSettingActivity
import cn.dradaria.device.ui3.bh4010.setting.BH4010SettingActivityV4
import cn.dradaria.device.ui3.bh4010.setting.BH4010TouchControlSettingActivityV4
import cn.dradaria.device.ui3.bh4028.BH4028Activity
import cn.dradaria.device.ui3.bh4028.eq.BH4028EQSettingActivityV4
import cn.dradaria.device.ui3.bh4028.setting.BH4028TouchControlSettingActivityV4
import cn.dradaria.device.ui4.calibration.CalibrationActivityV4
import cn.dradaria.device.ui4.category.DeviceCategoryActivity
import cn.dradaria.device.ui4.charge.setting.ChargeSettingActivityV4
import cn.dradaria.downloadlib.data.VersionBean
import cn.dradaria.neogamecenter.activity.AppDetailActivityV4
import cn.dradaria.neogamecenter.activity.TopicAppListActivityV4
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.data.AppInfoBean
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.Banner
import cn.dradaria.neostore.model.BannerType
import cn.dradaria.neostore.model.Deeplink
import cn.dradaria.neostore.model.ExhibitionPosition
import cn.dradaria.bigevent.ExhibitionPositionType
import cn.dradaria.neostore.model.Topic
import cn.dradaria.neostore.utils.NeoLog
import java.util.Objects

/**
 * Helper sign for the low-delay headset help pages. openTwsHelper passes the same text as a
 * literal to openDevice, so the constant and the literal must change together.
 */
const val lowHeadsetType = "low_headset"

/**
 * This key carries an Int in openJacketSetting and openJacketSettingV4. It carries a ByteArray in
 * the later jacket setting and temperature-warning openers, so each receiving screen must read it
 * with the type its opener writes.
 */
const val lightValueKey = "light_value"

/**
 * Keys for the five ByteArray extras that openScreenSettingV2 and openScreenSettingV4 put on the
 * intent, one per light parameter, beside the address.
 */
const val lightModeKey = "light_mode"
const val lightColorKey = "light_color"
const val lightForeColorKey = "light_fore_color"
const val lightBackColorKey = "light_back_color"

/**
 * Key under which openChargeOnlineScreenSetting stores its ImageData as a Parcelable.
 */
const val dataKey = "K_DATA"

/**
 * fan_temp holds the Int fanTemp of the jacket setting and temperature-warning openers. light_lumi
 * holds the lightLumi ByteArray of the screen setting openers.
 */
const val fanTempKey = "fan_temp"
const val lightLumiKey = "light_lumi"

/**
 * box2Type, handleType, hangHeadsetType and jacketType hold the same text that openBox2Helper,
 * openHandleHelper, openHangHeadsetHelper and openJacketHelper pass to openDevice as literals.
 */
const val titleKey = "K_TITLE"
const val box2Type = "box2"
const val handleType = "handle"
const val hangHeadsetType = "hang_headset"
const val jacketType = "jacket"
const val jacket2Type = "jacket2"
const val jacket3Type = "jacket3"

/**
 * Every device opener in this file stores the device address under K_ADDRESS, so the receiving
 * activities read it from this one key. The wiki openers take their id and title keys from
 * DeviceInfoFragment rather than from idKey or titleKey.
 */
const val addressKey = "K_ADDRESS"
const val idKey = "K_ID"

/**
 * Chooses the landscape category screen when fromLand is true and the portrait one otherwise.
 * startActivityWithFlags gets no bundle here, so no extras are sent.
 */
fun openDeviceCategory(activity: Context, fromLand: Boolean) {
    if (fromLand) {
        activity.startActivityWithFlags(LandDeviceCategoryActivity::class.java)
    } else {
        activity.startActivityWithFlags(DeviceCategoryActivity::class.java)
    }
}

/**
 * Has no landscape branch; the wiki category screen opens the same way from either orientation.
 */
fun openDeviceWikiCategory(activity: Context) {
    activity.startActivityWithFlags(DeviceWikiCategoryActivity::class.java)
}

/**
 * Sends the category id and display name under the keys declared on DeviceInfoFragment. It starts
 * with plain startActivity, so no flags or transition are added here.
 */
fun openCategoryDetail(activity: Activity, id: Int, name: String) {
    val intent = Intent(activity, CategoryDetailActivity::class.java)
    intent.putExtra(DeviceInfoFragment.IdKey, id)
    intent.putExtra(DeviceInfoFragment.TitleKey, name)
    activity.startActivity(intent)
}

/**
 * Sends the same extras as openCategoryDetail, but to the landscape detail screen. Neither opener
 * takes a fromLand flag, so the caller picks which of the two to call.
 */
fun openLandCategoryDetail(activity: Activity, id: Int, name: String) {
    val intent = Intent(activity, LandCategoryDetailActivity::class.java)
    intent.putExtra(DeviceInfoFragment.IdKey, id)
    intent.putExtra(DeviceInfoFragment.TitleKey, name)
    activity.startActivity(intent)
}

/**
 * Opens the info page of one device, with its id and title under the DeviceInfoFragment keys and a
 * plain startActivity.
 */
fun openDeviceInfo(activity: Activity, id: Int, name: String) {
    val intent = Intent(activity, DeviceInfoActivity::class.java)
    intent.putExtra(DeviceInfoFragment.IdKey, id)
    intent.putExtra(DeviceInfoFragment.TitleKey, name)
    activity.startActivity(intent)
}

/**
 * The Box2 screen takes no address, so the bundle is null. With no shared elements,
 * openActivityWithBundle falls back to startActivityWithFlags with no extras.
 */
fun openPeldeTraBox2(activity: Activity, fromLand: Boolean, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandPeldeTraBox2ActivityV2::class.java
    } else {
        PeldeTraBox2ActivityV2::class.java
    }
    openActivityWithBundle(activity, clazz, null, *sharedElements)
}
/**
 * Calls openPeldeTraBox2 with an empty vararg, so this path never uses a scene transition.
 */
fun openPeldeTraBox2Default(activity: Activity, fromLand: Boolean) {
    openPeldeTraBox2(activity, fromLand)
}

/**
 * Most device openers below follow this pattern. fromLand picks the landscape or portrait class,
 * and the address goes into a fresh Bundle under addressKey. openActivityWithBundle then chooses
 * between a transition start and a flagged start.
 */
fun openG8Handle(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandG8HandleActivity::class.java
    } else {
        G8HandleActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Landscape callers are sent to openG8Handle, which opens LandG8HandleActivity. Only portrait
 * callers reach G8HandleActivityV3.
 */
fun openG8HandleV3(
    activity: Activity,
    fromLand: Boolean,
    address: String,
    vararg sharedElements: Pair<View, String>
) {
    if (fromLand) {
        openG8Handle(activity, fromLand, address, *sharedElements)
        // The return keeps the landscape path from also starting the portrait V3 screen after
        // openG8Handle has run.
        return
    }
    val clazz = G8HandleActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * fromLand is not read, so G8HandleActivityV4 opens for both orientations with the address bundle.
 */
fun openG8HandleV4(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = G8HandleActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}


/**
 * The target reads from_portrait, the negation of fromLand: fromLand true puts false and fromLand
 * false puts true. The intent carries no address.
 */
fun openCalibrationV2(activity: Context, fromLand: Boolean) {
    val intent = Intent(activity, CalibrationActivityV2::class.java)
    intent.putExtra("from_portrait", !fromLand)
    // This uses plain startActivity with no flags, and Android requires FLAG_ACTIVITY_NEW_TASK
    // when starting from a non-Activity Context. Callers therefore normally pass an Activity as
    // the Context.
    activity.startActivity(intent)
}
/**
 * Puts the same from_portrait extra as openCalibrationV2, but every call opens
 * CalibrationActivityV4 whatever the orientation.
 */
fun openCalibrationV4(activity: Context, fromLand: Boolean) {
    val intent = Intent(activity, CalibrationActivityV4::class.java)
    intent.putExtra("from_portrait", !fromLand)
    activity.startActivity(intent)
}

/**
 * The double handle screen takes no address, so both classes receive a null bundle.
 */
fun openDoubleHandle(activity: Activity, fromLand: Boolean, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandDoubleHandleActivityV2::class.java
    } else {
        DoubleHandleActivityV2::class.java
    }
    openActivityWithBundle(activity, clazz, null, *sharedElements)
}
/**
 * Forwards with no shared elements, so the start always goes through startActivityWithFlags.
 */
fun openDoubleHandleDefault(activity: Activity, fromLand: Boolean) {
    openDoubleHandle(activity, fromLand)
}

/**
 * fromPortrait is not read. DoubleHandleActivityV4 opens with a null bundle for either
 * orientation, with a transition only when shared elements are passed.
 */
fun openDoubleHandleV4(
    activity: Activity,
    fromPortrait: Boolean,
    vararg sharedElements: Pair<View, String>
) {
    val clazz = DoubleHandleActivityV4::class.java
    openActivityWithBundle(activity, clazz, null, *sharedElements)
}

/**
 * Landscape callers go to LandGHandleActivity and portrait callers to GHandleActivity. The address
 * is the only extra.
 */
fun openGHandle(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandGHandleActivity::class.java
    } else {
        GHandleActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Landscape callers share LandGHandleActivity with openGHandle. Only the portrait class differs:
 * GHandleActivityV3.
 */
fun openGHandleV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandGHandleActivity::class.java
    } else {
        GHandleActivityV3::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * GHandleActivityV4 opens whatever fromLand is.
 */
fun openGHandleV4(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = GHandleActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * Portrait callers go to LowDelayHeadsetActivityV4 and landscape callers to
 * LandLowDelayHeadsetActivityV2. No separate V3 or V4 opener exists for this headset in this file.
 */
fun openLowDelayHeadset(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandLowDelayHeadsetActivityV2::class.java
    } else {
        LowDelayHeadsetActivityV4::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Puts an empty string under addressKey and starts with no transition.
 */
fun openLowDelayHeadsetDefault(activity: Activity, fromLand: Boolean) {
    openLowDelayHeadset(activity, fromLand, "")
}

/**
 * Portrait callers reach AutoBotsHeadsetActivityV3 and landscape callers
 * LandAutoBotsHeadsetActivityV2, each with the address bundle.
 */
fun openAutoBotsHeadset(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandAutoBotsHeadsetActivityV2::class.java
    } else {
        AutoBotsHeadsetActivityV3::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * There are three PA3132 openers. This V4 one ignores fromLand. The V3 and plain openers both use
 * LandPA3132HandleActivity for landscape and differ only in their portrait class.
 */
fun openPA3132HandleV4(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = PA3132HandleActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * The portrait target is PA3132HandleActivityV3, and landscape goes to LandPA3132HandleActivity.
 */
fun openPA3132HandleV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandPA3132HandleActivity::class.java
    } else {
        PA3132HandleActivityV3::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * The portrait target is PA3132HandleActivity, and landscape uses the same
 * LandPA3132HandleActivity as the V3 opener.
 */
fun openPA3132Handle(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandPA3132HandleActivity::class.java
    } else {
        PA3132HandleActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * PA3251 has two openers. This one always opens PA3251HandleActivityV4; openPA3251Handle below
 * picks its class from fromLand.
 */
fun openPA3251HandleV4(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = PA3251HandleActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Landscape callers go to LandPA3251HandleActivity and portrait callers to PA3251HandleActivity.
 */
fun openPA3251Handle(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandPA3251HandleActivity::class.java
    } else {
        PA3251HandleActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * The PA3138 openers split like the PA3132 ones. This V4 opener ignores fromLand, while the V3 and
 * plain openers share LandPA3138HandleActivity for landscape.
 */
fun openPA3138HandleV4(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = PA3138HandleActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * The portrait target is PA3138HandleActivityV3.
 */
fun openPA3138HandleV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandPA3138HandleActivity::class.java
    } else {
        PA3138HandleActivityV3::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * The portrait target is PA3138HandleActivity; landscape is the same class as in
 * openPA3138HandleV3.
 */
fun openPA3138Handle(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandPA3138HandleActivity::class.java
    } else {
        PA3138HandleActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Portrait callers already reach PA3142HandleActivityV4 here. This opener and openPA3142HandleV4
 * therefore differ only in the landscape branch, which goes to LandPA3142HandleActivity.
 */
fun openPA3142Handle(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandPA3142HandleActivity::class.java
    } else {
        PA3142HandleActivityV4::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * PA3142HandleActivityV4 opens for both orientations.
 */
fun openPA3142HandleV4(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = PA3142HandleActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * BH4010 main screen, with the same orientation pick and address bundle as the handle openers. Its
 * setting, EQ, touch and Mimi openers below take a Context instead and never animate shared
 * elements.
 */
fun openBH4010(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandBH4010ActivityV2::class.java
    } else {
        BH4010Activity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * Setting openers take a Context, not an Activity, and call startActivityWithFlags directly with
 * the address bundle, so this path has no scene transition. With fromLand false the result is the
 * same as openBH4010SettingV4.
 */
fun openBH4010Setting(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandBH4010SettingActivityV2::class.java
    } else {
        BH4010SettingActivityV4::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Always opens BH4010SettingActivityV4, the class that openBH4010Setting picks for portrait
 * callers.
 */
fun openBH4010SettingV4(activity: Context, fromLand: Boolean, address: String) {
    val clazz =BH4010SettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * The portrait branch resolves to BH4010EQSettingActivityV4, the class that openBH4010EQSettingV4
 * always opens. Landscape goes to LandBH4010EQSettingActivityV2.
 */
fun openBH4010EQSetting(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandBH4010EQSettingActivityV2::class.java
    } else {
        BH4010EQSettingActivityV4::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
fun openBH4010EQSettingV4(activity: Context, fromLand: Boolean, address: String) {
    val clazz =BH4010EQSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Touch-control V4 opener; fromLand does not change the target.
 */
fun openBH4010TouchControlV4(activity: Context, fromLand: Boolean, address: String) {
    val clazz =BH4010TouchControlSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * Landscape uses LandBH4010TouchControlSettingActivityV2. Portrait uses the same V4 class as
 * openBH4010TouchControlV4.
 */
fun openBH4010TouchControl(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandBH4010TouchControlSettingActivityV2::class.java
    } else {
        BH4010TouchControlSettingActivityV4::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Only one Mimi settings class is referenced, so both orientations open BH4010MimiSettingActivity
 * with the address.
 */
fun openBH4010MimiSetting(activity: Context, fromLand: Boolean, address: String) {
    val clazz =BH4010MimiSettingActivity::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * BH4028 main screen, with the same orientation pick and address bundle as openBH4010.
 */
fun openBH4028(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandBH4028ActivityV2::class.java
    } else {
        BH4028Activity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * In the mouse openers, this plain one picks MouseActivityV2 for portrait and openMouseV3 picks
 * MouseActivityV3. Both send landscape callers to LandMouseActivity.
 */
fun openMouse(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandMouseActivity::class.java
    } else {
        MouseActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

fun openMouseV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandMouseActivity::class.java
    } else {
        MouseActivityV3::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * Targets MouseActivityV3 on every call, the same class openMouseV3 uses for portrait, and
 * fromLand is not read.
 */
fun openMouseV4(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = MouseActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * Landscape goes to LandMouseSettingActivityV2 and portrait to MouseSettingActivity. The address
 * is the only extra, and no transition is possible.
 */
fun openMouseSetting(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandMouseSettingActivityV2::class.java
    } else {
        MouseSettingActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * Always opens MouseSettingActivityV4.
 */
fun openMouseSettingV4(activity: Context, fromLand: Boolean, address: String) {
    val clazz = MouseSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * With fromLand false the result is the same as openBH4028EQSettingV4. Landscape goes to
 * LandBH4028EQSettingActivityV2.
 */
fun openBH4028EQSetting(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandBH4028EQSettingActivityV2::class.java
    } else {
        BH4028EQSettingActivityV4::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
fun openBH4028EQSettingV4(activity: Context, fromLand: Boolean, address: String) {
    val clazz = BH4028EQSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Portrait callers get BH4028TouchControlSettingActivityV4, the class openBH4028TouchControlV4
 * always opens.
 */
fun openBH4028TouchControl(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandBH4028TouchControlSettingActivityV2::class.java
    } else {
        BH4028TouchControlSettingActivityV4::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
fun openBH4028TouchControlV4(activity: Context, fromLand: Boolean, address: String) {
    val clazz =BH4028TouchControlSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}


/**
 * Landscape goes to LandKeyboardSettingActivityV2 and portrait to KeyboardSettingActivity, started
 * through startActivityWithFlags.
 */
fun openKeyboardSetting(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandKeyboardSettingActivityV2::class.java
    } else {
        KeyboardSettingActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * Always opens KeyboardSettingActivityV4.
 */
fun openKeyboardSettingV4(activity: Context, fromLand: Boolean, address: String) {
    val clazz =KeyboardSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Hands bundle building to openAddressedActivity. The extras are the same as the inline address
 * bundles in the other openers.
 */
fun openCharge(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandChargeActivityV2::class.java
    } else {
        ChargeActivityV2::class.java
    }
    openAddressedActivity(activity, clazz, address, *sharedElements)
}
/**
 * Landscape shares LandChargeActivityV2 with openCharge; portrait opens ChargeActivityV3.
 */
fun openChargeV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandChargeActivityV2::class.java
    } else {
        ChargeActivityV3::class.java
    }
    openAddressedActivity(activity, clazz, address, *sharedElements)
}
/**
 * dummy is not read. The call forwards an empty address and no shared elements to openScreenV2, so
 * the start is never animated.
 */
fun openScreenDefault(activity: Activity, fromLand: Boolean, dummy: Boolean) {
    openScreenV2(activity, fromLand, "")
}
/**
 * Screen main activity. Landscape callers get LandScreenActivityV2 here and in openScreenV3; only
 * the portrait class differs.
 */
fun openScreenV2(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandScreenActivityV2::class.java
    } else {
        ScreenActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * The portrait target is ScreenActivityV3.
 */
fun openScreenV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandScreenActivityV2::class.java
    } else {
        ScreenActivityV3::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Unlike most device openers, the extras go straight onto an Intent. The five light ByteArrays
 * travel under their own keys beside the address. startActivityWithTransition then uses plain
 * startActivity, adding the scene transition only when shared elements are given, so
 * startActivityWithFlags is not involved.
 */
fun openScreenSettingV2(activity: Activity, fromLand: Boolean, lightMode: ByteArray, lightLumi: ByteArray, lightColor: ByteArray, lightForeColor: ByteArray, lightBackColor: ByteArray, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandScreenSettingActivityV2::class.java
    } else {
        ScreenSettingActivityV2::class.java
    }
    val intent = Intent(activity, clazz)
    intent.putExtra(lightModeKey, lightMode)
    intent.putExtra(lightLumiKey, lightLumi)
    intent.putExtra(lightColorKey, lightColor)
    intent.putExtra(lightForeColorKey, lightForeColor)
    intent.putExtra(lightBackColorKey, lightBackColor)
    intent.putExtra(addressKey, address)
    startActivityWithTransition(activity, intent, *sharedElements)
}

/**
 * Puts the same six extras as openScreenSettingV2. fromLand is not read, and
 * ScreenSettingActivityV4 always opens.
 */
fun openScreenSettingV4(activity: Activity, fromLand: Boolean, lightMode: ByteArray, lightLumi: ByteArray, lightColor: ByteArray, lightForeColor: ByteArray, lightBackColor: ByteArray, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz =ScreenSettingActivityV4::class.java
    val intent = Intent(activity, clazz)
    intent.putExtra(lightModeKey, lightMode)
    intent.putExtra(lightLumiKey, lightLumi)
    intent.putExtra(lightColorKey, lightColor)
    intent.putExtra(lightForeColorKey, lightForeColor)
    intent.putExtra(lightBackColorKey, lightBackColor)
    intent.putExtra(addressKey, address)
    startActivityWithTransition(activity, intent, *sharedElements)
}

/**
 * Forwards an empty address; openHangHeadset picks the class from fromLand.
 */
fun openHangHeadsetDefault(activity: Activity, fromLand: Boolean) {
    openHangHeadset(activity, fromLand, "")
}

/**
 * Portrait callers reach HangHeadsetActivityV3, the class openHangHeadsetV3 opens on every call.
 * Landscape goes to LandHangHeadsetActivityV2.
 */
fun openHangHeadset(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandHangHeadsetActivityV2::class.java
    } else {
        HangHeadsetActivityV3::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

fun openHangHeadsetV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz =  HangHeadsetActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * dummy is not read, and address defaults to an empty string. For example, openJacketDefault(a,
 * true, false) opens LandJacketActivityV2 with an empty address and no transition.
 */
fun openJacketDefault(activity: Activity, fromLand: Boolean, dummy: Boolean, address: String = "") {
    openJacketV2(activity, fromLand, address)
}
/**
 * address has a default but comes before the vararg. Callers passing shared elements must give the
 * address positionally first, or name the elements.
 */
fun openJacketV2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacketActivityV2::class.java
    } else {
        JacketActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Opens JacketActivityV3 for both orientations.
 */
fun openJacketV3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  JacketActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

fun stubOne(activity: Context, fromLand: Boolean) {
}
fun stubTwo(activity: Context, fromLand: Boolean) {
}
fun stubThree(activity: Context, fromLand: Boolean) {
}
fun stubFour(activity: Context, fromLand: Boolean) {
}
fun stubFive(activity: Context, fromLand: Boolean) {
}
fun stubSix(activity: Context, fromLand: Boolean) {
}
fun stubSeven(activity: Context, fromLand: Boolean) {
}
fun stubEight(activity: Context, fromLand: Boolean) {
}

/**
 * Puts lightValue as an Int under lightValueKey. The later jacket setting openers put a ByteArray
 * under the same key, so the receiving screens read different types.
 */
fun openJacketSetting(activity: Context, fromLand: Boolean, lightValue: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacketSettingActivityV2::class.java
    } else {
        JacketSettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putInt(lightValueKey, lightValue)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Forwards an empty address to openJacketSetting, keeping the Int light value.
 */
fun openJacketSettingDefault(activity: Context, fromLand: Boolean, lightValue: Int) {
    openJacketSetting(activity, fromLand, lightValue, "")
}

/**
 * Always opens JacketSettingActivityV4, with the same Int light extra as openJacketSetting.
 */
fun openJacketSettingV4(activity: Context, fromLand: Boolean, lightValue: Int, address: String) {
    val clazz = JacketSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putInt(lightValueKey, lightValue)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * Landscape goes to LandKeyboardActivity and portrait to KeyboardActivityV2. openKeyboardV3 below
 * ignores fromLand.
 */
fun openKeyboard(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandKeyboardActivity::class.java
    } else {
        KeyboardActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openKeyboardV3(activity: Activity, fromLand: Boolean, address: String, vararg sharedElements: Pair<View, String>) {
    val clazz = KeyboardActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * dummy is not read. The call forwards an empty address to openJacket2V2 with no shared elements.
 */
fun openJacket2Default(activity: Activity, fromLand: Boolean, dummy: Boolean) {
    openJacket2V2(activity, fromLand, "")
}

/**
 * The later jacket openers (Jacket2 through Jacket8Pro) share this V2/V3 split. V2 picks the
 * landscape or portrait V2 class from fromLand, and V3 always opens the portrait V3 class.
 */
fun openJacket2V2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket2ActivityV2::class.java
    } else {
        Jacket2ActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket2V3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket2ActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Jacket6 main screen: landscape LandJacket6ActivityV2, portrait Jacket6ActivityV2.
 */
fun openJacket6V2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket6ActivityV2::class.java
    } else {
        Jacket6ActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket6V3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket6ActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Jacket4 main screen, following the same split as Jacket2.
 */
fun openJacket4V2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket4ActivityV2::class.java
    } else {
        Jacket4ActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket4V3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket4ActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * dummy is not read; forwards an empty address to openJacket3V2.
 */
fun openJacket3Default(activity: Activity, fromLand: Boolean, dummy: Boolean) {
    openJacket3V2(activity, fromLand, "")
}
fun openJacket3V2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket3ActivityV2::class.java
    } else {
        Jacket3ActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

fun openJacket3V3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket3ActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Jacket5 main screen, with the landscape class chosen from fromLand.
 */
fun openJacket5V2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket5ActivityV2::class.java
    } else {
        Jacket5ActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket5V3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket5ActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * Jacket5Lite has its own V2 classes for both orientations.
 */
fun openJacket5LiteV2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket5LiteActivityV2::class.java
    } else {
        Jacket5LiteActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket5LiteV3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket5LiteActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * From here, jacket setting openers put three extras: light as a ByteArray under lightValueKey,
 * fanTemp as an Int under fanTempKey, and the address. V2 openers pick the class from fromLand,
 * and V4 openers fix the V4 class.
 */
fun openJacket3Setting(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket3SettingActivityV2::class.java
    } else {
        Jacket3SettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * fromLand is not read; Jacket3SettingActivityV4 opens with the three extras.
 */
fun openJacket3SettingV4(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz =Jacket3SettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * Forwards an empty address to openJacket3Setting.
 */
fun openJacket3SettingDefault(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int) {
    openJacket3Setting(activity, fromLand, light, fanTemp, "")
}

fun openJacket4Setting(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket4SettingActivityV2::class.java
    } else {
        Jacket4SettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Always opens Jacket4SettingActivityV4.
 */
fun openJacket4SettingV4(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz=Jacket4SettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

fun openJacket5Setting(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket5SettingActivityV2::class.java
    } else {
        Jacket5SettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Always opens Jacket5SettingActivityV4.
 */
fun openJacket5SettingV4(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = Jacket5SettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

fun openJacket5LiteSettingV2(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket5LiteSettingActivityV2::class.java
    } else {
        Jacket5LiteSettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * Always opens Jacket5LiteSettingActivityV4.
 */
fun openJacket5LiteSettingV4(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = Jacket5LiteSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

fun openJacket2Setting(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket2SettingActivityV2::class.java
    } else {
        Jacket2SettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
/**
 * Forwards an empty address to openJacket2Setting, keeping light and fanTemp.
 */
fun openJacket2SettingDefault(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int) {
    openJacket2Setting(activity, fromLand, light, fanTemp, "")
}

fun openJacket2SettingV4(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz=Jacket2SettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}


/**
 * Jacket6 settings: landscape LandJacket6SettingActivityV2, portrait Jacket6SettingActivityV2.
 */
fun openJacket6SettingV2(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket6SettingActivityV2::class.java
    } else {
        Jacket6SettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}
fun openJacket6SettingV4(activity: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz=Jacket6SettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Jacket6Pro main screen, with the same V2 orientation pick and address bundle.
 */
fun openJacket6ProV2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket6ProActivityV2::class.java
    } else {
        Jacket6ProActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket6ProV3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket6ProActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
/**
 * Takes a Context named context but behaves like the other V2 setting openers.
 */
fun openJacket6ProSettingV2(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket6ProSettingActivityV2::class.java
    } else {
        Jacket6ProSettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}

fun openJacket6ProSettingV4(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz=Jacket6ProSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}

/**
 * Jacket6ProPlus main screen: landscape LandJacket6ProPlusActivityV2, portrait
 * Jacket6ProPlusActivityV2.
 */
fun openJacket6ProPlusV2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket6ProPlusActivityV2::class.java
    } else {
        Jacket6ProPlusActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket6ProPlusV3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket6ProPlusActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}

/**
 * Puts the same three extras as the other jacket setting openers, for the Pro Plus classes.
 */
fun openJacket6ProPlusSettingV2(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket6ProPlusSettingActivityV2::class.java
    } else {
        Jacket6ProPlusSettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}
fun openJacket6ProPlusSettingV4(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz=Jacket6ProPlusSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}

/**
 * Jacket8ProActivityV2 and Jacket8ProSettingActivityV2 are imported from the jacket6 package. The
 * V3 and V4 Jacket8Pro screens come from jacket8pro.
 */
fun openJacket8ProV2(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz = if (fromLand) {
        LandJacket8ProActivityV2::class.java
    } else {
        Jacket8ProActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket8ProV3(activity: Activity, fromLand: Boolean, address: String = "", vararg sharedElements: Pair<View, String>) {
    val clazz =  Jacket8ProActivityV3::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    openActivityWithBundle(activity, clazz, bundle, *sharedElements)
}
fun openJacket8ProSettingV2(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = if (fromLand) {
        LandJacket8ProSettingActivityV2::class.java
    } else {
        Jacket8ProSettingActivityV2::class.java
    }
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}
fun openJacket8ProSettingV4(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz=Jacket8ProSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}

/**
 * fromLand is not read; ChargeSettingActivityV4 always opens with the address.
 */
fun openChargeSettingV4(context: Context, fromLand: Boolean, address: String) {
    val clazz = ChargeSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}

/**
 * Carries the same three extras as the jacket setting openers. Neither warning opener reads
 * fromLand, so the caller chooses portrait or landscape by calling this one or
 * openTemperatureWarningLand.
 */
fun openTemperatureWarning(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = TemperatureWarningActivity::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}
/**
 * Always opens LandTemperatureWarningActivity, whatever fromLand is.
 */
fun openTemperatureWarningLand(context: Context, fromLand: Boolean, light: ByteArray, fanTemp: Int, address: String) {
    val clazz = LandTemperatureWarningActivity::class.java
    val bundle = Bundle()
    bundle.putByteArray(lightValueKey, light)
    bundle.putInt(fanTempKey, fanTemp)
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}

/**
 * Landscape goes to LandChargeScreenSettingActivityV2 and portrait to ChargeScreenSettingActivity.
 */
fun openChargeScreenSetting(context: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandChargeScreenSettingActivityV2::class.java
    } else {
        ChargeScreenSettingActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}
fun openChargeScreenSettingV4(context: Context, fromLand: Boolean, address: String) {
    val clazz=ChargeScreenSettingActivityV4::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    context.startActivityWithFlags(clazz, bundle)
}
/**
 * The ImageData travels as a Parcelable under dataKey beside the address, so ImageData must be
 * Parcelable for putParcelable to accept it. One class serves both orientations.
 */
fun openChargeOnlineScreenSetting(context: Context, fromLand: Boolean, address: String, data: ImageData) {
    val clazz = ChargeOnlineScreenSettingActivity::class.java
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    bundle.putParcelable(dataKey, data)
    context.startActivityWithFlags(clazz, bundle)
}

/**
 * Landscape goes to LandChargeSettingActivityV2 and portrait to ChargeSettingActivity, with the
 * address only.
 */
fun openChargeSetting(activity: Context, fromLand: Boolean, address: String) {
    val clazz = if (fromLand) {
        LandChargeSettingActivityV2::class.java
    } else {
        ChargeSettingActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString(addressKey, address)
    activity.startActivityWithFlags(clazz, bundle)
}

/**
 * Opens the device help pages; the help screen finds its pages from the helper sign ("handle", "box2"...) passed as
 * "device_manager".
 */
private fun openDevice(context: Context, deviceType: String, fromLand: Boolean) {
    // The help screen is picked by orientation. The sign goes under the key device_manager, not
    // addressKey, and no address is sent.
    val clazz = if (fromLand) {
        LandDeviceHelperActivity::class.java
    } else {
        DeviceHelperActivity::class.java
    }
    val bundle = Bundle()
    bundle.putString("device_manager", deviceType)
    context.startActivityWithFlags(clazz, bundle)
}

/**
 * Each helper opener passes a literal sign: low_headset, hang_headset, handle, box2 or jacket.
 * These match lowHeadsetType, hangHeadsetType, handleType, box2Type and jacketType.
 */
fun openTwsHelper(activity: Activity, fromLand: Boolean) = openDevice(activity, "low_headset", fromLand)

fun openHangHeadsetHelper(activity: Activity, fromLand: Boolean) = openDevice(activity, "hang_headset", fromLand)

fun openHandleHelper(activity: Activity, fromLand: Boolean) = openDevice(activity, "handle", fromLand)

fun openBox2Helper(activity: Activity, fromLand: Boolean) = openDevice(activity, "box2", fromLand)

fun openJacketHelper(activity: Activity, fromLand: Boolean) = openDevice(activity, "jacket", fromLand)

/**
 * Central start routine for the Activity-based device openers. bundle may be null: the transition
 * path then starts the intent with no extras, and the flagged path passes null on to
 * startActivityWithFlags.
 */
fun openActivityWithBundle(
    activity: Activity,
    cls: Class<*>,
    bundle: Bundle? = null,
    vararg sharedElements: Pair<View, String>
) {
    // With shared elements the activity is started with a scene transition
    if (sharedElements.isNotEmpty()) {
        // The caller's bundle is copied into the intent with putExtras. The options bundle from
        // ActivityOptionsCompat carries only the transition, not the caller's data.
        val intent = Intent(activity, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements).toBundle())
    } else {
        // Without shared elements the start goes through startActivityWithFlags. That extension
        // sets the flags, not this function.
        activity.startActivityWithFlags(cls, bundle)
    }
}
/**
 * Wraps the address in a new single-key Bundle and forwards to openActivityWithBundle. An empty
 * address is stored as it is.
 */
fun openAddressedActivity(
    activity: Activity, clazz: Class<*>,
    address: String,
    vararg sharedElements: Pair<View, String>
) {
    openActivityWithBundle(activity, clazz, Bundle().apply { putString(addressKey, address) }, *sharedElements)
}
/**
 * Builds an intent for a FragmentActivity class carrying every extra from the bundle. The caller
 * starts it.
 */
private fun createIntentWithExtras(
    activity: Activity,
    clazz: Class<out FragmentActivity>,
    bundle: Bundle,
): Intent {
    return Intent(activity, clazz).apply {
        putExtras(bundle)
    }
}

/**
 * Starts an intent the caller has already built, adding scene transition options only when shared
 * elements are present. Extras already on the intent reach the target either way.
 */
fun startActivityWithTransition(
    activity: Activity,
    intent: Intent,
    vararg sharedElements: Pair<View, String>
) {
    if (sharedElements.isNotEmpty()) {
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements).toBundle())
    } else {
        activity.startActivity(intent)
    }
}

/**
 * Maps a store banner to an intent. It returns null for a null banner, a null bannerType, an empty
 * link, and the APP_CATEGORY and NULL_RESOURCE types. Each branch casts banner.product to the type
 * its bannerType implies, so a product of another type throws ClassCastException.
 */
fun createBannerIntent(
    context: Context,
    router: Context?,
    banner: Banner<*>?
): Intent? {
    if (banner == null) {
        return null
    }
    banner.linkPage
    val type = banner.bannerType ?: return null
    return when (type) {

        // TOPIC: topicId is sent as a String through toString, and topicName as given, to
        // TopicAppListActivityV4.
        BannerType.TOPIC -> {
            val topicInstance = banner.product as Topic<*>
            topicInstance.getTopicBean()
            Intent().apply {
                setClass(context, TopicAppListActivityV4::class.java)
                putExtra("topicId", topicInstance.topicBean.topicId.toString())
                Objects.requireNonNull(
                    putExtra("topicName", topicInstance.topicBean.topicName)
                )
            }
        }

        // LINK: the product must be a String URL, and an empty one gives null. router is
        // dereferenced with !!, so a null router throws NullPointerException for a non-empty link.
        // openBanner passes the same context as router.
        BannerType.LINK -> {
            val link = banner.product as String
            if (!TextUtils.isEmpty(link)) {
                Intent().apply {
                    setClass(router!!, SimpleWebViewActivity::class.java)
                    putExtra(WebViewNavigator.loadUrlKey, link)
                }
            } else null
        }

        BannerType.APP_CATEGORY -> null

        // APP_INFO: appInfoBean is forced with !!, so an AppInfo without a bean throws
        // NullPointerException before createAppInfoIntent runs.
        BannerType.APP_INFO -> {
            val appInfoBean = (banner.product as AppInfo).appInfoBean
            createAppInfoIntent(context, appInfoBean!!)
        }

        // DEEPLINK: the deeplink is logged, and its URL is parsed with Uri.parse and wrapped in an
        // implicit ACTION_VIEW intent. Whether anything opens depends on what resolves that URI,
        // which is why openBanner starts through startActivityIfResolvable.
        BannerType.DEEPLINK -> {
            val deeplink = banner.product as Deeplink
            NeoLog.debugFormat("CommonRoute", deeplink)
            val uri = Uri.parse(deeplink.url)
            Intent(Intent.ACTION_VIEW, uri)
        }

        BannerType.NULL_RESOURCE -> null

        else -> {
            // Any other type shows a short toast naming the type and returns null.
            showToast("bannerType=${type}无法处理", Toast.LENGTH_SHORT)
            null
        }
    }
}

/**
 * versionId comes from versionBean.kind, softId is turned into a String, and the name is passed
 * unchanged. All three go to AppDetailActivityV4.
 */
fun createAppDetailIntent(context: Context, versionBean: VersionBean): Intent {
    val versionId = versionBean.kind
    val softId = versionBean.softId.toString()
    val appName = versionBean.name
    return Intent().apply {
        setClass(context, AppDetailActivityV4::class.java)
        putExtra("versionId", versionId)
        putExtra("softId", softId)
        putExtra("name", appName)
    }
}

/**
 * versionId falls back to the soft id when the newest version is missing or has kind 0. For
 * example, appId 1234 with no newestVersion gives kind 0, so the versionId extra is "1234". appId
 * 1234 with kind 56 gives "56", and appId 0 with kind 0 gives "0". softId is always
 * appId.toString().
 */
fun createAppInfoIntent(context: Context, appInfoBean: AppInfoBean): Intent {
    val softId = appInfoBean.appId
    val versionInfo = appInfoBean.newestVersion
    val versionId = versionInfo?.kind ?: 0
    val versionIdString = if (softId != 0 && versionId == 0) {
        softId.toString()
    } else {
        versionId.toString()
    }
    return Intent().apply {
        setClass(context, AppDetailActivityV4::class.java)
        putExtra("versionId", versionIdString)
        putExtra("softId", softId.toString())
        putExtra("name", appInfoBean.name)
    }
}

/**
 * startActivityIfResolvable receives the result of createBannerIntent, which is null for several
 * banner types. The same context serves as both the class context and the router.
 */
fun openBanner(context: Context, banner: Banner<*>) {
    context.startActivityIfResolvable(createBannerIntent(context, context, banner))
}

/**
 * Builds the detail intent from the VersionBean and starts it only through
 * startActivityIfResolvable.
 */
fun openVersionDetail(context: Context, versionBean: VersionBean) {
    context.startActivityIfResolvable(createAppDetailIntent(context, versionBean))
}

/**
 * Builds the detail intent with the soft-id fallback of createAppInfoIntent and starts it through
 * startActivityIfResolvable.
 */
fun openAppInfo(context: Context, appInfoBean: AppInfoBean) {
    context.startActivityIfResolvable(createAppInfoIntent(context, appInfoBean))
}

/**
 * Returns without starting anything when the topic bean is not valid. Otherwise it sends topicId
 * as a String and topicName to TopicAppListActivityV4.
 */
fun openTopicAppList(context: Context, topic: Topic<*>) {
    if (!topic.getTopicBean().isValid) {
        return
    }
    val intent = Intent().apply {
        setClass(context, TopicAppListActivityV4::class.java)
        putExtra("topicId", topic.getTopicBean().topicId.toString())
        putExtra("topicName", topic.getTopicBean().topicName)
    }
    context.startActivityIfResolvable(intent)
}

/**
 * Only positions of type BANNER or TOPIC lead anywhere. Of BANNER positions, only banners of type
 * APP_INFO are opened, through openBanner; TOPIC positions open through openTopicAppList.
 */
fun openExhibitionPosition(context: Context, exhibitionPosition: ExhibitionPosition) {
    // The product is cast by position type: Banner for BANNER and Topic for TOPIC. A product of
    // the wrong type throws ClassCastException.
    val that = exhibitionPosition.product
    val exhibitionPositionType = ExhibitionPositionType.BANNER
    if (exhibitionPositionType == exhibitionPosition.type) {
        val banner = that as Banner<*>
        if (banner.bannerType != null && banner.bannerType == BannerType.APP_INFO) {
            // The cast to AppInfo throws if an APP_INFO banner carries another product. The intent
            // itself is built again inside openBanner through createBannerIntent.
            val appInfo = banner.product as AppInfo
            appInfo.getAppInfoBean()
            openBanner(context, banner)
        }
    } else if (ExhibitionPositionType.TOPIC == exhibitionPosition.type) {
        openTopicAppList(context, that as Topic<*>)
    }
}
