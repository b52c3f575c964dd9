/*
 * Backs a PC game detail and purchase screen. getData fetches the game through DeviceApiService
 * and fills gameInfo, banners and channels, and many LiveData transformations derive display
 * texts, requirements and prices from those. Observers registered in init chain a four-level
 * selection (channel, platform, commodity, version): setting one level's list picks a selected
 * entry and writes the next level's list, ending at versionItems, from which selectedItem follows.
 * Purchase calls read selectedItem, the selected pay type and quantity, load the stored login by
 * phone, and pass JSON bodies to the two-argument buyTmp and to submitCreateForm. gameId must be
 * set before getData or the order calls run.
 */
package cn.dradaria.game.viewmodel

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.apiservice.FHApiService
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.AppGameInfoVo
import cn.dradaria.device.entity.BannerItem
import cn.dradaria.device.entity.BuyInfo
import cn.dradaria.device.entity.CommodityChannelInfo
import cn.dradaria.device.entity.CommondityItem
import cn.dradaria.device.entity.CreateFrom
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.device.entity.GameCommodityInfo
import cn.dradaria.device.entity.GameStore
import cn.dradaria.device.entity.PayType
import cn.dradaria.device.entity.ServiceInfo
import cn.dradaria.game.video.ExoVideoPlayActivity
import cn.dradaria.game.video.PlayStatus
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.stackTraceToString
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.NeoLog as AppLog
import cn.dradaria.neostore.utils.ParamSigner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ServiceFactory
import org.json.JSONObject
import json.ServerUrls

/**
 * Extends AndroidViewModel, so it can outlive configuration changes; most state is MutableLiveData
 * written with setValue on the main thread, and some toggles use postValue instead.
 */
class PCGameDetailsViewModel(application: Application) : AndroidViewModel(application) {

    val tag = "PCGameDetailsViewModel"
    /**
     * Built lazily on first use, which happens in requestHot or getData.
     */
    val deviceApi: DeviceApiService by lazy {
        ServiceFactory.createService(DeviceApiService::class.java)
    }
    /**
     * Only payEventListener uses this service.
     */
    val fhApi: FHApiService by lazy {
        ServiceFactory.createService(FHApiService::class.java)
    }

    val isLoading = MutableLiveData<Boolean>()
    val gameStores = MutableLiveData<List<GameStore>>()
    val hotListLoaded = MutableLiveData(false)

    /**
     * getData sends this id as a string, with an empty string when unset. The order bodies convert
     * it with toInt.
     */
    val gameId = MutableLiveData<String>()
    val gameInfo = MutableLiveData<AppGameInfoVo>()

    /**
     * The liveData builder emits once for each new gameInfo, so this re-emits aboutGame whenever
     * the details are reloaded.
     */
    val htmlAboutGame = gameInfo.switchMap { vo ->
        liveData<String?> {
            emit(vo.aboutGame)
        }
    }

    val banners = MutableLiveData<List<BannerItem>?>()

    // 详情是否展开
    val detailsExpanded = MutableLiveData(true)

    // 菜单是否展开
    val menuOpen = MutableLiveData(false)

    // 播放状态
    val playStatus = MutableLiveData(PlayStatus.INIT)

    val videoPrepared = MutableLiveData(false)

    val buying = MutableLiveData(false)

    // 数量
    val quantity = MutableLiveData(1)

    // 是否展开价格详情
    val pricesExpanded = MutableLiveData(false)

    /**
     * Obtained eagerly at construction from the holder's context; used only to look up the stored
     * login by phone number.
     */
    val database = AppDatabase.getDatabase(ContextHolder.getContext())

    /**
     * buyTmp and createForm reload this from the database before building a request, and
     * payEventListener reads its last value.
     */
    val loginInfo = MutableLiveData<FHLogin?>()

    /**
     * Starts as a default BuyInfo. createForm sends its idemUuid and orderInfo.couponPrice, and
     * orderInfoText follows its couponPrice.
     */
    val buyInfo = MutableLiveData(BuyInfo())
    val agreed = MutableLiveData(false)        // 是否同意条约
    val createFrom = MutableLiveData<CreateFrom?>()

    // 客服信息
    val serviceInfo = MutableLiveData<ServiceInfo?>()

    // 自定义style
    val htmlStyle = MutableLiveData<String?>().apply {
        // Images are capped at the container width and given rounded corners, and all elements get
        // a 14px font with 1.5 line height; the two img rules add up rather than replace each
        // other.
        value = """
                img{
                    max-width: 100%;
                    height:auto;
                }
                *{
                    margin:0px;
                    font-size: 14px;
                    line-height:1.5;
                }
                br{
                    line-height:1em;
                }
                img{
                    border-radius:4px;
                }
                h1{
                    font-size:1.1em;
                    font-weight:bold;
                }
                p{
                    line-height:1.5;
                }
        """
    }

    // 售卖渠道
    val channels = MutableLiveData<List<CommodityChannelInfo?>?>(emptyList())

    // 售卖平台
    val platforms = MutableLiveData<List<GameCommodityInfo?>?>(emptyList())

    // 售卖商品
    val platformCommodities = MutableLiveData<List<CommondityItem?>?>(emptyList())

    // 版 本
    val versionItems = MutableLiveData<List<CommondityItem>?>(emptyList())
    /**
     * Recomputed whenever versionItems is reassigned, including when selectLevel4 reassigns the
     * same list after flipping flags.
     */
    val selectedItem = versionItems.switchMap { selectedItemSource(it) }

    /**
     * Takes the first item with versionSelected; if none has it, takes the first with selected; a
     * null or empty list emits null. Example: [A(selected), B(versionSelected)] gives B, and
     * [A(selected), B] gives A.
     */
    private fun selectedItemSource(versionItems: List<CommondityItem>?) = liveData<CommondityItem?> {
        var result: CommondityItem? = null
        versionItems?.let { items ->
            for (item in items) {
                if (item.versionSelected) {
                    result = item
                }
                if (result != null) {
                    break
                }
            }
        }
        if (result == null) {
            for (item in versionItems.orEmpty()) {
                if (item.selected) {
                    result = item
                }
                if (result != null) {
                    break
                }
            }
        }
        emit(result)
    }

    /**
     * Keeps only names with "(" after the first character and joins them with " | ". The duplicate
     * check is a substring test on the buffer, so a name already contained in the text is skipped.
     * Example: "Standard (Steam)" and "Deluxe (Steam)" give "Standard (Steam) | Deluxe (Steam)"; a
     * plain "Standard" is left out.
     */
    val versionNames = versionItems.switchMap {
        liveData<String?> {
            val sbuf = StringBuilder()
            if (it != null && it.isNotEmpty()) {
                for (item in it) {
                    val commodityName = item.versionName
                    if (commodityName != null && commodityName.indexOf("(") > 0) {
                        if (sbuf.contains(commodityName) == false) {
                            sbuf.append(if (sbuf.isEmpty()) "" else " | ").append(commodityName)
                        }
                    }
                }
            }
            emit(sbuf.toString())
        }
    }
    /**
     * Takes the text between the first "(" and the last ")" of each name and joins the distinct
     * labels. Example: "Standard (Steam)" and "Deluxe (Steam)" both give "Steam", so the result is
     * just "Steam".
     */
    val versionLabels = versionItems.switchMap {
        liveData<String?> {
            val sbuf = StringBuilder()
            if (it != null && it.isNotEmpty()) {
                for (item in it) {
                    val commodityName = item.versionName
                    if (commodityName != null && commodityName.indexOf("(") > 0) {
                        val start = commodityName.indexOf("(") + 1
                        val end = commodityName.lastIndexOf(")")
                        // lastIndexOf returns -1 when there is no ")", so this check skips such
                        // names instead of calling substring with a bad range.
                        if (end >= start) {
                            val label = commodityName.substring(start, end)
                            if (sbuf.contains(label) == false) {
                                sbuf.append(if (sbuf.isEmpty()) "" else " | ").append(label)
                            }
                        }
                    }
                }
            }
            emit(sbuf.toString())
        }
    }

    // 支付方式
    val payTypes = MutableLiveData<List<PayType>>()

    /**
     * combine emits only after both payTypes and selectedItem have a value, then re-emits the pay
     * types on each version change, filtered for that version's region.
     */
    val showPayTypeList: LiveData<List<PayType>> =
        combine(payTypes.asFlow(), selectedItem.asFlow()) { types, item -> types.showPayTypeList(item) }.asLiveData()

    /**
     * Always a single "WINDOWS" entry, whatever the gameInfo holds.
     */
    val requirementList = gameInfo.switchMap {
        val list = ArrayList<String>()
        list.add("WINDOWS")
        liveData {
            emit(list)
        }
    }
    /**
     * pcRequirements is parsed as a JSON object on every emission; optString gives "" when the
     * "minimum" key is absent.
     */
    val minRequirements = gameInfo.map {
        val json = JSONObject(it.pcRequirements)
        AppLog.debugWithTag(tag, "pcRequirementMinimum json=$json")
        val minimum = json.optString("minimum")
        AppLog.debugWithTag(tag, "pcRequirementMinimum minimum=$minimum")
        minimum
    }
    val recRequirements = gameInfo.map {
        val recommended = JSONObject(it.pcRequirements).optString("recommended")
        AppLog.debugWithTag(tag, "pcRequirementRecommended recommended=$recommended")
        recommended
    }

    /**
     * isPlaying reads this only when playStatus changes, so changing dialogShown alone does not
     * re-emit isPlaying.
     */
    val dialogShown = MutableLiveData(false)

    /**
     * True only while PLAYING and dialogShown is false at that moment; a null dialogShown also
     * yields false.
     */
    val isPlaying = playStatus.switchMap {
        liveData<Boolean?> {
            emit(it == PlayStatus.PLAYING && dialogShown.value == false)
        }
    }
    val isReady = playStatus.switchMap {
        liveData<Boolean?> {
            emit(it == PlayStatus.READY)
        }
    }
    val isError = playStatus.switchMap {
        liveData<Boolean?> {
            emit(it == PlayStatus.ERROR)
        }
    }

    // 播放的视频
    val selectedBanner = banners.switchMap {
        val banner = it?.find { item -> item.isSelected }
        liveData<BannerItem?> {
            emit(banner)
        }
    }

    val gameDescription = gameInfo.switchMap { vo ->
        liveData<String?> {
            emit(vo.detailedDescription)
        }
    }

    /**
     * Uses map rather than switchMap, so each value is itself a LiveData that emits all version
     * names joined with " | ", with null names as empty segments.
     */
    val versionLabelLists = versionItems.map { items ->
        liveData<String?> {
            emit(items?.joinToString(" | ") { it.versionName ?: "" })
        }
    }

    val selectedItemName = selectedItem.switchMap { item ->
        liveData<String?> {
            emit(item?.versionName)
        }
    }

    /**
     * Null until buyInfo carries orderInfo; discountText and orderTotalText pass this value on
     * unchanged.
     */
    val orderInfoText = buyInfo.switchMap { info ->
        liveData<String?> {
            emit(info?.orderInfo?.couponPrice)
        }
    }
    val discountText = orderInfoText.switchMap {
        liveData<String?> {
            emit(it)
        }
    }
    val orderTotalText = orderInfoText.switchMap {
        liveData<String?> {
            emit(it)
        }
    }

    // 选中版本的商品介绍
    val selectedIntroduce = versionItems.switchMap { liveData<String?> { emitSelectedIntroduce(it) } }

    // 支付金额
    val preferentialPrice = selectedItem.switchMap { liveData<String> { emitPreferentialPrice(it) } }

    // “优惠” 字样
    val preferentialLabel = discountText.switchMap { liveData<String> { emitPreferentialLabel(it) } }

    /**
     * The label and ": " are always present; a missing date leaves only the label, for example
     * "Release date: ".
     */
    val releaseDateText = gameInfo.map {
        getStringValue(R.string.game_library_release_date) + ": " + (it.publishDate ?: "")
    }
    val developerText = gameInfo.map {
        getStringValue(R.string.game_library_developer) + ": " + (it.developerName ?: "")
    }

    /**
     * 价格
     */
    val priceLists = combine(
        selectedItem.asFlow(),
        gameInfo.asFlow()
    ) { item, _ ->
        liveData<String?> {
            // combine emits only after both selectedItem and gameInfo have a value, and each value
            // is a LiveData emitting couponPrice as text, or null when no item is selected.
            emit(item?.couponPrice?.toString())
        }
    }.asLiveData()

    val selectedCommodityText = selectedItem.switchMap { item ->
        liveData<String?> {
            emit(item?.platform)
        }
    }

    /**
     * Lists each distinct platform of the current versions once. Example: platforms Steam, Steam,
     * Epic give "Steam | Epic".
     */
    val channelLists = combine(
        gameInfo.asFlow(),
        versionItems.asFlow()
    ) { _, items ->
        liveData<String?> {
            emit(items?.map { it.platform }?.distinct()?.joinToString(" | "))
        }
    }.asLiveData()

    /**
     * Group 1 is an optional run of characters that are not digits or dots, and group 2 is the
     * digits and dots after it; matchEntire needs the whole string to fit. Example: "¥59.50" gives
     * ("¥", "59.50"), while "59.50 元" does not match.
     */
    val pricePattern = Regex(pattern = "([^\\d\\.]*)?([\\d\\.]+)")

    /**
     * 总价
     */
    val totalPriceText = combine(
        selectedItem.asFlow(),
        quantity.asFlow()
    ) { item, count ->
        NeoLog.debug(tag, "原价总价计算 价格=" + item?.oldPrice + " count=" + count + "}")
        // Stays "" when the old price does not match, so toFloatOrNull below returns null and
        // total stays null.
        var money: String? = ""
        val prefix: String
        val match = pricePattern.matchEntire(item?.oldPrice ?: "")
        if (match != null) {
            // 第1组为价格前的符号，第2组为数值
            val (unit, amount) = match.destructured
            prefix = unit
            money = amount
        } else {
            prefix = ""
        }
        var total: Float? = null
        if (money != null) {
            // Example: oldPrice "¥59.50" with quantity 2 gives prefix "¥", money "59.50" and total
            // 119.0, shown as "¥119.00".
            total = money.toFloatOrNull()?.times(count!!)
        }
        val totalText = String.format("%.2f", total)
        NeoLog.debug(tag, "原价总价计算 money=" + money + " count=" + count + " 总价=" + totalText)
        prefix + totalText
    }.asLiveData()

    /**
     * 按钮处价格
     */
    val priceText = combine(
        selectedItemName.asFlow(),
        quantity.asFlow()
    ) { name, num ->
        "${name ?: ""} x$num"
    }.asLiveData()
    /**
     * priceText looks like "Name x2"; the pattern's first group absorbs "Name x" and the second
     * "2", so the text comes back unchanged. A name that contains a digit or dot before the end
     * fails matchEntire and emits null.
     */
    val formattedPrice = priceText.switchMap {
        formatPrice(it)
    }

    /**
     * 格式化价格
     */
    private fun formatPrice(it: String): LiveData<String?> {
        // Emits null when the text does not match, and otherwise the prefix and number joined
        // again.
        return liveData {
            var result: String? = null
            pricePattern.matchEntire(it)?.let { txt ->
                val (s, p) = txt.destructured
                result = "$s$p"
            }
            emit(result)
        }
    }

    /**
     * The observers are registered before any list is set, so each later write to channels runs
     * the whole cascade synchronously on the main thread.
     */
    init {
        payTypes.value = listOf(
            PayType(getStringValue(R.string.fh_pay_alipay), 1, true),
            PayType(getStringValue(R.string.fh_pay_wx), 2, false),
        )

        // 渠道 -> 平台 -> 商品 -> 版本，逐级联动选中项
        channels.observeForever { list ->
            onChannelListChanged(list)
        }
        platforms.observeForever { list ->
            onPlatformListChanged(list)
        }
        platformCommodities.observeForever { list ->
            onCommodityListChanged(list)
        }
        versionItems.observeForever { list ->
            onVersionSelectionChanged(list)
        }
    }

    /**
     * Marks the first platform of the selected channel only when none is already selected, and
     * mutates that object in place, so the choice stays on the channel. With no selected channel,
     * platforms becomes an empty list and every lower level empties too.
     */
    private fun onChannelListChanged(list: List<CommodityChannelInfo?>?) {
        val selectedChannel = list!!.find { it?.selected == true }
        val commodityPlatforms = selectedChannel?.commodityPlatforms ?: emptyList()
        if (commodityPlatforms.find { it?.selected == true } == null) {
            commodityPlatforms.forEachIndexed { i, item ->
                if (i == 0 && item != null) {
                    item.selected = true
                }
            }
        }
        NeoLog.debug(tag, "level1 changed 当前选中的是" + list.find { it?.selected == true }?.name())
        platforms.value = commodityPlatforms
    }

    private fun onPlatformListChanged(list: List<GameCommodityInfo?>?) {
        val selectedPlatform = list!!.find { it?.selected == true }
        // Keeps one commodity per platform, the first one seen, as the level-three entries.
        // Example: [A(Steam), B(Steam), C(Epic)] gives [A, C].
        val commodities = selectedPlatform?.commodities?.distinctBy { it.platform } ?: emptyList()
        if (commodities.find { it.selected } == null) {
            commodities.forEachIndexed { i, item ->
                if (i == 0) {
                    item.selected = true
                }
            }
        }
        NeoLog.debug(tag, "level2 changed 当前选中的是" + list.find { it?.selected == true }?.name())
        platformCommodities.value = commodities
    }

    private fun onCommodityListChanged(list: List<CommondityItem?>?) {
        // Rebuilds the versions from the selected platform's full commodity list, keeping those on
        // the same platform as the selected level-three entry. Continuing the example, with A
        // selected the versions are [A, B].
        val versions = platforms.value?.find { it?.selected == true }?.commodities?.filter { commodity ->
            commodity.platform == list?.find { it?.selected == true }?.platform
        }?.toMutableList() ?: emptyList()
        // When no version carries versionSelected, the first one gets it, so selectedItem resolves
        // to an item whenever the list is non-empty.
        if (versions.find { it.versionSelected } == null) {
            versions.forEachIndexed { i, item ->
                if (i == 0) {
                    item.versionSelected = true
                }
            }
        }
        NeoLog.debug(tag, "level3 changed 当前选中的是" + list!!.find { it?.selected == true }?.name())
        // This write drives selectedItem and all price and name texts derived from it.
        versionItems.value = versions
    }

    /**
     * Only logs the selected version; selectedItem is derived separately through switchMap.
     */
    private fun onVersionSelectionChanged(list: List<CommondityItem>?) {
        NeoLog.debug(tag, "level4 changed 当前选中的是" + list!!.find { it.versionSelected }?.versionName)
    }

    /**
     * postValue applies the new value later on the main thread; a null value stays null.
     */
    fun toggleAgreed() {
        agreed.postValue(agreed.value?.not())
    }

    /**
     * 关闭菜单
     */
    fun closeMenuIfOpen() {
        if (menuOpen.value == true) {
            toggleMenu()
        }
    }

    /**
     * 展开菜单
     */
    fun toggleMenu() {
        menuOpen.value = menuOpen.value?.not()
        // Opening schedules a close of menuOpen 3000 ms later; closing launches nothing.
        viewModelScope.launch {
            if (menuOpen.value == true) {
                delay(1000 * 3)
                menuOpen.value = false
            }
        }
    }

    /**
     * 展开详情(简介)
     */
    fun toggleDetailsExpanded() {
        // Flips the flag in place; a null value stays null.
        detailsExpanded.value = detailsExpanded.value?.not()
    }

    /**
     * 展开详情(多类型)
     */
    fun togglePricesExpanded() {
        pricesExpanded.postValue(pricesExpanded.value?.not())
    }

    /**
     * 更新状态
     */
    fun setPlayStatus(status: PlayStatus) {
        // Skipping equal values keeps isPlaying, isReady and isError from re-emitting for a
        // repeated status.
        if (playStatus.value != status) {
            playStatus.value = status
        }
    }

    /**
     * 选中渠道
     */
    fun selectLevel1(position: Int) {
        // Flags only the item at position, then writes the same list back so the observer cascade
        // runs again. A position out of range clears every flag, which empties all lower levels.
        viewModelScope.launch {
            val list = channels.value
            list?.forEachIndexed { i, item ->
                item?.selected = position == i
            }
            channels.value = list
        }
    }

    /**
     * 选中平台
     */
    fun selectLevel2(position: Int) {
        viewModelScope.launch {
            val list = platforms.value
            list?.forEachIndexed { i, item ->
                item?.selected = position == i
            }
            platforms.value = list
        }
    }

    /**
     * 选中商品
     */
    fun selectLevel3(position: Int) {
        viewModelScope.launch {
            val list = platformCommodities.value
            list?.forEachIndexed { i, item ->
                item?.selected = position == i
            }
            platformCommodities.value = list
        }
    }

    /**
     * 选中版本
     */
    fun selectLevel4(position: Int) {
        // Writing versionItems back triggers only the level-four observer and the derived values;
        // the upper levels are left untouched.
        viewModelScope.launch {
            val list = versionItems.value
            list?.forEachIndexed { i, item ->
                item.versionSelected = position == i
            }
            versionItems.value = list
        }
    }

    /**
     * 选中视频
     */
    fun selectBanner(position: Int) {
        // banners is posted, while playStatus and videoPrepared are set at once, so the player
        // state resets before the new selection reaches observers.
        val list = banners.value
        list?.forEachIndexed { i, item ->
            item.isSelected = i == position
        }
        banners.postValue(list)
        playStatus.value = PlayStatus.INIT
        videoPrepared.value = false
    }

    /**
     * 选中支付类型
     */
    fun selectPayType(position: Int, payType: PayType) {
        // Selection is matched by type, not by position, so every entry sharing the chosen type
        // becomes selected; posting the list makes showPayTypeList re-emit.
        val list = payTypes.value
        list?.forEachIndexed { _, item ->
            item.selected = item.type == payType.type
        }
        payTypes.postValue(list)
    }

    /**
     * 选择数量加
     */
    fun add() {
        // After incrementing, buyTmp reruns its checks and the price request with createOrder
        // false.
        viewModelScope.launch {
            quantity.value = quantity.value?.plus(1)
            buyTmp()
        }
    }

    /**
     * 选择数量减
     */
    fun minus() {
        // Quantity never drops below 1 here, and a null quantity counts as 0; buyTmp runs either
        // way, so the order info is refreshed even at the floor.
        viewModelScope.launch {
            val q = quantity.value ?: 0

            if (q <= 1) {
                buyTmp()
            } else {
                quantity.value = q - 1
                buyTmp()
            }
        }
    }

    /**
     * 点击购买
     */
    fun buyTmp(createOrder: Boolean = false) {
        // Preconditions are a selected version and a selected pay type; when either is missing, a
        // toast is shown, the method returns, and buying is left unchanged.
        val item = selectedItem.value
        if (item == null) {
            showToast(getStringValue(R.string.fh_goods_select_tips), Toast.LENGTH_SHORT)
            return
        }
        val type = payTypes.value?.find {
            it.selected
        }
        if (type == null) {
            showToast(
                getStringValue(R.string.fh_paytype_select_tips),
                Toast.LENGTH_SHORT
            )
            return
        }
        buying.postValue(true)
        viewModelScope.launch {
            val currQuantity = quantity.value ?: 1
            // Example: commodityId 12 and quantity 3 give "12-3".
            val currProductIdQuantity = "${item.commodityId}-$currQuantity"
            val currPrice = item.couponPrice.toString()
            val userInfo = AccountPreference.getUserInfo()
            userInfo?.phone?.let {
                loginInfo.value = database.getFHLoginDao().getLoginByTel(it)
            }
            // Without a stored login for the user's phone, no request is made.
            loginInfo.value?.let {
                val phoenixToken = it.token
                val obj = JSONObject()
                obj.put("phoenixToken", phoenixToken)
                obj.put("productIdQuantity", currProductIdQuantity)
                obj.put("price", currPrice)
                obj.put("goperGameId", gameId.value?.toInt())
                viewModelScope.launch {
                    // The confirm page is asked on every call; an order form is built only when
                    // createOrder is true, so quantity changes just rerun the checks.
                    buyTmp(obj, createOrder)
                }
            }
        }
    }

    /**
     * Builds the order-creation body from the stored login, buyInfo's idemUuid and coupon price,
     * and the selected pay type, with orderSource fixed at 1 and empty remarks. buying is set back
     * to false once submitCreateForm returns.
     */
    internal fun createForm() {
        viewModelScope.launch {
            val userInfo = AccountPreference.getUserInfo()
            userInfo?.phone?.let {
                loginInfo.value = database.getFHLoginDao().getLoginByTel(it)
            }
            val type = payTypes.value?.find {
                it.selected
            }
            loginInfo.value?.let {
                val obj = JSONObject()
                obj.put("phoenixToken", it.token)
                obj.put("idemUuid", buyInfo.value?.idemUuid)
                obj.put("phone", userInfo?.phone)
                obj.put("userRemarks", "")
                obj.put("payType", type?.type)
                obj.put("orderSource", 1)
                obj.put("goperGameId", gameId.value?.toInt())
                obj.put("price", buyInfo.value?.orderInfo?.couponPrice)
                viewModelScope.launch {
                    submitCreateForm(obj)
                    buying.value = false
                }
            }
        }
    }

    /**
     * 支付完成回调
     */
    fun payEventListener(orderid: String?) {
        NeoLog.debug(tag, "payEventListener")
        // The receiver chain runs before the last argument, so the signed string covers timestamp
        // and appId, which are already in params, but not the sign.
        val params = DeviceParams()
        params.with(
            "timestamp",
            System.currentTimeMillis().toString()
        ).with("appId", "APP_ID_PLACEHOLDER").with(
            "sign",
            ServerUrls.sign(ParamSigner.buildSignString(params))
        )
        // Runs in GlobalScope, so the request and the follow-up getData are not cancelled when the
        // ViewModel is cleared.
        GlobalScope.launch {
            // Without a loaded login, the callback does nothing.
            val loginInfo = loginInfo.value ?: return@launch
            val phoenixToken = loginInfo.token
            val openId = AccountPreference.getUserInfo()?.openId ?: ""
            runCatching {
                fhApi.payEventListener(
                    params["appId"] as String,
                    params["timestamp"] as String,
                    params["sign"] as String,
                    AccountPreference.getGoperToken(),
                    openId,
                    phoenixToken,
                    orderid ?: ""
                )
            }.onSuccess { response ->
                NeoLog.debug(
                    tag, "payEventListener 返回数据" + Thread.currentThread().name + " " + response
                )
                NeoLog.debug(
                    tag, "payEventListener 返回数据" + Thread.currentThread().name + " data=" + response
                )
                // A non-zero code shows the whole response as a toast and skips the refresh; code
                // 0 reloads the details on the main thread.
                if (response.code != 0) {
                    withContext(Dispatchers.Main) {
                        showToast(response.toString(), Toast.LENGTH_SHORT)
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    getData()
                }
            }.onFailure { e ->
                NeoLog.debug(
                    tag, "getData " + Thread.currentThread().name + " " + e.stackTraceToString()
                )
                withContext(Dispatchers.Main) {
                    showToast(e.message ?: "", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * 刷新热门游戏列表
     */
    fun requestHot() {
        // Signs the parameters the same way as payEventListener. A null data field leaves the list
        // empty, and otherwise the single store is wrapped in a one-item list before applyHotList.
        val params = DeviceParams()
        params.with("timestamp", "${System.currentTimeMillis()}")
            .with("appId", "APP_ID_PLACEHOLDER")
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
        viewModelScope.launch {
            runCatching {
                deviceApi.randomDiscountZone(
                    params["appId"] as String,
                    params["timestamp"] as String,
                    params["sign"] as String,
                    AccountPreference.getUserInfo()?.openId ?: "",
                    AccountPreference.getGoperToken(),
                    1
                )
            }.onSuccess {
                val list = arrayListOf<GameStore>()
                val store: GameStore? = it.data
                if (store != null) {
                    list.add(store)
                }
                withContext(Dispatchers.Main) {
                    applyHotList(list)
                }
            }.onFailure {
                NeoLog.debug(tag,
                    "refresh " + Thread.currentThread().name + " " + Log.getStackTraceString(it))
                withContext(Dispatchers.Main) {
                    showToast(it.message ?: "", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * 播放视频
     */
    fun playVideo(title: String?, url: String?, position: Long = 0L) {
        // Title and URL extras are added only when non-empty, while the position extra is always
        // set; the activity starts from the application context held by ContextHolder.
        val context = ContextHolder.getContext()
        val intent = Intent()
        intent.setClass(context, ExoVideoPlayActivity::class.java)
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("key_video_title", title)
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("key_video_url", url)
        }
        intent.putExtra("key_video_position", position)
        ContextHolder.getContext().startActivityIfResolvable(intent)
    }

    /**
     * 联系客服
     */
    fun getCustomerService() {
        viewModelScope.launch {
            loadCustomerService()
        }
    }

    /**
     * 获取商品详情基本信息
     */
    fun getData() {
        // buying is set true for the duration of the request and reset on both success and
        // failure.
        val params = DeviceParams()
        params.with("timestamp", "${System.currentTimeMillis()}")
            .with("appId", "APP_ID_PLACEHOLDER")
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
        val id = gameId.value ?: ""
        buying.value = true
        viewModelScope.launch {
            runCatching {
                deviceApi.getGameDetails(
                    params["appId"] as String,
                    params["timestamp"] as String,
                    params["sign"] as String,
                    "",
                    1,
                    id
                )
            }.onSuccess {
                buying.value = false
                // The first raw channel is marked before channels without platforms are filtered
                // out. If that channel has no platforms, no remaining channel is selected and the
                // cascade yields empty lists.
                it.data?.commodityChannels?.firstOrNull()?.selected = true
                // Assigning channels runs the whole selection cascade before gameInfo is updated
                // on the next line.
                channels.value = it.data?.commodityChannels?.filter { item ->
                    !item.commodityPlatforms.isNullOrEmpty()
                } ?: emptyList()
                gameInfo.value = it.data
                // Videos come before images, so the first video, if any, is preselected; otherwise
                // the first image is.
                val banners = arrayListOf<BannerItem>()

                it.data?.gameVideos?.let { videos ->
                    banners.addAll(videos)
                }

                it.data?.gameImages?.let { images ->
                    banners.addAll(images)
                }
                banners.firstOrNull()?.isSelected = true
                this@PCGameDetailsViewModel.banners.value = banners
            }.onFailure {
                buying.value = false
                NeoLog.debug(tag,
                    "refresh " + Thread.currentThread().name + " " + Log.getStackTraceString(it))
                withContext(Dispatchers.Main) {
                    showToast(it.message ?: "", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * True for null or a zero-length string; whitespace counts as text.
     */
    fun isEmptyText(text: String?): Boolean {
        return text == null || text.isEmpty()
    }

    override fun onCleared() {
        super.onCleared()
        listOf<LiveData<*>>(channels, platforms, platformCommodities, versionItems).forEach {
            it.removeObserver(Observer<Any?> { })
        }
    }
}
