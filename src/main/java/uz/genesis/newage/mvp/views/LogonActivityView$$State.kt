/*
 * Records LogonActivityView calls for Moxy and passes them on, so that screens which attach later
 * still receive them. Each override wraps its arguments in a command and hands it to
 * mViewCommands.beforeApply. If any views are attached, it then calls the method on each of them
 * and finishes with afterApply. Every command uses SingleStateStrategy, which clears the queue and
 * keeps only the newest command. For example, if showProgressBar and then showToast(text) run
 * while no view is attached, a view that attaches later receives just the toast.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

open class `LogonActivityView$$State` : MvpViewState<LogonActivityView>(), LogonActivityView {
    /**
     * Returning early when no view is attached still leaves the command that beforeApply queued,
     * so it replays on the next attach.
     */
    override fun showToast(stringId: Int) {
        val command = ShowToastCommand(stringId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showToast(stringId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Uses ShowToast1Command to keep the text overload apart from the resource-id overload; both
     * are registered under the tag showToast.
     */
    override fun showToast(text: String) {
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

    /**
     * Passes the flag through unchanged, so true and false are queued as separate commands and
     * only the last one survives.
     */
    override fun enableButton(enabled: Boolean) {
        val command = EnableButtonCommand(enabled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.enableButton(enabled)
        }

        mViewCommands.afterApply(command)
    }

    override fun startMainActivity() {
        val command = StartMainActivityCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.startMainActivity()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The queue replays this command on attach by calling apply with the new view, whereas the
     * overrides above call the views directly.
     */
    inner class StartMainActivityCommand :
        ViewCommand<LogonActivityView>("startMainActivity", SingleStateStrategy::class.java) {
        override fun apply(view: LogonActivityView) {
            view.startMainActivity()
        }
    }

    inner class EnableButtonCommand :
        ViewCommand<LogonActivityView> {
        val enabled: Boolean

        internal constructor(enabled: Boolean) : super("enableButton", SingleStateStrategy::class.java) {
            this.enabled = enabled
        }

        override fun apply(view: LogonActivityView) {
            view.enableButton(enabled)
        }
    }

    inner class ShowProgressBarCommand :
        ViewCommand<LogonActivityView>("showProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: LogonActivityView) {
            view.showProgressBar()
        }
    }

    inner class HideProgressBarCommand :
        ViewCommand<LogonActivityView>("hideProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: LogonActivityView) {
            view.hideProgressBar()
        }
    }

    inner class ShowToast1Command :
        ViewCommand<LogonActivityView> {
        val text: String

        internal constructor(text: String) : super("showToast", SingleStateStrategy::class.java) {
            this.text = text
        }

        override fun apply(view: LogonActivityView) {
            view.showToast(text)
        }
    }

    /**
     * Stores the string resource id so that the same toast can be shown again on replay.
     */
    inner class ShowToastCommand :
        ViewCommand<LogonActivityView> {
        val StringId: Int

        internal constructor(StringId: Int) : super("showToast", SingleStateStrategy::class.java) {
            this.StringId = StringId
        }

        override fun apply(view: LogonActivityView) {
            view.showToast(StringId)
        }
    }
}
