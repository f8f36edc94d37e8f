// Stand-in for the app's backend (a game's server that can't be had here; plain, not rebuilt). It runs
// in-process on 127.0.0.1 for the tests and the start command, answers the endpoints the app calls in the
// JSON shape its models parse, from a small seed and an in-memory state that the requests change.
// The app reaches it through the "api.base.url" setting that HeaderInterceptor reads.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder

class Backend : Dispatcher() {
    private val server = MockWebServer()
    private val routes = mutableListOf<Route>()
    val gson = Gson()
    val state = State()

    /** Every request the app made, in order: method and path (written by the server's threads, read by the tests). */
    val calls: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    init {
        route("GET", "app-text") { state.appTexts[query("key")]?.let { ok(it) } ?: fail("No text for ${query("key")}") }
        route("GET", "app-version.json") { json(state.appVersion.deepCopy().apply { addProperty("type", "success") }) }
        // each area's endpoints: backend/<Area>Routes.kt
        authRoutes()
        profileRoutes()
        homeRoutes()
        contestRoutes()
        teamRoutes()
        moreRoutes()
        walletRoutes()
    }

    fun start(): Backend {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("api.base.url", url)
        return this
    }

    val url: String get() = server.url("/").toString()

    fun stop() {
        System.clearProperty("api.base.url")
        server.shutdown()
    }

    /** [pattern] is the path after the host's "/node_application_public" part; "{name}" takes a segment. */
    fun route(method: String, pattern: String, handler: Req.() -> MockResponse) {
        routes.add(Route(method, pattern.trim('/').split('/'), handler))
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val segments = url.pathSegments.dropWhile { it == "node_application_public" }.filter { it.isNotEmpty() }
        synchronized(this) {
            calls.add("${request.method} /${segments.joinToString("/")}")
            for (r in routes) {
                if (r.method != request.method || r.segments.size != segments.size) continue
                val params = HashMap<String, String>()
                val matches = r.segments.indices.all { i ->
                    val p = r.segments[i]
                    if (p.startsWith("{")) { params[p.trim('{', '}')] = segments[i]; true } else p == segments[i]
                }
                if (matches) return try {
                    Req(this, request, params).(r.handler)()
                } catch (e: Exception) {
                    fail(e.message ?: e.toString(), 500)
                }
            }
        }
        return fail("Not found: ${request.method} ${url.encodedPath}", 404)
    }

    private class Route(val method: String, val segments: List<String>, val handler: Req.() -> MockResponse)

    fun ok(data: Any? = null, message: String = "Success", extra: Map<String, Any?> = emptyMap()): MockResponse {
        val body = JsonObject()
        body.addProperty("type", "success")
        body.addProperty("message", message)
        if (data != null) body.add("data", gson.toJsonTree(data))
        extra.forEach { (k, v) -> body.add(k, gson.toJsonTree(v)) }
        return json(body)
    }

    /** An error the way ApiCallback reads it: a non-2xx status with a "message". */
    fun fail(message: String, status: Int = 400): MockResponse {
        val body = JsonObject()
        body.addProperty("type", "error")
        body.addProperty("message", message)
        return json(body, status)
    }

    fun json(body: Any, status: Int = 200): MockResponse =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
            .setBody(if (body is String) body else gson.toJson(body))
}

/** One request as the handlers see it. */
class Req(val backend: Backend, val raw: RecordedRequest, val path: Map<String, String>) {
    val bodyText: String = raw.body.clone().readUtf8()

    val json: JsonObject by lazy {
        if (raw.getHeader("Content-Type")?.startsWith("application/json") == true && bodyText.isNotBlank())
            JsonParser.parseString(bodyText).asJsonObject else JsonObject()
    }

    val form: Map<String, String> by lazy {
        if (raw.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") != true) emptyMap()
        else bodyText.split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    fun query(name: String): String? = raw.requestUrl!!.queryParameter(name)

    /** A value from the JSON body, the form body or the query, in that order. */
    fun param(name: String): String? =
        json.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
            ?: form[name] ?: query(name)

    fun element(name: String): JsonElement? = json.get(name)

    /** The logged-in user that the Authorization header names, or null. */
    val user: User? get() = backend.state.tokens[raw.getHeader("Authorization") ?: ""]
}
