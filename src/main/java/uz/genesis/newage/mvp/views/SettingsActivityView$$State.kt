/*
 * Records each call on the settings screen's view as a replayable command and forwards it to any
 * attached views, so a screen that reattaches gets its last state back. Every method follows the
 * same path: it builds a command, hands it to mViewCommands.beforeApply, and returns if no view is
 * attached; otherwise it calls each view in mViews and then afterApply. The inner command classes
 * hold the call's arguments and repeat the call in apply when the library replays them. Every
 * command uses SingleStateStrategy, under which the queue keeps only the newest command, so a
 * later call of any method replaces an earlier one.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import uz.genesis.newage.connection.models.User

class `SettingsActivityView$$State` : MvpViewState<SettingsActivityView>(), SettingsActivityView {

    override fun showToast(StringId: Int) {
        val command = ShowToastCommand(StringId)
        // The command is recorded before the attach check, so with no view attached it still waits
        // in the queue and is applied once a view attaches.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        // mViews may hold several views, and each one receives the same call with the same id.
        for (view in mViews) {
            view.showToast(StringId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showToast(text: String) {
        // ShowToast1Command is the String overload's command; both toast commands share the tag
        // "showToast" and differ only by class.
        val command = ShowToast1Command(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.showToast(text)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressBar() {
        val command = HideProgressBarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.hideProgressBar()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBar() {
        val command = ShowProgressBarCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressBar()
        }

        mViewCommands.afterApply(command)
    }

    override fun enableButton(enable: Boolean) {
        val command = EnableButtonCommand(enable)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.enableButton(enable)
        }

        mViewCommands.afterApply(command)
    }

    override fun closeActivity() {
        val command = CloseActivityCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.closeActivity()
        }

        mViewCommands.afterApply(command)
    }

    override fun setData(data: User) {
        val command = SetDataCommand(data)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.setData(data)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * apply is what the library calls on replay; it repeats setData with the User captured when
     * the command was built.
     */
    inner class SetDataCommand(@JvmField val data: User) : ViewCommand<SettingsActivityView>("setData", SingleStateStrategy::class.java) {
        override fun apply(view: SettingsActivityView) {
            view.setData(data)
        }
    }

    inner class CloseActivityCommand : ViewCommand<SettingsActivityView>("closeActivity", SingleStateStrategy::class.java) {
        override fun apply(view: SettingsActivityView) {
            view.closeActivity()
        }
    }

    inner class EnableButtonCommand(@JvmField val enable: Boolean) : ViewCommand<SettingsActivityView>("enableButton", SingleStateStrategy::class.java) {
        override fun apply(view: SettingsActivityView) {
            view.enableButton(enable)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<SettingsActivityView>("showProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: SettingsActivityView) {
            view.showProgressBar()
        }
    }

    inner class HideProgressBarCommand : ViewCommand<SettingsActivityView>("hideProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: SettingsActivityView) {
            view.hideProgressBar()
        }
    }

    inner class ShowToast1Command(@JvmField val text: String) : ViewCommand<SettingsActivityView>("showToast", SingleStateStrategy::class.java) {
        override fun apply(view: SettingsActivityView) {
            view.showToast(text)
        }
    }

    /**
     * Holds the resource id rather than resolved text, so the view resolves it again each time the
     * command is replayed.
     */
    inner class ShowToastCommand(@JvmField val StringId: Int) : ViewCommand<SettingsActivityView>("showToast", SingleStateStrategy::class.java) {
        override fun apply(view: SettingsActivityView) {
            view.showToast(StringId)
        }
    }

}
