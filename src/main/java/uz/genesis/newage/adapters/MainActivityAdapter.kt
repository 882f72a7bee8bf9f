/*
 * Shows a list of language items, each row holding a name and a remote icon, and reports a tapped
 * row's item to an optional listener. onCreateViewHolder inflates the row layout and looks up its
 * two views once per holder. onBindViewHolder then refills a recycled holder from the list entry
 * at its position.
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
import uz.genesis.newage.connection.models.LanguagesListItemResponse

class MainActivityAdapter(
    private val mList: LinkedList<LanguagesListItemResponse>,
    private val mContext: Context,
    private val mListener: MainListAdapterListener?
) :
    RecyclerView.Adapter<MainActivityAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_list_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Storing the entry on the holder on every bind means the click handler below reads the
        // item bound last, not the one from the holder's earlier use.
        holder.mItem = mList[position]
        holder.mTextViewName.text = holder.mItem?.name ?: mContext.getString(R.string.unknown)
        val circularProgressDrawable = CircularProgressDrawable(mContext)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        // A null icon becomes an empty string before loading. A fresh spinner, 5 px stroke and 30
        // px radius, shows until the load ends, and the gray icon shows on failure.
        Glide.with(mContext)
            .load(holder.mItem?.icon ?: "")
            .error(R.drawable.ic_about_us_light_gray)
            .placeholder(circularProgressDrawable)
            .into(holder.mImageView)

        with(holder.mView) {
            setOnClickListener {
                // With no bound item or no listener, a tap does nothing. The interface accepts
                // null, but this call only ever passes a non-null item.
                holder.mItem?.let {
                    mListener?.onLanguagesListItemSelected(it)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        var mTextViewName: TextView = mView.findViewById(R.id.text_view_name)
        var mImageView: ImageView = mView.findViewById(R.id.image_view_logo)
        var mItem: LanguagesListItemResponse? = null

    }

    interface MainListAdapterListener {
        fun onLanguagesListItemSelected(item: LanguagesListItemResponse?)
    }
}
