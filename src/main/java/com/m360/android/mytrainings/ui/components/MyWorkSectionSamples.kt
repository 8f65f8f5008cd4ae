/*
 * Renders sample models through MyWorkSection inside one scrolling column, with empty callbacks so
 * nothing reacts to taps. The first model is built inline, and the later ones reuse the shared
 * assigned model.
 */
package com.m360.android.mytrainings.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m360.android.mytrainings.ui.assigned
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.TrainingSectionUiModel

// Shows an empty section, a full section and one limited to three items.
@Composable
fun MyWorkSectionSamples() {
    // Vertical scrolling lets all three stacked sections be reached when together they are taller
    // than the screen.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // The hidden see-all button and the badge text "0" are set by hand to agree with the empty
        // item list.
        MyWorkSection(
            model = TrainingSectionUiModel(
                id = MyWorkSectionId.Assigned,
                title = "Assigned training",
                seeAllButtonIsVisible = false,
                items = emptyList(),
                badgeText = "0",
            ),
            onTraining = {},
            onSeeAll = {},
            modifier = Modifier.fillMaxWidth(),
        )
        MyWorkSection(
            model = assigned,
            onTraining = {},
            onSeeAll = {},
            modifier = Modifier.fillMaxWidth(),
        )
        // The copy keeps every other field of assigned, including its badge and see-all flag, and
        // take(3) yields fewer items if assigned holds fewer than three.
        MyWorkSection(
            model = assigned.copy(items = assigned.items.take(3)),
            onTraining = {},
            onSeeAll = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
