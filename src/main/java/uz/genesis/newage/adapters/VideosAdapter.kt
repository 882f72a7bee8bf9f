/*
 * Shows audio or video items as rows of title, description and remote image, and hands a tapped
 * row's position and the whole backing list to an optional listener. Holders are inflated once
 * from the list-item layout and refilled on each bind from the entry at that position. Every bind
 * therefore replaces the text, image request and click handler left over from the holder's
 * previous item.
 */
package uz.genesis.newage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import java.util.LinkedList
import uz.genesis.newage.R
import uz.genesis.newage.connection.models.AudioVideosListItemResponse

class VideosAdapter(
    private val mValues: LinkedList<AudioVideosListItemResponse>,
    private val mContext: Context,
    private val mListener: VideosAdapterListener?
) :
    RecyclerView.Adapter<VideosAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_videos_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val videoItem = mValues[position]
        with(holder) {
            // A null title or description becomes empty text, so a recycled row never keeps its
            // previous item's text.
            mTextViewTitle.text = videoItem.title ?: ""
            mTextViewDescription.text = videoItem.description ?: ""

            // A new spinner, 5 px stroke and 30 px radius, is created and started per bind and
            // serves as the placeholder until the image load ends. A null image URL becomes an
            // empty string, and failures show the gray icon.
            val circularProgressDrawable = CircularProgressDrawable(mContext)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()
            Glide.with(mContext)
                .load(videoItem.image_file ?: "")
                .error(R.drawable.ic_about_us_light_gray)
                .placeholder(circularProgressDrawable)
                .into(mImageViewLogo)
            // The position is the one captured when this row was bound. The receiver gets the full
            // list rather than the single tapped item.
            mView.setOnClickListener {
                mListener?.onVideosItemSelected(position, mValues)
            }
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mImageViewLogo: ImageView = mView.findViewById(R.id.iv_lan_item_logo)
        val mTextViewTitle: TextView = mView.findViewById(R.id.tv_lan_item_name)
        val mTextViewDescription: TextView = mView.findViewById(R.id.text_vew_description)
        override fun toString(): String {
            return super.toString() + " '" + mTextViewTitle.text + "'"
        }
    }

    interface VideosAdapterListener {
        fun onVideosItemSelected(
            position: Int,
            videoItems: LinkedList<AudioVideosListItemResponse>?
        )
    }
}
