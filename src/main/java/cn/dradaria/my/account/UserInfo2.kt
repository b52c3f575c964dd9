/*
 * Holds a user's profile fields as nullable strings and converts them to and from JSON for
 * storage, and from a CommonResponse or SystemAccountInfo. The factories differ on missing fields:
 * fromResponse and fromSystemAccountInfo leave them null, while fromJson sets empty strings.
 */
package cn.dradaria.my.account

import cn.dradaria.accountsdk.aidl.SystemAccountInfo
import cn.dradaria.accountsdk.http.model.CommonResponse
import org.json.JSONObject

class UserInfo2 {

    var openId: String? = null
    var nickname: String? = null
    var phone: String? = null
    var email: String? = null
    var avatar: String? = null
    var gender: String? = null
    var location: String? = null
    var birthday: String? = null

    fun getMaskedPhone(): String = phone?.let {
        // Numbers longer than eight characters keep the first three and last four characters and
        // replace the middle with four stars, so 13812345678 becomes 138****5678. Shorter numbers
        // are returned unchanged, and a null phone gives an empty string.
        if (it.length > 8)
            it.replaceRange(3, it.length - 4, "****")
        else it
    } ?: ""

    fun toJson(): String {
        val jsonObject = JSONObject()
        // With org.json, putting a null value removes the key, so null fields are left out of the
        // output.
        jsonObject.put("open_id", openId)
        jsonObject.put("nickname", nickname)
        jsonObject.put("phone", phone)
        jsonObject.put("email", email)
        jsonObject.put("avatar", avatar)
        jsonObject.put("gender", gender)
        jsonObject.put("location", location)
        jsonObject.put("birthday", birthday)
        return jsonObject.toString()
    }

    companion object Factory {

        fun fromResponse(rep: CommonResponse): UserInfo2 {
            val result = UserInfo2()
            // The safe cast gives null when a value is missing or is not a String.
            result.openId = rep.get("open_id") as? String
            result.nickname = rep.get("nickname") as? String
            result.phone = rep.get("phone") as? String
            result.email = rep.get("email") as? String
            result.avatar = rep.get("avatar") as? String
            result.gender = rep.get("gender") as? String
            result.location = rep.get("location") as? String
            result.birthday = rep.get("birthday") as? String
            return result
        }

        fun fromSystemAccountInfo(info: SystemAccountInfo): UserInfo2 {
            val result = UserInfo2()
            // Only four fields come from the account info, with openId taken from tokenId; the
            // rest stay null.
            result.openId = info.tokenId
            result.nickname = info.nickname
            result.phone = info.mobile
            result.email = info.email
            return result
        }

        fun fromJson(str: String): UserInfo2 {
            // JSONObject throws JSONException on malformed text, and optString turns each absent
            // key into an empty string.
            val jsonObject = JSONObject(str)
            val result = UserInfo2()
            result.openId = jsonObject.optString("open_id")
            result.nickname = jsonObject.optString("nickname")
            result.phone = jsonObject.optString("phone")
            result.email = jsonObject.optString("email")
            result.avatar = jsonObject.optString("avatar")
            result.gender = jsonObject.optString("gender")
            result.location = jsonObject.optString("location")
            result.birthday = jsonObject.optString("birthday")
            return result
        }
    }
}
