/*
 * Renders a Compose screen listing attendance sheets, showing a centered loading view, an error
 * placeholder with retry, or a pull-to-refresh list depending on whether the model is Loading,
 * Error or Content. The public composable wraps everything in a Scaffold whose top bar shows a
 * title only once content is loaded. It delegates the loaded case to a BoxScope content composable
 * that lays out one CheckInView per sheet. The screen keeps no state of its own beyond the pull
 * gesture: every user action goes out through callbacks, and the refreshing flag is read from the
 * model.
 */
package com.m360.android.classroom.ui.view.multiattendancesheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.ui.view.checkin.CheckInView
import com.m360.android.design.R
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.ui.multiattendancesheet.MultiAttendanceSheetsUiModel
import com.m360.mobile.id.Id

@Composable
fun MultiAttendanceSheetView(
    uiModel: MultiAttendanceSheetsUiModel,
    onBack: () -> Unit,
    refresh: () -> Unit,
    onRetry: () -> Unit,
    onLocation: (LocationNavigation) -> Unit,
    onSecretCodeUpdated: (Id<ClassroomSlot.AttendanceSheet>) -> Unit,
    onCheckInTap: (String, Id<ClassroomSlot.AttendanceSheet>) -> Unit,
) {
    // The background is applied before the scaffold padding, so it also paints the inset area.
    // Placing fillMaxSize after the padding lets the centered placeholders align within the space
    // below the top bar.
    Scaffold(
        topBar = { MultiAttendanceTopBar(uiModel, onBack) },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .background(M360Theme.colors.backgroundApp)
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // This is a statement-form when, so a model value matching none of these three cases
            // renders an empty box instead of failing.
            when (uiModel) {
                is MultiAttendanceSheetsUiModel.Loading -> LoadingView(Modifier.align(Alignment.Center))
                is MultiAttendanceSheetsUiModel.Error -> ErrorPlaceholderView(
                    uiModel.error,
                    onRetry,
                    Modifier.align(Alignment.Center),
                )

                is MultiAttendanceSheetsUiModel.Content -> {
                    MultiAttendanceSheetContent(
                        uiModel,
                        refresh,
                        onLocation,
                        onSecretCodeUpdated,
                        onCheckInTap,
                    )
                }
            }
        }
    }
}

@Composable
private fun MultiAttendanceTopBar(uiModel: MultiAttendanceSheetsUiModel, onBack: () -> Unit) {
    // While loading or on error the title is an empty string, so the bar keeps its layout and back
    // button without any text.
    val topBarTitle = (uiModel as? MultiAttendanceSheetsUiModel.Content)?.topBarTitle ?: ""
    Column {
        TopBar(
            modifier = Modifier.background(M360Theme.colors.backgroundWhite),
            center = {
                Text(
                    text = topBarTitle,
                    style = M360Theme.typography.smallTitle,
                    color = M360Theme.colors.foregroundNeutralDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            start = {
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
                        contentDescription = "Go back",
                    )
                }
            },
        )
    }
}

/**
 * The BoxScope receiver gives access to align, which the refresh indicator needs to sit at the top
 * center of the parent Box.
 */
@Composable
private fun BoxScope.MultiAttendanceSheetContent(
    content: MultiAttendanceSheetsUiModel.Content,
    refresh: () -> Unit,
    onLocation: (LocationNavigation) -> Unit,
    onSecretCodeUpdated: (Id<ClassroomSlot.AttendanceSheet>) -> Unit,
    onCheckInTap: (String, Id<ClassroomSlot.AttendanceSheet>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Releasing a pull calls refresh, but the spinner follows content.isRefreshing only. The
    // caller must emit a new model with the flag cleared, or the indicator keeps showing.
    val pullRefreshState = rememberPullRefreshState(content.isRefreshing, refresh)
    LazyColumn(
        modifier = modifier.pullRefresh(pullRefreshState),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each callback captures its own sheet's attendanceSheetId, so CheckInView reports only
        // the tapped text and the id is attached here. No key is given, so rows are tracked by
        // position.
        items(content.attendanceSheets) { item ->
            CheckInView(
                item,
                { onSecretCodeUpdated(item.slot.attendanceSheetId) },
                { onCheckInTap(it, item.slot.attendanceSheetId) },
                onLocation,
            )
        }
    }
    // The indicator is emitted after the list in the same Box, so it draws on top of the list's
    // first rows.
    PullRefreshIndicator(
        content.isRefreshing,
        pullRefreshState,
        Modifier.align(Alignment.TopCenter),
    )
}

@Preview
@Composable
private fun MultiAttendanceSheetContentPreview() {
    M360Theme {

    }
}
