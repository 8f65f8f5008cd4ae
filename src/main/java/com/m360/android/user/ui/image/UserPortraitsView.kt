/*
 * Draws user portrait images side by side in one row, in list order. Each entry is drawn by
 * UserPortraitView as a square of the given size, with spacing between neighbours, and all are
 * top-aligned. An empty list gives an empty Row.
 */
package com.m360.android.user.ui.image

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

import com.m360.android.user.R
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.Id

@Composable
fun UserPortraitsView(
    userPortraits: List<UserPortrait>,
    modifier: Modifier = Modifier,
    size: Dp = 16.dp,
    spacing: Dp = 4.dp,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Every portrait gets the same localized content description and the same size. The
        // caller's modifier styles only the Row, never the individual portraits.
        userPortraits.forEach { userPortrait ->
            UserPortraitView(
                image = userPortrait,
                contentDescription = stringResource(R.string.user_portrait),
                modifier = Modifier.size(size)
            )
        }
    }
}

@Preview
@Composable
private fun UserPortraitsPreview() {
    UserPortraitsView(
        listOf(
            UserPortrait(MediaContent(Id<Any>("user1"), null, null)),
            UserPortrait(MediaContent(Id<Any>("user2"), null, null)),
            UserPortrait(MediaContent(Id<Any>("user3"), null, null)),
        )
    )
}
