/*
 * Reads the language that MainActivity passed, shows its name, and lets the presenter build the
 * pager's adapter with this activity as the item listener. The TabLayout then takes its tabs and
 * titles from that adapter.
 */
package uz.genesis.newage.main

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.tabs.TabLayout
import java.util.LinkedList
import uz.genesis.newage.BasicActivity
import uz.genesis.newage.R
import uz.genesis.newage.adapters.VideosAdapter
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import uz.genesis.newage.connection.models.LanguagesListItemResponse
import uz.genesis.newage.main.players.VideoPlayerActivity
import uz.genesis.newage.mvp.presenters.DetailsListActivityPresenter
import uz.genesis.newage.mvp.views.DetailsListActivityView

/**
 * One language's Videos and Audios tabs; a tapped item opens the player.
 */
class DetailsListActivity : BasicActivity(), DetailsListActivityView, VideosAdapter.VideosAdapterListener {
    companion object {
        /**
         * Extra key MainActivity uses when it starts this screen.
         */
        const val LANGUAGE = "language"
    }

    @InjectPresenter
    lateinit var mPresenter: DetailsListActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_list)
        // The cast throws when the activity is started without this extra.
        val language = intent.getSerializableExtra(LANGUAGE) as LanguagesListItemResponse
        findViewById<TextView>(R.id.tv_details_name).text = language.name
        val viewPager = findViewById<ViewPager>(R.id.vp_details)
        // The fragment manager is passed in because the pages are fragments, such as
        // VideosFragment.
        viewPager.adapter = mPresenter.getAdapter(language, this, this, supportFragmentManager)
        findViewById<TabLayout>(R.id.tl_details).setupWithViewPager(viewPager)
    }

    override fun onVideosItemSelected(position: Int, videoItems: LinkedList<AudioVideosListItemResponse>?) {
        // Only the tapped item, picked by position, travels to the player under
        // VideoPlayerActivity.ITEM.
        startActivity(Intent(this, VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.ITEM, videoItems?.get(position)))
    }
}
