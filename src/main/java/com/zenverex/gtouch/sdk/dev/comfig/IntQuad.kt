/*
 * Holds four mutable integers, each defaulting to 0, in an open class that others can extend.
 */
package com.zenverex.gtouch.sdk.dev.comfig

open class IntQuad(
    var first: Int = 0,
    var second: Int = 0,
    var third: Int = 0,
    var fourth: Int = 0
)
