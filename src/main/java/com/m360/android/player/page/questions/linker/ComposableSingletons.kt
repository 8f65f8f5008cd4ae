/*
 * Holds composable lambdas as stored values so each is created once and reused on every use. One
 * draws the cross drawable in white, with the localized close string as its accessibility
 * description. The other two take a string and can only be used as `AnimatedContent` content
 * blocks, because their receiver is `AnimatedContentScope`. Both have 16dp horizontal padding: one
 * fills the width with `ExpandableText`, the other draws a white caption in the theme's
 * `mediumCaptionRegular` style.
 */
package com.m360.android.player.page.questions.linker

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.R

internal object ComposableSingletons {
    /**
     * These lambdas are grouped under the name of the linker question view holder; callers reach
     * them through this nested object.
     */
    object LinkerQuestionViewHolderKt {
        // White close icon
        internal val closeIcon: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_cross),
                contentDescription = stringResource(R.string.close),
                tint = Color.White
            )
        }

        // Animated content showing the value as expandable text
        internal val expandableTextContent: @Composable AnimatedContentScope.(String) -> Unit = { value: String ->
            ExpandableText(
                text = value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )
        }

        // Animated content showing the value as a white caption
        internal val captionTextContent: @Composable AnimatedContentScope.(String) -> Unit = { value: String ->
            Text(
                text = value,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color.White,
                style = M360Theme.typography.mediumCaptionRegular,
            )
        }
    }
}
