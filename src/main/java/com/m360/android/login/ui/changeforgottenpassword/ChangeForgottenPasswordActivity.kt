/*
 * Runs the screen reached with a reset token: the token from the launching intent goes to the
 * presenter's start, the presenter's ui model drives a Compose view, and every user action goes
 * back to a presenter method. The presenter is kept in a view model by presenterInViewModel. It
 * exposes three navigation flows, and each is collected into its own navigator resolved from Koin.
 */
package com.m360.android.login.ui.changeforgottenpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.login.ui.M360LoginTheme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.login.navigation.ResetPasswordNavigator
import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Opened from a password reset link: checks the link's token, then asks for the new password.
 */
class ChangeForgottenPasswordActivity : AppCompatActivity() {

    /**
     * Delegated to the intent extra stored under EXTRA_RESET_TOKEN, the same key createIntent
     * writes. The type is non-null, so launches are expected to carry that key.
     */
    private val resetToken: String by extra<String>(EXTRA_RESET_TOKEN)
    /**
     * inject resolves each navigator lazily, with this activity passed as its parameter.
     */
    private val homeNavigator: HomeNavigator by inject { parametersOf(this) }
    private val loginNavigator: LoginNavigator by inject { parametersOf(this) }
    private val resetPasswordNavigator: ResetPasswordNavigator by inject { parametersOf(this) }

    /**
     * The second lambda reads resetToken when the presenter starts. Each bindNavigations entry
     * collects one presenter flow into the matching navigator.
     */
    private val presenter: ChangeForgottenPasswordPresenter by presenterInViewModel(
        { scope -> getKoinScope().get<ChangeForgottenPasswordPresenter> { parametersOf(scope) } },
        { start(resetToken) },
        bindNavigations = listOf(
            { homeNavigation.collect(homeNavigator::navigate) },
            { resetPasswordNavigation.collect(resetPasswordNavigator::navigate) },
            { loginNavigation.collect(loginNavigator::navigate) },
        ),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360LoginTheme {
                // collectAsState makes each new ui model recompose the view.
                val uiModel by presenter.uiModel.collectAsState()
                ChangeForgottenPasswordView(
                    uiModel = uiModel,
                    onPasswordChanged = presenter::onPasswordChanged,
                    onConfirmPasswordChanged = presenter::onConfirmedPasswordChanged,
                    onConfirmation = presenter::onConfirmation,
                    onErrorAction = { presenter.onErrorAction() },
                    onClosingError = presenter::onClosingError,
                )
            }
        }
    }

    companion object {
        private const val EXTRA_RESET_TOKEN = "reset_token"

        fun createIntent(context: Context, resetToken: String) =
            Intent(context, ChangeForgottenPasswordActivity::class.java)
                .putExtra(EXTRA_RESET_TOKEN, resetToken)
    }
}
