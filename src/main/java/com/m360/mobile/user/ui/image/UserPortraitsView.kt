/*
 * Lays out a list of portraits in one top-aligned row, each drawn by UserPortraitView at the same
 * square size with a fixed gap between them. By default portraits are 16 dp with 4 dp between
 * them. A preview shows three portraits built from id-only media content.
 */
package com.m360.mobile.user.ui.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.m360.mobile.id.Id
import com.m360.mobile.media.R
import com.m360.mobile.media.core.entity.MediaContent

@Composable
fun UserPortraitsView(userPortraits: List<UserPortrait>, modifier: Modifier = Modifier, portraitSize: Dp = 16.dp, spaceBetween: Dp = 4.dp) {
    // spacedBy puts the gap only between children, so three default portraits take 3 × 16 + 2 × 4
    // = 56 dp of width.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spaceBetween), verticalAlignment = Alignment.Top) {
        // An empty list yields an empty Row, and every portrait gets the same content description
        // string.
        userPortraits.forEach {
            UserPortraitView(
                image = it,
                contentDescription = stringResource(id = R.string.user_portrait),
                modifier = Modifier.size(portraitSize)
            )
        }
    }
}

@Preview
@Composable
private fun UserPortraitsPreview() {
    UserPortraitsView(
        userPortraits = listOf(
            UserPortrait(MediaContent(Id<Any>("user1"), null, null)),
            UserPortrait(MediaContent(Id<Any>("user2"), null, null)),
            UserPortrait(MediaContent(Id<Any>("user3"), null, null))
        )
    )
}
