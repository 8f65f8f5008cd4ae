/*
 * Renders a group's thumbnail inside an 8 dp rounded box with a neutral border. When isHome is
 * true it shows a centred house icon on the primary button colour. Otherwise it paints the group's
 * media image over a transparent background.
 */
package com.m360.android.ui.home.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.rememberMediaContentPainter

@Composable
fun HomeGroupImage(image: MediaContentImage?, isHome: Boolean, modifier: Modifier = Modifier) {
    // Clip comes before background and border, so everything drawn afterwards, including the
    // image, is cut to the same rounded shape that the border outlines.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(
                color = if (isHome) M360Theme.colors.buttonPrimary else Color.Transparent,
                shape = RoundedCornerShape(8.dp),
            )
            .border(1.dp, M360Theme.colors.borderNeutralDefault, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        if (isHome) {
            // The icon has no content description, so accessibility services skip it.
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                painter = painterResource(R.drawable.ic_house),
                contentDescription = null,
                tint = M360Theme.colors.borderReverseDefault,
            )
        } else {
            // A null image still reaches rememberMediaContentPainter, passed as a null media
            // content. ContentScale.Fit keeps the whole picture visible, letterboxed inside the
            // box.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = rememberMediaContentPainter(image?.mediaContent),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
    }
}
