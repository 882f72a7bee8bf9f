/*
 * Answers HTTP on the loopback address, with a cached thread pool running each exchange and
 * closing it afterwards. Users and tokens live only in two maps of this instance, so each new
 * Backend starts with none, and each login issues a fresh random UUID token. The catalogue is read
 * once from data.json, and each answer rewrites file names into addresses on the Host the request
 * named.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Stand-in for the app's REST backend, which can't be had here. It serves every route of
 * RetrofitRestApi on this machine: users register, log in for a token and change their data, kept
 * in memory while it runs; languages and their video and audio items come from data.json, and the
 * files they name are served from files/ beside it. The Authorization header carries the bare
 * token. An error is a non-2xx status with {"message": ...}.
 */
class Backend(private val dir: File) {
    private class Refused(val status: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val data = File(dir, "data.json").reader().use { gson.fromJson(it, JsonObject::class.java) }
    private val users = ConcurrentHashMap<String, JsonObject>()
    private val tokens = ConcurrentHashMap<String, String>()

    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        return server
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val base = "http://${exchange.requestHeaders.getFirst("Host")}/"
        try {
            when (path.first()) {
                "files" -> sendFile(exchange, path)
                "users" -> when (path.getOrNull(1)) {
                    "register" -> register(exchange)
                    "login" -> send(exchange, 200, JsonObject().with("result", JsonObject().with("token", login(exchange))))
                    "change" -> change(exchange, user(exchange))
                    "account" -> send(exchange, 200, account(user(exchange)))
                    else -> throw Refused(404, "Not found")
                }
                else -> {
                    user(exchange)
                    send(exchange, 200, catalogue(path, base))
                }
            }
        } catch (e: Refused) {
            send(exchange, e.status, JsonObject().with("message", e.message))
        }
    }

    private fun register(exchange: HttpExchange) {
        val user = body(exchange)
        val login = user.text("login")
        if (login.isEmpty() || user.text("password").isEmpty()) throw Refused(400, "Login va parol kerak")
        if (users.putIfAbsent(login, user) != null) throw Refused(409, "Bu login band")
        exchange.sendResponseHeaders(200, -1)
    }

    private fun login(exchange: HttpExchange): String {
        val request = body(exchange)
        val user = users[request.text("login")]
        if (user == null || user.text("password") != request.text("password")) {
            throw Refused(401, "Login yoki parol noto'g'ri")
        }
        return UUID.randomUUID().toString().also { tokens[it] = request.text("login") }
    }

    private fun change(exchange: HttpExchange, user: JsonObject) {
        val request = body(exchange)
        val password = request.text("password")
        if (password.isEmpty() || password != request.text("password2")) throw Refused(400, "Parollar mos emas")
        synchronized(user) {
            user.addProperty("password", password)
            user.addProperty("full_name", request.text("full_name"))
            user.addProperty("phone", request.text("phone"))
        }
        exchange.sendResponseHeaders(200, -1)
    }

    private fun account(user: JsonObject) = synchronized(user) {
        JsonObject().with("data", JsonObject().with("user", JsonObject()
            .with("full_name", user.text("full_name"))
            .with("phone", user.text("phone"))))
    }

    /**
     * languages, items/{id}, languages/videos/{id} and languages/audios/{id}, with the files they
     * name made into addresses on this server.
     */
    private fun catalogue(path: List<String>, base: String): Any {
        val languages = data.getAsJsonArray("languages").map { linked(it.asJsonObject, base) }
        val items = data.getAsJsonArray("items").map { linked(it.asJsonObject, base) }
        val id = path.last().toIntOrNull()
        return when {
            path == listOf("languages") -> JsonObject().with("data", JsonArray().apply { languages.forEach { add(it) } })
            path.size == 2 && path[0] == "items" -> JsonObject().with("data",
                items.find { it.get("id").asInt == id } ?: throw Refused(404, "Ma'lumot topilmadi"))
            path.size == 3 && path[0] == "languages" && path[1] in listOf("videos", "audios") -> {
                if (languages.none { it.get("id").asInt == id }) throw Refused(404, "Bunday til yo'q")
                val kind = path[1].removeSuffix("s")
                JsonArray().apply {
                    items.filter { it.get("language").asInt == id && it.text("kind") == kind }.forEach { add(it) }
                }
            }
            else -> throw Refused(404, "Not found")
        }
    }

    private fun linked(entry: JsonObject, base: String) = entry.deepCopy().apply {
        listOf("icon", "image_file", "video_file", "audio_file").filter { has(it) }
            .forEach { addProperty(it, base + text(it)) }
    }

    private fun user(exchange: HttpExchange): JsonObject {
        val login = tokens[exchange.requestHeaders.getFirst("Authorization") ?: ""]
        return login?.let { users[it] } ?: throw Refused(401, "Avval tizimga kiring")
    }

    private fun body(exchange: HttpExchange): JsonObject = try {
        exchange.requestBody.reader().use { gson.fromJson(it, JsonObject::class.java) }?.getAsJsonObject("user")
    } catch (e: JsonParseException) {
        null
    } ?: throw Refused(400, "So'rov noto'g'ri")

    private fun sendFile(exchange: HttpExchange, path: List<String>) {
        val file = File(File(dir, "files"), path.getOrElse(1) { "" })
        if (path.size != 2 || !file.isFile) throw Refused(404, "Fayl topilmadi")
        exchange.responseHeaders.add("Content-Type", URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
        exchange.sendResponseHeaders(200, file.length())
        file.inputStream().use { it.copyTo(exchange.responseBody) }
    }

    private fun send(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun JsonObject.text(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun JsonObject.with(name: String, value: Any?) = apply { add(name, gson.toJsonTree(value)) }
}

/**
 * Starts the stand-in: `[port [folder]]`, by default 8089 and stubs/backend.
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8089
    Backend(File(args.getOrNull(1) ?: "stubs/backend")).start(port)
    println("Backend stand-in on http://127.0.0.1:$port/")
}
