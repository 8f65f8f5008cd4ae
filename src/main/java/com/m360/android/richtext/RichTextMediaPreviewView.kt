/*
 * Shows one rich-text media item as an image preview, an embedded frame, or both, and wraps it for
 * Compose. The view inflates its layout once, sends embed clicks and the preview's listener events
 * to two nullable callbacks, and applies each model through setUiModel. The Compose wrapper builds
 * the view once and, on each update, reapplies the model and rebinds both callbacks to the current
 * model's id.
 */
package com.m360.android.richtext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m360.android.richtext.databinding.RichTextMediaPreviewViewBinding
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.preview.MediaPreviewView
import com.m360.mobile.richtext.RichTextMediaUiModel

internal class RichTextMediaPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), MediaPreviewView.Listener {
    private val binding: RichTextMediaPreviewViewBinding

    /**
     * Both callbacks start null, so clicks that arrive before they are assigned do nothing.
     */
    var onMediaSelected: (() -> Unit)? = null
    var onShareMedia: (() -> Unit)? = null

    init {
        binding = RichTextMediaPreviewViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
        // A click on the embed frame and the preview's share event both lead to the same
        // onShareMedia callback.
        binding.mediaEmbedView.setOnClickListener { onShareMedia?.invoke() }
        binding.mediaPreviewView.listener = this
    }

    fun setUiModel(uiModel: RichTextMediaUiModel, isCollapsed: Boolean) {
        when (uiModel) {
            is RichTextMediaUiModel.Loading -> setLoading()
            is RichTextMediaUiModel.Content -> setContent(uiModel, isCollapsed)
        }
    }

    private fun setLoading() {
        // We don't handle loading state for now.
    }

    private fun setContent(uiModel: RichTextMediaUiModel.Content, isCollapsed: Boolean) {
        with(binding) {
            uiModel.mediaPreview?.let {
                // A collapsed item uses the MATRIX scale type and an expanded one uses FIT_CENTER.
                mediaPreviewView.setMediaPreview(
                    it,
                    scaleType = if (isCollapsed) ImageView.ScaleType.MATRIX else ImageView.ScaleType.FIT_CENTER,
                )
            }
            uiModel.embedMediaFrame?.let {
                mediaEmbedView.loadFrame(it)
            }
            // Visibility is set from the model on every call, so a field that becomes null hides
            // its view, though that view's earlier content is not cleared.
            mediaPreviewView.isVisible = uiModel.mediaPreview != null
            // Setting isVisible to false also means GONE, so a hidden view of either kind takes no
            // space.
            mediaEmbedView.isGone = uiModel.embedMediaFrame == null
        }
    }

    override fun onMediaSelection() {
        onMediaSelected?.invoke()
    }

    override fun onShareMedia() {
        onShareMedia?.invoke()
    }
}

@Composable
internal fun RichTextMediaPreviewComposeView(
    model: RichTextMediaUiModel,
    onSelected: (Id<IMedia>) -> Unit,
    onShared: (Id<IMedia>) -> Unit,
    modifier: Modifier = Modifier,
    isCollapsed: Boolean = false,
) {
    AndroidView(
        factory = { context ->
            RichTextMediaPreviewView(context).apply {
                setUiModel(model, isCollapsed)
                // The factory runs once per view, so update also refreshes these callbacks
                // with the current model's id.
                onMediaSelected = { onSelected(model.id) }
                onShareMedia = { onShared(model.id) }
            }
        },
        modifier = modifier,
        update = { view ->
            view.setUiModel(model, isCollapsed)
            view.onMediaSelected = { onSelected(model.id) }
            view.onShareMedia = { onShared(model.id) }
        },
    )
}
