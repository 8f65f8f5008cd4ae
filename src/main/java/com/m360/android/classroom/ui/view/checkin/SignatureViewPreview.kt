/*
 * Renders SignatureView alone in the Compose preview with a sample name, padded by 16dp and held
 * to a fixed 300dp width.
 */
package com.m360.android.classroom.ui.view.checkin

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
fun SignatureViewPreview() {
    SignatureView(
        name = "Dana Whitfield",
        modifier = Modifier
            .padding(16.dp)
            .width(300.dp)
    )
}
