/*
 * Lets Moxy record RegistrationActivityView calls and pass them on to attached screens. Each
 * override wraps its arguments in a command and calls beforeApply on the shared mViewCommands
 * queue. It returns if no view is attached, and otherwise calls every view in mViews before
 * afterApply. All six methods use SingleStateStrategy, so the queue holds at most one command. For
 * example, enableButton(false) followed by startLogonActivity while no view is attached leaves
 * only startLogonActivity to replay.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

open class `RegistrationActivityView$$State` : MvpViewState<RegistrationActivityView>(), RegistrationActivityView {
    override fun showToast(stringId: Int) {
        val command = ShowToastCommand(stringId)
        mViewCommands.beforeApply(command)

        // The early return skips the direct call, but beforeApply has already queued the command
        // for the next view that attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.showToast(stringId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The text overload is backed by ShowToast1Command, and its tag is still showToast, the same
     * as the resource-id version.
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
     * The enable flag is stored in the command, so a replay restores the exact last value.
     */
    override fun enableButton(enable: Boolean) {
        val command = EnableButtonCommand(enable)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.enableButton(enable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued like the other commands, so if no view is attached the navigation runs when one
     * attaches, unless a later call replaces it.
     */
    override fun startLogonActivity() {
        val command = StartLogonActivityCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.startLogonActivity()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * apply is the replay path; the overrides above call the views directly instead.
     */
    inner class StartLogonActivityCommand :
        ViewCommand<RegistrationActivityView>("startLogonActivity", SingleStateStrategy::class.java) {
        override fun apply(view: RegistrationActivityView) {
            view.startLogonActivity()
        }
    }

    inner class EnableButtonCommand :
        ViewCommand<RegistrationActivityView> {
        val enable: Boolean

        internal constructor(enable: Boolean) : super("enableButton", SingleStateStrategy::class.java) {
            this.enable = enable
        }

        override fun apply(view: RegistrationActivityView) {
            view.enableButton(enable)
        }
    }

    /**
     * Carries no arguments, so a replay simply calls showProgressBar again.
     */
    inner class ShowProgressBarCommand :
        ViewCommand<RegistrationActivityView>("showProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: RegistrationActivityView) {
            view.showProgressBar()
        }
    }

    inner class HideProgressBarCommand :
        ViewCommand<RegistrationActivityView>("hideProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: RegistrationActivityView) {
            view.hideProgressBar()
        }
    }

    inner class ShowToast1Command :
        ViewCommand<RegistrationActivityView> {
        val text: String

        internal constructor(text: String) : super("showToast", SingleStateStrategy::class.java) {
            this.text = text
        }

        override fun apply(view: RegistrationActivityView) {
            view.showToast(text)
        }
    }

    /**
     * StringId keeps the resource id for replay.
     */
    inner class ShowToastCommand :
        ViewCommand<RegistrationActivityView> {
        val StringId: Int

        internal constructor(StringId: Int) : super("showToast", SingleStateStrategy::class.java) {
            this.StringId = StringId
        }

        override fun apply(view: RegistrationActivityView) {
            view.showToast(StringId)
        }
    }
}
