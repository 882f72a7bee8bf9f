/*
 * Plays one audio track from the "url" argument through a local caching proxy, and drives a
 * play/pause button, a seek bar and two time labels. onViewCreated builds the MediaPlayer and
 * HttpProxyCache and prepares the player asynchronously. Once it is prepared, initializeSeekBar
 * starts a one-second RxJava tick that updates progress and the current time on the main thread.
 * The isPause flag is shared by the button, the seek bar listener and audioPlayerRun, and it
 * starts true so the first tap plays. The proxy reports download progress through
 * onCacheDataAvailable, and onDestroyView tears down the player, the tick and the proxy.
 */
package uz.genesis.newage.main.fragments

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.danikula.videocache.CacheListener
import com.danikula.videocache.FileCache
import com.danikula.videocache.HttpProxyCache
import com.danikula.videocache.HttpUrlSource
import com.danikula.videocache.ProxyCacheException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import uz.genesis.newage.R
import uz.genesis.newage.main.players.IVideoPauseListener

class AudioFragment : Fragment(), CacheListener{
    private var mPlayer: MediaPlayer? = null
    /**
     * Stays null unless the host activity implements IVideoPauseListener, and then starting the
     * audio only plays it.
     */
    private var videoPauseListener: IVideoPauseListener? = null
    private var proxyCache: HttpProxyCache? = null
    /**
     * True while the player is paused or not yet started, which is what the button icon shows.
     */
    private var isPause = true
    /**
     * Holds the one-second progress subscription so onDestroyView can cancel it.
     */
    private val disposable = CompositeDisposable()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when(context){
            is IVideoPauseListener ->{
                videoPauseListener = context
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments!!.getString("title")
        val url = arguments!!.getString("url")
        // The player is created per view and released with it in onDestroyView.
        mPlayer = MediaPlayer()
        // AudioAttributes exists from API 21 on, and older devices get the equivalent music stream
        // type instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val att = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mPlayer?.setAudioAttributes(att)
        }else{
            mPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        // The cache file sits in the external cache directory, named from the url with ".mp3"
        // appended, so the same url reuses the same file.
        val cache = FileCache(
            File(
                requireContext().externalCacheDir, "$url.mp3"
            )
        )
        val source = HttpUrlSource(url)
        proxyCache = HttpProxyCache(source, cache)
        // Registers this fragment so cache progress arrives in onCacheDataAvailable.
        proxyCache?.setCacheListener(this)
        try{
            // The player reads from the proxy's local URL, not from the item's URL, so the bytes it
            // fetches also fill the cache file.
            mPlayer?.setDataSource(proxyCache?.url)
            mPlayer?.prepareAsync()
        }catch (e: IOException){
            Toast.makeText(requireContext(), R.string.no_internet, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
        mPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
            // Start-then-pause leaves the track ready at its start. The seek bar and total time
            // are set up only here, once the duration is known.
            override fun onPrepared(player: MediaPlayer?) {
                player!!.start()
                player.pause()
                initializeSeekBar()
            }
        })
        view.findViewById<ImageView>(R.id.audio_controller).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                // From paused, the tap starts playback, shows the pause icon and tells the host,
                // so it can pause its video. Otherwise it pauses and shows the play icon.
                if(isPause){
                    view!!.findViewById<ImageView>(R.id.audio_controller).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pause_red))
                    mPlayer?.start()
                    videoPauseListener?.onVideoPause()
                }else{
                    view!!.findViewById<ImageView>(R.id.audio_controller).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play_red))
                    mPlayer?.pause()
                }
                // The flag flips after either branch, so it always matches the icon just set.
                isPause = !isPause
            }
        })
        view.findViewById<SeekBar>(R.id.sb_video_vidplayer).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is a percentage of the total duration
                if (fromUser && mPlayer != null)
                    // The multiplication comes before the integer division to keep precision: 50%
                    // of a 200000 ms track seeks to 100000 ms.
                    mPlayer?.seekTo(progress * (mPlayer?.duration ?: 0) / 100)
                // Reaching 100 counts as the end of the track: it pauses, marks it paused and
                // rewinds to 0.
                if(progress == 100){
                    view!!.findViewById<ImageView>(R.id.audio_controller).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play_red))
                    mPlayer?.pause()
                    isPause = true
                    mPlayer?.seekTo(0)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }
    /**
     * Lets the host stop the audio from outside and shows the play icon, so the next tap resumes.
     */
    fun audioPlayerRun(){
        // Needs the view to exist, because the non-null assertion throws once the view is
        // destroyed.
        view!!.findViewById<ImageView>(R.id.audio_controller).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play_red))
        mPlayer?.pause()
        isPause = true
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onError(e: ProxyCacheException?) {
    }
    /**
     * Cache progress goes to the secondary bar, so buffered data shows behind the play position;
     * once the fragment's view is gone, the update is skipped.
     */
    override fun onCacheDataAvailable(cachePercentage: Int) {
        if(view == null) return
        // Reads the view again after the check, because the seek bar belongs to the current view.
        view!!.findViewById<SeekBar>(R.id.sb_video_vidplayer).secondaryProgress = cachePercentage
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped before release. Resetting isPause keeps it matching the play icon
        // of the next view.
        mPlayer?.stop()
        mPlayer?.release()
        isPause = true
        disposable.clear()
        proxyCache?.shutdown()
    }
    /**
     * Whole seconds by integer division, so 2500 ms gives 2.
     */
    val MediaPlayer.seconds: Int
        get() = duration/1000
    val MediaPlayer.currentSeconds: Int
        get() = currentPosition/1000
    private fun initializeSeekBar(){
        // Minutes and remaining seconds are formatted into R.string.format, so 125000 ms gives 2
        // and 5.
        view!!.findViewById<TextView>(R.id.text_view_total_time).text = requireContext().getString(R.string.format, (mPlayer?.duration?: 0) / 60000, (mPlayer?.duration?: 0) / 1000 % 60)
        // The first tick comes one second after subscribing. Delivery on the main thread lets the
        // views be changed directly.
        disposable.add(Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long>{
                override fun accept(t: Long?) {
                    // Progress is the whole-second percentage, e.g. 30 of 120 seconds gives 25; a
                    // track under one second or of unknown length stays at 0.
                    val seconds = mPlayer?.seconds ?: 0
                    view!!.findViewById<SeekBar>(R.id.sb_video_vidplayer).progress = if (seconds > 0) ((mPlayer?.currentSeconds ?: 0) * 100) / seconds else 0
                    // The current position is split the same way as the total, so 75 s shows as 1
                    // and 15.
                    view!!.findViewById<TextView>(R.id.text_view_current_time).text = requireContext().getString(R.string.format, (mPlayer?.currentSeconds ?: 0) /60, (mPlayer?.currentSeconds ?: 0) % 60)
                }
            }))
    }
}
