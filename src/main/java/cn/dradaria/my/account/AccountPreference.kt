/*
 * Keeps the signed-in account's tokens, codes and cached user profile as strings in the
 * "device_account" store through PrefsHelper. init must run before any other call, since every
 * getter, setter and clear goes through the lateinit helper and would throw otherwise. Each clear
 * writes an empty string instead of removing the key, and each getter defaults to empty, so a
 * cleared value reads the same as one never set.
 */
package cn.dradaria.my.account

import android.content.Context
import cn.dradaria.accountsdk.common.PrefsHelper

object AccountPreference {

    private const val PREFS_NAME = "device_account"

    private const val KEY_ACCESS_TOKEN = "key_access_token"
    private const val KEY_GOPER_TOKEN = "key_goper_token"
    private const val KEY_CODE = "key_CODE"
    private const val KEY_USER_INFO = "key_user_info"
    private const val KEY_UNIQUE_CODE = "key_unique_code"
    private const val KEY_NETWORK_ACCELERATION_ACCESS_TOKEN = "key_network_acceleration_access_token"

    /**
     * Assigned only by init; calling init again replaces the helper.
     */
    private lateinit var preferenceUtil: PrefsHelper

    fun init(context: Context) {
        preferenceUtil = PrefsHelper(context, PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun clearAccessToken() {
        preferenceUtil.putString(KEY_ACCESS_TOKEN, "")
    }

    fun clearCode() {
        preferenceUtil.putString(KEY_CODE, "")
    }

    fun clearGoperToken() {
        preferenceUtil.putString(KEY_GOPER_TOKEN, "")
    }

    fun clearNetworkAccelerationAccessToken() {
        preferenceUtil.putString(KEY_NETWORK_ACCELERATION_ACCESS_TOKEN, "")
    }

    fun clearUniqueCode() {
        preferenceUtil.putString(KEY_UNIQUE_CODE, "")
    }

    fun clearUserInfo() {
        preferenceUtil.putString(KEY_USER_INFO, "")
    }

    fun getAccessToken(): String {
        return preferenceUtil.getStringWithDefault(KEY_ACCESS_TOKEN, "")
    }

    fun getCode(): String {
        return preferenceUtil.getStringWithDefault(KEY_CODE, "")
    }

    fun getGoperToken(): String {
        return preferenceUtil.getStringWithDefault(KEY_GOPER_TOKEN, "")
    }

    fun getNetworkAccelerationAccessToken(): String {
        return preferenceUtil.getStringWithDefault(KEY_NETWORK_ACCELERATION_ACCESS_TOKEN, "")
    }

    fun getUniqueCode(): String {
        return preferenceUtil.getStringWithDefault(KEY_UNIQUE_CODE, "")
    }

    fun getUserInfo(): UserInfo2? {
        val userInfoString = preferenceUtil.getStringWithDefault(KEY_USER_INFO, "")
        // An empty string, whether never set or cleared by clearUserInfo, means no profile.
        // Anything else is parsed as the JSON written by setUserInfo, and a malformed value would
        // throw from fromJson.
        if (userInfoString.isEmpty()) {
            return null
        }

        return UserInfo2.fromJson(userInfoString)
    }

    fun setAccessToken(accessToken: String) {
        preferenceUtil.putString(KEY_ACCESS_TOKEN, accessToken)
    }

    fun setCode(code: String) {
        preferenceUtil.putString(KEY_CODE, code)
    }

    fun setGoperToken(goperToken: String) {
        preferenceUtil.putString(KEY_GOPER_TOKEN, goperToken)
    }

    fun setNetworkAccelerationAccessToken(accessToken: String) {
        preferenceUtil.putString(KEY_NETWORK_ACCELERATION_ACCESS_TOKEN, accessToken)
    }

    fun setUniqueCode(uniqueCode: String) {
        preferenceUtil.putString(KEY_UNIQUE_CODE, uniqueCode)
    }

    fun setUserInfo(userInfo: UserInfo2) {
        // Stored as the JSON from toJson, so fields that were null come back as empty strings
        // after getUserInfo.
        preferenceUtil.putString(KEY_USER_INFO, userInfo.toJson())
    }
}
