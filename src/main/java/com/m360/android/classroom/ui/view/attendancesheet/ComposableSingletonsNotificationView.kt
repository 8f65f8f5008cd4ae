/*
 * Holds one composable lambda that renders NotificationsView with a check-in icon, a title and a
 * message.
 */
package com.m360.android.classroom.ui.view.attendancesheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme

@Suppress("ktlint")
object ComposableSingletonsNotificationView {
	@JvmField
	val notificationPreviewLambda = composableLambdaInstance(
		key = -2023388231,
		tracked = false,
		block = @Composable {
			// Modifier order matters here: the background is applied before the padding, so the 16
			// dp inset is coloured too, and width(300.dp) sizes the content inside it, which gives
			// 332 dp overall.
			NotificationsView(
				icon = R.drawable.ic_calendar_check,
				title = "Congratulations Jamie!",
				message = "You have successfully checked in to this slot.",
				modifier = Modifier
					.background(M360Theme.colors.backgroundApp)
					.padding(16.dp)
					.width(300.dp),
			)
		}
	)
}
