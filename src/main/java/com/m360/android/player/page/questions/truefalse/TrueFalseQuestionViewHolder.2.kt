package com.m360.android.player.page.questions.truefalse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.R
import com.m360.android.player.page.components.SubmitButton
import com.m360.mobile.player.page.questions.truefalse.TrueFalseQuestionUiModel

/**
 * onAnswer only ever receives True or False, never Unanswered.
 */
@Composable
internal fun ContentView(
    content: TrueFalseQuestionUiModel.Content,
    onAnswer: (TrueFalseQuestionUiModel.Content.State) -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With an Unanswered state neither option shows as selected. Once canEditAnswer is false,
        // both options and Submit stop responding.
        TrueFalseButton(
            text = stringResource(R.string.answer_true),
            selected = content.answerState == TrueFalseQuestionUiModel.Content.State.True,
            enabled = content.canEditAnswer,
            onClick = { onAnswer(TrueFalseQuestionUiModel.Content.State.True) }
        )
        Spacer(modifier = Modifier.height(16.dp))
        TrueFalseButton(
            text = stringResource(R.string.answer_false),
            selected = content.answerState == TrueFalseQuestionUiModel.Content.State.False,
            enabled = content.canEditAnswer,
            onClick = { onAnswer(TrueFalseQuestionUiModel.Content.State.False) }
        )
        // Submit is enabled only when True or False is chosen and editing is still allowed, so an
        // Unanswered state can never be submitted.
        SubmitButton(
            enabled = content.answerState != TrueFalseQuestionUiModel.Content.State.Unanswered
                    && content.canEditAnswer,
            onClick = onSubmit
        )
    }
}

@Composable
private fun TrueFalseButton(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundColor = if (selected) M360Theme.colors.buttonPrimary
    else M360Theme.colors.backgroundSurfacePlayer
    val textColor = if (selected) M360Theme.colors.onButtonPrimary
    else M360Theme.colors.onBackgroundSilverChalice
    Text(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(16.dp)
            .semantics {
                this.role = Role.Button
                this.selected = selected
            },
        text = text.capitalize(),
        color = textColor,
        style = M360Theme.typography.mediumCaptionRegular
    )
}
