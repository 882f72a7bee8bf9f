/*
 * Base activity whose layout setup checks a stored date against today, closing the activity and
 * ending the process when they differ.
 */
package uz.genesis.newage

import com.arellomobile.mvp.MvpAppCompatActivity

import java.text.SimpleDateFormat
import java.util.Date

abstract class BasicActivity : MvpAppCompatActivity() {

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        init()
    }

    // Closes the app unless the stored date matches today's date.
    private fun init() {
        val date = App.mApp.date
        // Today is formatted as ddMMyyyy, with no separators.
        if (date == null || date != SimpleDateFormat("ddMMyyyy").format(Date()))
            exit()
    }

    private fun exit() {
        finish()
        System.exit(0)
    }
}
