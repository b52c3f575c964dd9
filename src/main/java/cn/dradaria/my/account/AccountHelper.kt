/*
 * Helpers for the account screens: checks on verification codes and phone numbers, pulling a
 * six-digit code out of message text, and reading server responses. getErrorMessage turns a server
 * error code into a string resource id for display. The isResponseError and isSpecialError pairs
 * apply the same test to CommonResponse and StringResponse. None of the methods keep state between
 * calls.
 */
package cn.dradaria.my.account

import android.text.TextUtils
import cn.dradaria.accountsdk.http.model.CommonResponse
import cn.dradaria.accountsdk.http.model.StringResponse
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.my.R
import java.util.regex.Pattern

object AccountHelper {
    /**
     * authcode验证是否合法
     * 1、不能少于4位
     * 2、是数字
     * @param authcode 待验证的字符串
     * @return true:合法，false:非法
     */
    fun isAuthCodeValid(authcode: String): Boolean {
        // Codes shorter than four characters are rejected before parsing. toInt then rejects
        // anything that is not a number, and also any digit run too large for Int, such as ten
        // nines, because that overflows and throws as well.
        if (authcode.length < 4) return false
        try {
            authcode.toInt()
        } catch (e: NumberFormatException) {
            return false
        }
        return true
    }

    fun isPhoneNumber(number: String): Boolean {
        // The whole string must match: an optional 86 or +86 prefix, then 1, one character from
        // the listed class and nine more digits, so 13812345678 and +8613812345678 both pass. The
        // pattern is compiled again on every call.
        val rule = "^((\\+{0,1}86){0,1})1[3|4|5|6|7|8|9]\\d(\\d){8}"
        val pattern = Pattern.compile(rule)
        return pattern.matcher(number).matches()
    }

    /**
     * 匹配错误消息
     * @param code 错误码
     * @param defaultMessageId 默认消息资源Id
     * @return stringResId
     */
    fun getErrorMessage(code: Int, defaultMessageId: Int): Int {
        var messageId = defaultMessageId
        // Branches are checked in order and the first equal code wins; any code not listed keeps
        // defaultMessageId.
        if (code == AccountState.NetCodes.code10000 ||
                code == AccountState.NetCodes.code10001 ||
                code == AccountState.NetCodes.code10002) {
            // 系统异常
            messageId = R.string.system_error
        } else if (code == AccountState.NetCodes.code10003) {
            // 缺少参数 或 参数错误
            messageId = R.string.param_error
        } else if (code == AccountState.LoginCodes.code22000) {
            // 发送短信太频繁
            messageId = R.string.send_ems_high_frequency
        } else if (code == AccountState.LoginCodes.code22001) {
            // 当前手机号码发送短信太多次数，多次数达到上限
            messageId = R.string.send_ems_number_max
        } else if (code == AccountState.LoginCodes.code22002) {
            // 缓存中没有验证码或已过期
            messageId = R.string.cache_code_error
        } else if (code == AccountState.LoginCodes.code22003) {
            // 当前用户验证吗错误次数超过上限
            messageId = R.string.code_err_to_much
        } else if (code == AccountState.ServerCodes.code20000) {
            // 用户名和密码不匹配
            messageId = R.string.user_or_pass_err
        } else if (code == AccountState.ServerCodes.code20001) {
            // 密码错误
            messageId = R.string.pass_err
        } else if (code == AccountState.ServerCodes.code20002) {
            // 密码错误锁定
            messageId = R.string.pass_err_lock
        } else if (code == AccountState.ServerCodes.code20003) {
            // 旧密码错误
            messageId = R.string.old_pass_err
        } else if (code == AccountState.ServerCodes.code20004) {
            // 账户已被锁定
            messageId = R.string.account_lock
        } else if (code == AccountState.ServerCodes.code20006) {
            // 手机号码未注册
            messageId = R.string.user_not_already
        } else if (code == AccountState.PayCodes.code21004) {
            // 努比亚号码已绑定
            messageId = R.string.nubia_already_bind
        }
        return messageId
    }

    fun isResponseError(response: CommonResponse?): Boolean {
        NeoLog.info("AccountHelper", "errCode:" + response?.errorCode)
        // A null response counts as an error, and so does any nonzero errorCode; in the null case
        // the log line above prints null.
        return if (response == null) true else response.errorCode != 0
    }

    fun isResponseError(response: StringResponse?): Boolean {
        NeoLog.info("AccountHelper", "errCode:" + response?.errorCode)
        return if (response == null) true else response.errorCode != 0
    }

    /**
     * 从信息中提取验证码
     * @param message 短信内容
     * @return 验证码
     */
    fun extractSixDigitCode(message: String): String? {
        if (TextUtils.isEmpty(message)) return null
        // The lookarounds reject a digit right before or after the six, so longer runs are
        // skipped: in "1234567 or 654321", find returns 654321. Only the first match is returned.
        val pattern = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)")
        val matcher = pattern.matcher(message)
        return if (matcher.find()) matcher.group() else null
    }


    fun isSpecialError(response: CommonResponse?): Boolean {
        if (response != null) {
            // Unlike isResponseError, a null response is not special and yields false; only the
            // two module codes make this true.
            val specialCodes = arrayOf(
                    AccountState.ModuleCodes.code3006,
                    AccountState.ModuleCodes.code3007)
            if (specialCodes.contains(response.errorCode)) {
                return true
            }
        }
        return false
    }

    fun isSpecialError(response: StringResponse?): Boolean {
        if (response != null) {
            val specialCodes = arrayOf(
                    AccountState.ModuleCodes.code3006,
                    AccountState.ModuleCodes.code3007
            )
            if (specialCodes.contains(response.errorCode)) {
                return true
            }
        }
        return false
    }
}
