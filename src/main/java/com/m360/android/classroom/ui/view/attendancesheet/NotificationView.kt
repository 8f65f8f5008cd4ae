/*
 * Renders a centered notice made of a tinted icon above a shadow image, then a title and a
 * message, all stacked vertically. NotificationsView builds a padded Column and calls three
 * private pieces in order. IconWithShadow is a ColumnScope extension, so its two icons and spacer
 * are placed in that same Column instead of forming their own group. Colors and text styles come
 * from M360Theme, and the preview shows the view inside it.
 */
package com.m360.android.classroom.ui.view.attendancesheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun NotificationsView(
    @DrawableRes icon: Int,
    title: String,
    message: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so the 24dp padding sits inside whatever size or
    // background the caller sets.
    Column(
        modifier = modifier
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconWithShadow(icon = icon)
        // The gap is 24dp below the shadow image and 12dp between the title and the message.
        Spacer(modifier = Modifier.height(24.dp))
        Title(title = title)
        Spacer(modifier = Modifier.height(12.dp))
        Message(message = message)
    }
}

@Composable
private fun Message(message: String) {
    // The text is centered, so a message that runs over several lines, like the preview's, stays
    // aligned under the title.
    Text(
        text = message,
        color = M360Theme.colors.onBackgroundDove,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.bodyRegular
    )
}

@Composable
private fun Title(title: String) {
    Text(
        text = title,
        color = M360Theme.colors.onBackgroundNight,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.smallTitle
    )
}

@Composable
private fun ColumnScope.IconWithShadow(@DrawableRes icon: Int) {
    // The main icon has a fixed 64dp size, while the shadow icon below has no size modifier and
    // takes Icon's default sizing.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = Modifier.size(size = 64.dp),
        tint = M360Theme.colors.informal
    )
    // This spacer sets a 20dp gap between the icon and its shadow.
    Spacer(modifier = Modifier.height(height = 20.dp))
    Icon(
        painter = painterResource(id = R.drawable.ic_shadow),
        contentDescription = "",
        tint = M360Theme.colors.onBackgroundAlto
    )
}

@Preview(showBackground = true)
@Composable
private fun NotificationPreview() {
    M360Theme {
        // The sample message has an embedded newline, which shows how multi-line text wraps and
        // centers.
        NotificationsView(
            icon = R.drawable.ic_clock,
            title = "Internet connexion lost",
            message = "Please check your network.\nMake sure your Internet connection is working, and try again."
        )
    }
}
