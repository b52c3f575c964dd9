// Stand-in for the Mimi API server that the hearing-test SDK (io.mimi.sdk.core.api.*) talks to; the real
// server can't be had. A small in-memory HTTP server (the JDK's com.sun.net.httpserver) written from the
// SDK's Retrofit interfaces and the types they declare: it registers users, checks client credentials and
// passwords, issues and checks bearer/refresh tokens (password, refresh and device-code grants), keeps the
// hearing tests each user submits and answers their results from the runs' measurements (audiogram from the
// thresholds, hearing loss as the pure-tone average). Personalization presets and groups need the maker's
// fitting rules, which the SDK's types do not give: those endpoints answer 501. Point the setting
// `server.mimi.url` at [baseUrl].
@file:OptIn(MsdkInternalApi::class)

package io.mimi.server

import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.mimi.sdk.core.api.config.AccountPortalConfigurationDto
import io.mimi.sdk.core.api.config.FeatureConfigurationDto
import io.mimi.sdk.core.api.config.RemoteConfigurationDto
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
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResultsResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultDataResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResultsResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse
import io.mimi.sdk.core.model.tests.response.PagedMimiTestResultResponses
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.moshi
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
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
    private class StoredTest(val owner: Account, val test: HearingTest, val result: MimiTestResultResponse)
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
            p.firstOrNull() == "personalization" -> throw Failure(501, "Not Implemented", "Presets need the maker's fitting rules.")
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
        if (accounts.any { it.email.equals(email, true) }) throw Failure(409, "Conflict", "The email is already registered.")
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
            tests.replaceAll { if (it.owner == account) StoredTest(target, it.test, it.result) else it }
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
                val result = score(id, test)
                val stored = test.copy(id = id, embedded = null)
                tests += StoredTest(account, stored, result)
                val embed = q("embed")?.split(',').orEmpty()
                ok(stored.copy(embedded = HearingTest.Embedded(resultsV2 = result.takeIf { "resultsV2" in embed })))
            }
            method == "POST" && p == listOf("audiograms") -> {
                val request = read<TestAudiogramRequestBody>(body)
                val id = UUID.randomUUID().toString()
                val data = request.runs.map { run -> pttData(run.ear, run.audiogram.map { MimiTestResults.PTTDataPoint(it.frequency, it.threshold) }) }
                val result = MimiPttTestResultResponse(id, request.metadata.timestamp, HearingTest.Metadata(null, null, null, null),
                    MimiPttTestResultResultsResponse(null, null, data))
                tests += StoredTest(account, HearingTest(id, result.metadata, emptyList()), result)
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

    /** Results of a submitted test, from the runs' measurements ({script, earSide, measurements: [{frequency, threshold}]}). */
    private fun score(id: String, test: HearingTest): MimiTestResultResponse {
        val scripts = test.runs.map { (it.results["script"] as? Number)?.toInt() ?: throw Failure(422, "Unprocessable Entity", "A run has no test script.") }
        val ears = test.runs.map { EARS.getOrNull((it.results["earSide"] as? Number)?.toInt() ?: -1) ?: throw Failure(422, "Unprocessable Entity", "A run has no ear side.") }
        val timestamp = test.timestamp() ?: now()
        return if (scripts.all { it in PTT_SCRIPTS }) {
            val data = test.runs.zip(ears) { run, ear ->
                val points = (run.results["measurements"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.mapNotNull { m ->
                    val threshold = (m["threshold"] as? Number)?.toDouble() ?: return@mapNotNull null
                    MimiTestResults.PTTDataPoint((m["frequency"] as Number).toInt(), threshold)
                }
                pttData(ear, points)
            }
            MimiPttTestResultResponse(id, timestamp, test.metadata, MimiPttTestResultResultsResponse(null, null, data))
        } else if (scripts.all { it in MT_SCRIPTS }) {
            MimiMtTestResultResponse(id, timestamp, test.metadata, MimiMtTestResultResultsResponse(null, null,
                ears.map { MimiMtTestResultDataResponse(it, null, null, emptyList()) }))
        } else {
            throw Failure(422, "Unprocessable Entity", "The runs mix test types.")
        }
    }

    /** Hearing loss is the pure-tone average over 0.5, 1, 2 and 4 kHz, when all four were measured. */
    private fun pttData(ear: MimiTestResults.EarType, points: List<MimiTestResults.PTTDataPoint>): MimiPttTestResultDataResponse {
        val pta = PTA_FREQUENCIES.map { f -> points.find { it.frequency == f }?.threshold }
            .takeIf { it.all { t -> t != null } }?.let { Math.round(it.sumOf { t -> t!! } / it.size).toInt() }
        return MimiPttTestResultDataResponse(ear, null, points.sortedBy { it.frequency }, null, pta, null, emptyList())
    }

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
    }
}
