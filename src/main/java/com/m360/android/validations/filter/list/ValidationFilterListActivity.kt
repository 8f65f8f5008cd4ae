/*
 * Hosts the validation filter list in Compose and reports to its caller whether filters were
 * applied. The presenter supplies the UI model, which is collected as Compose state, and receives
 * the user's choices. Its navigation events are forwarded to filterNavigator. apply sets RESULT_OK
 * before finishing, which ResultContract turns into true. onCancel finishes without setting a
 * result, which turns into false.
 */
package com.m360.android.validations.filter.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.android.validations.filter.ContextValidationFilterNavigator
import com.m360.mobile.validations.ui.ValidationFilterNavigator
import com.m360.mobile.validations.ui.filter.list.ValidationFilterListPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

/**
 * The filters of the validations list, shown as a bottom sheet. Applying them ends the screen with
 * RESULT_OK, which tells the list to reload; closing the sheet ends it without a result.
 */
class ValidationFilterListActivity : AppCompatActivity() {

    /**
     * Built with this activity as its context when the instance is created. It receives each item
     * of the presenter's navigation flow through bindNavigation below.
     */
    private val filterNavigator: ValidationFilterNavigator = ContextValidationFilterNavigator(this)

    /**
     * The presenter comes from the activity's Koin scope, with the scope value given by
     * presenterInViewModel as its parameter. start() is the start step, and it is also what
     * onRetry calls.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<ValidationFilterListPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        bindNavigation = { navigation.collect(filterNavigator::navigate) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                val uiModel by presenter.uiModel.collectAsState()
                ValidationFilterScreen(
                    uiModel = uiModel,
                    onCancel = ::finish,
                    onSortSelected = presenter::onSortSelected,
                    onMineToggled = presenter::onMineToggled,
                    onFilterClicked = { presenter.onFilterSelected(it) },
                    onResetClicked = presenter::reset,
                    onApplyClicked = ::apply,
                    onRetry = presenter::start,
                )
            }
        }
    }

    /**
     * Back from a filter detail screen, the list shows the filters chosen there.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.reloadFilters()
    }

    private fun apply() {
        // setResult must come before finish for RESULT_OK to reach the caller.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Opens the filters; the result tells whether they were applied.
     */
    object ResultContract : ActivityResultContract<Unit, Boolean>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(context, ValidationFilterListActivity::class.java)

        /**
         * The returned intent is ignored. Any code other than RESULT_OK, including the default
         * RESULT_CANCELED after onCancel or back, yields false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK
    }
}
