/*
 * Renders a classroom that is in session as a single column: a header row pairing a tinted user
 * icon with the model's title, then one SlotInSessionView for each entry in model.slots. The
 * caller's modifier applies only to the outer column, while inner spacing is fixed in this
 * function.
 */
package com.m360.android.classroom.ui.view.session

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun ClassroomInSessionView(model: ClassroomInSessionUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val contentDescription = stringResource(R.string.content_description_user_light_icon)
            Image(
                painter = painterResource(R.drawable.ic_user_light),
                contentDescription = contentDescription,
                colorFilter = ColorFilter.tint(M360Theme.colors.onBackgroundSilver),
            )
            // The 12dp start padding separates the title from the icon, and the row centers both
            // vertically.
            Text(text = model.title, modifier = Modifier.padding(start = 12.dp))
        }
        // Slots render in list order, each 16dp below the previous element; an empty list leaves
        // only the header row.
        for (session in model.slots) {
            SlotInSessionView(modifier = Modifier.padding(top = 16.dp), model = session)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ClassroomInSessionPreview() {
    M360Theme {
    }
}
