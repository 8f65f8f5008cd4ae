/*
 * Holds three composable lambdas, each building one AttendanceSheetUiModel.Content sample
 * (check-in, error, notification) and passing it to AttendanceSheetView at full size. The lambdas
 * share no state: each keeps its own remembered holder, and every action callback is an empty
 * block.
 */
package com.m360.android.classroom.ui.view.attendancesheet

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.m360.android.classroom.R
import com.m360.mobile.classroom.ui.attendancesheet.AttendanceSheetUiModel
import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.id.toId

// Sample AttendanceSheetView content for each sheet state, with no-op callbacks.
@Suppress("ktlint")
object ComposableSingletonsAttendanceSheetActivity {
	@JvmField
	val checkInPreviewLambda = composableLambdaInstance(
		key = -178864436,
		tracked = false,
		block = @Composable {
			// The ToCheckIn sample uses status CheckInIsOpen and isError false, so the view gets
			// an open check-in that has no error set.
			val content = AttendanceSheetUiModel.Content(
				state = AttendanceSheetUiModel.Content.State.ToCheckIn(
					checkInUiModel = CheckInUiModel(
						name = "Jamie Doe",
						slot = AttendanceSlotUiModel(
							attendanceSheetId = "".toId(),
							title = "Classroom slot title that goes across two lines",
							date = "01/10/2022 11:00 AM \u2013 2:00 PM (Europe/France)",
							instructor = "Sam Lee",
							location = "Leonardo DaVinci room, 1 sample street 00000 Sampletown",
							isHyperlink = false
						),
						isError = false,
						status = CheckInUiModel.CheckInStatus.CheckInIsOpen
					)
				)
			)
			// remember keeps one MutableState across recompositions, so AttendanceSheetView reads
			// the same holder each time rather than a new one built on every pass.
			val state = remember { mutableStateOf(content) }
			AttendanceSheetView(
				state = state,
				onBack = { },
				onRestart = { },
				onSecretCodeUpdated = { },
				onSecretCodeValidated = { },
				onLocation = { },
				modifier = Modifier.fillMaxSize(),
			)
		}
	)

	/**
	 * This uses the same setup as checkInPreviewLambda, but with a different key so that each
	 * lambda has its own identity.
	 */
	@JvmField
	val errorPreviewLambda = composableLambdaInstance(
		key = 719620615,
		tracked = false,
		block = @Composable {
			// The Error state takes only an icon resource, a title and a message, and no slot or
			// check-in data.
			val content = AttendanceSheetUiModel.Content(
				state = AttendanceSheetUiModel.Content.State.Error(
					icon = R.drawable.ic_calendar,
					title = "Item not found",
					message = "This slot does not exist, or you don't have the permissions to view it."
				)
			)
			val state = remember { mutableStateOf(content) }
			AttendanceSheetView(
				state = state,
				onBack = { },
				onRestart = { },
				onSecretCodeUpdated = { },
				onSecretCodeValidated = { },
				onLocation = { },
				modifier = Modifier.fillMaxSize(),
			)
		}
	)

	@JvmField
	val notificationsPreviewLambda = composableLambdaInstance(
		key = 786260199,
		tracked = false,
		block = @Composable {
			// The Notification sample reuses the check-in slot data and adds a title, a message
			// and a username for the success text.
			val content = AttendanceSheetUiModel.Content(
				state = AttendanceSheetUiModel.Content.State.Notification(
					icon = R.drawable.ic_calendar_check,
					slot = AttendanceSlotUiModel(
						attendanceSheetId = "".toId(),
						title = "Classroom slot title that goes across two lines",
						date = "01/10/2022 11:00 AM \u2013 2:00 PM (Europe/France)",
						instructor = "Sam Lee",
						location = "Leonardo DaVinci room, 1 sample street 00000 Sampletown",
						isHyperlink = false
					),
					title = "Congratulations Jamie!",
					message = "You successfully checked in to this slot.",
					username = "Jamie"
				)
			)
			val state = remember { mutableStateOf(content) }
			AttendanceSheetView(
				state = state,
				onBack = { },
				onRestart = { },
				onSecretCodeUpdated = { },
				onSecretCodeValidated = { },
				onLocation = { },
				modifier = Modifier.fillMaxSize(),
			)
		}
	)
}
