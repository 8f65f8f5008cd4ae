/*
 * Shows a full-width row with a "going" label and a yes/no selector for a classroom RSVP, and
 * routes the user's choice to the model's callbacks. Which option is highlighted comes from the
 * model's current answer, so UNKNOWN highlights neither.
 */
package com.m360.android.classroom.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.ui.ClassroomUiModel
import com.m360.android.design.compose.ThemePreviews

@Composable
internal fun RsvpView(
    rsvpModel: ClassroomUiModel.RSVP,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 1f weight lets the label take all the width the selector leaves, which pushes the
        // selector to the row's end.
        Text(
            text = stringResource(R.string.classroom_slot_rsvp_going),
            modifier = Modifier.weight(1f),
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.smallTitle,
        )
        RsvpSelectorView(
            onClick = remember(rsvpModel) {
                { answer ->
                    when (answer) {
                        ClassroomUiModel.RSVP.Answer.YES -> rsvpModel.onYes()
                        ClassroomUiModel.RSVP.Answer.NO -> rsvpModel.onNo()
                        // An UNKNOWN answer from the selector calls neither callback.
                        ClassroomUiModel.RSVP.Answer.UNKNOWN -> Unit
                    }
                }
            },
            yesSelected = rsvpModel.answer == ClassroomUiModel.RSVP.Answer.YES,
            noSelected = rsvpModel.answer == ClassroomUiModel.RSVP.Answer.NO,
        )
    }
}

@ThemePreviews
@Composable
private fun RsvpViewPreview() {
    M360Theme {
        // With an UNKNOWN answer and empty callbacks, the preview shows both options unselected.
        RsvpView(
            rsvpModel = ClassroomUiModel.RSVP(
                answer = ClassroomUiModel.RSVP.Answer.UNKNOWN,
                onYes = {},
                onNo = {},
            ),
        )
    }
}
