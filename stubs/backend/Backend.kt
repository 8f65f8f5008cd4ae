// Stand-in for the app's backend: an HTTPS server on 127.0.0.1, on a free port of its own (so that
// several starts run side by side), that answers for the app's test-server names
// (cypress.courses.example, app.courses.example; the host points the app's settings at it). Its
// certificate is made at start and trusted by this JVM through the javax.net.ssl trust store
// settings; the names reach it through the hosts file beside this one. Endpoints are registered
// per area in Handlers.kt.
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    /** The body as sent (a multipart upload's file bytes). */
    val bytes: ByteArray = body.encodeToByteArray(),
) {
    val json: JsonObject get() = Json.parseToJsonElement(body.ifBlank { "{}" }).jsonObject
}

class Response(val status: Int, val body: String, val bytes: ByteArray = body.encodeToByteArray(), val contentType: String = "application/json") {
    companion object {
        fun ok(body: JsonElement) = Response(200, body.toString())

        /** A stored file as it is (media). */
        fun file(file: File, contentType: String) = Response(200, "", file.readBytes(), contentType)

        /** The error body the app's ApiErrorContentConverter reads: {"error": message}. */
        fun error(status: Int, message: String) = Response(status, buildJsonObject { put("error", message) }.toString())
    }
}

/** What a handler sees: the request, the path's {parameters}, the state and the signed-in user. */
class Call(val request: Request, val params: Map<String, String>, val state: State, val userId: String?) {
    val user: JsonObject get() = state.find("users", userId!!)!!
}

class Routes {
    internal class Route(val method: String, val segments: List<String>, val public: Boolean, val handler: Call.() -> Response)

    internal val routes = mutableListOf<Route>()

    fun get(path: String, public: Boolean = false, handler: Call.() -> Response) = add("GET", path, public, handler)
    fun post(path: String, public: Boolean = false, handler: Call.() -> Response) = add("POST", path, public, handler)
    fun put(path: String, public: Boolean = false, handler: Call.() -> Response) = add("PUT", path, public, handler)
    fun delete(path: String, public: Boolean = false, handler: Call.() -> Response) = add("DELETE", path, public, handler)

    private fun add(method: String, path: String, public: Boolean, handler: Call.() -> Response) {
        routes.add(Route(method, path.split('/'), public, handler))
    }

    /** The route for the method and path (HEAD answers as GET) with the values of its {parameters}. */
    internal fun match(method: String, path: String): Pair<Route, Map<String, String>>? {
        val segments = path.split('/')
        val wanted = if (method == "HEAD") "GET" else method
        for (route in routes) {
            if (route.method != wanted || route.segments.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.segments.zip(segments).all { (pattern, value) ->
                if (pattern.startsWith("{")) {
                    params[pattern.trim('{', '}')] = URLDecoder.decode(value, "UTF-8")
                    true
                } else pattern == value
            }
            if (matches) return route to params
        }
        return null
    }
}

object StandInBackend {
    /** The port the server listens on, chosen free at start. */
    val port: Int get() = server!!.address.port
    val HOSTS = listOf("cypress.courses.example", "app.courses.example")

    lateinit var state: State
        private set

    /** Requests being answered now, and when the last answer went out (the host waits on both). */
    val inFlight = java.util.concurrent.atomic.AtomicInteger()
    @Volatile var lastAnswerMillis = 0L
        private set

    /** Off while the host's network is off: the server drops each request unanswered, so the app's call fails with an IOException as on a device with no network. */
    @Volatile var reachable = true
    private var server: HttpsServer? = null

    /** Starts the server once per JVM, with state seeded from [dataDir]; later calls reuse it. */
    @Synchronized
    fun start(dataDir: File = File("stubs/backend/data")): State {
        if (server != null) return state
        state = State(dataDir)
        val routes = Routes().apply { registerAll() }

        val certificate = HeldCertificate.Builder()
            .apply { HOSTS.forEach { addSubjectAlternativeName(it) } }
            .build()
        trust(certificate)
        val handshake = HandshakeCertificates.Builder().heldCertificate(certificate).build()

        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(handshake.sslContext())
            executor = Executors.newFixedThreadPool(4)
            createContext("/") { exchange ->
                inFlight.incrementAndGet()
                try {
                    if (reachable) exchange.use { answer(it, routes) } else {
                        println("stand-in backend: ${exchange.requestMethod} ${exchange.requestURI.rawPath} dropped (network off)")
                        exchange.close()
                    }
                } finally {
                    lastAnswerMillis = System.currentTimeMillis()
                    inFlight.decrementAndGet()
                }
            }
            start()
        }
        return state
    }

    /**
     * Writes the certificate into a trust store and makes it this JVM's default one; the app's
     * HTTP client reads these settings when it is built, after this.
     */
    private fun trust(certificate: HeldCertificate) {
        // One file per JVM: starts that run side by side each trust their own server.
        val file = File.createTempFile("stand-in-backend-truststore", ".p12", File("target").apply { mkdirs() }).apply { deleteOnExit() }
        val password = "stand-in"
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stand-in-backend", certificate.certificate)
            file.outputStream().use { store(it, password.toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    private fun answer(exchange: HttpExchange, routes: Routes) {
        val path = exchange.requestURI.rawPath.removePrefix("/api/").removePrefix("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() }
        val sent = exchange.requestBody.readBytes()
        val request = Request(exchange.requestMethod, path, query, headers, sent.decodeToString(), sent)

        val response = try {
            respond(request, routes)
        } catch (e: Exception) {
            e.printStackTrace()
            Response.error(500, e.toString())
        }
        println("stand-in backend: ${request.method} /$path -> ${response.status}")

        exchange.responseHeaders.add("Content-Type", response.contentType)
        minAppVersion(request)?.let { exchange.responseHeaders.add("vmin", it) }
        val bytes = response.bytes
        if (request.method == "HEAD") {
            exchange.sendResponseHeaders(response.status, -1)
        } else {
            exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun respond(request: Request, routes: Routes): Response {
        val (route, params) = routes.match(request.method, request.path)
            ?: return Response.error(404, "no stand-in for ${request.method} ${request.path}")
        val userId = request.headers["authorization"]?.removePrefix("Bearer ")?.let(state::userIdOf)
        if (!route.public && userId == null) return Response.error(401, "invalid_token")
        return route.handler(Call(request, params, state, userId))
    }
}
