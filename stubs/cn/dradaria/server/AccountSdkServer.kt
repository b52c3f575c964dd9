// Stand-in for the account SDK's server (cn.dradaria.accountsdk, setting `server.account.url`: the host, without
// the trailing "/", since the SDK adds each path with its own), which can't be had. Sign-in is not rebuilt: a plain
// stand-in that keeps accounts (seeded from account/users.json beside this file), sends SMS codes (kept, and
// readable by a test through smsCode), signs a phone in with the code it sent (a new phone gets a new account named
// after its last four digits), answers the profile for an access token, binds a phone to a social login and signs
// out. Sign-in answers a one-time code that the peripheral stand-in's oauth2/token exchanges for an access token
// (exchangeCode). Answers are the SDK's envelope: code (0 success; 10003 invalid phone, a bad parameter; 22002 wrong or
// used SMS code, none kept for it; 3006 unknown access token, which the app treats as a lost session), message, response.
package cn.dradaria.server

import com.google.gson.JsonObject
import java.io.File
import java.security.SecureRandom
import java.util.UUID

class AccountSdkServer(dataDir: File) : StandInServer(dataDir) {
    private val accounts = dataArray("users.json").objects().toMutableList()
    private val smsCodes = HashMap<String, String>()  // phone to the last code sent
    private val signInCodes = HashMap<String, JsonObject>()
    private val tokens = HashMap<String, JsonObject>()
    private val random = SecureRandom()

    /** The last SMS code sent to a phone and not yet used. */
    @Synchronized
    fun smsCode(phone: String): String? = smsCodes[phone]

    /** Exchanges a sign-in code (once) for an access token and the account's open id. */
    @Synchronized
    fun exchangeCode(code: String): Pair<String, String>? {
        val account = signInCodes.remove(code) ?: return null
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = account
        return token to account.str("open_id")!!
    }

    /** The account an access token belongs to. */
    @Synchronized
    fun accountOf(token: String?): JsonObject? = tokens[token]

    /** A new one-time sign-in code for the account of an access token. */
    @Synchronized
    fun signInCode(token: String?): String? = tokens[token]?.let { newSignInCode(it) }

    override fun route(request: Request): Any? {
        val p = request.params
        return when (request.path) {
            "v1/sms/code/send" -> {
                val phone = p["phone"].orEmpty()
                if (!phone.matches(Regex("\\d{11}"))) return answer(10003, "invalid phone")
                smsCodes[phone] = String.format("%06d", random.nextInt(1_000_000))
                answer(0, "")
            }
            "v1/sms/code/check" -> if (smsCodes[p["phone"]] == p["code"]) answer(0, "") else answer(22002, "wrong code")
            "oauth2/signin" -> {
                val phone = p["username"].orEmpty()
                if (p["code"].isNullOrEmpty() || smsCodes[phone] != p["code"]) return answer(22002, "wrong code")
                smsCodes.remove(phone)
                val account = accounts.firstOrNull { it.str("phone") == phone } ?: JsonObject().apply {
                    addProperty("open_id", "u" + (1000001 + accounts.size))
                    addProperty("phone", phone)
                    addProperty("nickname", "User " + phone.takeLast(4))
                    accounts.add(this)
                }
                answer(0, "", newSignInCode(account))
            }
            "oauth2/social/bind" -> {
                val phone = p["phone"].orEmpty()
                if (p["code"].isNullOrEmpty() || smsCodes[phone] != p["code"]) return answer(22002, "wrong code")
                smsCodes.remove(phone)
                val account = accounts.firstOrNull { it.str("social_open_id") == p["social_open_id"] && it.has("social_open_id") }
                    ?: accounts.firstOrNull { it.str("phone") == phone }
                    ?: JsonObject().apply { addProperty("open_id", "u" + (1000001 + accounts.size)); accounts.add(this) }
                account.addProperty("phone", phone)
                account.addProperty("social_open_id", p["social_open_id"])
                account.addProperty("social_account_type", p["social_account_type"])
                if (!account.has("nickname")) account.addProperty("nickname", "User " + phone.takeLast(4))
                answer(0, "", newSignInCode(account))
            }
            "user/profile/more" -> tokens[p["access_token"]]?.let { profile ->
                JsonObject().apply { addProperty("code", 0); addProperty("message", ""); add("response", profile) }
            } ?: answer(3006, "session expired")
            "user/signout" -> {
                val account = tokens.remove(p["access_token"]) ?: return answer(3006, "session expired")
                if (p["single_sign_out"] == "true") tokens.values.removeAll { it === account }
                answer(0, "")
            }
            else -> null
        }
    }

    private fun newSignInCode(account: JsonObject): String {
        val code = UUID.randomUUID().toString().replace("-", "")
        signInCodes[code] = account
        return code
    }

    private fun answer(code: Int, message: String, response: String? = null) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        if (response != null) addProperty("response", response)
    }
}
