/*
 * Opens the language details screen with a language in its intent and checks its two tabs. It
 * covers their titles, the video and audio lists loaded from the server for that language, and
 * their reload after recreation. It also checks the server's message for an unknown language and
 * that tapping an item opens the player with that item.
 */
package uz.genesis.newage.main

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import uz.genesis.newage.R
import uz.genesis.newage.TestSupport
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import uz.genesis.newage.connection.models.LanguagesListItemResponse
import uz.genesis.newage.main.fragments.VideosFragment
import uz.genesis.newage.main.players.VideoPlayerActivity

@RunWith(RobolectricTestRunner::class)
class DetailsListActivityTest {
    @Before
    fun setUp() {
        TestSupport.startBackend()
        TestSupport.storeToday()
        // The lists are fetched with the token that signIn stores, so signing in must come before
        // any activity is built.
        TestSupport.signIn()
    }

    private fun controller(id: Int, name: String): ActivityController<DetailsListActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailsListActivity::class.java)
            .putExtra(DetailsListActivity.LANGUAGE, LanguagesListItemResponse(id, name, null))
        return Robolectric.buildActivity(DetailsListActivity::class.java, intent).setup()
    }

    private fun details(id: Int, name: String) = controller(id, name).get()

    /**
     * The list of each tab, Videos first.
     */
    private fun lists(details: DetailsListActivity) =
        details.supportFragmentManager.fragments.filterIsInstance<VideosFragment>().map { it.requireView().findViewById<RecyclerView>(R.id.rv_videos_fragment) }

    /**
     * Reads only the rows laid out as children, which is why the tests first wait for the child
     * counts.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_lan_item_name).text.toString() }

    @Test
    fun tabsListTheLanguagesVideosAndAudios() {
        val details = details(1, "English")
        assertEquals("English", details.findViewById<TextView>(R.id.tv_details_name).text)
        val tabs = details.findViewById<TabLayout>(R.id.tl_details)
        assertEquals(listOf("Videolar", "Audiolar"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        val (videos, audios) = lists(details)
        // The lists load over the network, so the looper runs until both lists have their rows.
        TestSupport.waitFor { videos.childCount == 2 && audios.childCount == 1 }
        assertEquals(listOf("Greetings", "Numbers"), titles(videos))
        assertEquals(listOf("Colours"), titles(audios))
        assertEquals("From one to ten", videos.getChildAt(1).findViewById<TextView>(R.id.text_vew_description).text.toString())
    }

    @Test
    fun recreatedTabsListTheirItemsAgain() {
        // recreate destroys the activity and builds a new one; the lists are looked up on the new
        // instance and must fill again.
        val details = controller(1, "English").recreate().get()
        val (videos, audios) = lists(details)
        TestSupport.waitFor { videos.childCount == 2 && audios.childCount == 1 }
        assertEquals(listOf("Colours"), titles(audios))
    }

    @Test
    fun unknownLanguageShowsTheServersMessage() {
        val details = details(99, "?")
        // Each tab asks the server and is refused, so two toasts are shown and the latest carries
        // the server's message.
        TestSupport.waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("Bunday til yo'q", ShadowToast.getTextOfLatestToast())
        lists(details).forEach { assertEquals(0, it.adapter!!.itemCount) }
    }

    @Test
    fun tappedItemOpensThePlayer() {
        val details = details(2, "Deutsch")
        // Index 1 is the audio tab, because lists returns Videos first.
        val audios = lists(details)[1]
        TestSupport.waitFor { audios.childCount == 1 }
        audios.getChildAt(0).performClick()
        val next = shadowOf(details).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, next.component?.className)
        val item = next.getSerializableExtra(VideoPlayerActivity.ITEM) as AudioVideosListItemResponse
        assertEquals("Zahlen", item.title)
        assertEquals(TestSupport.baseUrl + "files/lesson.mp3", item.audio_file)
    }
}
