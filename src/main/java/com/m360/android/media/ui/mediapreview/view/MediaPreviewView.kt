/*
 * Draws one media preview as an inflated ConstraintLayout card and wraps it for Compose. Images
 * and videos use a wide layout; other media use a compact layout with a name and a hint.
 * setMediaPreview sets the image, error, loading and share state, then picks a mode that rewrites
 * constraints through applyConstraints. The Compose wrapper builds the view once and reapplies the
 * preview on each update.
 */
package com.m360.android.media.ui.mediapreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.m360.android.media.ui.R
import com.m360.android.media.ui.databinding.MediaPreviewViewBinding
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.setImage
import kotlin.properties.Delegates

class MediaPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onMediaSelection()
        fun onShareMedia()
    }

    internal val binding = MediaPreviewViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * getDimension returns pixels, which are truncated to Int here. Compact mode uses this value
     * as both the minimum and maximum image height.
     */
    private val imageCompactWidth: Int by lazy {
        resources.getDimension(R.dimen.media_preview_compact_size).toInt()
    }

    private val imageWideMaxWidth: Int by lazy {
        resources.getDimension(R.dimen.media_preview_wide_max_width).toInt()
    }

    // Media types shown full width instead of as a compact thumbnail with a name
    private val wideDisplayTypes: List<MediaType> = listOf(
        MediaType.Image,
        MediaType.Video,
    )

    /**
     * Every assignment rebinds both click handlers. Assigning null leaves handlers that do
     * nothing.
     */
    var listener: Listener? by Delegates.observable(null) { _, _, newValue ->
        binding.cardView.setOnClickListener { newValue?.onMediaSelection() }
        binding.shareMediaButton.setOnClickListener { newValue?.onShareMedia() }
    }

    fun setMediaPreview(mediaPreview: MediaPreview) {
        binding.imageView.setImage(mediaPreview.image)
        // The error bar and the error text appear together only when an error is present. A null
        // error also clears the text.
        binding.errorBar.visibility = if (mediaPreview.error == null) GONE else VISIBLE
        binding.errorTextView.visibility = if (mediaPreview.error == null) GONE else VISIBLE
        binding.errorTextView.text = mediaPreview.error
        binding.loadingView.visibility = if (mediaPreview.isLoading) VISIBLE else GONE
        binding.shareMediaButton.visibility = if (mediaPreview.showsShareMediaButton) VISIBLE else GONE

        // The mode is chosen again on every call, so a reused view is laid out anew. For example,
        // Video goes wide and any other type goes compact.
        if (mediaPreview.mediaType in wideDisplayTypes) {
            setWideMode()
        } else {
            setCompactMode(mediaPreview)
        }
    }

    private fun setCompactMode(mediaPreview: MediaPreview) {
        binding.hintView.visibility = if (mediaPreview.error == null) VISIBLE else GONE
        binding.nameView.text = mediaPreview.name
        binding.nameView.visibility = VISIBLE

        // Unhooks the image's end from the parent and pins its height, with both bounds equal to
        // imageCompactWidth.
        applyConstraints(
            binding.imageContainer,
            { set -> set.clear(binding.imageView.id, ConstraintSet.END) },
            { set -> set.constrainMinHeight(binding.imageView.id, imageCompactWidth) },
            { set -> set.constrainMaxHeight(binding.imageView.id, imageCompactWidth) },
        )
    }

    private fun setWideMode() {
        binding.hintView.visibility = GONE
        binding.nameView.visibility = GONE

        // Reverses compact mode: ties the image's end to the container's end and resets the min
        // and max heights to 0.
        applyConstraints(
            binding.imageContainer,
            { set -> set.connect(binding.imageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END) },
            { set -> set.constrainMinHeight(binding.imageView.id, 0) },
            { set -> set.constrainMaxHeight(binding.imageView.id, 0) },
        )

        // The width cap targets the card on this outer layout, not on the image container.
        applyConstraints(
            this,
            { set -> set.constrainMaxWidth(binding.cardView.id, imageWideMaxWidth) },
        )
    }

    private fun applyConstraints(
        container: ConstraintLayout,
        vararg modifications: (ConstraintSet) -> Unit,
    ) {
        // Cloning keeps the container's current constraints, so only the listed changes differ.
        // They run in order before being written back.
        val set = ConstraintSet()
        set.clone(container)
        modifications.forEach { it(set) }
        set.applyTo(container)
    }
}

@Composable
fun MediaPreviewComposeView(
    preview: MediaPreview,
    onSelected: (Id<IMedia>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // factory runs when the node is created; update reapplies the preview on recomposition, so a
    // changed preview reaches the existing view.
    AndroidView(
        factory = {
            MediaPreviewView(it).apply {
                setMediaPreview(preview)
            }
        },
        modifier = modifier
            .clickable {
                // Compose's clickable reports this preview's id; the view's own listener is not
                // set here.
                onSelected(preview.id)
            },
        update = {
            it.setMediaPreview(preview)
        },
    )
}
