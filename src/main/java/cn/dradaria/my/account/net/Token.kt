package cn.dradaria.my.account.net

/**
 * Answer of oauth2/token: the access token and the open id it belongs to (names as the server
 * sends them).
 */
class Token {
    var access_token: String = ""
    var open_id: String = ""
}
