package cn.dradaria.my.account.net

/**
 * Authorisation code handed out for an access token.
 */
class UniqueCode {
    var uniqueCode: String? = null
}
