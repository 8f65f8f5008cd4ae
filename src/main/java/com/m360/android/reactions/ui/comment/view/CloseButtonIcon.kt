/*
 * Draws a 13 dp cross image as a close button icon, with the localized close string as its content
 * description and a fixed accessibility id that lets it be located.
 */
package com.m360.android.reactions.ui.comment.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.m360.android.design.extensions.accessibilityId
import com.m360.android.reactions.R

@Composable
internal fun CloseButtonIcon() {
    Image(
        painterResource(R.drawable.ic_cross),
        stringResource(R.string.close),
        modifier = Modifier
            .size(13.dp)
            .accessibilityId("closeButton"),
    )
}
