package com.m360.android.richtext

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.design.compose.theme.M360Theme

@Composable
internal fun BottomSheet(
    createWebView: (Context) -> WebView,
    onHidden: () -> Unit
) {
    // The sheet starts expanded, so it shows at once; only a later move to Hidden reports back to
    // the caller.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)

    // Keyed on the state object, so the collector is restarted only when a new sheet state is
    // remembered.
    LaunchedEffect(bottomSheetState) {
        snapshotFlow { bottomSheetState.currentValue }
            .collect { state ->
                when (state) {
                    // Fires each time the current value settles on Hidden, for example after a
                    // swipe down or a tap outside.
                    ModalBottomSheetValue.Hidden -> onHidden()
                    ModalBottomSheetValue.Expanded,
                    ModalBottomSheetValue.HalfExpanded -> Unit
                }
            }
    }

    val bottomSheetModifier = Modifier
        .statusBarsPadding()
        .widthIn(max = LocalMaxElementWidth.current)

    val sheetShape =
        RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp
        )

    // The main content is empty and the scrim is transparent, so only the sheet itself is visible.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(M360Theme.colors.onBackgroundNight)
            ) {
                RichTextWebView(
                    createWebView = createWebView
                )
            }
        },
        modifier = bottomSheetModifier,
        sheetState = bottomSheetState,
        sheetShape = sheetShape,
        scrimColor = Color.Transparent
    ) {}
}

@Composable
private fun RichTextWebView(
    createWebView: (Context) -> WebView
) {
    // The factory runs once per composition entry; later recompositions keep the same WebView and
    // do not call createWebView again.
    AndroidView(
        factory = { context ->
            createWebView(context)
        }
    )
}
