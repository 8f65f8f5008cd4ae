/*
 * Composable wrappers that embed the classic AttachmentView and BigAttachmentView in Compose
 * through AndroidView, keeping each view in step with the composable's parameters.
 */
package com.m360.android.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.util.ui.Image

/**
 * Shows one attachment from uiModel. listener is stored on the view and replaced whenever a new
 * one is passed.
 */
@Composable
fun ComposeAttachmentView(
    uiModel: AttachmentUiModel,
    listener: AttachmentView.Listener,
    modifier: Modifier = Modifier,
) {
    // The factory runs once to create the view; update runs after it and again whenever uiModel or
    // listener changes, so both must push the same state.
    AndroidView(
        factory = { context ->
            AttachmentView(context).apply {
                setUiModel(uiModel)
                this.listener = listener
            }
        },
        modifier = modifier,
        update = { view ->
            view.setUiModel(uiModel)
            view.listener = listener
        },
    )
}

/**
 * Shows text with an optional image. A null image hides the image view, as setContent does.
 */
@Composable
fun ComposeBigAttachmentView(
    text: String,
    image: Image?,
    modifier: Modifier = Modifier,
) {
    // Same pattern: setContent is applied on creation and again on each recomposition with new
    // text or image.
    AndroidView(
        factory = { context ->
            BigAttachmentView(context).apply {
                setContent(text, image)
            }
        },
        modifier = modifier,
        update = { view ->
            view.setContent(text, image)
        },
    )
}
