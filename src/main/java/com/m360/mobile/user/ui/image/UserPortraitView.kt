/*
 * Draws a user's portrait in Compose. When an image is given, its media content is loaded through
 * a remembered painter with the same circle crop and the same user-icon placeholder, fallback and
 * error as UserPortrait. When the image is null, the user icon is drawn directly. A preview
 * renders a portrait whose content holds only an id.
 */
package com.m360.mobile.user.ui.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import com.m360.mobile.id.Id
import com.m360.mobile.media.R
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.rememberMediaContentPainter

@Composable
fun UserPortraitView(image: MediaContentImage?, contentDescription: String, modifier: Modifier = Modifier) {
    // The painter comes from a different composable call in each branch, so switching between null
    // and non-null replaces the painter.
    val painter = if (image != null) {
        rememberMediaContentPainter(
            content = image.mediaContent,
            builder = {
                placeholder(R.drawable.ic_user)
                fallback(R.drawable.ic_user)
                error(R.drawable.ic_user)
                transformations(CircleCropTransformation())
            }
        )
    } else {
        // This icon skips the circle crop, because painterResource applies no transformation.
        painterResource(id = R.drawable.ic_user)
    }
    Image(painter, contentDescription, modifier)
}

@Preview
@Composable
private fun UserPortraitPreview() {
    UserPortraitView(
        image = UserPortrait(MediaContent(Id<Any>("userId"), null, null)),
        contentDescription = ""
    )
}
