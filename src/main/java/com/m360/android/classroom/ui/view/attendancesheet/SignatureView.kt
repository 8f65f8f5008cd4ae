/*
 * Renders an attendance-sheet self-certification card that stacks, in a fixed order, a header, the
 * attendee's name, agreement text and a sign button, all centred in a padded column. SignatureView
 * builds this layout from four private composables and puts spacers between them. The caller
 * supplies the name, the enabled flag and the check-in callback, and nothing here holds state.
 */
package com.m360.android.classroom.ui.view.attendancesheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun SignatureView(
    name: String,
    isEnabled: Boolean,
    onCheckIn: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = M360Theme.colors.backgroundWhite
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Header()
            Spacer(modifier = Modifier.height(8.dp))
            // The name is shown exactly as given, so an empty string leaves a blank text line and
            // the spacers around it still take space.
            Name(name = name)
            Spacer(modifier = Modifier.height(24.dp))
            Instructions()
            Spacer(modifier = Modifier.height(24.dp))
            // onCheckIn and isEnabled go to the button unchanged, so any enabling rule lives with
            // the caller.
            SignButton(onClick = onCheckIn, enabled = isEnabled)
        }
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
private fun Name(name: String) {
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

/**
 * fillMaxWidth stretches the button across the column inside its 24dp padding, while the texts
 * above stay centred at their own width.
 */
@Composable
private fun SignButton(onClick: () -> Unit, enabled: Boolean) {
    M360Button(
        onClick = onClick,
        text = stringResource(id = R.string.attendance_sheet_button_title),
        style = M360ButtonStyle.Primary,
        modifier = Modifier.fillMaxWidth(),
        isEnabled = enabled
    )
}

@Preview
@Composable
private fun SignaturePreview() {
    M360Theme {
    }
}
