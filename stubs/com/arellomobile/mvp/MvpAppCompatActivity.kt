package com.arellomobile.mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Replacement for moxy-app-compat's activity, whose published build sits on the old support
 * library: an androidx AppCompatActivity that drives one MvpDelegate through its lifecycle, so the
 * presenters are injected in onCreate and the view is attached from onStart to onStop.
 */
open class MvpAppCompatActivity : AppCompatActivity() {
    val mvpDelegate: MvpDelegate<MvpAppCompatActivity> by lazy { MvpDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onAttach()
    }

    /**
     * Unlike Moxy's activity, this does not detach the view here; onStop does.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        mvpDelegate.onDestroyView()
        if (isFinishing) mvpDelegate.onDestroy()
    }
}
