/*
 * Shows CodeInputView in the Compose preview with blank digits, no error state and an update
 * callback that does nothing.
 */
package com.m360.android.classroom.ui.view.checkin

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.mobile.classroom.ui.AttendanceConstant

@Preview
@Composable
fun CodeInputViewPreview() {
    // One remembered state per digit, each null so the slot starts empty; the constant count keeps
    // the remember calls in a stable order across recompositions.
    val states = List(AttendanceConstant.SECRET_CODE_DIGITS_COUNT) { remember { mutableStateOf<String?>(null) } }
    CodeInputView(
        code = states,
        isError = false,
        onSecretCodeUpdated = { },
        modifier = Modifier
            .padding(16.dp)
            .width(300.dp)
    )
}
