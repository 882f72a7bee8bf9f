/*
 * Borrows the presenter's list object, has the presenter build the adapter around it, and asks for
 * languages with the stored token on each onCreate. Answers come back through setData, which
 * refills that same list in place and notifies the adapter. Toasts and the progress bar are the
 * presenter's other ways to report.
 */
package uz.genesis.newage.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import java.util.LinkedList
import uz.genesis.newage.App
import uz.genesis.newage.BasicActivity
import uz.genesis.newage.R
import uz.genesis.newage.adapters.MainActivityAdapter
import uz.genesis.newage.connection.models.LanguagesListItemResponse
import uz.genesis.newage.connection.models.LanguagesListResponse
import uz.genesis.newage.mvp.presenters.MainActivityPresenter
import uz.genesis.newage.mvp.views.MainActivityView

/**
 * Lists the languages; a tap opens the language's details, the button opens the settings.
 */
class MainActivity : BasicActivity(), MainActivityView, MainActivityAdapter.MainListAdapterListener {
    @InjectPresenter
    lateinit var mPresenter: MainActivityPresenter

    /**
     * The presenter's own list object. It must be set in onCreate before setData runs, or the
     * lateinit read throws.
     */
    private lateinit var mList: LinkedList<LanguagesListItemResponse>
    private var mAdapter: MainActivityAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mList = mPresenter.mList
        mAdapter = mPresenter.getAdapter(mList, this, this)
        findViewById<RecyclerView>(R.id.rv_main).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = mAdapter
        }
        findViewById<Button>(R.id.btn_settings).setOnClickListener {
            // Settings opens on top without finishing this screen, so back returns to the list.
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        // With no stored token, App.token is an empty string, and that is what gets sent.
        mPresenter.languages(App.mApp.token)
    }

    /**
     * The list is replaced, so a replayed response shows each language once.
     */
    override fun setData(response: LanguagesListResponse) {
        mList.clear()
        // A response without data empties the list instead of failing.
        mList.addAll(response.data ?: LinkedList())
        mAdapter?.notifyDataSetChanged()
    }

    override fun onLanguagesListItemSelected(item: LanguagesListItemResponse?) {
        // The whole item travels as a Serializable extra under the key DetailsListActivity reads.
        startActivity(Intent(this, DetailsListActivity::class.java).putExtra(DetailsListActivity.LANGUAGE, item))
    }

    override fun showToast(stringId: Int) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.pb_main).visibility = View.GONE
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.pb_main).visibility = View.VISIBLE
    }
}
