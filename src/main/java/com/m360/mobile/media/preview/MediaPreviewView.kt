/*
 * A card that shows a media preview in one of two layouts. Image and video use a wide card; every
 * other type uses a compact card with name, hint and loading indicator. Callers push a
 * MediaPreview through setMediaPreview, which can be called repeatedly. Clicks on either card or
 * the share button go to the current Listener.
 */
package com.m360.mobile.media.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.ImageView.ScaleType
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.databinding.MediaPreviewViewBinding
import com.m360.mobile.util.ui.setImage
import kotlin.properties.Delegates

class MediaPreviewView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributes, defStyleAttr) {

    internal val binding = MediaPreviewViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Each assignment rebinds all three click handlers to the newly assigned listener. Assigning
     * null leaves the handlers in place but makes them do nothing.
     */
    var listener: Listener? by Delegates.observable(null) { _, _, listener ->
        binding.cardView.setOnClickListener { listener?.onMediaSelection() }
        binding.cardViewWideMode.setOnClickListener { listener?.onMediaSelection() }
        binding.shareMediaButton.setOnClickListener { listener?.onShareMedia() }
    }

    private val wideDisplayTypes = listOf(MediaType.Image, MediaType.Video)

    /**
     * Each mode shows its own card and hides the other, so calling again with a different media
     * type switches layouts cleanly. The error and share state below are applied the same way in
     * both modes.
     */
    fun setMediaPreview(mediaPreview: MediaPreview, scaleType: ScaleType = ScaleType.FIT_CENTER) {
        when (mediaPreview.mediaType) {
            in wideDisplayTypes -> setWideMode(mediaPreview, scaleType)
            else -> setCompactMode(mediaPreview, scaleType)
        }
        // A non-null error shows both the bar and its text; a null error hides them.
        binding.errorBar.isVisible = mediaPreview.error != null
        binding.errorTextView.isVisible = mediaPreview.error != null
        binding.errorTextView.setText(mediaPreview.error)
        binding.shareMediaButton.isVisible = mediaPreview.showsShareMediaButton
    }

    private fun setCompactMode(mediaPreview: MediaPreview, scaleType: ScaleType) {
        binding.cardViewWideMode.isVisible = false
        binding.cardView.isVisible = true
        binding.imageView.scaleType = scaleType
        binding.imageView.setImage(mediaPreview.image)
        // The compact hint shows only when there is no error; wide mode always hides it.
        binding.hintView.isVisible = mediaPreview.error == null
        binding.nameView.setText(mediaPreview.name)
        binding.loadingView.isVisible = mediaPreview.isLoading
    }

    private fun setWideMode(mediaPreview: MediaPreview, scaleType: ScaleType) {
        binding.cardViewWideMode.isVisible = true
        binding.cardView.isVisible = false
        binding.imageViewWideMode.scaleType = scaleType
        // Load the image once, just before the wide image view is first drawn
        binding.imageViewWideMode.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.imageView.viewTreeObserver.removeOnPreDrawListener(this)
                binding.imageViewWideMode.setImage(mediaPreview.image)
                return true
            }
        })
        binding.hintView.isVisible = false
    }

    interface Listener {
        fun onMediaSelection()

        fun onShareMedia()
    }
}
