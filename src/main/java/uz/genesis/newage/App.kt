/*
 * Publishes itself as mApp in onCreate and reads or writes session values in the private
 * preferences file "App". The getters read on each access, so they always see the latest save.
 */
package uz.genesis.newage

import android.app.Application
import android.content.SharedPreferences

import uz.genesis.newage.prefs.Settings

/**
 * Keeps the session (token, auto-enter, saved login and password) in SharedPreferences, where
 * the date that BasicActivity checks is read too.
 */
class App : Application() {
    companion object {
        /**
         * Set only in onCreate; because it is lateinit, reading it earlier throws.
         */
        lateinit var mApp: App
            private set
    }

    private val preferences: SharedPreferences by lazy { getSharedPreferences("App", MODE_PRIVATE) }

    /**
     * An absent token reads as an empty string rather than null.
     */
    val token: String
        get() = preferences.getString("TOKEN", null) ?: ""
    val autoEnter: Boolean
        get() = preferences.getBoolean("AUTO_ENTER", false)
    val userLogin: String?
        get() = preferences.getString("USER_LOGIN", null)
    val userPassword: String?
        get() = preferences.getString("USER_PASSWORD", null)
    val date: String?
        get() = preferences.getString("DATE", null)

    override fun onCreate() {
        super.onCreate()
        mApp = this
        Settings.init(this)
    }

    fun saveToken(token: String) {
        preferences.edit().putString("TOKEN", token).apply()
    }

    fun saveAutoEnter(autoEnter: Boolean) {
        preferences.edit().putBoolean("AUTO_ENTER", autoEnter).apply()
    }

    /**
     * Passing null removes the key, so the getters then return null.
     */
    fun saveUserData(login: String?, password: String?) {
        preferences.edit().putString("USER_LOGIN", login).putString("USER_PASSWORD", password).apply()
    }
}
