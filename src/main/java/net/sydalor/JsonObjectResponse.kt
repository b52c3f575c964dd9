/*
 * Decoded reply that carries a JSON object payload; success means statusCode is exactly 1.
 */
package net.sydalor

import org.json.JSONObject

class JsonObjectResponse {
    var statusCode:Int = 0
    var message:String = ""
    var data:JSONObject? = null

    val isSuccess:Boolean
        get() = statusCode == 1
}
