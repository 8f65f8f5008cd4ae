/*
 * Shows the corrections list screen in Compose. It creates a presenter from Koin, feeds the
 * presenter's UI model to CorrectionsPage and sends the page's refresh, retry and selection
 * callbacks back to the presenter. Navigation events from the presenter go to a navigator that is
 * built with this activity.
 */
package com.m360.android.validations.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.validations.ui.CorrectionsNavigator
import com.m360.mobile.validations.ui.list.CorrectionsPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CorrectionsActivity : AppCompatActivity() {

  /**
   * The presenter is built from the activity's Koin scope, using the scope supplied by
   * presenterInViewModel, and is started through start(). Its navigation flow is collected into
   * correctionsNavigator.navigate.
   */
  private val presenter by presenterInViewModel(
    createPresenter = { scope -> getKoinScope().get<CorrectionsPresenter> { parametersOf(scope) } },
    startPresenter = { start() },
    bindNavigation = { navigation.collect(correctionsNavigator::navigate) },
  )
  /**
   * This activity is the navigator's only Koin parameter.
   */
  private val correctionsNavigator: CorrectionsNavigator by inject { parametersOf(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      M360Theme {
        // collectAsState recomposes CorrectionsPage each time uiModel emits a new value.
        val state = presenter.uiModel.collectAsState()
        CorrectionsPage(
          state = state,
          onRefresh = presenter::refresh,
          onRetry = presenter::onRetry,
          onSelected = presenter::onCorrectionSelected,
          onBack = ::finish
        )
      }
    }
  }

  companion object {

    /**
     * The intent only names this activity and carries no extras.
     */
    fun createIntent(context: Context) = Intent(context, CorrectionsActivity::class.java)

  }

}
