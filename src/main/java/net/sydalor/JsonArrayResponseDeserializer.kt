/*
 * Gson adapter that copies a reply object's StateCode, StateMsg and Data fields onto a
 * JsonArrayResponse. It turns Data into an org.json JSONArray by printing it and parsing it again.
 */
package net.sydalor

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.json.JSONArray

/**
 * 自定义Json反序列化器(JsonArrayResponse)
 */
class JsonArrayResponseDeserializer : JsonDeserializer<JsonArrayResponse> {
    override fun deserialize(json: JsonElement,
                             typeOfT: Type, context: JsonDeserializationContext): JsonArrayResponse {

        val jsonResponse = JsonArrayResponse()

        // A non-object element returns the defaults: statusCode 0, an empty message and null data,
        // so isSuccess is false.
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject

            val statusCode = jsonObject.get("StateCode").asInt;
            val message = jsonObject.get("StateMsg")?.asString;
            val data= if (jsonObject.has("Data") && null != jsonObject.get("Data") && !jsonObject.get("Data").isJsonNull)
                JSONArray(jsonObject.getAsJsonArray("Data").toString())
            else
                null

            jsonResponse.statusCode = statusCode
            // An absent StateMsg becomes an empty message. For example, {"StateCode":1} gives
            // message "", data null and isSuccess true.
            jsonResponse.message = message ?: ""
            jsonResponse.data = data
        }

        return  jsonResponse
    }
}
