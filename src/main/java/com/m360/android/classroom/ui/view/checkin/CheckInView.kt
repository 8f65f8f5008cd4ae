/*
 * Renders a check-in card for an attendance slot and collects a secret code before check-in. Slot
 * details always show, and the code input plus signature show only while the model's status is
 * CheckingIn. The view keeps one nullable string state per code digit. CodeInputView fills those
 * states, and when CheckInStatus triggers check-in, they are joined into one string for onCheckIn.
 */
package com.m360.android.classroom.ui.view.checkin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.ui.view.CheckInStatus
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.ui.AttendanceConstant
import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.id.toId

@Composable
fun CheckInView(
    model: CheckInUiModel,
    onSecretCodeUpdated: () -> Unit,
    onCheckIn: (String) -> Unit,
    onLocation: (LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each digit gets its own remembered state, and remember is matched by call position, so the
    // digit count must stay the same across recompositions.
    val secretCode = List(AttendanceConstant.SECRET_CODE_DIGITS_COUNT) { remember { mutableStateOf<String?>(null) } }

    val showSignIn = model.status == CheckInUiModel.CheckInStatus.CheckingIn
    // The button is disabled while any digit is null or empty during CheckingIn, and otherwise
    // whenever the model reports an error. For example, CheckingIn with one empty digit gives
    // false, all digits filled with no error gives true, and any other status ignores the code and
    // uses only isError.
    val isEnabled = if (showSignIn && secretCode.any { it.value.isNullOrEmpty() }) {
        false
    } else {
        !model.isError
    }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = M360Theme.colors.backgroundWhite
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            SlotView(
                slot = model.slot,
                onLocation = onLocation,
                modifier = Modifier.fillMaxWidth()
            )

            // The digit states live outside this block, so digits already typed survive the input
            // being hidden and shown again.
            AnimatedVisibility(visible = showSignIn) {
                Spacer(Modifier.height(16.dp))
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    CodeInputView(
                        code = secretCode,
                        isError = model.isError,
                        onSecretCodeUpdated = onSecretCodeUpdated,
                        modifier = Modifier.fillMaxWidth()
                    )

                    SignatureView(model.name)
                }
            }

            Spacer(Modifier.height(16.dp))
            CheckInStatus(
                status = model.status,
                enabled = isEnabled,
                onCheckIn = remember(secretCode, onCheckIn) {
                    {
                        // create a string from all of the values contained in secretCode
                        onCheckIn(secretCode.joinToString(separator = "", transform = {
                            it.value ?: ""
                        }))
                    }
                }
            )
        }
    }
}

@Preview
@Composable
private fun CheckInViewPreview() {
    // The status here is CheckInIsOpen, so the preview shows only the slot and the status control,
    // without the code input.
    CheckInView(
        model = CheckInUiModel(
            name = "Jane Sample",
            slot = AttendanceSlotUiModel(
                attendanceSheetId = "".toId(),
                title = "Classroom slot title that goes across two lines",
                date = "01/10/2022 11:00 AM \u2013 2:00 PM (Europe/France)",
                instructor = "Alex Placeholder",
                location = "Leonardo DaVinci room, 1 Sample Street 00000 Sample City",
                isHyperlink = false
            ),
            isError = false,
            status = CheckInUiModel.CheckInStatus.CheckInIsOpen
        ),
        onSecretCodeUpdated = {},
        onCheckIn = {},
        onLocation = {}
    )
}
