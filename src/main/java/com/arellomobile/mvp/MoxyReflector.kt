/*
 * Answers Moxy's three lookups from fixed maps built once, when the companion object is first
 * used. A presenter class leads to its view state, a view class to its list of presenter binders,
 * and a strategy class to a strategy instance. Each lookup is an exact Class match, so a subclass
 * of a listed screen or presenter finds nothing and gets null.
 */
package com.arellomobile.mvp

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

import uz.genesis.newage.launcher.LogonActivity
import uz.genesis.newage.launcher.`LogonActivity$$PresentersBinder`
import uz.genesis.newage.launcher.RegistrationActivity
import uz.genesis.newage.launcher.`RegistrationActivity$$PresentersBinder`
import uz.genesis.newage.main.DetailsListActivity
import uz.genesis.newage.main.`DetailsListActivity$$PresentersBinder`
import uz.genesis.newage.main.MainActivity
import uz.genesis.newage.main.`MainActivity$$PresentersBinder`
import uz.genesis.newage.main.SettingsActivity
import uz.genesis.newage.main.`SettingsActivity$$PresentersBinder`
import uz.genesis.newage.main.fragments.VideosFragment
import uz.genesis.newage.main.fragments.`VideosFragment$$PresentersBinder`
import uz.genesis.newage.mvp.presenters.DetailsListActivityPresenter
import uz.genesis.newage.mvp.presenters.`DetailsListActivityPresenter$$ViewStateProvider`
import uz.genesis.newage.mvp.presenters.LogonActivityPresenter
import uz.genesis.newage.mvp.presenters.`LogonActivityPresenter$$ViewStateProvider`
import uz.genesis.newage.mvp.presenters.MainActivityPresenter
import uz.genesis.newage.mvp.presenters.`MainActivityPresenter$$ViewStateProvider`
import uz.genesis.newage.mvp.presenters.RegistrationActivityPresenter
import uz.genesis.newage.mvp.presenters.`RegistrationActivityPresenter$$ViewStateProvider`
import uz.genesis.newage.mvp.presenters.SettingsActivityPresenter
import uz.genesis.newage.mvp.presenters.`SettingsActivityPresenter$$ViewStateProvider`
import uz.genesis.newage.mvp.presenters.VideosFragmentPresenter
import uz.genesis.newage.mvp.presenters.`VideosFragmentPresenter$$ViewStateProvider`

/**
 * The registry that Moxy looks up: each presenter's view state provider, each screen's presenter
 * binders and the state strategies, listed by hand since no annotation processor runs here.
 */
class MoxyReflector {
    companion object {
        /**
         * Holds one provider object per presenter class, created along with the map, and
         * getViewState asks it for viewState on every call. A new presenter needs its pair added
         * here, or getViewState returns null for it.
         */
        private val viewStateProviders: Map<Class<*>, ViewStateProvider> = mapOf(
            DetailsListActivityPresenter::class.java to `DetailsListActivityPresenter$$ViewStateProvider`(),
            LogonActivityPresenter::class.java to `LogonActivityPresenter$$ViewStateProvider`(),
            MainActivityPresenter::class.java to `MainActivityPresenter$$ViewStateProvider`(),
            RegistrationActivityPresenter::class.java to `RegistrationActivityPresenter$$ViewStateProvider`(),
            SettingsActivityPresenter::class.java to `SettingsActivityPresenter$$ViewStateProvider`(),
            VideosFragmentPresenter::class.java to `VideosFragmentPresenter$$ViewStateProvider`()
        )

        /**
         * Keyed by the activity or fragment class, with one binder each whose fields tell Moxy
         * which presenter to inject into that screen. A screen missing here gets null from
         * getPresenterBinders.
         */
        private val presenterBinders: Map<Class<*>, List<Any>> = mapOf(
            DetailsListActivity::class.java to listOf(`DetailsListActivity$$PresentersBinder`()),
            LogonActivity::class.java to listOf(`LogonActivity$$PresentersBinder`()),
            MainActivity::class.java to listOf(`MainActivity$$PresentersBinder`()),
            RegistrationActivity::class.java to listOf(`RegistrationActivity$$PresentersBinder`()),
            SettingsActivity::class.java to listOf(`SettingsActivity$$PresentersBinder`()),
            VideosFragment::class.java to listOf(`VideosFragment$$PresentersBinder`())
        )

        /**
         * Holds a single SingleStateStrategy instance, so every lookup of that class shares it.
         */
        private val strategies: Map<Class<*>, Any> = mapOf(
            SingleStateStrategy::class.java to SingleStateStrategy()
        )

        /**
         * A new view state for each presenter; null for a presenter with no provider.
         */
        @JvmStatic
        fun getViewState(presenterClass: Class<*>): Any? = viewStateProviders[presenterClass]?.viewState

        /**
         * Returns the stored list object itself, not a copy.
         */
        @JvmStatic
        fun getPresenterBinders(delegated: Class<*>): List<Any>? = presenterBinders[delegated]

        /**
         * Any strategy class other than SingleStateStrategy yields null.
         */
        @JvmStatic
        fun getStrategy(strategyClass: Class<*>): Any? = strategies[strategyClass]
    }
}
