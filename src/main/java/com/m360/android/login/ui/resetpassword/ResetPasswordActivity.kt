/*
 * Hosts a Compose reset-password screen that reads a login and an error flag from intent extras
 * and hands them to a presenter held in a view model. Typed text lives in a local mail state,
 * while validation and banner closes are forwarded to the presenter. Each UI model the presenter
 * emits replaces both the rendered model and the mail field. Navigation from the presenter or the
 * back action passes through a LoginNavigation filter before reaching the injected navigator.
 */
package com.m360.android.login.ui.resetpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.m360.android.login.ui.M360LoginTheme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.login.ui.resetpassword.ResetPasswordPresenter
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel
import com.m360.mobile.navigation.Navigation

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ResetPasswordActivity : AppCompatActivity() {

    /**
     * The extra keys match those written by newIntent, so the activity is meant to be started
     * through it.
     */
    private val showResetLinkError: Boolean by extra<Boolean>(ARG_SHOW_RESET_LINK_ERROR)
    private val login: String by extra<String>(ARG_LOGIN)
    /**
     * The navigator receives this activity as its Koin parameter.
     */
    private val navigator: LoginNavigator by inject { parametersOf(this) }

    // The view model starts the presenter and binds its flows to this activity.
    private val presenter: ResetPasswordPresenter by presenterInViewModel(
        { scope ->
            getKoinScope().get<ResetPasswordPresenter> { parametersOf(scope) }
        },
        { start(login, showResetLinkError) },
        { uiModel.collect(::updateUiModel) },
        bindNavigation = { navigation.collect(::navigate) },
    )

    private var uiModel by mutableStateOf(ResetPasswordUiModel())
    /**
     * Held apart from uiModel so typing recomposes immediately without a presenter round trip.
     */
    private var mail by mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360LoginTheme {
                ResetPasswordView(
                    mail = mail,
                    uiModel = uiModel,
                    onBack = { navigate(LoginNavigation.Login()) },
                    onEmailChange = { mail = it },
                    onValidation = { presenter.onValidation(mail) },
                    onSuccessBannerClose = { presenter.onSuccessBannerClose() },
                    onErrorBannerClose = { presenter.onErrorBannerClose() },
                )
            }
        }
    }

    /**
     * Null and any Navigation that is not a LoginNavigation are dropped silently.
     */
    private fun navigate(navigation: Navigation?) {
        if (navigation is LoginNavigation) {
            navigator.navigate(navigation)
        }
    }

    private fun updateUiModel(uiModel: ResetPasswordUiModel) {
        this.uiModel = uiModel
        // Each emission overwrites whatever the user typed with the model's mail.
        mail = uiModel.mail
    }

    companion object {
        private const val ARG_SHOW_RESET_LINK_ERROR = "showResetLinkError"
        private const val ARG_LOGIN = "login"

        /**
         * When login is omitted, an empty string is stored as the extra.
         */
        fun newIntent(
            context: Context,
            showResetLinkError: Boolean,
            login: String = "",
        ) =
            Intent(context, ResetPasswordActivity::class.java)
                .putExtra(ARG_SHOW_RESET_LINK_ERROR, showResetLinkError)
                .putExtra(ARG_LOGIN, login)
    }
}
