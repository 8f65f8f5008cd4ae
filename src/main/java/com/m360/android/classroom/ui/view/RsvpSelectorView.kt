/*
 * Shows a yes/no RSVP choice as two equally weighted options in a row, and passes each tap to the
 * caller's onClick as an Answer. The highlight lives in two local states seeded from yesSelected
 * and noSelected. A tap updates those states at once, so the choice shows before the caller sends
 * new values. Three previews render the none, yes and no states inside a fixed green box.
 */
package com.m360.android.classroom.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.mobile.classroom.ui.ClassroomUiModel

/**
 * Nothing stops both flags being true, in which case both options render selected until the first
 * tap clears one of them.
 */
@Composable
public fun RsvpSelectorView(
    onClick: (ClassroomUiModel.RSVP.Answer) -> Unit,
    yesSelected: Boolean,
    noSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Selection is held locally and seeded from the parameters whenever they change
    val yess = remember(yesSelected, noSelected) { mutableStateOf(yesSelected) }
    // remember is keyed on yesSelected and noSelected, so new parameters reset these states;
    // between changes the view keeps whatever the last tap set.
    val noss = remember(yesSelected, noSelected) { mutableStateOf(noSelected) }
    // requiredWidth(IntrinsicSize.Min) sizes the row to its minimum intrinsic width whatever the
    // parent allows, and the equal weights below split that width between the two options.
    Row(
        modifier = modifier.requiredWidth(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        YesOption(
            selected = yess.value,
            modifier = Modifier.weight(1f),
            onClick = {
                onClick(ClassroomUiModel.RSVP.Answer.YES)
                yess.value = true
                noss.value = false
            }
        )
        // Fixed 2 dp gap between the two options.
        Spacer(modifier = Modifier.width(2.dp))
        NoOption(
            selected = noss.value,
            modifier = Modifier.weight(1f),
            onClick = {
                onClick(ClassroomUiModel.RSVP.Answer.NO)
                noss.value = true
                yess.value = false
            }
        )
    }
}

/**
 * Each preview places the selector at the top start of a 180 by 45 dp green box, where it keeps
 * its own intrinsic width.
 */
@Preview(
    name = "none",
    showBackground = true,
)
@Composable
private fun RsvpOptionsNonePreview() {
    Box(
        modifier = Modifier.background(Color.Green).size(width = 180.dp, height = 45.dp),
        contentAlignment = Alignment.TopStart
    ) {
        RsvpSelectorView(
            onClick = { },
            yesSelected = false,
            noSelected = false,
        )
    }
}

@Preview(
    name = "yes",
    showBackground = true,
)
@Composable
private fun RsvpOptionsYesPreview() {
    Box(
        modifier = Modifier.background(Color.Green).size(width = 180.dp, height = 45.dp),
        contentAlignment = Alignment.TopStart
    ) {
        RsvpSelectorView(
            onClick = { },
            yesSelected = true,
            noSelected = false,
        )
    }
}

@Preview(
    name = "no",
    showBackground = true,
)
@Composable
private fun RsvpOptionsNoPreview() {
    Box(
        modifier = Modifier.background(Color.Green).size(width = 180.dp, height = 45.dp),
        contentAlignment = Alignment.TopStart
    ) {
        RsvpSelectorView(
            onClick = { },
            yesSelected = false,
            noSelected = true,
        )
    }
}
