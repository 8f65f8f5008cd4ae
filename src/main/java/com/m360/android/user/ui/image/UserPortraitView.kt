/*
 * Shows a user portrait as a Compose Image. It loads the media content through a remembered
 * painter with a circle crop, or draws the ic_user drawable when there is no image.
 */
package com.m360.android.user.ui.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil.transform.CircleCropTransformation
import com.m360.android.media.ui.image.rememberMediaContentPainter
import com.m360.android.user.R
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.Id

@Composable
fun UserPortraitView(
    image: MediaContentImage?,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // ic_user also stands in while loading, when the data is null and when loading fails.
    val painter: Painter = if (image != null) {
        rememberMediaContentPainter(image.mediaContent) {
            it.placeholder(R.drawable.ic_user)
            it.fallback(R.drawable.ic_user)
            it.error(R.drawable.ic_user)
            it.transformations(CircleCropTransformation())
        }
    } else {
        painterResource(R.drawable.ic_user)
    }

    Image(painter, contentDescription, modifier)
}

/**
 * Previews a portrait whose media content has an id and no other media data.
 */
@Preview
@Composable
private fun UserPortraitPreview() {
    UserPortraitView(
        UserPortrait(MediaContent(Id<Any>("userId"), null, null)),
        "",
    )
}
