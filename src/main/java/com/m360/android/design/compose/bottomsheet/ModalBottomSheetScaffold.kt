/*
 * Wraps screen content with a Material modal bottom sheet that follows the showModal flag and
 * reports dismissal through onDismiss. One effect pushes showModal into the sheet state. A second
 * effect watches the sheet's target and current values and calls onDismiss once the sheet has
 * finished moving to hidden. Half-expanded is allowed only on landscape screens taller than the
 * max element width; on other screens the sheet opens fully.
 */
package com.m360.android.design.compose.bottomsheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.LocalMaxElementWidth

fun ModalBottomSheetValue.isHidden() = this == ModalBottomSheetValue.Hidden

fun ModalBottomSheetValue.isNotHidden() = this != ModalBottomSheetValue.Hidden

@Composable
fun ModalBottomSheetScaffold(modalContent: @Composable ColumnScope.() -> Unit,
                             modifier: Modifier = Modifier,
                             onDismiss: () -> Unit = {},
                             showModal: Boolean = false,
                             scrimPresent: Boolean = true,
                             content: @Composable () -> Unit = {}) {

    // Remembered across recompositions. It is true only between an effect run that sees the sheet
    // heading for hidden and the run that sees it arrive.
    var lastVisibleState by remember {
        mutableStateOf(false)
    }

    val localConfiguration = LocalConfiguration.current
    val screenHeight = localConfiguration.screenHeightDp.dp
    val maxElementWidth = LocalMaxElementWidth.current

    // Half-expanded is only allowed on landscape screens taller than the max element width
    val screenAvailableContentBig = screenHeight > maxElementWidth &&
            localConfiguration.screenWidthDp > localConfiguration.screenHeightDp

    // For example, a portrait screen has a width smaller than its height, so this is true and the
    // sheet shows as Expanded.
    val shouldSkipHalfExpanded = !screenAvailableContentBig

    // This value is used only for the initial state in inspection mode.
    val initialHalfExpanded: ModalBottomSheetValue = if (screenAvailableContentBig) {
        ModalBottomSheetValue.HalfExpanded
    } else {
        ModalBottomSheetValue.Expanded
    }

    val inspectModeEnabled = LocalInspectionMode.current

    // In inspection mode with showModal set, the sheet starts already open. Otherwise it starts
    // Hidden and the effect below opens it.
    val sheetState = rememberModalBottomSheetState(initialValue = if (inspectModeEnabled && showModal) {
        initialHalfExpanded
    } else ModalBottomSheetValue.Hidden,
        skipHalfExpanded = shouldSkipHalfExpanded)

    // Restarts on every change of showModal. The currentValue checks skip show or hide when the
    // sheet is already in the matching state.
    LaunchedEffect(key1 = showModal, block = {
        if(sheetState.currentValue.isHidden() && showModal) {
            sheetState.show()
        }
        if(sheetState.currentValue.isNotHidden() && !showModal) {
            sheetState.hide()
        }
    })

    // Trace: a swipe down gives target Hidden and current Expanded, which sets the flag. When
    // current becomes Hidden, the next run sees the flag, calls onDismiss and clears it. A hide
    // caused by showModal becoming false also reaches onDismiss.
    LaunchedEffect(key1 = sheetState.targetValue, key2 = sheetState.currentValue) {
        if(lastVisibleState && sheetState.currentValue.isHidden()) {
            onDismiss()
        }

        // Set while the sheet is moving towards hidden, so the dismissal is reported once it is hidden
        lastVisibleState = sheetState.targetValue.isHidden() && sheetState.currentValue.isNotHidden()
    }

    // Box stacks its children in order, so the sheet is drawn above the scrim and the content.
    Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {

        content()

        if (scrimPresent)
            Scrim(showModal)


        // The width is capped at LocalMaxElementWidth and centered by the Box alignment. The body
        // lambda is empty because the screen content is drawn beside the layout, not inside it.
        ModalBottomSheetLayout(
            sheetContent = modalContent,
            modifier = Modifier
                .statusBarsPadding()
                .widthIn(max = LocalMaxElementWidth.current),
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            scrimColor = Color.Transparent,
        ) {
        }
    }
}

@Composable
private fun Scrim(showModal: Boolean) {
    // Transitions between showModal states with a simultaneous fade in and fade out.
    AnimatedContent(
        targetState = showModal,
        transitionSpec = {
            fadeIn() togetherWith fadeOut()
        },
        content = {
        })
}
