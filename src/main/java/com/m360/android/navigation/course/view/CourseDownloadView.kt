/*
 * Shows a course's download status as an icon, an optional progress indicator and a text line, and
 * turns taps into Listener calls. setUiModel picks one of four private setters from the state.
 * Each setter rewrites the click handler, the icon and its tint, and the visibility of
 * progressView and textView, so nothing from the previous state lingers. Downloaded and cancelable
 * Downloading states open a popup menu first, and only picking its one expected item reaches the
 * listener.
 */
package com.m360.android.navigation.course.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.m360.android.R
import com.m360.android.databinding.CourseDownloadViewBinding
import com.m360.android.navigation.course.model.CourseUiDownloadState

class CourseDownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as the parent attaches the layout's views directly under this
     * ConstraintLayout.
     */
    private val binding = CourseDownloadViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * While this is null, every tap is ignored, including confirmed popup choices.
     */
    var listener: Listener? = null

    /**
     * Can be called any number of times; each call fully replaces what the previous state set,
     * including the whole-view click listener.
     */
    fun setUiModel(uiModel: CourseUiDownloadState) {
        when (uiModel) {
            CourseUiDownloadState.Downloadable -> setDownloadable()
            CourseUiDownloadState.Downloaded -> setDownloaded()
            is CourseUiDownloadState.Downloading -> setDownloading(uiModel.cancelable)
            is CourseUiDownloadState.Error -> setError(uiModel.error)
        }
    }

    private fun setDownloadable() = with(binding) {
        setOnClickListener { listener?.onDownloadClick() }

        imageView.setImageResource(R.drawable.ic_download_no_circle)
        // Clears the green tint that Downloaded may have left on the shared icon.
        imageView.imageTintList = null

        progressView.isVisible = false
        textView.isVisible = false
    }

    private fun setDownloaded() = with(binding) {
        setOnClickListener { showDeleteDownloadMenu() }

        imageView.setImageResource(R.drawable.ic_download_circle)
        imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.caribbeanGreen))

        progressView.isVisible = false
        textView.isVisible = true
        textView.setText(R.string.courseDownloaded)
    }

    /**
     * Non-cancelable downloads get a null listener, so a tap does nothing while progress is shown.
     */
    private fun setDownloading(cancelable: Boolean) = with(binding) {
        setOnClickListener(
            if (cancelable) {
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showCancelDownloadMenu()
                    }
                }
            } else {
                null
            }
        )

        imageView.setImageResource(R.drawable.ic_download_no_circle)
        imageView.imageTintList = null

        progressView.isVisible = true
        textView.isVisible = true
        textView.setText(R.string.courseDownloading)
    }

    /**
     * The error text is shown as given, and a tap retries through the same onDownloadClick as
     * Downloadable.
     */
    private fun setError(error: String) = with(binding) {
        setOnClickListener { listener?.onDownloadClick() }

        imageView.setImageResource(R.drawable.ic_download_circle)
        imageView.imageTintList = null

        progressView.isVisible = false
        textView.isVisible = true
        textView.text = error
    }

    private fun showCancelDownloadMenu() {
        showPopupMenu(R.menu.view_downloading_training, R.id.menu_item_cancel_download) {
            listener?.onCancelDownloadClick()
        }
    }

    private fun showDeleteDownloadMenu() {
        showPopupMenu(R.menu.view_downloaded_training, R.id.menu_item_delete) {
            listener?.onDeleteClick()
        }
    }

    /**
     * The menu is anchored to the icon and built fresh on each tap. The item handler returns true
     * only for itemId, so the callback fires just for that entry, and any other item is reported
     * as not handled.
     */
    private fun showPopupMenu(menuLayout: Int, itemId: Int, callback: () -> Unit) {
        val popupMenu = PopupMenu(context, binding.imageView)
        popupMenu.menuInflater.inflate(menuLayout, popupMenu.menu)

        popupMenu.setOnMenuItemClickListener { item ->
            val confirmed = item.itemId == itemId

            if (confirmed) {
                callback()
            }

            confirmed
        }

        popupMenu.show()
    }

    interface Listener {

        fun onDownloadClick()

        fun onCancelDownloadClick()

        fun onDeleteClick()
    }
}
