/*
 * Hosts a Compose screen for the attendance sheets of one classroom slot, whose id arrives as a
 * string intent extra written by createIntent. The presenter, held through presenterInViewModel,
 * is started with that id and again from onRestart. Its uiModel is collected with lifecycle
 * awareness and drawn by MultiAttendanceSheetView, whose callbacks go to the presenter, the
 * location navigator or finish().
 */
package com.m360.android.classroom.ui.view.multiattendancesheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.classroom.ui.multiattendancesheet.MultiAttendanceSheetsPresenter
import com.m360.mobile.id.toId
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

public class MultiAttendanceSheetsActivity : FragmentActivity() {
  /**
   * Read under the same key that createIntent writes, and converted with toId at each use.
   */
  internal val classroomSlotId by extra<String>(EXTRA_CLASSROOM_SLOT_ID)

  internal val presenter: MultiAttendanceSheetsPresenter by presenterInViewModel<MultiAttendanceSheetsPresenter>(
    createPresenter = { scope -> getKoinScope().get { parametersOf(scope) } },
    startPresenter = { start(classroomSlotId.toId()) },
  )

  /**
   * Resolved on first use with the activity passed as the Koin parameter.
   */
  internal val locationNavigator: LocationNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoinScope().get { parametersOf(this) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      M360Theme {
        val model by presenter.uiModel.collectAsStateWithLifecycle()
        MultiAttendanceSheetView(
          uiModel = model,
          onBack = { finish() },
          refresh = { presenter.refresh(classroomSlotId.toId()) },
          onRetry = { presenter.retry(classroomSlotId.toId()) },
          onLocation = locationNavigator::navigate,
          onSecretCodeUpdated = presenter::onSecretCodeUpdated,
          onCheckInTap = presenter::onCheckInTap,
        )
      }
    }
  }

  override fun onRestart() {
    super.onRestart()
    // Runs only when the activity returns from the stopped state, so the presenter gets start with
    // the same slot id again.
    presenter.start(classroomSlotId.toId())
  }

  public companion object {
    private const val EXTRA_CLASSROOM_SLOT_ID = "classroomSlotId"

    /**
     * Stores the slot id under the extra key that classroomSlotId reads back.
     */
    public fun createIntent(context: Context, classroomSlotId: String): Intent {
      return Intent(context, MultiAttendanceSheetsActivity::class.java)
        .putExtra(EXTRA_CLASSROOM_SLOT_ID, classroomSlotId)
    }
  }
}
