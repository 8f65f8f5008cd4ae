package com.m360.android.player.page.questions.fillthegap

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.page.components.SubmitButton
import com.m360.mobile.player.page.questions.fillthegaps.FillTheGapsQuestionUiModel

/**
 * The pattern also matches an empty marker "<u></u>", which still splits the text.
 */
@Composable
internal fun FillTheGapsView(
    uiModel: FillTheGapsQuestionUiModel.Content,
    onAnswerChanged: (Int, String) -> Unit,
    onSubmit: () -> Unit,
) {
    // Gaps are marked in the HTML as <u>n</u>; the text parts lie between them
    val gapsTextParts = uiModel.fillTheGaps.htmlText.split(Regex("<u>[0-9]*</u>"))
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        ) {
            gapsTextParts.forEachIndexed { index, gapsTextPart ->
                GapTextPart(gapsTextPart)

                // Splitting on n markers gives n + 1 parts, so a field follows every part but the
                // last. For "A <u>1</u> B <u>2</u> C" with gapCount 2, fields follow "A " and " B
                // ", none after " C".
                if (index < uiModel.fillTheGaps.gapCount) {
                    // A null answer is shown as empty text and so gets the unanswered styling
                    // below.
                    GapEditText(
                        text = uiModel.fillTheGaps.answers[index] ?: "",
                        onAnswerChanged = onAnswerChanged,
                        index = index,
                        canEdit = uiModel.canEditAnswer,
                    )
                }
            }
        }
        SubmitButton(
            enabled = uiModel.isSubmitButtonEnabled,
            onClick = onSubmit,
        )
    }
}

@Composable
private fun GapTextPart(gapTextPart: String) {
    Text(
        text = HtmlCompat.fromHtml(gapTextPart, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
        color = M360Theme.colors.borderNeutralDefault,
    )
}

@Composable
private fun RowScope.GapEditText(
    text: String,
    onAnswerChanged: (Int, String) -> Unit,
    index: Int,
    canEdit: Boolean,
) {
    // An empty answer gets a transparent fill with a border; a filled one gets a white fill with
    // no border.
    val noAnswer = text.isEmpty()
    Spacer(modifier = Modifier.width(4.dp))

    // Keying remember on onAnswerChanged and index keeps the same change lambda across
    // recompositions until either changes.
    BasicTextField(
        value = text,
        onValueChange = remember(onAnswerChanged, index) { { onAnswerChanged(index, it) } },
        modifier = Modifier
            .width(132.dp)
            .height(28.dp)
            .background(
                color = if (noAnswer) {
                    Color.Transparent
                } else {
                    Color.White
                },
                shape = RoundedCornerShape(4.dp),
            )
            .border(
                width = 1.dp,
                color = if (noAnswer) {
                    M360Theme.colors.borderNeutralDefault
                } else {
                    Color.Transparent
                },
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        enabled = canEdit,
        singleLine = true,
        cursorBrush = SolidColor(
            if (noAnswer) {
                Color.White
            } else {
                Color.Black
            },
        ),
    )

    Spacer(modifier = Modifier.width(4.dp))
}
