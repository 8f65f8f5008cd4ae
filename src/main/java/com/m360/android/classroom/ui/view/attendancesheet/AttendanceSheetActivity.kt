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

class AttendanceSheetActivity : FragmentActivity() {
    private val attendanceSheetId: String by lazy(LazyThreadSafetyMode.NONE) {
        // Fails fast with a clear message when the activity was not launched through createIntent;
        // without the check the !! below would throw a bare NullPointerException.
        check(intent.hasExtra(EXTRA_ATTENDANCE_SHEET_ID)) {
            "Extra $EXTRA_ATTENDANCE_SHEET_ID is required"
        }
        intent.getStringExtra(EXTRA_ATTENDANCE_SHEET_ID)!!
    }

    private val presenter by presenterInViewModel(
        { scope ->
            getKoinScope()
                .get<AttendanceSheetPresenter> { parametersOf(scope) }
        },
        {
            // Runs as the start step passed to presenterInViewModel, so the first load uses the
            // sheet id from the intent; reading the id here throws if the extra is absent.
            start(attendanceSheetId)
        }
    )

    /**
     * Passes this activity as a Koin parameter, so the navigator is tied to this activity
     * instance.
     */
    private val locationNavigator: LocationNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<LocationNavigator> { parametersOf(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                val uiModel = presenter.uiModel.collectAsState()
                AttendanceSheetView(
                    uiModel = uiModel,
                    onFinishAttendanceSheetAction = { finish() },
                    onStartSignAction = { presenter.start(attendanceSheetId) },
                    onSecretCodeUpdated = { presenter.onSecretCodeUpdated() },
                    onSecretCodeValidated = { code -> presenter.onSecretCodeValidated(code) },
                    navigateToLocation = locationNavigator::navigate,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    companion object {
        private const val EXTRA_ATTENDANCE_SHEET_ID = "attendanceSheetId"

        /**
         * Use this to launch the activity so the required sheet id extra is always set.
         */
        fun createIntent(context: Context, attendanceSheetId: String): Intent {
            return Intent(context, AttendanceSheetActivity::class.java)
                .putExtra(EXTRA_ATTENDANCE_SHEET_ID, attendanceSheetId)
        }
    }
}
