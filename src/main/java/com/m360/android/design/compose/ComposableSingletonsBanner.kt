/*
 * Holds two composable lambdas for a banner preview: the first draws a white check-circle icon,
 * and the second stacks six Banner calls in a padded column. Those calls cover each BannerStyle
 * factory plus a long-message case. Every banner takes its message from models[0] and its action
 * label from models[1], so models must hold at least two entries.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Its null contentDescription makes accessibility services treat the icon as decorative.
 */
internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.CheckCircle,
        contentDescription = null,
        tint = Color.White,
    )
}

internal val `lambda-2`: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The message plus a space is repeated ten times. For example, "Hi" becomes "Hi Hi … Hi "
        // with ten copies, which gives the banner a long text to wrap.
        Banner(
            messageText = (models[0].message + " ").repeat(10),
            actionText = models[1].action,
            onAction = {},
            style = BannerStyle.default(),
        )
        // orEmpty turns a null message into an empty string, so the banner still gets a non-null
        // text.
        Banner(
            messageText = models[0].message.orEmpty(),
            actionText = models[1].action,
            onAction = {},
            style = BannerStyle.default(),
        )
        Banner(
            messageText = models[0].message.orEmpty(),
            actionText = models[1].action,
            onAction = {},
            style = BannerStyle.informal(),
        )
        Banner(
            messageText = models[0].message.orEmpty(),
            actionText = models[1].action,
            onAction = {},
            style = BannerStyle.warning(),
        )
        Banner(
            messageText = models[0].message.orEmpty(),
            actionText = models[1].action,
            onAction = {},
            style = BannerStyle.error(),
        )
        // Only this banner passes content, which is the check icon from lambda-1.
        Banner(
            messageText = models[0].message.orEmpty(),
            actionText = models[1].action,
            onAction = {},
            style = BannerStyle.success(),
            content = `lambda-1`,
        )
    }
}
