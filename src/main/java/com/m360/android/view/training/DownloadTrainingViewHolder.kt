/*
 * Shows a training's offline download state as a label and a switch, and turns switch toggles into
 * download, cancel or delete requests. bind stores the state and the listener, then sets the label
 * and the switch position. A toggle is handled according to the stored state: it either calls the
 * listener at once or opens a popup menu anchored on the switch. The listener is called only when
 * a menu item is picked.
 */
package com.m360.android.view.training

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupMenu
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.util.extensions.inflate

class DownloadTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {
    var listener: Listener? = null
    private var downloadState = DownloadState.UNKNOWN
    private val downloadView = itemView.findViewById<TextView>(R.id.downloadView)
    private val downloadSwitch = itemView.findViewById<Switch>(R.id.downloadSwitch)

    interface Listener {
        fun onDownloadTrainingClick()
        fun onCancelTrainingDownloadClick()
        fun onDeleteDownloadedTrainingClick()
    }

    fun bind(downloadState: DownloadState, listener: Listener?) {
        this.downloadState = downloadState
        this.listener = listener
        // getViewState returns a pair of a label string resource and a switch position, unpacked
        // here.
        getViewState(downloadState).let { (textId, isChecked) ->
            downloadView.setText(textId)
            // The switch listener is detached while the switch is set from code, so bind does not
            // trigger a download, cancel or delete.
            downloadSwitch.setOnCheckedChangeListener(null)
            downloadSwitch.isChecked = isChecked
            downloadSwitch.setOnCheckedChangeListener(this)
        }
    }

    /**
     * Only the four listed states are accepted; any other state, UNKNOWN included, throws.
     */
    private fun getViewState(downloadState: DownloadState) = when (downloadState) {
        DownloadState.DOWNLOADABLE -> R.string.player_download_offline to false
        DownloadState.DOWNLOADING -> R.string.player_downloading_in_progress to true
        DownloadState.DOWNLOADED -> R.string.player_course_is_downloaded to true
        DownloadState.ERROR_WHILE_DOWNLOADING -> R.string.player_error_during_the_download to false
        else -> throw IllegalArgumentException("$downloadState should be filtered out in uiModel")
    }

    /**
     * The new checked value is ignored; only the stored download state decides the action, and the
     * switch keeps the position the user gave it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (downloadState) {
            DownloadState.DOWNLOADABLE -> listener?.onDownloadTrainingClick()
            DownloadState.DOWNLOADING -> showCancelDownloadMenu()
            DownloadState.DOWNLOADED -> showDeleteDownloadMenu()
            DownloadState.ERROR_WHILE_DOWNLOADING -> listener?.onDownloadTrainingClick()
            else -> throw IllegalArgumentException("$downloadState should be filtered out in uiModel")
        }
    }

    private fun showCancelDownloadMenu() = showPopupMenu(
        menuLayout = R.menu.view_downloading_training,
        listener = mapOf(
            R.id.menu_item_cancel_download to { listener?.onCancelTrainingDownloadClick() }
        )
    )

    private fun showDeleteDownloadMenu() = showPopupMenu(
        menuLayout = R.menu.view_downloaded_training,
        listener = mapOf(
            R.id.menu_item_delete to { listener?.onDeleteDownloadedTrainingClick() }
        )
    )

    private fun showPopupMenu(@MenuRes menuLayout: Int, listener: Map<Int, () -> Unit?>) {
        val context = itemView.context
        val menu = PopupMenu(context, downloadSwitch)
        menu.menuInflater.inflate(menuLayout, menu.menu)
        menu.setOnMenuItemClickListener {
            // The click counts as handled only when the item has a mapped action and that action
            // returns non-null, which needs the holder's listener to be non-null.
            listener[it.itemId]?.invoke() != null
        }
        menu.show()
    }

    companion object {
        fun create(parent: ViewGroup): DownloadTrainingViewHolder =
            DownloadTrainingViewHolder(parent.inflate(R.layout.view_download_training))
    }
}
