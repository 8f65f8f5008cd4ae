/*
 * Shows the download state of one item as an icon, a progress indicator and a line of text.
 * Callers drive it only through setUiModel. Each UiModel state goes to one setter, and that setter
 * sets visibility, click handling, icon, tint, progress and text again, so values left from the
 * previous state are replaced. Taps either call the Listener directly (download or retry) or open
 * a one-item popup menu whose choice calls delete or cancel.
 */
package com.m360.android.offline.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.m360.android.offline.R
import com.m360.android.offline.databinding.DownloadViewBinding

class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Events are dropped when no listener is set, because every call goes through listener?.
     */
    interface Listener {
        fun onDownload()
        fun onDeleteDownload()
        fun onCancelDownload()
    }

    sealed class UiModel {
        object NotDownloadable : UiModel()
        object Downloadable : UiModel()
        data class Downloaded(val message: String) : UiModel()
        data class Downloading(val cancelable: Boolean) : UiModel()
        data class Error(val error: String?) : UiModel()
    }

    var listener: Listener? = null

    /**
     * The layout is inflated with this view as parent, so its views live directly inside this
     * ConstraintLayout.
     */
    private val binding = DownloadViewBinding.inflate(LayoutInflater.from(context), this)

    fun setUiModel(uiModel: UiModel) {
        when (uiModel) {
            UiModel.NotDownloadable -> setNotDownloadable()
            UiModel.Downloadable -> setDownloadable()
            is UiModel.Downloaded -> setDownloaded(uiModel.message)
            is UiModel.Downloading -> setDownloading(uiModel.cancelable)
            is UiModel.Error -> setError(uiModel.error)
        }
    }

    private fun setNotDownloadable() {
        // Only hides the view; the click listener and child views keep their previous settings.
        visibility = View.GONE
    }

    private fun setDownloadable() {
        visibility = View.VISIBLE
        setOnClickListener {
            listener?.onDownload()
        }
        with(binding.imageView) {
            setImageResource(R.drawable.ic_download_no_circle)
            // Clearing the tint removes the success or error colour left by Downloaded or Error.
            imageTintList = null
        }
        binding.progressView.visibility = View.GONE
        binding.textView.visibility = View.GONE
    }

    private fun setDownloaded(message: String) {
        visibility = View.VISIBLE
        setOnClickListener {
            showDeleteDownloadMenu()
        }
        with(binding.imageView) {
            setImageResource(R.drawable.ic_download_circle)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.success))
        }
        binding.progressView.visibility = View.GONE
        binding.textView.visibility = View.VISIBLE
        binding.textView.text = message
    }

    private fun setDownloading(cancelable: Boolean) {
        visibility = View.VISIBLE
        // A non-cancelable download replaces any earlier listener with null, so taps no longer
        // open a menu.
        setOnClickListener(if (cancelable) View.OnClickListener { showCancelDownloadMenu() } else null)
        with(binding.imageView) {
            setImageResource(R.drawable.ic_download_no_circle)
            imageTintList = null
        }
        binding.progressView.visibility = View.VISIBLE
        binding.textView.visibility = View.VISIBLE
        binding.textView.setText(R.string.downloading)
    }

    private fun setError(error: String?) {
        visibility = View.VISIBLE
        // Error reuses the download callback, so a tap retries the download.
        setOnClickListener {
            listener?.onDownload()
        }
        with(binding.imageView) {
            setImageResource(R.drawable.ic_download_circle)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.error))
        }
        binding.progressView.visibility = View.GONE
        binding.textView.visibility = View.VISIBLE
        // A null error leaves the text view empty while it stays visible.
        binding.textView.text = error
    }

    private fun showCancelDownloadMenu() = showPopupMenu(
        R.menu.menu_downloading_training,
        R.id.menu_item_cancel_download
    ) {
        listener?.onCancelDownload()
    }

    private fun showDeleteDownloadMenu() = showPopupMenu(
        R.menu.menu_downloaded_training,
        R.id.menu_item_delete
    ) {
        listener?.onDeleteDownload()
    }

    /**
     * The popup is anchored to the icon. A new one is built on each tap and returned from apply.
     */
    private fun showPopupMenu(
        @MenuRes menuLayout: Int,
        @IdRes itemId: Int,
        callback: () -> Unit
    ) = PopupMenu(context, binding.imageView).apply {
        menuInflater.inflate(menuLayout, menu)

        // Returns true only for the expected item id, so the callback runs for that item alone and
        // other items stay unhandled.
        setOnMenuItemClickListener { menuItem ->
            (menuItem.itemId == itemId).also { handled ->
                if (handled) {
                    callback()
                }
            }
        }

        show()
    }
}
