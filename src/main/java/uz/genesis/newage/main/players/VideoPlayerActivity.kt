/*
 * Takes the lesson item from the ITEM extra, points the VideoView at its video_file, and on first
 * creation adds AudioFragment with the item's title and audio_file as arguments. startVideo also
 * calls the fragment's audioPlayerRun, and onVideoPause lets code other than a tap pause the
 * video.
 */
package uz.genesis.newage.main.players

import android.os.Bundle
import android.widget.TextView
import android.widget.VideoView
import uz.genesis.newage.BasicActivity
import uz.genesis.newage.R
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import uz.genesis.newage.main.fragments.AudioFragment

/**
 * Plays an item's video and hosts AudioFragment for its audio; only one of the two plays at a time.
 * A tap on the video starts or pauses it.
 */
class VideoPlayerActivity : BasicActivity(), IVideoPauseListener {
    companion object {
        const val ITEM = "item"
        /**
         * Fragment tag used both to add AudioFragment and to find it again in startVideo.
         */
        private const val AUDIO = "audio"
    }

    private lateinit var mVideoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        val item = intent.getSerializableExtra(ITEM) as AudioVideosListItemResponse
        findViewById<TextView>(R.id.tv_player_title).text = item.title
        mVideoView = findViewById(R.id.vv_player)
        mVideoView.setVideoPath(item.video_file)
        mVideoView.setOnClickListener {
            if (mVideoView.isPlaying) mVideoView.pause() else startVideo()
        }
        // After recreation the fragment manager restores AudioFragment itself; adding it again
        // would give two.
        if (savedInstanceState == null) {
            val audio = AudioFragment()
            audio.arguments = Bundle().apply {
                putString("title", item.title)
                putString("url", item.audio_file)
            }
            supportFragmentManager.beginTransaction().add(R.id.fl_player_audio, audio, AUDIO).commit()
        }
    }

    /**
     * The safe cast gives null when no fragment carries the tag, and then only the video starts.
     */
    private fun startVideo() {
        mVideoView.start()
        (supportFragmentManager.findFragmentByTag(AUDIO) as AudioFragment?)?.audioPlayerRun()
    }

    override fun onVideoPause() {
        mVideoView.pause()
    }
}
