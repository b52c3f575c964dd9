// Stand-in for the peripheral server (settings `server.exdevice.url`, json.ServerUrls), which can't be had; written
// from the app's Retrofit interfaces (DeviceApiService, FHApiService, MyRemoteApi, AccountService) and the entities
// they return. Seed data is the folder exdevice/ beside this file (README names each file); the server keeps what
// is posted (feedback, uploaded files, firmware reports, orders) in memory and computes each answer from the
// request: lists page (pageNo from 1, pageSize) and filter as asked, search matches the keyword in game names, the
// newest firmware of the reported device above the reported version is offered with the MD5 of its file, which it
// serves (a charger's as the zip its update unpacks); a wallpaper's size is that of the file it serves.
// Answers use the app's Rsp envelope (code 0 success; 404 with a message for an id that isn't there; 401
// for a token it did not issue). Sign-in codes come from the account SDK stand-in (AccountSdkServer); the PC game
// mall (mall.json) signs in with an SMS code it sends (mallCode), keeps orders unpaid until a test pays one (pay),
// which delivers it (status 3) with no keys; collect-cdKey then issues its keys and returns them again afterwards.
// An order with no keys yet (unpaid, or delivered before its keys are collected) can be cancelled: it closes (status 4).
package cn.dradaria.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ExdeviceServer(dataDir: File, private val accounts: AccountSdkServer?) : StandInServer(dataDir) {
    override val root = "/exdevice/"

    private val games get() = dataArray("games.json").objects()
    private val zones get() = dataArray("zones.json").objects()
    private val feedbacks = ArrayList<JsonObject>()
    private val uploads = LinkedHashMap<String, Pair<String, ByteArray>>()
    private val otaReports = ArrayList<Map<String, String>>()
    private val bizTokens = HashMap<String, JsonObject>() // goper token to account
    private val mallCodes = HashMap<String, String>()       // phone to the last mall code sent
    private val mallTokens = HashMap<String, String>()      // phoenix token to phone
    private val confirmed = HashMap<String, JsonObject>()   // idemUuid to the confirmed order
    private val orders = ArrayList<JsonObject>()
    private val random = java.security.SecureRandom()

    /** The last mall sign-in code sent to a phone. */
    @Synchronized
    fun mallCode(phone: String): String? = mallCodes[phone]

    /** Pays an unpaid order: it is delivered (status 3) with no keys yet (billing is not rebuilt: only a test's own call pays). */
    @Synchronized
    fun pay(orderSn: String): Boolean {
        val order = orders.firstOrNull { it.str("orderSn") == orderSn && it.int("status", -1) == 0 } ?: return false
        order.addProperty("status", 3)
        order.addProperty("payTime", System.currentTimeMillis())
        for (item in order.getAsJsonArray("orderItems").objects()) item.add("cdKeys", JsonArray())
        return true
    }

    /** The feedback received so far (FeedbackReq fields). */
    @Synchronized
    fun feedbacks(): List<JsonObject> = ArrayList(feedbacks)

    /** The bytes of an uploaded file, by the URL the server answered for it. */
    @Synchronized
    fun upload(url: String): ByteArray? = uploads[url.substringAfterLast("/resource/file/").substringBefore('/')]?.second

    /** The firmware reports received so far (device_code, version_code, upgrade_status). */
    @Synchronized
    fun otaReports(): List<Map<String, String>> = ArrayList(otaReports)

    override fun route(request: Request): Any? {
        val p = request.params
        val body = request.json
        return when (request.path) {
            // game center
            "api/v1/head-play/game-center/games-store" ->
                page(zones.map(::zoneStore), body.int("pageNo", 1), body.int("pageSize", 10))
            "api/v1/head-play/game-center/zone-games" -> {
                val zone = zones.firstOrNull { it.int("zoneId", -1) == body.int("specialZoneId", -1) }
                    ?: return rsp(404, "no such zone", null)
                page(gamesOf(zone), body.int("pageNo", 1), body.int("pageSize", 10))
            }
            "api/v1/head-play/game-center/search" -> {
                val keyword = body?.str("keyword").orEmpty().trim()
                val found = games.filter { keyword.isNotEmpty() && it.str("gameName").orEmpty().contains(keyword, true) }
                page(found, body.int("pageNo", 1), body.int("pageSize", 10))
            }
            "api/v1/head-play/game-center/game-info" ->
                games.firstOrNull { it.str("id") == p["id"] }?.let { rsp(0, "", it) } ?: rsp(404, "no such game", null)
            "api/v1/head-play/game-center/random-discount-zone" -> {
                val discounted = games.filter { !it.str("discountRate").isNullOrEmpty() }.shuffled()
                val zone = zones.firstOrNull { it.get("discount")?.asBoolean == true } ?: return rsp(404, "no discount zone", null)
                rsp(0, "", JsonObject().apply { add("zoneInfo", zoneInfo(zone)); add("appGameInfos", gson.toJsonTree(discounted)) })
            }
            "api/v1/head-play/extra-module/config" ->
                data("search-config.json").asJsonObject.get(body?.str("type").orEmpty())?.let { rsp(0, "", it) }
                    ?: rsp(404, "no such config", null)
            // account token exchange
            "oauth2/token" -> accounts?.exchangeCode(p["code"].orEmpty())?.let { (token, openId) ->
                rsp(0, "", JsonObject().apply { addProperty("access_token", token); addProperty("open_id", openId) })
            } ?: rsp(401, "invalid code", null)
            "api/v1/head-play/users/exchange-bizToken" -> {
                val account = accounts?.accountOf(body?.str("accessToken"))
                if (account == null || account.str("open_id") != body?.str("openId")) return rsp(401, "invalid token", null)
                val goper = UUID.randomUUID().toString().replace("-", "")
                bizTokens[goper] = account
                rsp(0, "", JsonObject().apply { addProperty("goperToken", goper) })
            }
            "api/v1/getUniqueCodeByToken" -> accounts?.signInCode(body?.str("accessToken"))?.let { rsp(0, "", gson.toJsonTree(it)) }
                ?: rsp(401, "invalid token", null)
            // PC game mall
            "api/v1/head-play/users/login-mall/verification-code" -> {
                val phone = body?.str("telephone").orEmpty()
                if (!phone.matches(Regex("\\d{11}"))) return rsp(400, "invalid phone", null)
                mallCodes[phone] = String.format("%06d", random.nextInt(1_000_000))
                rsp(0, "", null)
            }
            "api/v1/head-play/users/login-mall" -> {
                val phone = body?.str("telephone").orEmpty()
                if (body?.str("code").isNullOrEmpty() || mallCodes[phone] != body?.str("code")) return rsp(400, "wrong code", null)
                mallCodes.remove(phone)
                val token = UUID.randomUUID().toString().replace("-", "")
                mallTokens[token] = phone
                rsp(0, "", JsonObject().apply { addProperty("tripartiteToken", token) })
            }
            "api/v1/head-play/orders/customer-service" -> rsp(0, "", data("mall.json").asJsonObject.get("service"))
            "api/v1/head-play/orders/confirm-page" -> mall(body) { phone -> confirm(phone, body!!) }
            "api/v1/head-play/orders/submit" -> mall(body) { phone ->
                val order = confirmed.remove(body!!.str("idemUuid")) ?: return@mall rsp(404, "no such confirmed order", null)
                val now = System.currentTimeMillis()
                val mall = data("mall.json").asJsonObject
                order.addProperty("orderSn", now.toString() + (orders.size + 1))
                order.addProperty("phone", phone)
                order.addProperty("openId", request.headers["openid"])
                order.addProperty("payType", body.int("payType", 0))
                order.addProperty("createTime", now)
                order.addProperty("expireTime", now + mall.int("orderMinutes", 15) * 60_000L)
                order.addProperty("paymentUrl", mall.str("pricePayUrl") + order.str("orderSn"))
                orders.add(order)
                rsp(0, "", JsonObject().apply { add("payUrl", order.get("paymentUrl")); add("orderSn", order.get("orderSn")) })
            }
            "api/v1/head-play/orders/page" -> {
                val mine = orders.filter { it.str("openId") == request.headers["openid"] }.reversed()
                    .filter { body?.str("status").isNullOrEmpty() || it.str("status") == body?.str("status") }
                page(mine, body.int("pageNo", 1), body.int("pageSize", 20)) // the app sends no pageSize: it reads a page under 20 as the last
            }
            "api/v1/head-play/orders/detail", "api/v1/head-play/orders/cancel", "api/v1/head-play/orders/collect-cdKey",
            "api/v1/head-play/orders/pay-event-listener" -> {
                val token = body?.str("phoenixToken") ?: p["phoenixToken"]
                val orderSn = body?.str("orderSn") ?: p["orderSn"]
                val order = orders.firstOrNull { it.str("orderSn") == orderSn && it.str("phone") == mallTokens[token] }
                    ?: return rsp(404, "no such order", null)
                orderAction(request.path.substringAfterLast('/'), order)
            }
            // banners, feedback, uploads
            "stand/getConfigList" -> rsp(0, "", JsonArray().apply {
                dataArray("banners.json").objects().filter { it.str("standType") == p["standType"] }.forEach(::add)
            })
            "feedback/submit" -> {
                body ?: return rsp(400, "no feedback", null)
                feedbacks.add(body)
                rsp(0, "", null)
            }
            "resource/uploadFile" -> {
                val (name, bytes) = request.files.values.firstOrNull() ?: return rsp(400, "no file", null)
                val key = UUID.randomUUID().toString().replace("-", "")
                uploads[key] = name to bytes
                rsp(0, "", JsonObject().apply {
                    addProperty("url", baseUrl + "resource/file/" + key + "/" + name)
                    addProperty("md5", md5(bytes))
                    addProperty("key", key)
                })
            }
            // firmware
            "ota/getUpgradeVersion" -> {
                val newest = dataArray("firmware.json").objects()
                    .filter { it.str("device_code") == p["device_code"] && newer(it.str("version_code").orEmpty(), p["version_code"].orEmpty()) }
                    .maxWithOrNull { a, b -> if (newer(a.str("version_code")!!, b.str("version_code")!!)) 1 else -1 }
                    ?: return rsp(0, "no newer firmware", null)
                val name = newest.str("file")!!.let { if (newest.str("zipEntry") != null) it.substringBeforeLast('.') + ".zip" else it }
                rsp(0, "", newest.deepCopy().apply {
                    remove("file")
                    remove("zipEntry")
                    addProperty("download_url", baseUrl + "firmware/" + name)
                    addProperty("checksum", md5(firmware(name)!!))
                })
            }
            "ota/upgradeReport" -> {
                otaReports.add(p.filterKeys { it != "sign" && it != "timestamp" })
                rsp(0, "", null)
            }
            "bluetooth/getAddressFile" -> rsp(0, "", JsonArray().apply {
                dataArray("bluetooth-files.json").objects().filter { it.str("device_code") == p["device_code"] }.forEach(::add)
            })
            // letters (custom text of a sub-device)
            "letter/getCustomizedTextByAddress" ->
                dataArray("letters.json").objects().firstOrNull { it.str("bluetoothAddress").equals(p["bluetoothAddress"], true) }
                    ?.let { rsp(0, "", it) } ?: rsp(404, "no text for this address", null)
            "letter/checkSign" -> {
                val text = p["signText"].orEmpty()
                val blocked = File(dataDir, "blocked-words.txt").readLines().map { it.trim() }.filter { it.isNotEmpty() }
                rsp(0, "", JsonObject().apply { addProperty("checkResult", blocked.none { text.contains(it, true) }) })
            }
            // wiki, products, device links, related files
            "pedia/list" -> rsp(0, "", data("pedia.json").asJsonObject.get("classes"))
            "pedia/getDeviceDetail" -> data("pedia.json").asJsonObject.getAsJsonArray("devices").objects()
                .firstOrNull { it.str("id") == p["resourceId"] }?.let { rsp(0, "", it) } ?: rsp(404, "no such device", null)
            "product/getDetails" -> rsp(0, "", data("products.json"))
            "api/v1/head-play/community/device-links" -> rsp(0, "", data("device-links.json"))
            "api/v1/externdevice/getDeviceRelateFiles" -> rsp(0, "", JsonArray().apply {
                dataArray("related-files.json").objects().filter {
                    it.str("deviceCode") == body?.str("deviceCode") && it.str("language") == body?.str("language") &&
                        it.int("fileType", 0) == body.int("fileType", 0) && it.int("region", 1) == body.int("region", 1)
                }.forEach(::add)
            })
            // charger wallpapers
            "api/v1/theme/category/root" -> rsp(0, "", JsonArray().apply {
                data("themes.json").asJsonObject.getAsJsonArray("categories").objects()
                    .filter { it.int("varietyType", -1) == body.int("varietyType", -2) }.forEach(::add)
            })
            "api/v1/theme/recharger/staticWallpaper/listByCategory" -> page(
                data("themes.json").asJsonObject.getAsJsonArray("wallpapers").objects()
                    .filter { it.int("categoryId", -1) == body.int("categoryId", -2) }
                    .onEach { it.addProperty("fileSize", File(dataDir, it.str("fileUrl")!!.removePrefix(baseUrl)).length()) }, // the served file's size
                body.int("pageNo", 1), body.int("pageSize", 10))
            else -> when {
                request.path.startsWith("firmware/") && request.path.endsWith(".zip") ->
                    firmware(request.path.removePrefix("firmware/"))?.let { Answer(200, "application/zip", it) }
                request.path.startsWith("firmware/") || request.path.startsWith("images/") -> dataFile(request.path)
                request.path.startsWith("mall/pay/") -> Answer(200, "text/html;charset=utf-8",
                    "<!DOCTYPE html><html><body><p>Order ${request.path.substringAfterLast('/')}: payment is not available here.</p></body></html>".toByteArray())
                request.path.startsWith("resource/file/") ->
                    uploads[request.path.removePrefix("resource/file/").substringBefore('/')]?.let { Answer(200, "application/octet-stream", it.second) }
                else -> null
            }
        }
    }

    private fun mall(body: JsonObject?, action: (String) -> JsonObject): JsonObject {
        val phone = mallTokens[body?.str("phoenixToken")] ?: return rsp(401, "please sign in to the mall", null)
        return action(phone)
    }

    /** The confirm page of "commodityId-quantity": the commodity of the data folder's games at its price. */
    private fun confirm(phone: String, body: JsonObject): JsonObject {
        val (id, quantity) = body.str("productIdQuantity").orEmpty().split('-').let { it[0] to (it.getOrNull(1)?.toIntOrNull() ?: 1) }
        for (game in games) for (channel in game.getAsJsonArray("commodityChannels").objects())
            for (platform in channel.getAsJsonArray("commodityPlatforms").objects())
                for (commodity in platform.getAsJsonArray("commodities").objects()) {
                    if (commodity.str("commodityId") != id) continue
                    if (commodity.int("status", 0) != 1 || quantity < 1) return rsp(400, "not on sale", null)
                    val price = java.math.BigDecimal(commodity.str("price"))
                    val total = price.multiply(java.math.BigDecimal(quantity)).setScale(2).toPlainString()
                    val item = JsonObject().apply {
                        addProperty("commodityId", id); addProperty("gameId", game.str("id")); add("commodityImage", game.get("headImageUrl"))
                        addProperty("commodityName", game.str("gameName") + " " + commodity.str("versionName")); addProperty("commodityType", 1)
                        addProperty("quantity", quantity); addProperty("price", price.setScale(2).toPlainString()); addProperty("subTotalPrice", total)
                    }
                    val uuid = UUID.randomUUID().toString()
                    val order = JsonObject().apply {
                        addProperty("status", 0); addProperty("totalPrice", total); addProperty("couponPrice", total)
                        addProperty("actualPrice", total); addProperty("couponAmount", "0.00"); add("orderItems", JsonArray().apply { add(item) })
                    }
                    confirmed[uuid] = order
                    return rsp(0, "", JsonObject().apply {
                        addProperty("productIdQuantity", "$id-$quantity"); addProperty("pidstr", id); addProperty("idemUuid", uuid)
                        add("userinfo", JsonObject().apply { addProperty("telephone", phone) }); add("orderInfo", order.deepCopy())
                    })
                }
        return rsp(404, "no such commodity", null)
    }

    private fun orderAction(action: String, order: JsonObject): JsonObject = when (action) {
        "cancel" -> if (order.int("status", -1) != 0 && (order.int("status", -1) != 3 || cdKeys(order).size() > 0)) rsp(400, "order can't be cancelled", null) else {
            order.addProperty("status", 4)
            rsp(0, "", null)
        }
        "collect-cdKey" -> when (order.int("status", -1)) {
            3 -> {
                for (item in order.getAsJsonArray("orderItems").objects()) if (item.getAsJsonArray("cdKeys").size() == 0) item.add("cdKeys", JsonArray().apply {
                    repeat(item.int("quantity", 1)) { add((1..3).joinToString("-") { String.format("%05d", random.nextInt(100_000)) }) }
                })
                rsp(0, "", JsonObject().apply { add("cdkeys", cdKeys(order)) })
            }
            else -> rsp(400, "order not paid", null)
        }
        "pay-event-listener" -> rsp(0, "", JsonObject().apply { add("status", order.get("status")) })
        else -> rsp(0, "", order.deepCopy().apply { remove("phone"); remove("openId") })
    }

    private fun cdKeys(order: JsonObject) = JsonArray().apply {
        order.getAsJsonArray("orderItems").objects().forEach { item -> item.getAsJsonArray("cdKeys")?.forEach(::add) }
    }

    private fun zoneInfo(zone: JsonObject) = JsonObject().apply { add("zoneId", zone.get("zoneId")); add("name", zone.get("name")) }

    private fun gamesOf(zone: JsonObject): List<JsonObject> {
        val all = games
        return zone.getAsJsonArray("games").map { id -> all.first { it.str("id") == id.asString } }
    }

    private fun zoneStore(zone: JsonObject) = JsonObject().apply {
        add("zoneInfo", zoneInfo(zone))
        add("appGameInfos", gson.toJsonTree(gamesOf(zone)))
    }

    private fun page(all: List<JsonObject>, pageNo: Int, pageSize: Int) = rsp(0, "", JsonObject().apply {
        addProperty("totalCount", all.size)
        add("content", gson.toJsonTree(all.page(pageNo, pageSize)))
    })

    /**
     * A firmware as served: its file, or for a firmware.json entry with "zipEntry" (a package that the app unzips, the
     * charger's) asked as <file name>.zip, a zip holding the file under that entry name.
     */
    private fun firmware(name: String): ByteArray? {
        val entry = dataArray("firmware.json").objects().firstOrNull {
            it.str("file") == name || it.str("zipEntry") != null && it.str("file")!!.substringBeforeLast('.') + ".zip" == name
        } ?: return null
        val bytes = File(dataDir, "firmware/" + entry.str("file")).readBytes()
        val zipEntry = entry.str("zipEntry") ?: return bytes
        return ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                zip.putNextEntry(ZipEntry(zipEntry).apply { time = 0 })
                zip.write(bytes)
                zip.closeEntry()
            }
        }.toByteArray()
    }

    /** True when version a is above version b, compared number by number ("2.10" > "2.9"). */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.', '_', '-').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.', '_', '-').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun rsp(code: Int, message: String, data: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", data ?: JsonNull.INSTANCE)
    }
}
