/*
 * Two icon buttons that draw a theme icon, a back arrow or a close mark, with no content
 * description. Each icon sits in a Crossfade keyed on the theme's resource id, so a new id from
 * the theme fades in.
 */
package com.m360.android.login.ui.login.component

import androidx.compose.animation.Crossfade
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun BackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Crossfade(targetState = M360Theme.icons.arrowLeftL) { target ->
            Icon(
                painter = painterResource(target),
                contentDescription = null,
            )
        }
    }
}

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // Only this button takes a modifier, which goes on the IconButton so callers can place it.
    IconButton(onClick = onClose, modifier = modifier) {
        Crossfade(targetState = M360Theme.icons.close) { target ->
            Icon(painter = painterResource(target), contentDescription = null)
        }
    }
}
