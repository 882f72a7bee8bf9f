/*
 * Wraps a private preferences file named "Settings" in a single lazily created instance that
 * stores whether registration is done; init must be called before settings is read.
 */
package uz.genesis.newage.prefs

import android.content.Context
import android.content.SharedPreferences

class Settings private constructor(context: Context) {
    /**
     * Holds the single shared instance, created once by [init].
     */
    companion object {
        var settings: Settings? = null
            private set

        /**
         * Only the first call creates the instance; contexts passed to later calls are ignored.
         */
        fun init(context: Context) {
            if (settings == null)
                settings = Settings(context)
        }
    }

    private val preferences: SharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
    private lateinit var editor: SharedPreferences.Editor
    val isRegistered: Boolean
        get() = preferences.getBoolean("IS_REGISTERED", false)

    /**
     * apply writes to disk in the background, but isRegistered sees the new value immediately.
     */
    fun setRegistered(registered: Boolean) {
        editor = preferences.edit()
        editor.putBoolean("IS_REGISTERED", registered).apply()
    }

}
