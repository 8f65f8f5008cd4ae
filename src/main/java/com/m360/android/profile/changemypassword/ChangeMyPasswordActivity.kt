/*
 * Hosts the password-change screen: a presenter fetched from Koin, with a scope handed in as its
 * parameter, supplies a ui model that Compose collects and renders. User edits and the submit
 * action are forwarded straight to presenter methods, so the activity keeps no form state of its
 * own. The loading flag picks between a loading view and the form. When the presenter's navigation
 * flow emits, the activity closes and shows a confirmation toast.
 */
package com.m360.android.profile.changemypassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.profile.R
import com.m360.android.profile.changemypassword.view.ChangeMyPasswordLoadingView
import com.m360.android.profile.changemypassword.view.ChangeMyPasswordView
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.profile.ui.changepassword.ChangePasswordPresenter
import com.m360.mobile.profile.ui.changepassword.ChangePasswordUiModel
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class ChangeMyPasswordActivity : AppCompatActivity() {

    /**
     * Every navigation emission triggers the success path, whatever value it carries, because the
     * collected value is ignored.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope ->
            get<ChangePasswordPresenter> { parametersOf(scope) }
        },
        startPresenter = { start() },
        // Leaves the screen once the presenter reports the password change
        bindNavigation = { navigation.collect { showPasswordChangeSucceed() } },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                // collectAsStateWithLifecycle stops collecting while the activity is below
                // STARTED, and each new ui model recomposes the screen.
                val uiModel by presenter.uiModel.collectAsStateWithLifecycle()
                ChangePasswordScreen(
                    uiModel,
                    onBack = ::finish,
                    onCurrentPasswordChanged = presenter::onCurrentPasswordChanged,
                    onNewPasswordChanged = presenter::onNewPasswordChanged,
                    confirmNewPasswordChanged = presenter::onConfirmPasswordChanged,
                    attemptChangePassword = presenter::attemptChangePassword,
                    showToast = { showToast(uiModel.error.orEmpty()) }
                )
            }
        }
    }

    @Composable
    private fun ChangePasswordScreen(
        uiModel: ChangePasswordUiModel,
        onBack: () -> Unit,
        onCurrentPasswordChanged: (String) -> Unit,
        onNewPasswordChanged: (String) -> Unit,
        confirmNewPasswordChanged: (String) -> Unit,
        attemptChangePassword: () -> Unit,
        showToast: () -> Unit
    ) {
        ChangeMyPasswordLayout(onBack) {
            if (uiModel.isLoading) {
                ChangeMyPasswordLoadingView()
            } else {
                ChangeMyPasswordView(
                    uiModel,
                    onCurrentPasswordChanged,
                    onNewPasswordChanged,
                    confirmNewPasswordChanged,
                    attemptChangePassword,
                    showToast
                )
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
            .show()
    }

    private fun showPasswordChangeSucceed() {
        // finish() only schedules the activity to close, so the toast created afterward with this
        // context is still shown.
        finish()
        showToast(getString(R.string.prompt_password_updated))
    }

    companion object {

        /**
         * JvmStatic makes createIntent callable from Java as a plain static method.
         */
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, ChangeMyPasswordActivity::class.java)
    }
}
