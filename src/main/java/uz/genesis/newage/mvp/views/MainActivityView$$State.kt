/*
 * Queues MainActivityView calls for Moxy, including the language list from setData, and forwards
 * them to attached views. Each override builds a command and passes it to beforeApply. It stops
 * there when no view is attached, and otherwise invokes every attached view before afterApply.
 * Because every method is under SingleStateStrategy, a newer call replaces a pending one. For
 * example, a hideProgressBar that follows setData while no view is attached leaves only
 * hideProgressBar, so a view that attaches afterwards does not receive the list.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

import uz.genesis.newage.connection.models.LanguagesListResponse

open class `MainActivityView$$State` : MvpViewState<MainActivityView>(), MainActivityView {
    override fun showToast(stringId: Int) {
        val showToastCommand =
            ShowToastCommand(stringId)
        mViewCommands.beforeApply(showToastCommand)

        // The command stays queued after this early return, so views that attach later still get
        // it through replay.
        if (hasNotView()) return

        for (view in mViews) {
            view.showToast(stringId)
        }

        mViewCommands.afterApply(showToastCommand)
    }

    /**
     * This is the text overload; its ShowToast1Command shares the showToast tag with the
     * resource-id command.
     */
    override fun showToast(text: String) {
        val showToast1Command =
            ShowToast1Command(text)
        mViewCommands.beforeApply(showToast1Command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showToast(text)
        }

        mViewCommands.afterApply(showToast1Command)
    }

    /**
     * Hiding replaces any queued showProgressBar, so a view that attaches late replays
     * hideProgressBar rather than the spinner.
     */
    override fun hideProgressBar() {
        val hideProgressBarCommand =
            HideProgressBarCommand()
        mViewCommands.beforeApply(hideProgressBarCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.hideProgressBar()
        }

        mViewCommands.afterApply(hideProgressBarCommand)
    }

    override fun showProgressBar() {
        val showProgressBarCommand =
            ShowProgressBarCommand()
        mViewCommands.beforeApply(showProgressBarCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressBar()
        }

        mViewCommands.afterApply(showProgressBarCommand)
    }

    /**
     * The command holds the response object itself, so a replay hands the same
     * LanguagesListResponse to the new view.
     */
    override fun setData(response: LanguagesListResponse) {
        val setDataCommand =
            SetDataCommand(
                response
            )
        mViewCommands.beforeApply(setDataCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.setData(response)
        }

        mViewCommands.afterApply(setDataCommand)
    }

    /**
     * apply is the method that replay calls with each newly attached view.
     */
    inner class SetDataCommand(val response: LanguagesListResponse) :
        ViewCommand<MainActivityView>("setData", SingleStateStrategy::class.java) {
        override fun apply(view: MainActivityView) {
            view.setData(response)
        }
    }

    inner class ShowProgressBarCommand :
        ViewCommand<MainActivityView>("showProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: MainActivityView) {
            view.showProgressBar()
        }
    }

    inner class HideProgressBarCommand :
        ViewCommand<MainActivityView>("hideProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: MainActivityView) {
            view.hideProgressBar()
        }
    }

    inner class ShowToast1Command :
        ViewCommand<MainActivityView> {
        val text: String

        internal constructor(text: String) : super("showToast", SingleStateStrategy::class.java) {
            this.text = text
        }

        override fun apply(view: MainActivityView) {
            view.showToast(text)
        }
    }

    /**
     * Keeps the resource id so that the replayed toast resolves to the same string.
     */
    inner class ShowToastCommand :
        ViewCommand<MainActivityView> {
        val StringId: Int

        internal constructor(StringId: Int) : super("showToast", SingleStateStrategy::class.java) {
            this.StringId = StringId
        }

        override fun apply(view: MainActivityView) {
            view.showToast(StringId)
        }
    }
}
