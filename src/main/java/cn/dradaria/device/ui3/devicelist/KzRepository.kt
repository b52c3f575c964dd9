/*
 * Keeps one MutableStateFlow of Kz per address, restores them from SharedPreferences when the
 * object is first used, and rewrites the whole list to preferences whenever any flow emits.
 * checkNetBluetoothText fetches an address's custom text through DeviceApi and saves it with
 * saveDiyText, which also clears that address from a persisted retry set. A failed fetch adds the
 * address to that set, and checkPendingBluetoothTexts fetches every address in it again. Buy links
 * keyed by device code are refreshed by fetchNetBuyLinks. All network work is skipped while
 * CommonUtil.isInternalOrFeatureEnabled() returns true.
 */
package cn.dradaria.device.ui3.devicelist

import android.content.Context
import android.content.SharedPreferences
import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.apiservice.DeviceApi
import cn.dradaria.device.newble.registry.PairedDeviceRegistry
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.repository.putString4
import cn.dradaria.device.entity.BuyLink
import cn.dradaria.device.entity.Kz
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.neostore.ContextHolder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object KzRepository {

    private const val TAG = "KzRepository"
    private const val KZ_SP_FILE = "kz_sp"
    private const val KEY_KZ_LIST = "key_kz_list"
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or the other coroutines
     * running in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("KzRepository"))

    private val kzSp by lazy {
        ContextHolder.getAppContext().getSharedPreferences(KZ_SP_FILE, Context.MODE_PRIVATE)
    }
    /**
     * Each flow gets a collector when it is created that persists every flow's value, so this map
     * is the source that updateSp serializes.
     */
    private val kzFlows = ConcurrentHashMap<String, MutableStateFlow<Kz>>()


    private const val NEED_CHECK_SP_FILE = "kz_need_check_sp"
    private const val KEY_BLUE_KZ_LIST = "key_blue_kz_list"
    private val needCheckSp by lazy {
        ContextHolder.getAppContext().getSharedPreferences(NEED_CHECK_SP_FILE, Context.MODE_PRIVATE)
    }
    /**
     * Addresses whose text fetch failed, mirrored as JSON in needCheckSp; writers lock the set
     * itself so that a change and its serialization happen together.
     */
    private val needCheckBluetooth: MutableSet<String> =
        Collections.synchronizedSet(ArraySet<String>())

    private val buyLinks: MutableMap<String, BuyLink> = ConcurrentHashMap()

    init {
        // An empty string means nothing is stored, so parsing is skipped; a null parse result is
        // handled by the safe calls below.
        val kzJson = kzSp.getString(KEY_KZ_LIST, "") ?: ""
        val kzs =
            if (kzJson.isEmpty()) emptyList() else JsonUtil.instance.fromJsonList(
                kzJson,
                Kz::class.java,
            )
        NeoLog.info(TAG, "kzJson $kzJson")
        // If an address appears twice in the stored list, the first entry is kept because
        // getOrCreateKzFlow returns the existing flow.
        kzs?.forEach { kz ->
            getOrCreateKzFlow(kz.address, kz)
        }

        val json = needCheckSp.getString(KEY_BLUE_KZ_LIST, "") ?: ""
        val list =
            if (json.isEmpty()) emptyList() else JsonUtil.instance.fromJsonList(
                json,
                String::class.java,
            )
        needCheckBluetooth.addAll(list ?: emptyList())
    }

    private fun addNeedCheckAddress(address: String) {
        scope.launch {
            // Holding the lock across add and write makes the stored JSON match the set right
            // after this change, even if a remove runs at the same time.
            synchronized(needCheckBluetooth) {
                needCheckBluetooth.add(address)
                needCheckSp.putString4(KEY_BLUE_KZ_LIST, JsonUtil.toJsonString(needCheckBluetooth))
            }
        }
    }

    private fun removeNeedCheckAddress(address: String) {
        scope.launch {
            synchronized(needCheckBluetooth) {
                needCheckBluetooth.remove(address)
                needCheckSp.putString4(KEY_BLUE_KZ_LIST, JsonUtil.toJsonString(needCheckBluetooth))
            }
        }
    }

    private fun updateSp() {
        // Takes the current value of every flow, so each call rewrites the full list.
        val all = kzFlows.values.map { it.value }
        val json = JsonUtil.toJsonString(all)
        NeoLog.info(TAG, "updateSp $json")
        kzSp.putString4(KEY_KZ_LIST, json)
    }

    fun checkPendingBluetoothTexts() {
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            return
        }
        // Copies the set under the lock, then launches the fetches without holding it.
        synchronized(needCheckBluetooth) { needCheckBluetooth.toList() }.forEach { address ->
            checkNetBluetoothText(address)
        }
    }

    fun checkNetBluetoothText(address: String) {
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            return
        }
        scope.launch(Dispatchers.Default) {
            try {
                val netKzText = DeviceApi.getDeviceTextBy(address)
                NeoLog.info(TAG, "collect netKzText ${netKzText.data}")
                // A null customizedText is saved as an empty string.
                saveDiyText(address, netKzText.data?.customizedText ?: "")
            } catch (ignore: Exception) {
                NeoLog.info(TAG, "checkNetBluetoothText exception")
                // The address stays queued until a later fetch succeeds.
                addNeedCheckAddress(address)
                ignore.printStackTrace()
            }
        }
    }

    fun Device.getBuyLink(): BuyLink? {
        val link = buyLinks[code]
        // A missing link and a link that is not valid both give null.
        if (link?.isValid() != true) return null
        return link
    }

    fun Device.getKzBuyLink(): BuyLink? {
        // Kz links are stored under the device code plus "_kz", so code "X" is looked up as
        // "X_kz".
        val link = buyLinks[code + "_kz"]
        NeoLog.info(TAG, "buyLink $link ${link?.isValid()}")
        if (link?.isValid() != true) return null
        return link
    }

    fun resolveAddress(address: String, device: Device): String {
        // A fake address gets the device code appended, so address "A" with code "C" becomes "AC"
        // and different devices get different keys.
        return if (PairedDeviceRegistry.isFakeAddress(address)) {
            address + device.code
        } else {
            address
        }
    }

    fun fetchNetBuyLinks() {
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            return
        }
        scope.launch(Dispatchers.Default) {
            try {
                val netBuyLinks = DeviceApi.getNetBuyLink()
                netBuyLinks.data?.forEach { (_, t) ->
                    val h5 = t.h5
                    // Values without the expected prefix are treated as a product path and
                    // expanded into a full web link; deep links are wrapped the same way.
                    if (h5.isNotEmpty() && !h5.startsWith("http")) {
                        t.h5 = "https://www.mall.example/product/s/$h5"
                    }
                    val deepLink = t.deeplink
                    if (deepLink.isNotEmpty() && !deepLink.startsWith("mallapp://")) {
                        t.deeplink =
                            "mallapp://app.mall.example/webCampaign?linkType=1&linkUrl=https://www.mall.example/product/s/$deepLink"
                    }
                }
                // If data is null, retainAll keeps no keys, so every link is removed.
                buyLinks.putAll(netBuyLinks.data ?: emptyMap())
                // Stale keys are dropped only after the fetch returned; on an exception the previous links stay.
                buyLinks.keys.retainAll((netBuyLinks.data ?: emptyMap()).keys)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs after the try/catch, so even after a failed fetch BH4010 gets this fixed
            // link whenever it has no valid one.
            if (Device.BH4010.getBuyLink() == null) {
                buyLinks[Device.BH4010.code] = BuyLink(
                    "https://www.mall.example/product/s/2439",
                    "mallapp://app.mall.example/webCampaign?linkType=1&linkUrl=https://www.mall.example/product/s/2439"
                )
            }
        }
    }


    /**
     * Synchronized on the object, so the lookup and the insert happen as one step: concurrent
     * callers get the same flow, and only one collector is launched per address. The kz argument
     * is used only when a new flow is created.
     */
    @Synchronized
    fun getOrCreateKzFlow(address: String,
                          kz: Kz = Kz(address = address)): MutableStateFlow<Kz> {
        var kzFlow = kzFlows[address]
        if (kzFlow != null) {
            return kzFlow
        }
        kzFlow = MutableStateFlow(kz)
        scope.launch {
            // The collector also runs for the initial value, so creating a flow writes to
            // preferences at once; StateFlow skips values equal to the current one.
            kzFlow.collectLatest { text ->
                updateSp()
            }
        }
        kzFlows[address] = kzFlow
        return kzFlow
    }


    fun saveDiyText(address: String, diyText: String) {
        val kzFlow = getOrCreateKzFlow(address)
        // The compare-and-set loop retries if another writer changed the value between the read
        // and the set, so fontId is taken from the newest value.
        while (true) {
            val old = kzFlow.value
            val newValue = Kz(old.address, old.fontId, diyText)
            val finish = kzFlow.compareAndSet(old, newValue)
            if (finish) {
                break
            }
        }
        // The address is cleared from the retry set whichever path saved the text.
        removeNeedCheckAddress(address)
    }
}
