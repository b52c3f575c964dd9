// Stand-in for the privacy-policy server (cn.dradaria.privacy, setting `privacy.baseUrl`), which can't be had.
// api/privacy/latest/data answers the newest policy (highest versionCode) of privacy/policies.json beside this
// file for the asked areaLang, its fileUrl pointing at the page it serves from privacy/pages; api/privacy/report
// keeps each report (reports); pages/* serves the policy and agreement pages. Answers are the app's RspPrivacy
// envelope: code (0 success, 404 no policy for the language), result, data.
package cn.dradaria.server

import com.google.gson.JsonObject
import java.io.File

class PrivacyServer(dataDir: File) : StandInServer(dataDir) {
    private val policies = dataArray("policies.json").objects()
    private val reports = ArrayList<JsonObject>()

    /** The reports received so far. */
    @Synchronized
    fun reports(): List<JsonObject> = ArrayList(reports)

    override fun route(request: Request): Any? = when {
        request.path == "api/privacy/latest/data" -> {
            val newest = policies.filter { it.str("areaLang") == request.params["areaLang"] }.maxByOrNull { it.int("versionCode", 0) }
            if (newest == null) envelope(404, "no policy for this language", null)
            else envelope(0, "success", newest.deepCopy().apply {
                remove("areaLang")
                addProperty("fileUrl", baseUrl + remove("file").asString)
            })
        }
        request.path == "api/privacy/report" && request.json != null -> {
            reports.add(request.json)
            envelope(0, "success", null)
        }
        request.path.startsWith("pages/") -> dataFile(request.path)
        else -> null
    }

    private fun envelope(code: Int, result: String, data: JsonObject?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("result", result)
        add("data", data)
    }
}
