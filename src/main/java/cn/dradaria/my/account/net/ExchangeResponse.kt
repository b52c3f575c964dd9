package cn.dradaria.my.account.net

/**
 * Answer of head-play/users/exchange-bizToken: the business token of the game store.
 */
class ExchangeResponse {
    var goperToken: String = ""
}
