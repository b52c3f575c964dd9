// Stand-in for the Mimi API server that the hearing-test SDK (io.mimi.sdk.core.api.*) talks to; the real
// server can't be had. A small in-memory HTTP server (the JDK's com.sun.net.httpserver) written from the
// SDK's Retrofit interfaces and the types they declare: it registers users, checks client credentials and
// passwords, issues and checks bearer/refresh tokens (password, refresh and device-code grants), keeps the
// hearing tests each user submits and answers their results from the runs' measurements (audiogram from the
// thresholds, hearing loss as the pure-tone average). The maker's fitting and grading rules can't be had, so
// this server computes plain values from the user's own thresholds instead: a hearing grade per ear from its
// pure-tone average (WHO-like bands), the overall grade of the better ear, the ear symmetry (the better ear, or
// equal within 10 dB), visualization levels per measured frequency (the audible share without processing, half
// the loss restored with it, all of it as the optimum), and presets whose base64 payload carries the tech level,
// the preset's step (default 0, up 1, down -1) and the thresholds in dB per frequency. Groups answer 501.
// Point the setting `server.mimi.url` at [baseUrl].
@file:OptIn(MsdkInternalApi::class)

package io.mimi.server

import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.mimi.sdk.core.api.config.AccountPortalConfigurationDto
import io.mimi.sdk.core.api.config.FeatureConfigurationDto
import io.mimi.sdk.core.api.config.RemoteConfigurationDto
import io.mimi.sdk.core.api.personalization.PersonalizationDto
import io.mimi.sdk.core.api.personalization.updownpreset.DefaultDto
import io.mimi.sdk.core.api.personalization.updownpreset.DownDto
import io.mimi.sdk.core.api.personalization.updownpreset.MetadataDto
import io.mimi.sdk.core.api.personalization.updownpreset.PresetsDto
import io.mimi.sdk.core.api.personalization.updownpreset.UpDownPresetDto
import io.mimi.sdk.core.api.personalization.updownpreset.UpDto
import io.mimi.sdk.core.api.tests.TestAudiogramRequestBody
import io.mimi.sdk.core.api.tests.TestAudiogramResponseDto
import io.mimi.sdk.core.api.tests.HeadphoneDto
import io.mimi.sdk.core.api.tests.TestConfigurationDto
import io.mimi.sdk.core.api.tests.TestTypeConfigurationDto
import io.mimi.sdk.core.api.tests.TestTypeMetadataDto
import io.mimi.sdk.core.api.users.CreateUserRequestBody
import io.mimi.sdk.core.api.users.EmailPasswordRequestBody
import io.mimi.sdk.core.api.users.SignUpRequestBody
import io.mimi.sdk.core.api.users.UpdateUserRequestBody
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.auth.AuthData
import io.mimi.sdk.core.model.auth.AuthGrantType
import io.mimi.sdk.core.model.auth.AuthScope
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import io.mimi.sdk.core.model.auth.UserPart
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResultsResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResultsResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultEarSymmetryResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse
import io.mimi.sdk.core.model.tests.response.PagedMimiTestResultResponses
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.moshi
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import java.util.UUID

class MimiApiServer(
    /** Registered API clients: client id to client secret. */
    private val clients: Map<String, String>,
    private val accountPortalUrl: String? = null,
    private val headphones: List<Headphone> = emptyList(),
) {
    private class Account(val anonymousId: String, var anonymous: Boolean) {
        var email: String? = null
        var passwordHash: String? = null
        var nickname: String? = null
        var yearOfBirth: Int? = null
        var sex: String? = null
        var hearingConsent = true
        fun toUser() = MimiUser(email, if (anonymous) null else false, yearOfBirth, sex, nickname, null, anonymous, anonymousId)
    }

    private class Grant(val account: Account, val expiresAt: Long)
    private class DeviceCode(val clientId: String, val userCode: String, val expiresAt: Long) { var approvedBy: Account? = null }
    /** [thresholds]: the runs' thresholds per frequency (dB, the ears' mean), for levels and presets. */
    private class StoredTest(val owner: Account, val test: HearingTest, val result: MimiTestResultResponse, val thresholds: Map<Int, Double> = emptyMap())
    private class Failure(val status: Int, val error: String, val text: String) : Exception(text)

    private val accounts = mutableListOf<Account>()
    private val accessTokens = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, Account>()
    private val deviceCodes = mutableMapOf<String, DeviceCode>()
    private val tests = mutableListOf<StoredTest>()
    private val random = SecureRandom()
    private val salt = randomToken(8)
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts on a free local port and returns this server. */
    fun start(): MimiApiServer = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange -> synchronized(this@MimiApiServer) { serve(exchange) } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/')
        val body = exchange.requestBody.readBytes().decodeToString()
        val (status, json) = try {
            route(exchange.requestMethod, path.split('/'), params(exchange.requestURI.rawQuery), body, exchange)
        } catch (f: Failure) {
            f.status to if (path.startsWith("oauth2/")) moshi.adapter(Map::class.java).toJson(mapOf("error" to f.error, "error_description" to f.text))
            else moshi.adapter(Map::class.java).toJson(mapOf("statusCode" to f.status, "error" to f.error, "message" to f.text))
        } catch (e: Exception) {
            400 to moshi.adapter(Map::class.java).toJson(mapOf("statusCode" to 400, "error" to "Bad Request", "message" to e.toString()))
        }
        val bytes = json?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun route(method: String, p: List<String>, query: Map<String, List<String>>, body: String, exchange: HttpExchange): Pair<Int, String?> {
        val q = { key: String -> query[key]?.firstOrNull() }
        return when {
            method == "POST" && p == listOf("oauth2", "token") -> ok(token(params(body)))
            method == "GET" && p == listOf("oauth2", "device_authorization") -> ok(deviceAuthorization(q("client_id")))
            method == "GET" && p == listOf("oauth2", "device_approval") -> {
                val code = deviceCodes.values.find { it.userCode == q("user_code") && it.expiresAt > now() }
                    ?: throw Failure(400, "invalid_grant", "Unknown or expired user code.")
                code.approvedBy = caller(exchange)
                204 to null
            }
            method == "POST" && p == listOf("auth", "reset-password") ->
                if (params(body)["email"]?.firstOrNull().isNullOrBlank()) throw Failure(400, "Bad Request", "email is required.") else 204 to null
            method == "POST" && p == listOf("users") -> ok(createUser(read(body)))
            p.firstOrNull() == "users" -> ok(me(method, p.drop(1), body, caller(exchange)))
            method == "GET" && p == listOf("remote-config") -> ok(RemoteConfigurationDto(FeatureConfigurationDto(
                AccountPortalConfigurationDto(accountPortalUrl ?: throw Failure(404, "Not Found", "No account portal is configured.")))))
            method == "GET" && p == listOf("test-type-configuration") -> {
                // The tone test (PTT) is calibrated per headphone: it is offered only for a headphone this server knows.
                val headphone = headphones.find { it.id != null && it.id == q("headphoneModel") }
                val offered = listOfNotNull(headphone?.let { TestConfigurationDto("PTT", TestTypeMetadataDto(HeadphoneDto(it.id!!, it.connectionType?.type))) },
                    TestConfigurationDto("MT", null))
                val last = tests.lastOrNull { it.owner == caller(exchange) }?.result?.let { if (it is MimiPttTestResultResponse) "PTT" else "MT" }
                ok(TestTypeConfigurationDto(offered, listOfNotNull(last?.takeIf { t -> offered.any { it.testType == t } }), offered.map { it.testType }))
            }
            method == "GET" && p == listOf("headphones") -> {
                caller(exchange)
                val type = q("connectionType")
                ok(headphones.filter { type == null || type == "all" || it.connectionType?.type == type }, listType(Headphone::class.java))
            }
            p.firstOrNull() == "tests" || p.firstOrNull() == "audiograms" -> tests(method, p, q, body, caller(exchange))
            p.firstOrNull() == "personalization" -> personalization(method, p, q, caller(exchange))
            else -> throw Failure(404, "Not Found", "No endpoint $method /${p.joinToString("/")}.")
        }
    }

    private fun token(form: Map<String, List<String>>): AuthToken {
        val f = { key: String -> form[key]?.firstOrNull() }
        val clientId = f("client_id") ?: ""
        val grant = f("grant_type")
        if (clientId !in clients || (grant != AuthGrantType.DEVICE_GRANT.type && clients[clientId] != f("client_secret"))) {
            throw Failure(401, "invalid_client", "Unknown client or wrong secret.")
        }
        val account = when (grant) {
            AuthGrantType.PASSWORD.type -> {
                val username = f("username")
                val password = f("password") ?: ""
                accounts.find { it.anonymous && it.anonymousId == username && password == "anonymous" }
                    ?: accounts.find { !it.anonymous && it.email.equals(username, true) && it.passwordHash == hash(password) }
                    ?: throw Failure(400, "invalid_grant", "Invalid username or password.")
            }
            AuthGrantType.REFRESH_TOKEN.type -> refreshTokens.remove(f("refresh_token"))
                ?: throw Failure(400, "invalid_grant", "Invalid refresh token.")
            AuthGrantType.DEVICE_GRANT.type -> {
                val code = deviceCodes[f("device_code")]?.takeIf { it.clientId == clientId }
                    ?: throw Failure(400, "invalid_grant", "Unknown device code.")
                when {
                    code.expiresAt <= now() -> throw Failure(400, "expired_token", "The device code expired.")
                    code.approvedBy == null -> throw Failure(400, "authorization_pending", "Not approved yet.")
                    else -> { deviceCodes.remove(f("device_code")); code.approvedBy!! }
                }
            }
            else -> throw Failure(400, "unsupported_grant_type", "Grant $grant is not supported.")
        }
        val access = randomToken(24)
        val refresh = randomToken(24)
        val expiresAt = now() + ACCESS_TOKEN_MILLIS
        accessTokens[access] = Grant(account, expiresAt)
        refreshTokens[refresh] = account
        val grants = listOf(AuthGrantType.PASSWORD, AuthGrantType.REFRESH_TOKEN, AuthGrantType.DEVICE_GRANT).map { it.type }
        return AuthToken(access, refresh, Date(expiresAt), Date(now() + REFRESH_TOKEN_MILLIS), AuthScope.EMAIL.scope,
            AuthData(clientId, grants, listOf(AuthScope.EMAIL)), UserPart(account.anonymousId))
    }

    private fun deviceAuthorization(clientId: String?): DeviceAuthorizationRequest {
        if (clientId !in clients) throw Failure(401, "invalid_client", "Unknown client.")
        val code = DeviceCode(clientId!!, randomToken(4).uppercase(), now() + DEVICE_CODE_SECONDS * 1000L)
        val deviceCode = randomToken(24)
        deviceCodes[deviceCode] = code
        return DeviceAuthorizationRequest(deviceCode, code.userCode, baseUrl + "device", baseUrl + "device?user_code=${code.userCode}",
            DEVICE_CODE_SECONDS, DEVICE_POLL_SECONDS)
    }

    private fun createUser(request: CreateUserRequestBody): MimiUser {
        val account = Account(UUID.randomUUID().toString(), request.anonymous)
        if (!request.anonymous) register(account, request.email, request.password)
        accounts += account
        return account.toUser()
    }

    private fun register(account: Account, email: String?, password: String?) {
        if (email.isNullOrBlank() || !email.contains('@') || password.isNullOrEmpty()) throw Failure(400, "Bad Request", "Email and password are required.")
        if (accounts.any { it.email.equals(email, true) }) throw Failure(422, "Unprocessable Entity", "The email is already registered.")
        account.email = email
        account.passwordHash = hash(password)
        account.anonymous = false
    }

    private fun me(method: String, p: List<String>, body: String, account: Account): MimiUser? = when {
        method == "GET" && p == listOf("me") -> account.toUser()
        method == "PATCH" && p == listOf("me", "update") -> {
            val update = read<UpdateUserRequestBody>(body)
            update.sex?.let { account.sex = it }
            update.yearOfBirth?.let { account.yearOfBirth = it }
            update.nickname?.let { account.nickname = it }
            account.toUser()
        }
        method == "POST" && p == listOf("me", "elevate") -> {
            val signUp = read<SignUpRequestBody>(body)
            if (!account.anonymous) throw Failure(409, "Conflict", "The user is already registered.")
            if (signUp.acceptedTOS != true || signUp.acceptedPrivacyPolicy != true) throw Failure(400, "Bad Request", "The terms must be accepted.")
            register(account, signUp.email, signUp.password)
            signUp.name?.let { account.nickname = it }
            account.toUser()
        }
        method == "POST" && p == listOf("me", "merge") -> {
            val credentials = read<EmailPasswordRequestBody>(body)
            if (!account.anonymous) throw Failure(409, "Conflict", "Only an anonymous user can be merged.")
            val target = accounts.find { !it.anonymous && it.email.equals(credentials.email, true) && it.passwordHash == hash(credentials.password) }
                ?: throw Failure(403, "Forbidden", "Invalid email or password.")
            // The anonymous user's tests move to the account; the anonymous user and its tokens are gone.
            tests.replaceAll { if (it.owner == account) StoredTest(target, it.test, it.result, it.thresholds) else it }
            accounts -= account
            accessTokens.values.removeAll { it.account == account }
            refreshTokens.values.removeAll { it == account }
            target.toUser()
        }
        method == "DELETE" && p == listOf("me", "consents", "hearing-assessment") -> {
            // Without the consent no hearing data of the user is kept.
            account.hearingConsent = false
            tests.removeAll { it.owner == account }
            null
        }
        else -> throw Failure(404, "Not Found", "No endpoint $method /users/${p.joinToString("/")}.")
    }

    private fun tests(method: String, p: List<String>, q: (String) -> String?, body: String, account: Account): Pair<Int, String?> {
        val own = tests.filter { it.owner == account }
        return when {
            method == "POST" && p == listOf("tests") -> {
                if (!account.hearingConsent) throw Failure(403, "Forbidden", "The user revoked the hearing assessment consent.")
                val test = read<HearingTest>(body)
                val id = UUID.randomUUID().toString()
                val (result, thresholds) = score(id, test)
                val stored = test.copy(id = id, embedded = null)
                tests += StoredTest(account, stored, result, thresholds)
                val embed = q("embed")?.split(',').orEmpty()
                ok(stored.copy(embedded = HearingTest.Embedded(resultsV2 = result.takeIf { "resultsV2" in embed },
                    visualizationLevels = levels(thresholds).takeIf { "visualizationLevels" in embed })))
            }
            method == "POST" && p == listOf("audiograms") -> {
                val request = read<TestAudiogramRequestBody>(body)
                val id = UUID.randomUUID().toString()
                val points = request.runs.map { run -> run.ear to run.audiogram.map { MimiTestResults.PTTDataPoint(it.frequency, it.threshold) } }
                val data = points.map { (ear, audiogram) -> pttData(ear, audiogram) }
                val result = MimiPttTestResultResponse(id, request.metadata.timestamp, HearingTest.Metadata(null, null, null, null),
                    MimiPttTestResultResultsResponse(overallGrade(data.map { it.dbHearingLoss }), symmetry(data.map { it.ear to it.dbHearingLoss }), data))
                tests += StoredTest(account, HearingTest(id, result.metadata, emptyList()), result, meanThresholds(points.flatMap { it.second }))
                ok(TestAudiogramResponseDto(id))
            }
            method == "GET" && p == listOf("tests", "results", "latest", "v2") -> ok(MimiLatestTestResultsResponse(
                own.lastOrNull { it.result is MimiMtTestResultResponse }?.result as MimiMtTestResultResponse?,
                own.lastOrNull { it.result is MimiPttTestResultResponse }?.result as MimiPttTestResultResponse?))
            method == "GET" && p == listOf("tests", "results", "v2") -> {
                val page = q("page")?.toInt() ?: 1
                val limit = q("limit")?.toInt() ?: 10
                if (page < 1 || limit < 1) throw Failure(400, "Bad Request", "page and limit start at 1.")
                val ofType = own.map { it.result }.filter { (if (it is MimiPttTestResultResponse) "ptt" else "mt") == q("testType") }.reversed()
                ok(PagedMimiTestResultResponses(page, ofType.size, ofType.drop((page - 1) * limit).take(limit)))
            }
            p.size == 2 && p[0] == "tests" -> {
                val stored = own.find { it.test.id == p[1] } ?: throw Failure(404, "Not Found", "No test ${p[1]}.")
                when (method) {
                    "GET" -> ok(stored.test)
                    "DELETE" -> { tests -= stored; 204 to null }
                    else -> throw Failure(405, "Method Not Allowed", method)
                }
            }
            else -> throw Failure(404, "Not Found", "No endpoint $method /${p.joinToString("/")}.")
        }
    }

    /** Results of a submitted test, from the runs' measurements ({script, earSide, measurements: [{frequency, threshold}]}), with its thresholds. */
    private fun score(id: String, test: HearingTest): Pair<MimiTestResultResponse, Map<Int, Double>> {
        val scripts = test.runs.map { (it.results["script"] as? Number)?.toInt() ?: throw Failure(422, "Unprocessable Entity", "A run has no test script.") }
        val ears = test.runs.map { EARS.getOrNull((it.results["earSide"] as? Number)?.toInt() ?: -1) ?: throw Failure(422, "Unprocessable Entity", "A run has no ear side.") }
        val timestamp = test.timestamp() ?: now()
        val points = test.runs.map { run ->
            (run.results["measurements"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.mapNotNull { m ->
                val threshold = (m["threshold"] as? Number)?.toDouble() ?: return@mapNotNull null
                MimiTestResults.PTTDataPoint((m["frequency"] as Number).toInt(), threshold)
            }
        }
        val losses = points.map { pta(it) }
        val overall = overallGrade(losses)
        val symmetry = symmetry(ears.zip(losses))
        val result = if (scripts.all { it in PTT_SCRIPTS }) {
            MimiPttTestResultResponse(id, timestamp, test.metadata, MimiPttTestResultResultsResponse(overall, symmetry, ears.zip(points) { ear, p -> pttData(ear, p) }))
        } else if (scripts.all { it in MT_SCRIPTS }) {
            MimiMtTestResultResponse(id, timestamp, test.metadata, MimiMtTestResultResultsResponse(overall, symmetry,
                ears.zip(losses) { ear, loss -> MimiMtTestResultDataResponse(ear, grade(loss), null, emptyList()) }))
        } else {
            throw Failure(422, "Unprocessable Entity", "The runs mix test types.")
        }
        return result to meanThresholds(points.flatten())
    }

    /** Hearing loss is the pure-tone average over 0.5, 1, 2 and 4 kHz, when all four were measured. */
    private fun pttData(ear: MimiTestResults.EarType, points: List<MimiTestResults.PTTDataPoint>): MimiPttTestResultDataResponse {
        val pta = pta(points)
        return MimiPttTestResultDataResponse(ear, grade(pta), points.sortedBy { it.frequency }, null, pta, null, emptyList())
    }

    private fun pta(points: List<MimiTestResults.PTTDataPoint>): Int? = PTA_FREQUENCIES.map { f -> points.find { it.frequency == f }?.threshold }
        .takeIf { it.all { t -> t != null } }?.let { Math.round(it.sumOf { t -> t!! } / it.size).toInt() }

    /** Grade of io.mimi.sdk.core.model.tests.HearingGrade (1 excellent .. 5 impaired) from a pure-tone average in dB. */
    private fun grade(pta: Int?): Int? = pta?.let { loss -> GRADE_LIMITS.indexOfFirst { loss <= it }.let { if (it < 0) GRADE_LIMITS.size + 1 else it + 1 } }

    /** The overall grade is the better ear's. */
    private fun overallGrade(losses: List<Int?>) = grade(losses.filterNotNull().minOrNull())

    private fun symmetry(losses: List<Pair<MimiTestResults.EarType, Int?>>): MimiTestResultEarSymmetryResponse? {
        val left = losses.firstOrNull { it.first == MimiTestResults.EarType.LEFT }?.second ?: return null
        val right = losses.firstOrNull { it.first == MimiTestResults.EarType.RIGHT }?.second ?: return null
        return when {
            Math.abs(left - right) <= SYMMETRY_DB -> MimiTestResultEarSymmetryResponse.EQUAL
            left < right -> MimiTestResultEarSymmetryResponse.LEFT
            else -> MimiTestResultEarSymmetryResponse.RIGHT
        }
    }

    private fun meanThresholds(points: List<MimiTestResults.PTTDataPoint>): Map<Int, Double> =
        points.groupBy { it.frequency }.mapValues { (_, p) -> p.sumOf { it.threshold } / p.size }.toSortedMap()

    /** One level per measured frequency: the audible share of the range without processing, half the loss restored with it, and all. */
    private fun levels(thresholds: Map<Int, Double>) = PersonalizationVisualization(thresholds.values.map { t ->
        val heard = ((LEVEL_RANGE_DB - t) / LEVEL_RANGE_DB).coerceIn(0.0, 1.0).toFloat()
        PersonalizationLevelsItem(heard, heard + (1f - heard) / 2f, 1f)
    })

    private fun personalization(method: String, p: List<String>, q: (String) -> String?, account: Account): Pair<Int, String?> {
        val latest = tests.lastOrNull { it.owner == account && it.thresholds.isNotEmpty() }
        val techLevel = { q("techLevel")?.toIntOrNull() ?: throw Failure(400, "Bad Request", "techLevel is required.") }
        return when {
            method == "GET" && p == listOf("personalization", "visualization") ->
                ok(levels(latest?.thresholds ?: throw Failure(422, "Unprocessable Entity", "The user has no hearing test.")))
            method == "GET" && p == listOf("personalization") ->
                ok(PersonalizationDto(PersonalizationDto.PersonalizationPresetDto(payload(techLevel(), 0, latest?.thresholds.orEmpty()))))
            method == "GET" && p == listOf("personalization", "bundles", "updown") -> {
                val level = techLevel()
                val thresholds = latest?.thresholds.orEmpty()
                ok(UpDownPresetDto(MetadataDto(latest?.test?.id ?: "default", level, 1),
                    PresetsDto(DefaultDto(payload(level, 0, thresholds)), DownDto(payload(level, -1, thresholds)), UpDto(payload(level, 1, thresholds)))))
            }
            else -> throw Failure(501, "Not Implemented", "Groups need the maker's fitting rules.")
        }
    }

    /** Preset bytes: the tech level, the step, then each frequency's threshold (dB, 0..120) in frequency order; base64. */
    private fun payload(techLevel: Int, step: Int, thresholds: Map<Int, Double>): String =
        Base64.getEncoder().encodeToString(byteArrayOf(techLevel.toByte(), step.toByte()) +
            thresholds.values.map { Math.round(it).toInt().coerceIn(0, 120).toByte() })

    private fun caller(exchange: HttpExchange): Account {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val grant = accessTokens[token]?.takeIf { it.expiresAt > now() && it.account in accounts }
            ?: throw Failure(401, "Unauthorized", "Missing, unknown or expired access token.")
        return grant.account
    }

    private inline fun <reified T> read(body: String): T = moshi.adapter(T::class.java).fromJson(body)!!

    private fun ok(value: Any?, type: java.lang.reflect.Type? = null): Pair<Int, String?> =
        if (value == null) 204 to null else 200 to moshi.adapter<Any>(type ?: value.javaClass).toJson(value)

    private fun listType(element: Class<*>) = Types.newParameterizedType(List::class.java, element)

    private fun params(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { it.split('=', limit = 2) }
        .groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") })

    private fun hash(password: String) =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    private fun randomToken(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun now() = System.currentTimeMillis()

    private companion object {
        const val ACCESS_TOKEN_MILLIS = 60 * 60 * 1000L
        const val REFRESH_TOKEN_MILLIS = 30 * 24 * 60 * 60 * 1000L
        const val DEVICE_CODE_SECONDS = 600
        const val DEVICE_POLL_SECONDS = 5
        // Script and ear codes of io.mimi.hte.TestScriptType and EarSideType.
        val PTT_SCRIPTS = setOf(0, 1)
        val MT_SCRIPTS = setOf(3)
        val EARS = listOf(MimiTestResults.EarType.LEFT, MimiTestResults.EarType.RIGHT, MimiTestResults.EarType.BOTH)
        val PTA_FREQUENCIES = listOf(500, 1000, 2000, 4000)
        // Upper pure-tone averages (dB) of grades 1 to 4; above the last is grade 5.
        val GRADE_LIMITS = listOf(15, 25, 40, 60)
        const val SYMMETRY_DB = 10
        const val LEVEL_RANGE_DB = 100.0
    }
}
