package com.arellomobile.mvp

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Replacement for moxy-app-compat's fragment, whose published build sits on the old support
 * library: an androidx Fragment that drives one MvpDelegate through its lifecycle, so the
 * presenters are injected in onCreate and the view is attached from onStart to onStop.
 */
open class MvpAppCompatFragment : Fragment() {
    val mvpDelegate: MvpDelegate<MvpAppCompatFragment> by lazy { MvpDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onAttach()
    }

    /**
     * Unlike Moxy's fragment, this does not detach the view here; onStop does.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving || activity?.isFinishing == true) mvpDelegate.onDestroy()
    }
}
