package uz.genesis.newage

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import backend.Backend
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * What the tests share: the backend stand-in on the address of the base_url setting, today's date
 * stored as the app's owner stores it, and a wait that runs the main looper.
 */
object TestSupport {
    private var server: HttpServer? = null

    val baseUrl: String
        get() = RuntimeEnvironment.getApplication().getString(R.string.base_url)

    fun startBackend() {
        // One server serves every test of the run. A second start is a no-op.
        if (server != null) return
        try {
            // The port comes from base_url, so the app's requests reach this server with no other
            // setting.
            server = Backend(File("stubs/backend")).start(URI(baseUrl).port)
        } catch (e: BindException) {
            // already serving from an earlier sandbox of this JVM
        }
    }

    fun stopBackend() {
        // stop(0) closes at once, without waiting for open exchanges to finish.
        server?.stop(0)
        server = null
    }

    fun storeToday() {
        // Day, month and four-digit year with no separators. commit() writes synchronously, so an
        // activity built right after reads the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("App", 0).edit()
            .putString("DATE", SimpleDateFormat("ddMMyyyy").format(Date())).commit()
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    fun waitFor(condition: () -> Boolean) {
        // The deadline is wall-clock, because answers come from real network threads, not from the
        // looper.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Idling the looper runs the callbacks posted so far. The 20 ms sleep gives the
            // network threads time.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in time")
    }

    /**
     * "user" plus 8 characters of a random UUID makes 12 characters. That clears the 8-character
     * login minimum and avoids clashing with users from earlier tests on the shared server.
     */
    fun newLogin() = "user" + UUID.randomUUID().toString().take(8)

    /**
     * Registers a user on the stand-in and returns the status of its answer.
     */
    fun register(login: String, password: String, name: String = "Ali Valiyev", phone: String = "+998901234567") =
        post("users/register", """{"user":{"login":"$login","password":"$password","full_name":"$name","phone":"$phone"}}""")

    /**
     * Logs in on the stand-in; the token, or null when refused.
     */
    fun token(login: String, password: String): String? {
        val connection = open("users/login", """{"user":{"login":"$login","password":"$password"}}""")
        // Any answer other than 200 counts as refused.
        if (connection.responseCode != 200) return null
        val answer = connection.inputStream.reader().use { Gson().fromJson(it, JsonObject::class.java) }
        return answer.getAsJsonObject("result").get("token").asString
    }

    /**
     * A user registered on the stand-in, logged in and stored in the app as the logon screen stores it.
     */
    fun signIn(password: String = "secret1"): String {
        val login = newLogin()
        register(login, password)
        // The status of the registration is not checked. The !! fails here if no token was given.
        App.mApp.saveToken(token(login, password)!!)
        App.mApp.saveUserData(login, password)
        return login
    }

    /**
     * Reading the response code completes the request.
     */
    private fun post(path: String, json: String) = open(path, json).responseCode

    private fun open(path: String, json: String): HttpURLConnection {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection
    }
}
