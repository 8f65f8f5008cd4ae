/*
 * Renders the certificate section of a path description as a Compose item in a RecyclerView.
 * CertificateViewHolder.bind builds an image painter through certificateImagePainter and passes
 * it, with the title and completion flag, to CertificateCell. CertificateCell stacks a section
 * heading above the Certificate card. A tap on the card goes to the enabled or disabled Listener
 * callback depending on the completion flag, so the listener decides what tapping an incomplete
 * certificate does. The previews draw both composables in the disabled state with the dark theme.
 */
package com.m360.android.path.ui.description.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.path.ui.description.PathDescriptionUiModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import coil3.compose.AsyncImagePainter
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import com.m360.android.path.R
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.image.rememberMediaContentPainter

class CertificateViewHolder(
    val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {
    /**
     * The click lambdas read this property at tap time, so a listener assigned after bind still
     * receives taps. While it is null, taps are ignored.
     */
    var listener: Listener? = null
    init {
        // The composition survives RecyclerView detach and reattach and is disposed only when the
        // view tree's lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
    fun bind(input: PathDescriptionUiModel.Content.Certificate) {
        composeView.setContent {
            M360Theme {
                CertificateCell(
                    title = input.title,
                    preview = certificateImagePainter(input.image?.mediaContent),
                    isEnabled = input.isCompleted,
                    onClick = { listener?.onEnabledCertificateCellTap() },
                    onDisabledClick = { listener?.onDisabledCertificateCellTap() },
                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp)
                )
            }
        }
    }
    interface Listener {
        fun onEnabledCertificateCellTap()
        fun onDisabledCertificateCellTap()
    }
}

/**
 * Wraps rememberMediaContentPainter with a request configuration that uses the certificate
 * placeholder drawable.
 */
@Composable
fun certificateImagePainter(content: MediaContent?): AsyncImagePainter = rememberMediaContentPainter(
    content,
    {
        // In Coil terms the same drawable serves as placeholder, fallback and error image. The
        // card shows it while loading, when the request data is null, and when loading fails.
        placeholder(R.drawable.path_certificate_placeholder)
        fallback(R.drawable.path_certificate_placeholder)
        error(R.drawable.path_certificate_placeholder)
    },
)

@Composable
internal fun CertificateCell(
    title: String,
    preview: Painter,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDisabledClick: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier is applied to this heading and again to the card, so both share
        // its width and horizontal insets. In bind, that is full width with 12.dp on each side.
        Text(
            modifier = modifier.padding(
                top = 12.dp,
                bottom = 12.dp,
            ),
            text = stringResource(R.string.title_certificate),
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.smallTitle,
        )
        Certificate(title, preview, isEnabled, modifier, onClick, onDisabledClick)
        // The 24.dp below the card separates the section from the following item.
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
internal fun Certificate(
    title: String,
    preview: Painter,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDisabledClick: () -> Unit = {},
) {
    // Both branches of the click handler pass through this card, which stays clickable in both states.
    Card(
        onClick = {
            when (isEnabled) {
                true -> onClick()
                false -> onDisabledClick()
            }
        },
        modifier = modifier.height(112.dp),
        enabled = true,
        elevation = 3.dp,
    ) {
        // The card's height is fixed at 112.dp. The image box adds 12.dp padding on every side
        // around a 156.dp width, so the preview image is 156 by 112 − 24 = 88.dp.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                Modifier
                    .padding(12.dp)
                    .fillMaxHeight()
                    .width(156.dp)
                    .clip(RoundedCornerShape(4.dp)),
            ) {
                // Crop scales the picture to cover the whole box and cuts off the overflow. The
                // alabaster background shows behind any transparent part of the painter.
                Image(
                    painter = preview,
                    contentDescription = "Certificate Preview",
                    modifier = Modifier
                        .background(M360Theme.colors.backgroundAlabaster)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
            // The text box takes the remaining width with no start padding, because the image
            // box's 12.dp end padding already separates the two.
            Box(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        top = 12.dp,
                        end = 12.dp,
                        bottom = 12.dp,
                    ),
            ) {
                // Titles longer than three lines end in an ellipsis, which the long-title preview
                // exercises.
                Text(
                    title,
                    color = M360Theme.colors.onBackgroundNight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = M360Theme.typography.mediumCaptionBold,
                )
            }
        }
        // Semi-transparent overlay that dims the card while disabled
        if (isEnabled.not()) {
            Box(
                Modifier.background(
                    Color.White.copy(alpha = .5f),
                ),
            )
        }
    }
}

@Preview
@Composable
fun CertificateCellPreview() {
    M360Theme(true) {
        // A 1×1 bitmap painter keeps image loading out of the preview.
        CertificateCell(
            title = "Sample Certificate",
            preview = BitmapPainter(ImageBitmap(1, 1)),
            isEnabled = false,
            onClick = {},
            modifier = Modifier
                .width(300.dp)
                .height(120.dp),
        )
    }
}

@Preview
@Composable
fun CertificatePreview() {
    M360Theme(true) {
        Certificate(
            title = "Sample Certificate",
            preview = BitmapPainter(ImageBitmap(1, 1)),
            isEnabled = false,
            onClick = {},
            modifier = Modifier
                .width(300.dp)
                .height(120.dp),
        )
    }
}

@Preview
@Composable
fun CertificatePreviewLongTitle() {
    M360Theme(true) {
        Certificate(
            title = "Sample Certificate That Is Very Long Because It Is Also Very Specific",
            preview = BitmapPainter(ImageBitmap(1, 1)),
            isEnabled = false,
            onClick = {},
            modifier = Modifier
                .width(300.dp)
                .height(120.dp),
        )
    }
}
