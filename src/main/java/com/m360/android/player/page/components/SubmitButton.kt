/*
 * Shows the submit action under other column content and fades it in and out as submitVisible
 * changes. While it is hidden, the spacer and button leave the composition, so they take up no
 * room in the column.
 */
package com.m360.android.player.page.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.player.R

@Composable
fun ColumnScope.SubmitButton(submitVisible: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Declaring the function on ColumnScope makes this call resolve to the column-scoped
    // AnimatedVisibility. The explicit fade transitions replace that overload's default expand and
    // shrink.
    AnimatedVisibility(
        visible = submitVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The caller's modifier styles this inner column, not the animated wrapper around it.
        Column(
            modifier = modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed 32dp gap above the button, shown and hidden together with it.
            Spacer(modifier = Modifier.height(32.dp))
            M360Button(
                onClick = onClick,
                text = stringResource(R.string.submit),
                backgroundColor = Color.Black,
                textColor = Color.White,
            )
        }
    }
}
