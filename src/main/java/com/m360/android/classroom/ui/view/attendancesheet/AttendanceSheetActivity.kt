/*
 * Shows one attendance sheet: the activity reads a required sheet id from its launching intent,
 * starts a presenter with it and renders the presenter's ui model with Compose. The model flows
 * into AttendanceSheetView, which picks between loading, error and content. Content then splits
 * into a check-in form, a notification or an error panel. User actions travel back up as
 * callbacks: back finishes the activity, retry restarts the presenter with the same id,
 * secret-code edits and validation go to the presenter, and location taps go to a navigator.
 * Callers launch the screen through createIntent so the id extra is present.
 */
package com.m360.android.classroom.ui.view.attendancesheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.classroom.ui.attendancesheet.AttendanceSheetPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.classroom.ui.view.checkin.CheckInView
import com.m360.android.classroom.ui.view.checkin.SlotView
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.M360TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.ui.attendancesheet.AttendanceSheetUiModel

class AttendanceSheetActivity : FragmentActivity() {
    /**
     * Resolved on first read, which happens when the presenter is started. An intent without the
     * extra fails here with IllegalStateException from check. The !! below only throws when the
     * extra exists but getStringExtra returns null for it, as for a null value or a non-String
     * extra.
     */
    private val attendanceSheetId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_ATTENDANCE_SHEET_ID)) {
            "Extra $EXTRA_ATTENDANCE_SHEET_ID is required"
        }
        intent.getStringExtra(EXTRA_ATTENDANCE_SHEET_ID)!!
    }

    /**
     * The first lambda builds the presenter from the Koin scope, passing on the scope it receives.
     * The second lambda starts the presenter with the sheet id, so building and starting stay
     * paired without onCreate doing it.
     */
    private val presenter by presenterInViewModel(
        { scope ->
            getKoinScope()
                .get<AttendanceSheetPresenter> { parametersOf(scope) }
        },
        {
            start(attendanceSheetId)
        }
    )

    /**
     * The navigator receives this activity as its Koin parameter, so it belongs to this activity
     * instance and is created the first time it is read.
     */
    private val locationNavigator: LocationNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<LocationNavigator> { parametersOf(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                // Reading this State inside composition recomposes AttendanceSheetView each time
                // the presenter publishes a new ui model.
                val uiModel = presenter.uiModel.collectAsState()
                AttendanceSheetView(
                    state = uiModel,
                    onBack = { finish() },
                    onRestart = { presenter.start(attendanceSheetId) },
                    onSecretCodeUpdated = { presenter.onSecretCodeUpdated() },
                    onSecretCodeValidated = { code -> presenter.onSecretCodeValidated(code) },
                    onLocation = locationNavigator::navigate,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    companion object {
        private const val EXTRA_ATTENDANCE_SHEET_ID = "attendanceSheetId"

        /**
         * The only shown way to set the extra that attendanceSheetId requires. Launching the
         * activity with a plain intent fails when the presenter starts.
         */
        fun createIntent(context: Context, attendanceSheetId: String): Intent {
            return Intent(context, AttendanceSheetActivity::class.java)
                .putExtra(EXTRA_ATTENDANCE_SHEET_ID, attendanceSheetId)
        }
    }
}

/**
 * Stateless screen body under a top bar whose back arrow shares onBack with the in-content
 * buttons. The caller's modifier styles the outer Box only, and the content branch builds its own
 * modifier.
 */
@Composable
internal fun AttendanceSheetView(
    state: State<AttendanceSheetUiModel>,
    onBack: () -> Unit,
    onRestart: () -> Unit,
    onSecretCodeUpdated: () -> Unit,
    onSecretCodeValidated: (code: String) -> Unit,
    onLocation: (navigation: LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        topBar = {
            M360TopBar(
                title = stringResource(id = R.string.attendance_sheet_title),
                onBack = onBack,
                modifier = Modifier.fillMaxWidth(),
            )
        },
    ) { innerPadding ->
        Box(
            modifier = modifier
                .background(color = M360Theme.colors.backgroundApp)
                .padding(innerPadding),
        ) {
            // For Content, the width is capped at 544dp and the body scrolls vertically before
            // padding is applied, so long check-in forms scroll inside the padded area. Error and
            // Loading use the placeholders' own layout.
            when (val currentState = state.value) {
                is AttendanceSheetUiModel.Content -> ContentView(
                    state = currentState.state,
                    onBack = onBack,
                    onSecretCodeUpdated = onSecretCodeUpdated,
                    onSecretCodeValidated = onSecretCodeValidated,
                    onLocation = onLocation,
                    modifier = Modifier
                        .widthIn(max = 544.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                )

                is AttendanceSheetUiModel.Error -> ErrorPlaceholderView(
                    uiModel = currentState.error,
                    onRetry = onRestart,
                )

                is AttendanceSheetUiModel.Loading -> LoadingView()
            }
        }
    }
}

/**
 * ToCheckIn passes the modifier through unchanged. Notification and Error put fillMaxSize in front
 * of it, so their panels try to fill the scroll area before the width cap and padding apply.
 */
@Composable
private fun ContentView(
    state: AttendanceSheetUiModel.Content.State,
    onBack: () -> Unit,
    onSecretCodeUpdated: () -> Unit,
    onSecretCodeValidated: (code: String) -> Unit,
    onLocation: (navigation: LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (state) {
        is AttendanceSheetUiModel.Content.State.ToCheckIn -> CheckInView(
            model = state.checkInUiModel,
            onSecretCodeUpdated = onSecretCodeUpdated,
            onCheckIn = onSecretCodeValidated,
            onLocation = onLocation,
            modifier = modifier,
        )

        is AttendanceSheetUiModel.Content.State.Notification -> NotificationView(
            notification = state,
            onBack = onBack,
            onLocation = onLocation,
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
        )

        is AttendanceSheetUiModel.Content.State.Error -> ErrorView(
            e = state,
            onBack = onBack,
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
        )
    }
}

/**
 * The slot header comes first, then the message, whose weight(1f) takes the leftover height so the
 * back button sits last. The minimum height of 400dp keeps that layout from collapsing when the
 * message is short.
 */
@Composable
private fun NotificationView(
    notification: AttendanceSheetUiModel.Content.State.Notification,
    onBack: () -> Unit,
    onLocation: (navigation: LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .heightIn(min = 400.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        com.m360.android.classroom.ui.view.checkin.SlotView(
            slot = notification.slot,
            modifier = Modifier.fillMaxWidth(),
            onLocation = onLocation,
        )
        NotificationsView(
            icon = notification.icon,
            title = notification.title,
            message = notification.message,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .weight(1f),
        )
        BackButton(onBack)
    }
}

/**
 * Same layout as NotificationView, without the slot header and with a smaller 300dp minimum
 * height. Here the back button is the only way out of the error besides the top bar.
 */
@Composable
private fun ErrorView(
    e: AttendanceSheetUiModel.Content.State.Error,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .heightIn(min = 300.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NotificationsView(
            icon = e.icon,
            title = e.title,
            message = e.message,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .weight(1f),
        )
        BackButton(onBack)
    }
}

/**
 * Full-width secondary button labelled with the cancel string. In the activity, onBack finishes
 * the screen.
 */
@Composable
private fun BackButton(onBack: () -> Unit) {
    M360Button(
        onClick = onBack,
        text = stringResource(R.string.attendance_sheet_cancel_button_title),
        style = M360ButtonStyle.Secondary,
        modifier = Modifier
            .fillMaxWidth(),
    )
}

// region Previews

@Preview
@Composable
private fun AttendanceSheetCheckInPreview() {
    // Each preview wraps its sample content in M360Theme so colours such as backgroundApp resolve
    // as on a device.
    M360Theme {
        attendanceSheetCheckInPreviewContent()
    }
}

@Preview
@Composable
private fun AttendanceSheetNotificationsPreview() {
    // Shows the notification sample state in the theme.
    M360Theme {
        attendanceSheetNotificationsPreviewContent()
    }
}

@Preview
@Composable
private fun AttendanceSheetErrorPreview() {
    // Shows the content-level error sample state in the theme.
    M360Theme {
        attendanceSheetErrorPreviewContent()
    }
}

// The preview contents are the sample states kept in ComposableSingletonsAttendanceSheetActivity.
@Composable
private fun attendanceSheetCheckInPreviewContent() =
    ComposableSingletonsAttendanceSheetActivity.checkInPreviewLambda.invoke(currentComposer, 0)

/**
 * Same delegation as the check-in preview content, for the notification sample.
 */
@Composable
private fun attendanceSheetNotificationsPreviewContent() =
    ComposableSingletonsAttendanceSheetActivity.notificationsPreviewLambda.invoke(currentComposer, 0)

/**
 * Same delegation, for the content-level error sample.
 */
@Composable
private fun attendanceSheetErrorPreviewContent() =
    ComposableSingletonsAttendanceSheetActivity.errorPreviewLambda.invoke(currentComposer, 0)

// endregion
