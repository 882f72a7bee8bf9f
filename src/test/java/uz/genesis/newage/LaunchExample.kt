/*
 * Drives the screens one at a time. show builds the activity an intent names and runs it through
 * setup, and next waits until a screen has asked for another and returns that intent. Each step
 * clicks a view, waits for the backend's answer through TestSupport.waitFor, and then starts the
 * following screen by hand, because Robolectric starts nothing by itself and only records each
 * started activity on its shadow.
 */
package uz.genesis.newage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import uz.genesis.newage.main.fragments.VideosFragment

/**
 * The README's start: the backend stand-in, then the app from its launcher intent, with Robolectric
 * as the host that starts each screen the app asks for. It registers, logs in, opens a language and
 * a lesson, then the settings, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchExample {
    /**
     * Builds whatever activity the intent's component names, hands it the intent so extras arrive,
     * and runs it through create, start and resume with setup.
     */
    private fun <T : Activity> show(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        println("Screen: ${activity.javaClass.simpleName}")
        return activity
    }

    /**
     * Robolectric only records a started intent; this waits until the screen has recorded one and
     * takes it off the queue.
     */
    private fun next(from: Activity): Intent {
        var intent: Intent? = null
        TestSupport.waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /**
     * setText fires the field's text watchers just as typing would.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.rows(id: Int) = findViewById<RecyclerView>(id)

    @Test
    fun run() {
        TestSupport.startBackend()
        TestSupport.storeToday()
        // Robolectric's MediaPlayer decodes nothing: it is told how long each source lasts
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val splash = show<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Advances the main looper's clock by two seconds, so work the splash posted with a delay
        // runs before its next screen is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val logon = show<Activity>(next(splash))

        logon.findViewById<Button>(R.id.btn_registration).performClick()
        // Kept so that the result can be matched to this request later.
        val request = next(logon)
        val registration = show<Activity>(request)
        registration.type(R.id.edit_text_name, "Ali Valiyev")
        registration.type(R.id.edit_text_phone, "+998901234567")
        registration.type(R.id.et_login, "learner1")
        registration.type(R.id.edit_text_password, "secret1")
        registration.type(R.id.edit_text_password2, "secret1")
        registration.findViewById<Button>(R.id.button_register).performClick()
        TestSupport.waitFor { registration.isFinishing }
        // Hands registration's own result code back to logon, whose onActivityResult fills the
        // fields from the saved login and password.
        shadowOf(logon).receiveResult(request, shadowOf(registration).resultCode, null)
        println("Back on LogonActivity")
        logon.findViewById<Button>(R.id.btn_login).performClick()

        val main = show<Activity>(next(logon))
        TestSupport.waitFor { main.rows(R.id.rv_main).childCount > 0 }
        println("  languages: ${(0 until main.rows(R.id.rv_main).childCount).map {
            main.rows(R.id.rv_main).getChildAt(it).findViewById<TextView>(R.id.text_view_name).text }}")
        main.rows(R.id.rv_main).getChildAt(0).performClick()

        val details = show<FragmentActivity>(next(main))
        val videos = details.supportFragmentManager.fragments.filterIsInstance<VideosFragment>().first()
        val list = videos.requireView().findViewById<RecyclerView>(R.id.rv_videos_fragment)
        TestSupport.waitFor { list.childCount > 0 }
        println("  videos: ${(0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_lan_item_name).text }}")
        list.getChildAt(0).performClick()

        val player = show<Activity>(next(details))
        // The total time shows once the audio is prepared, which the ShadowMediaPlayer duration
        // set above allows.
        TestSupport.waitFor { player.findViewById<TextView>(R.id.text_view_total_time).text.isNotEmpty() }
        println("  ${player.findViewById<TextView>(R.id.tv_player_title).text}, audio ${player.findViewById<TextView>(R.id.text_view_total_time).text}")

        // MainActivity never finished, so its settings button is still there to click.
        main.findViewById<Button>(R.id.btn_settings).performClick()
        val settings = show<Activity>(next(main))
        // Waits until the account answer puts the name given at registration into the settings
        // field.
        TestSupport.waitFor { settings.findViewById<EditText>(R.id.edit_text_name_set).text.toString() == "Ali Valiyev" }
        println("  account: ${settings.findViewById<EditText>(R.id.edit_text_name_set).text}, " +
            settings.findViewById<EditText>(R.id.edit_text_phone_set).text)
    }
}
