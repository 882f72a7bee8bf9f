/*
 * Builds a two-page fragment pager whose pages are both VideosFragment instances made from the
 * same language item, context and click listener. They differ only in the boolean argument and are
 * titled from the videos and audios string resources.
 */
package uz.genesis.newage.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import uz.genesis.newage.R
import uz.genesis.newage.connection.models.LanguagesListItemResponse
import uz.genesis.newage.main.fragments.VideosFragment

class BasicViewPagerAdapter(
    private val languagesListItemResponse: LanguagesListItemResponse,
    private val context: Context,
    private val listener: VideosAdapter.VideosAdapterListener?,
    fm: FragmentManager
) :
    FragmentPagerAdapter(fm) {
    /**
     * Position 0 passes true and position 1 passes false. The no-argument fragment is only built
     * for a position outside the count of two reported below.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                VideosFragment(languagesListItemResponse, true, context, listener)
            }
            1 -> {
                VideosFragment(languagesListItemResponse, false, context, listener)
            }
            else -> VideosFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.videos)
            1 -> context.getString(R.string.audios)
            else -> context.getString(R.string.unknown)
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
