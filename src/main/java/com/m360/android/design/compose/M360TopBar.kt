/*
 * Draws a top bar as a Column stacking a back-arrow button that calls onBack, the title in the
 * theme's small-title style, and a full-width Box for optional caller content. Shadow and white
 * background share a bottom-rounded shape, and the column is inset below the status bar. A preview
 * renders it with no content inside M360Theme.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun M360TopBar(title: String, onBack: () -> Unit, modifier: Modifier = Modifier, content: @Composable (BoxScope.() -> Unit)? = null) {
    // Only the bottom corners are rounded, so the shadow and background curve below the bar while
    // its top edge stays square.
    val shape = RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp)
    Column(
        modifier = modifier
            .shadow(10.dp, shape = shape)
            .background(M360Theme.colors.backgroundWhite, shape)
            // Manage StatusBar padding.
            .statusBarsPadding(),
        horizontalAlignment = Alignment.Start,
    ) {
        IconButton(
            onClick = { onBack() },
            content = {
                Icon(painterResource(R.drawable.design_m360_ic_arrow_left), null, tint = M360Theme.colors.foregroundBrandDefault)
            },
        )

        Text(
            text = title,
            style = M360Theme.typography.smallTitle,
            color = M360Theme.colors.onBackgroundNight,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        // Without content the box only adds 16.dp of space under the title; with content it pads
        // 16.dp on every side, indenting the slot like the title.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (content == null) Modifier.padding(bottom = 16.dp) else Modifier.padding(16.dp)),
            content = content ?: {},
        )
    }
}

@Composable
@Preview
private fun M360TopBarPreview() {
    M360Theme {
        M360TopBar("Title", {})
    }
}
