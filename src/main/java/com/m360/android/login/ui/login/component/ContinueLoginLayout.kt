/*
 * Lays out a login continuation screen: a back button above a margined column that holds a title,
 * a 30 dp gap and the caller's content centred horizontally. A back tap first clears focus, then a
 * coroutine in the composition's scope calls onBack after a short delay, so the callback runs
 * after the click handler returns.
 */
package com.m360.android.login.ui.login.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.M360Theme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The content lambda defaults to empty, so callers that pass only title and onBack get just the
 * back button and the title.
 */
@Composable
internal fun ContinueLoginLayout(
    title: String,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    val focusManager = LocalFocusManager.current
    // This scope is tied to the composable, so if it leaves composition within the 250 ms delay,
    // the pending launch is cancelled and onBack never runs.
    val scope = rememberCoroutineScope()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clear focus first so the keyboard can close before navigating back
        val onClick = remember(focusManager, scope, onBack) {
            {
                focusManager.clearFocus()
                scope.launch {
                    delay(250)
                    onBack()
                }
            }
        }

        BackButton { onClick() }

        Column(
            modifier = Modifier
                .padding(horizontal = LocalElementMargin.current)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(title)
            Spacer(Modifier.height(30.dp))

            // The align modifier comes from the enclosing Column's scope, which centres this
            // block, while its own children stay start-aligned.
            Column(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
            )
        }
    }
}

@Preview
@Composable
private fun ContinueLoginLayoutPreview() = M360Theme {
    // No content is passed, so the preview shows only the back button and the title.
    ContinueLoginLayout(title = "Title-Name", onBack = {})
}
