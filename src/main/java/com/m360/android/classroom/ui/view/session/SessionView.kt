/*
 * Renders a training session as a card. SessionCard wraps everything in a Card and a Column. It
 * hands the title and timing block to SessionView, adds the RemainingSeatsView row only when a
 * seat count is given, and lists each classroom under a divider. An optional action button comes
 * last. All data arrives through parameters, and nothing keeps state between recompositions.
 */
package com.m360.android.classroom.ui.view.session

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.theme.M360Theme

/**
 * Nullable parameters act as switches: a null remainingSeats hides the seats row, and a null
 * actionTitle hides the button. actionTextColor and actionBackgroundColor fall back to theme
 * colors when null.
 */
@Composable
fun SessionCard(
    title: String,
    hasStarted: Boolean,
    timeBeforeStartingText: String?,
    date: String,
    remainingSeats: Int?,
    modifier: Modifier = Modifier,
    actionTitle: String? = null,
    actionTextColor: Color? = null,
    actionBackgroundColor: Color? = null,
    action: () -> Unit = {},
    classrooms: List<ClassroomInSessionUiModel> = emptyList(),
) {
    // The caller's modifier is applied first. After it, 1dp end and 3dp bottom padding inset the
    // card's surface, and the card then fills the remaining width.
    Card(
        modifier = modifier
            .padding(end = 1.dp, bottom = 3.dp)
            .fillMaxWidth(),
        elevation = 1.dp,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SessionView(
                modifier = Modifier.padding(16.dp),
                title = title,
                hasStarted = hasStarted,
                timeBeforeStartingText = timeBeforeStartingText,
                date = date,
            )

            // Only null hides this row. A count of 0 still shows it, and the same 0 also disables
            // the action button below.
            if (remainingSeats != null) {
                RemainingSeatsView(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    seats = remainingSeats,
                )
            }

            // Each classroom gets a divider drawn above it, so the number of dividers equals the
            // number of classrooms. An empty list draws neither.
            classrooms.forEach { classroomInSession ->
                Divider(color = M360Theme.colors.divider, thickness = 1.dp)
                ClassroomInSessionView(classroomInSession, Modifier.padding(16.dp))
            }

            // The button is enabled unless remainingSeats is exactly 0. For example, null gives
            // enabled, 2 gives enabled and 0 gives disabled. The click calls action, which
            // defaults to doing nothing.
            actionTitle?.let { title ->
                M360Button(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .semantics {
                            // Exposing test tags as resource ids lets UiAutomator-based tests find
                            // the button by the id "actionButton".
                            testTagsAsResourceId = true
                            testTag = "actionButton"
                        },
                    text = title,
                    onClick = action,
                    textColor = actionTextColor ?: M360Theme.colors.backgroundWhite,
                    backgroundColor = actionBackgroundColor ?: M360Theme.colors.onBackgroundStar,
                    borderColor = Color.Transparent,
                    isEnabled = remainingSeats == null || remainingSeats != 0,
                )
            }
        }
    }
}

/**
 * Draws the title and then a calendar row. The row always shows the date, and it shows a "starts
 * in" line above the date only while the session has not started.
 */
@Composable
fun SessionView(
    title: String,
    hasStarted: Boolean,
    timeBeforeStartingText: String?,
    date: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.smallTitle,
        )
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The calendar icon is tinted silver and carries a content description for
            // accessibility.
            Image(
                painter = painterResource(id = R.drawable.ic_calendar),
                contentDescription = stringResource(R.string.content_description_calendar_icon),
                colorFilter = ColorFilter.tint(color = M360Theme.colors.onBackgroundSilver)
            )
            Column(
                modifier = Modifier.padding(start = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The "starts in" label is shown even when timeBeforeStartingText is null. In that
                // case the text after the label is empty.
                if (hasStarted.not()) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            text = stringResource(R.string.startsIn),
                            color = M360Theme.colors.onBackgroundStar,
                            style = M360Theme.typography.smallTitle,
                        )
                        Text(
                            modifier = Modifier.padding(start = 4.dp),
                            text = timeBeforeStartingText ?: "",
                            color = M360Theme.colors.onBackgroundNight,
                            style = M360Theme.typography.smallTitle,
                        )
                    }
                    // This 4dp gap is added only together with the "starts in" row, so a started
                    // session shows the date directly under the title row.
                    Spacer(Modifier.height(4.dp))
                }
                Text(
                    text = date,
                    color = M360Theme.colors.onBackgroundStar,
                    style = M360Theme.typography.smallTitle
                )
            }
        }
    }
}

/**
 * Shows a people icon next to a pluralized seat count.
 */
@Composable
internal fun RemainingSeatsView(seats: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // contentDescription is null because the text next to the icon already states the count.
        Image(
            painter = painterResource(id = R.drawable.ic_people),
            contentDescription = null
        )
        // seats is passed both as the plural quantity and as the format argument. With 2, for
        // example, the plural form for 2 is chosen and the number 2 is inserted into it.
        Text(
            modifier = Modifier.padding(start = 12.dp),
            text = pluralStringResource(R.plurals.session_remaining_seats, seats, seats),
            color = M360Theme.colors.onBackgroundStar,
            style = M360Theme.typography.smallTitle,
        )
    }
}

/**
 * The preview passes no actionTitle, so no button is drawn and the red actionBackgroundColor has
 * no effect. It does show the "starts in" line, two classrooms with their dividers and a seats row
 * for 2.
 */
@Preview
@Composable
fun SessionPreview() {
    M360Theme {
        SessionCard(
            modifier = Modifier
                .background(Color.White)
                .padding(20.dp),
            title = "Session 1",
            hasStarted = false,
            timeBeforeStartingText = "3 hours",
            date = "November 23, 2021",
            actionBackgroundColor = Color.Red,
            classrooms = listOf(
                ClassroomInSessionUiModel("Classroom 1"),
                ClassroomInSessionUiModel("Classroom 2"),
            ),
            remainingSeats = 2,
        )
    }
}
