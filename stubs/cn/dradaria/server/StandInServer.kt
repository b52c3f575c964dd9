// Base of the stand-ins for the app's servers (cn.dradaria.server.*), which can't be had: an in-memory HTTP server
// (the JDK's com.sun.net.httpserver) on a local port that reads its seed data from a plain data folder and answers
// each request from what the request says. It parses the query, form, JSON and multipart bodies the app sends.
package cn.dradaria.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

abstract class StandInServer(protected val dataDir: File) {
    /** One request as the stand-in reads it. */
    class Request(val method: String, val path: String, val headers: Map<String, String>, val params: Map<String, String>,
                  val json: JsonObject?, val files: Map<String, Pair<String, ByteArray>>)

    /** A whole answer: status, content type and bytes. */
    class Answer(val status: Int, val type: String, val bytes: ByteArray)

    protected val gson = Gson()
    private var server: HttpServer? = null

    /** The address to point the setting at (ends with "/"). */
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}$root"

    /** The path under which the stand-in serves, e.g. "/exdevice/". */
    protected open val root: String = "/"

    /** Starts on the given local port (0: a free one) and returns this server. */
    fun start(port: Int): StandInServer = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext(root) { exchange -> serve(exchange) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Answers a request: a JSON element (sent as is), an [Answer], or null for 404. */
    protected abstract fun route(request: Request): Any?

    private fun serve(exchange: HttpExchange) {
        val answer = try {
            val request = read(exchange)
            when (val result = synchronized(this) { route(request) }) {
                null -> Answer(404, "text/plain", "no such resource".toByteArray())
                is Answer -> result
                is JsonElement -> Answer(200, "application/json;charset=utf-8", result.toString().toByteArray())
                else -> Answer(200, "application/json;charset=utf-8", gson.toJson(result).toByteArray())
            }
        } catch (e: Exception) {
            Answer(400, "text/plain", e.toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(answer.status, if (answer.bytes.isEmpty()) -1 else answer.bytes.size.toLong())
        if (answer.bytes.isNotEmpty()) exchange.responseBody.use { it.write(answer.bytes) }
        exchange.close()
    }

    private fun read(exchange: HttpExchange): Request {
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val params = LinkedHashMap(decodeForm(exchange.requestURI.rawQuery))
        var json: JsonObject? = null
        val files = LinkedHashMap<String, Pair<String, ByteArray>>()
        when {
            type.startsWith("multipart/form-data") -> readMultipart(body, type.substringAfter("boundary=").trim('"'), params, files)
            String(body).trim().startsWith("{") -> json = JsonParser.parseString(String(body)).asJsonObject
            else -> params.putAll(decodeForm(String(body))) // a form, whether or not its type is sent
        }
        val headers = exchange.requestHeaders.mapValues { it.value.firstOrNull() ?: "" }.mapKeys { it.key.lowercase() }
        val path = exchange.requestURI.path.removePrefix(root).trim('/')
        return Request(exchange.requestMethod, path, headers, params, json, files)
    }

    private fun decodeForm(form: String?): Map<String, String> =
        form.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun readMultipart(body: ByteArray, boundary: String, params: MutableMap<String, String>,
                              files: MutableMap<String, Pair<String, ByteArray>>) {
        val text = String(body, Charsets.ISO_8859_1) // one char a byte, so offsets are byte offsets
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName != null) files[name] = fileName to content else params[name] = String(content)
        }
    }

    /** A JSON file of the data folder (array or object); "BASE/" in it stands for this server's own address. */
    protected fun data(name: String): JsonElement {
        val text = File(dataDir, name).readText()
        return JsonParser.parseString(if (text.contains("BASE/")) text.replace("BASE/", baseUrl) else text)
    }

    protected fun dataArray(name: String): JsonArray = data(name).asJsonArray

    protected fun JsonArray.objects(): List<JsonObject> = map { it.asJsonObject }

    protected fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    protected fun JsonObject?.int(key: String, default: Int): Int = this?.get(key)?.takeIf { !it.isJsonNull }?.asInt ?: default

    /** A file of the data folder, answered with its bytes; null (404) when it isn't there or leaves the folder. */
    protected fun dataFile(path: String): Answer? {
        val file = File(dataDir, path).canonicalFile
        if (!file.path.startsWith(dataDir.canonicalPath + File.separator) || !file.isFile) return null
        val type = when (file.extension.lowercase()) {
            "html" -> "text/html;charset=utf-8"; "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"
            "json" -> "application/json"; else -> "application/octet-stream"
        }
        return Answer(200, type, file.readBytes())
    }

    /** A page of a list: pageNo counts from 1. */
    protected fun <T> List<T>.page(pageNo: Int, pageSize: Int): List<T> =
        if (pageSize <= 0) this else drop((maxOf(pageNo, 1) - 1) * pageSize).take(pageSize)
}
