/*
 * Compact top bar. Its background is applied before statusBarsPadding, so the surface colour also
 * fills the status bar area while the row sits below it. The back button and the label share one
 * row, and a full-width border runs underneath.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.managerdashboard.ui.common.BackButton
import com.m360.mobile.managerdashboard.ui.common.Border

/**
 * The compact bar shown once the header has scrolled away: the back button and the label on one
 * line, the label tagged with the emitter's accessibility id.
 */
@Composable
fun StickyHeader(
    label: String,
    emitter: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(M360Theme.colors.backgroundSurfaceDefault)
            .statusBarsPadding()
    ) {
        // The row is padded only at the end, which keeps the label off the right edge; 8dp
        // separates the button from the label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button is shown without an extra modifier.
            BackButton(onBack = onBack)
            // A single line with Ellipsis cuts a long label short instead of making the bar
            // taller. The accessibility id appends a suffix to the emitter: an emitter named
            // pathDashboard gives pathDashboard-stickyHeader.
            Text(
                text = label,
                style = M360Theme.typography.bodyBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.accessibilityId("$emitter-stickyHeader"),
            )
        }
        // The border sits under the row, inside the padded column.
        Border(modifier = Modifier.fillMaxWidth())
    }
}
