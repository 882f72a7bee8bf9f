/*
 * Plays an item in the player activity under Robolectric, whose MediaPlayer decodes nothing, and
 * checks the audio fragment against the local server. The audio is fetched through a caching proxy
 * that fills a cache file, and its length is shown as a total time. Starting the audio pauses the
 * video, and starting the video stops the audio. Two more tests feed a track under a second long
 * or tear the audio view down mid-play, and both require that nothing reaches the uncaught handler
 * set in setUp.
 */
package uz.genesis.newage.main.players

import android.content.Intent
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import com.danikula.videocache.HttpProxyCache
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import uz.genesis.newage.R
import uz.genesis.newage.TestSupport
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import uz.genesis.newage.main.fragments.AudioFragment

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    /**
     * The last MediaPlayer the app created, set by the create listener; a new audio view brings a
     * new one.
     */
    private var audioPlayer: MediaPlayer? = null
    /**
     * Every throwable that reached the test thread's uncaught handler; the tests expect this list
     * to stay empty.
     */
    private val crashes = mutableListOf<Throwable>()
    private val item = AudioVideosListItemResponse(1, "Greetings", "Hello and goodbye", null,
        TestSupport.baseUrl + "files/lesson.mp4", TestSupport.baseUrl + "files/lesson.mp3")

    @Before
    fun setUp() {
        TestSupport.startBackend()
        TestSupport.storeToday()
        // Robolectric's MediaPlayer decodes nothing: every source lasts 3 minutes 5 seconds
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(185_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> audioPlayer = player }
        // an error that RxJava can hand to no subscriber ends here, where the app would crash
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
    }

    @After
    fun tearDown() {
        // The provider and the listener are static, so they are cleared to keep them out of later
        // tests.
        ShadowMediaPlayer.resetStaticState()
        Thread.currentThread().uncaughtExceptionHandler = null
    }

    private fun player(): VideoPlayerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
            .putExtra(VideoPlayerActivity.ITEM, item)
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
    }

    private fun audioOf(player: VideoPlayerActivity) =
        player.supportFragmentManager.fragments.filterIsInstance<AudioFragment>().single()

    private fun waitForTotal(audio: AudioFragment, total: String) =
        TestSupport.waitFor { audio.requireView().findViewById<TextView>(R.id.text_view_total_time).text == total }

    /**
     * Runs the main looper for a while of real time, long enough for the one-second ticker.
     */
    private fun runFor(millis: Long) {
        // TestSupport.waitFor idles the looper every 20 ms until the deadline and fails past its
        // 10-second limit, so millis must stay under that limit.
        val end = System.currentTimeMillis() + millis
        TestSupport.waitFor { System.currentTimeMillis() >= end }
    }

    @Test
    fun audioStreamsThroughTheCacheAndTakesTurnsWithTheVideo() {
        val player = player()
        val video = shadowOf(player.findViewById<VideoView>(R.id.vv_player))
        assertEquals(item.video_file, video.videoPath)
        val audio = audioOf(player)
        val controller = audio.requireView().findViewById<ImageView>(R.id.audio_controller)
        // The total appears once the player is prepared; 185 000 ms is shown as "03:05".
        waitForTotal(audio, "03:05")

        // the player reads the proxy, which fills the cache file as it hands the bytes on
        val proxy = ReflectionHelpers.getField<HttpProxyCache>(audio, "proxyCache")
        // The MediaPlayer's source is the proxy's local address, not the server's file address.
        assertEquals(DataSource.toDataSource(proxy.url), shadowOf(audioPlayer).dataSource)
        val bytes = URL(proxy.url).readBytes()
        assertArrayEquals(File("stubs/backend/files/lesson.mp3").readBytes(), bytes)
        // The cache file is named after the full audio address plus ".mp3", inside the external
        // cache folder.
        assertArrayEquals(bytes, File(audio.requireContext().externalCacheDir, item.audio_file + ".mp3").readBytes())
        // The bar's secondary progress must reach 100 once the whole file has passed through the
        // proxy.
        TestSupport.waitFor { audio.requireView().findViewById<SeekBar>(R.id.sb_video_vidplayer).secondaryProgress == 100 }

        // starting the audio pauses the video
        player.findViewById<VideoView>(R.id.vv_player).performClick()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        controller.performClick()
        assertTrue(audioPlayer!!.isPlaying)
        assertEquals(R.drawable.ic_pause_red, shadowOf(controller.drawable).createdFromResId)
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)

        // starting the video stops the audio
        player.findViewById<VideoView>(R.id.vv_player).performClick()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertFalse(audioPlayer!!.isPlaying)
        assertEquals(R.drawable.ic_play_red, shadowOf(controller.drawable).createdFromResId)
    }

    @Test
    fun trackUnderASecondPlaysWithTheBarAtZero() {
        // A 500 ms track is under one second, so the total reads "00:00".
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val audio = audioOf(player())
        waitForTotal(audio, "00:00")
        audio.requireView().findViewById<ImageView>(R.id.audio_controller).performClick()
        // 1.5 s of real time gives the one-second ticker at least one chance to run while the
        // short track plays or ends.
        runFor(1500)
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(0, audio.requireView().findViewById<SeekBar>(R.id.sb_video_vidplayer).progress)
    }

    @Test
    fun audioViewDestroyedReleasesItsPlayerAndTheNextViewPlaysOnTheFirstTap() {
        val player = player()
        val audio = audioOf(player)
        waitForTotal(audio, "03:05")
        audio.requireView().findViewById<ImageView>(R.id.audio_controller).performClick()
        val first = audioPlayer!!
        assertTrue(first.isPlaying)

        // Detaching destroys the fragment's view, which must release the player into the END
        // state.
        player.supportFragmentManager.beginTransaction().detach(audio).commitNow()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        // Anything still scheduled for the released player gets time to run, and none of it may
        // throw.
        runFor(1500)
        assertEquals(emptyList<Throwable>(), crashes)

        // Attaching builds a new view, and the create listener replaces audioPlayer with the new
        // MediaPlayer.
        player.supportFragmentManager.beginTransaction().attach(audio).commitNow()
        waitForTotal(audio, "03:05")
        audio.requireView().findViewById<ImageView>(R.id.audio_controller).performClick()
        assertTrue(audioPlayer!!.isPlaying)
    }
}
