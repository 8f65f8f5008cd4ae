/*
 * Renders a location as a tappable caption: an in-person location shows its address and a virtual
 * one shows its hyperlink. Tapping turns that same field into a LocationNavigation and hands it to
 * the caller's onLocation callback. Two private extensions on Location both branch on the same two
 * subtypes, so the shown text and the navigation target always come from one field. Two previews
 * cover each kind.
 */
package com.m360.android.classroom.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.navigation.LocationNavigation

@Composable
fun LocationButton(
    location: Location,
    onLocation: (navigation: LocationNavigation) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caption is capped at two lines and ellipsized, so long addresses or URLs are cut off on
    // screen, but the full value still goes to navigation.
    Text(
        modifier = modifier.clickable { location.open(onLocation) },
        text = location.mapText(),
        style = M360Theme.typography.mediumCaptionBold,
        color = M360Theme.colors.onButtonTertiary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

private fun Location.mapText(): String = when (this) {
    is Location.InPerson -> address
    is Location.Virtual -> hyperlink
}

/**
 * An address becomes a Map target and a hyperlink becomes a WebPage target; this composable never
 * navigates itself and leaves that to onLocation.
 */
private fun Location.open(onLocation: (navigation: LocationNavigation) -> Unit) = when (this) {
    is Location.InPerson -> onLocation(LocationNavigation.Map(address))
    is Location.Virtual -> onLocation(LocationNavigation.WebPage(hyperlink))
}

@Preview
@Composable
private fun InPersonPreview() = LocationButton(
    location = Location.InPerson("12 Sample Avenue, 00000 Example City"),
    onLocation = { }
)

@Preview
@Composable
private fun VirtualPreview() = LocationButton(
    location = Location.Virtual("https://en.wikipedia.org/wiki/Wikipedia:Random"),
    onLocation = { }
)
