/*
 * Draws one session slot as a row: a small colored dot, then a column with day and hour on one
 * line and the address below. The dot color comes from the model. Text colors come from the theme.
 * One text style is chosen from the model's isTextStruckOut flag and shared by all three texts, so
 * either the whole slot is struck through or none of it is.
 */
package com.m360.android.classroom.ui.view.session

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun SlotInSessionView(
    model: SlotInSessionViewUiModel,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        // The style is computed once, so day, hour and address always match. When the flag is
        // true, bodyRegular is copied with a line-through decoration; otherwise it is used
        // unchanged.
        val textStyle = when (model.isTextStruckOut) {
            false -> M360Theme.typography.bodyRegular
            true -> M360Theme.typography.bodyRegular.copy(textDecoration = TextDecoration.LineThrough)
        }

        // The dot is 6dp wide with 6dp padding on each side, so it takes 18dp of width. It is
        // clipped to CircleShape before the background is applied, so the fill is round.
        Box(
            modifier = Modifier
                .padding(6.dp)
                .size(6.dp)
                .clip(CircleShape)
                .background(model.pointColor)
        )
        // The fixed 236dp width sets how far SpaceBetween pushes the hour to the right, so the
        // hour lines up across slots.
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .width(236.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween puts the day at the left edge and the hour at the right edge, and each
            // stays on one line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = model.day,
                    style = textStyle,
                    color = M360Theme.colors.onBackgroundNight,
                    maxLines = 1
                )
                Text(
                    text = model.hour,
                    style = textStyle,
                    color = M360Theme.colors.onBackgroundStar,
                    maxLines = 1
                )
            }
            // The address has no maxLines, so it can wrap within the 236dp width.
            Text(
                text = model.address,
                style = textStyle,
                color = M360Theme.colors.onBackgroundSilver,
                modifier = Modifier.padding(top = 2.dp),
            )
        }
    }
}

@Preview
@Composable
fun SlotInSessionPreview() {
    M360Theme {

    }
}
