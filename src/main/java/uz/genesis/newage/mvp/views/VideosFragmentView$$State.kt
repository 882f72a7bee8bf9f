/*
 * Queues each call on the videos view as a command and forwards it to attached views, replaying
 * the stored command when a view attaches later. Each method builds its command, records it
 * through mViewCommands.beforeApply, and stops if no view is attached; otherwise it calls every
 * view in mViews before afterApply. With SingleStateStrategy only the newest command is kept, so a
 * progress-bar call made after setData displaces the list from the replay queue.
 */
package uz.genesis.newage.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import uz.genesis.newage.connection.models.AudioVideosListItemResponse
import java.util.LinkedList

class `VideosFragmentView$$State` : MvpViewState<VideosFragmentView>(), VideosFragmentView {

    override fun showToast(StringId: Int) {
        val command = ShowToastCommand(StringId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.showToast(StringId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showToast(text: String) {
        val command = ShowToast1Command(text)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply; the recorded command stays queued for the next view
        // that attaches.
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

    override fun setData(list: LinkedList<AudioVideosListItemResponse>) {
        // The command holds the same LinkedList instance, so changes made to that list after this
        // call also appear when it is replayed.
        val command = SetDataCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) {
            view.setData(list)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The library replays this tag and the captured list into a newly attached view.
     */
    inner class SetDataCommand(@JvmField val list: LinkedList<AudioVideosListItemResponse>) : ViewCommand<VideosFragmentView>("setData", SingleStateStrategy::class.java) {
        override fun apply(view: VideosFragmentView) {
            view.setData(list)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<VideosFragmentView>("showProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: VideosFragmentView) {
            view.showProgressBar()
        }
    }

    inner class HideProgressBarCommand : ViewCommand<VideosFragmentView>("hideProgressBar", SingleStateStrategy::class.java) {
        override fun apply(view: VideosFragmentView) {
            view.hideProgressBar()
        }
    }

    inner class ShowToast1Command(@JvmField val text: String) : ViewCommand<VideosFragmentView>("showToast", SingleStateStrategy::class.java) {
        override fun apply(view: VideosFragmentView) {
            view.showToast(text)
        }
    }

    /**
     * This is the Int overload; its tag equals that of ShowToast1Command, so the two are told
     * apart by class.
     */
    inner class ShowToastCommand(@JvmField val StringId: Int) : ViewCommand<VideosFragmentView>("showToast", SingleStateStrategy::class.java) {
        override fun apply(view: VideosFragmentView) {
            view.showToast(StringId)
        }
    }

}
