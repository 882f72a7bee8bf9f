/*
 * Lists the videos or audios of one language in a RecyclerView and loads a banner ad into the
 * layout. Moxy injects mPresenter, and initView takes the presenter's list and adapter, then asks
 * it to load items with the app token and the language id. The presenter answers through the
 * VideosFragmentView methods: progress bar visibility, toasts, and setData, which appends to the
 * list passed to the adapter and refreshes it. Calls follow onAttach, onCreateView and
 * onViewCreated, and setData before initView would hit the uninitialized mList.
 */
package uz.genesis.newage.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.util.LinkedList

import uz.genesis.newage.App
import uz.genesis.newage.R
import uz.genesis.newage.adapters.VideosAdapter
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import uz.genesis.newage.connection.models.LanguagesListItemResponse
import uz.genesis.newage.mvp.presenters.VideosFragmentPresenter
import uz.genesis.newage.mvp.views.VideosFragmentView

class VideosFragment : MvpAppCompatFragment, VideosFragmentView{
    @InjectPresenter
    lateinit var mPresenter: VideosFragmentPresenter
    /**
     * Chooses between the videos and audios requests, and is true unless the arguments say
     * otherwise.
     */
    private var mIsVideo = true
    private var mLanguagesListItemResponse: LanguagesListItemResponse? = null
    /**
     * Set in initView from the presenter, so it stays unset until the view is created.
     */
    private lateinit var mList: LinkedList<AudioVideosListItemResponse>
    /**
     * Comes from the constructor or, failing that, from the host context in onAttach.
     */
    private var mContext: Context? = null
    private var mAdapter: VideosAdapter? = null
    private var mListener: VideosAdapter.VideosAdapterListener? = null
    lateinit var mAdView : AdView
    constructor(): super()
    /**
     * The language and the mode also go into the arguments, so a fragment rebuilt through the
     * empty constructor takes them back in onAttach, with the context and the listener of its host.
     */
    constructor(languagesListItemResponse: LanguagesListItemResponse?, isVideo: Boolean, context: Context?, listener: VideosAdapter.VideosAdapterListener?):super(){
        mLanguagesListItemResponse = languagesListItemResponse
        mIsVideo = isVideo
        mContext = context
        mListener = listener
        arguments = Bundle().apply { putSerializable("language", languagesListItemResponse); putBoolean("isVideo", isVideo) }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing "language" entry leaves this null, and initView then requests language id 0.
        mLanguagesListItemResponse = arguments?.getSerializable("language") as LanguagesListItemResponse?
        mIsVideo = arguments?.getBoolean("isVideo", true) ?: true
        // Values given to the constructor are kept. The host is used as listener only if it
        // implements VideosAdapterListener, otherwise the listener stays null.
        mContext = mContext ?: context
        mListener = mListener ?: context as? VideosAdapter.VideosAdapterListener
    }
    override fun showToast(id: Int) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun hideProgressBar() {
        // Needs the view to exist, because the non-null assertion throws once it is gone.
        view!!.findViewById<ProgressBar>(R.id.pb_videolist_fragment)?.visibility = View.GONE
    }

    override fun showProgressBar() {
        view!!.findViewById<ProgressBar>(R.id.pb_videolist_fragment)?.visibility = View.VISIBLE
    }

    override fun setData(list: LinkedList<AudioVideosListItemResponse>) {
        // Appends rather than replaces, so each call adds to the items already shown.
        mList.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_videos_list, container, false)
        // MobileAds is initialized every time the view is created, before the banner's ad request
        // is built and loaded.
        MobileAds.initialize(activity, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
        mAdView = view.findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    private fun initView(){
        mList = mPresenter.getMList()
        // The adapter and layout manager are set up only when a context is present. The load
        // request below runs either way.
        mContext?.let{
            mAdapter = mPresenter.getAdapter(mList, it, mListener)
            view?.findViewById<RecyclerView>(R.id.rv_videos_fragment)?.layoutManager = LinearLayoutManager(it)
            view?.findViewById<RecyclerView>(R.id.rv_videos_fragment)?.adapter = mAdapter
        }
        // The app token from App.mApp goes along with the language id, which is 0 when no language
        // is set.
        if(mIsVideo) mPresenter.videos(App.mApp.token, mLanguagesListItemResponse?.id ?: 0)
        else mPresenter.audios(App.mApp.token, mLanguagesListItemResponse?.id ?: 0)
    }
}
