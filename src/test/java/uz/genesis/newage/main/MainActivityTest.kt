/*
 * Checks the main screen for a signed-in user: the language list filled from the server, and the
 * intents opened by tapping a language or the settings button. It also checks that a refused token
 * shows the server's message and leaves the adapter empty.
 */
package uz.genesis.newage.main

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.genesis.newage.App
import uz.genesis.newage.R
import uz.genesis.newage.TestSupport
import uz.genesis.newage.connection.models.LanguagesListItemResponse

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        TestSupport.startBackend()
        TestSupport.storeToday()
    }

    private fun listed(): Pair<MainActivity, RecyclerView> {
        // The list loads with the token that signIn stores, so signing in has to happen before the
        // activity is built.
        TestSupport.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.rv_main)
        TestSupport.waitFor { list.childCount == 2 }
        return main to list
    }

    @Test
    fun listsTheLanguagesOfTheServer() {
        val list = listed().second
        assertEquals("English", list.getChildAt(0).findViewById<TextView>(R.id.text_view_name).text.toString())
        assertEquals("Deutsch", list.getChildAt(1).findViewById<TextView>(R.id.text_view_name).text.toString())
    }

    @Test
    fun refusedTokenShowsTheServersMessage() {
        // No user signs in here; the stored token is one the server never issued, so it answers
        // 401.
        App.mApp.saveToken("not-a-token")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "Avval tizimga kiring" }
        assertEquals(0, main.findViewById<RecyclerView>(R.id.rv_main).adapter!!.itemCount)
    }

    @Test
    fun tappedLanguageOpensItsDetails() {
        val (main, list) = listed()
        // Row 1 is the second language, so the intent must carry id 2.
        list.getChildAt(1).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DetailsListActivity::class.java.name, next.component?.className)
        val language = next.getSerializableExtra(DetailsListActivity.LANGUAGE) as LanguagesListItemResponse
        assertEquals(2, language.id)
        assertEquals("Deutsch", language.name)
    }

    @Test
    fun settingsButtonOpensSettings() {
        // No sign-in is needed, because only the click and the intent it starts are checked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<Button>(R.id.btn_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
