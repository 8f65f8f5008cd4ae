/*
 * Builds the signature part of a check-in screen as one centered column: a self-certification
 * header, the given name, then agreement text. The public composable only fixes the order and
 * spacing, and each private composable draws one centered Text with M360Theme colors and
 * typography.
 */
package com.m360.android.classroom.ui.view.checkin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun SignatureView(
    name: String,
    modifier: Modifier = Modifier
) {
    // Padding is chained after the caller's modifier, so a width set by the caller, such as
    // fillMaxWidth, covers the whole area and the 24dp sits inside it.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Header()
        Spacer(modifier = Modifier.height(8.dp))
        Name(name = name)
        // The name sits 8dp below the header and 24dp above the instructions.
        Spacer(modifier = Modifier.height(24.dp))
        Instructions()
    }
}

@Composable
private fun Header() {
    Text(
        text = stringResource(id = R.string.attendance_sheet_self_certification),
        color = M360Theme.colors.onBackgroundDove,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.bodyRegular
    )
}

@Composable
private fun Name(
    name: String
) {
    Text(
        text = name,
        color = M360Theme.colors.informal,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.smallTitle
    )
}

@Composable
private fun Instructions() {
    Text(
        text = stringResource(id = R.string.attendance_sheet_agreement),
        color = M360Theme.colors.onBackgroundDove,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.bodyRegular
    )
}

@Preview
@Composable
private fun SignaturePreview() {
    M360Theme {
        SignatureView(
            name = "Alex Martin",
            modifier = Modifier.fillMaxWidth()
        )
    }
}
