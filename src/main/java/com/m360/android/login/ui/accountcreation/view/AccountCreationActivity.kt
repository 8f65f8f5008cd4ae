/*
 * Collects a first name, last name and password for a new account, passes them to an injected
 * presenter, and shows the presenter's state back on the form. onCreate inflates the layout, binds
 * the views, wires the listeners, and then starts the presenter with the params taken from the
 * launching intent. After that the presenter drives the screen through the View callbacks:
 * setUiModel for loading and field errors, alert dialogs for failures and a forced SSO redirect,
 * and routing to either the login screen or the main flow.
 */
package com.m360.android.login.ui.accountcreation.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.m360.android.login.R
import com.m360.android.login.ui.LoginFlowController
import com.m360.android.login.ui.accountcreation.AccountCreationContract
import com.m360.android.login.ui.accountcreation.model.AccountCreationInput
import com.m360.android.login.ui.accountcreation.model.AccountCreationParams
import com.m360.android.login.ui.accountcreation.model.AccountCreationUiModel
import com.m360.android.login.ui.login.LoginActivity
import com.m360.android.login.ui.view.RevealPasswordClickListener
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

internal class AccountCreationActivity :
        DaggerAppCompatActivity(),
        AccountCreationContract.View,
        AccountCreationContract.FlowController {

    /**
     * newIntent stores the params under PARAM_INTENT and onCreate reads the same key back. Callers
     * should launch through this factory, since the non-null cast in onCreate throws if the extra
     * is missing or of another type.
     */
    companion object Factory {
        private const val PARAM_INTENT = "param_intent"

        fun newIntent(context: Context, accountCreationParams: AccountCreationParams) =
                Intent(context, AccountCreationActivity::class.java)
                .putExtra(PARAM_INTENT, accountCreationParams)
    }

    @Inject lateinit var presenter: AccountCreationContract.Presenter
    @Inject lateinit var flowController: LoginFlowController

    private lateinit var firstNameView: EditText
    private lateinit var firstNameErrorView: TextView
    private lateinit var lastNameView: EditText
    private lateinit var lastNameErrorView: TextView
    private lateinit var passwordView: EditText
    private lateinit var passwordErrorView: TextView
    private lateinit var confirmButton: Button
    private lateinit var showPasswordView: View
    private lateinit var cookiePolicyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_creation)
        findViews()
        setupView()
        // The presenter starts last, so every lateinit view is already bound before any View
        // callback from it touches them.
        presenter.start(intent.getSerializableExtra(PARAM_INTENT) as AccountCreationParams)
    }

    private fun findViews() {
        firstNameView = findViewById(R.id.firstName)
        firstNameErrorView = findViewById(R.id.firstNameError)
        lastNameView = findViewById(R.id.lastName)
        lastNameErrorView = findViewById(R.id.lastNameError)
        passwordView = findViewById(R.id.password)
        passwordErrorView = findViewById(R.id.passwordError)
        confirmButton = findViewById(R.id.confirm)
        showPasswordView = findViewById(R.id.showPassword)
        cookiePolicyView = findViewById(R.id.cookiePolicy)
    }

    private fun setupView() {
        // This is attached as a touch listener rather than a click listener, and it is given the
        // password field it acts on.
        showPasswordView.setOnTouchListener(RevealPasswordClickListener(passwordView))
        // Raw text is read on each tap with no checks here; field errors come back only through
        // setUiModel.
        confirmButton.setOnClickListener {
            presenter.onConfirm(
                AccountCreationInput(
                    text(firstNameView),
                    text(lastNameView),
                    text(passwordView)))
        }

        cookiePolicyView.setOnClickListener {
            // parseUri with flags 0 turns the string resource into an Intent, which is then
            // launched as is.
            startActivity(Intent.parseUri(getString(R.string.account_creation_cookie_policy_ios_link), 0))
        }
    }

    private fun text(editText: EditText) = editText.text.toString()

    /**
     * While isLoading is true, the three fields and the confirm button are disabled, which blocks
     * a second submit. All three errors are applied on every call, so a null error clears an
     * earlier message.
     */
    override fun setUiModel(uiModel: AccountCreationUiModel) {
        firstNameView.isEnabled = !uiModel.isLoading
        lastNameView.isEnabled = !uiModel.isLoading
        passwordView.isEnabled = !uiModel.isLoading
        confirmButton.isEnabled = !uiModel.isLoading
        setError(firstNameErrorView, uiModel.firstNameError)
        setError(lastNameErrorView, uiModel.lastNameError)
        setError(passwordErrorView, uiModel.passwordError)
    }

    private fun setError(errorTextView: TextView, error: String?) {
        errorTextView.text = error
        // INVISIBLE rather than GONE keeps the error row's space, so the form does not shift when
        // a message appears or clears.
        errorTextView.visibility = if (error == null) View.INVISIBLE else View.VISIBLE
    }

    override fun showError(error: String) {
        AlertDialog.Builder(this)
                .setTitle(error)
                .setMessage(R.string.alert_error)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /**
     * The presenter is told on dismiss, which fires for OK, back or a touch outside, so any way of
     * closing the dialog continues the redirect.
     */
    override fun showSsoRedirectionAlert() {
        AlertDialog.Builder(this)
                .setTitle(R.string.account_creation_forced_sso)
                .setMessage(R.string.alert_error)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener {
                    presenter.onSsoRedirectionConfirmed()
                }
                .show()
    }

    override fun routeToSSo(url: String) {
        startActivity(
            LoginActivity
                .newIntent(this, url, deepLink = null)
                .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK) }
        )
    }

    override fun routeToMain() {
        flowController.routeToMain(this)
        // Finishing after routing removes this screen from the back stack.
        finish()
    }
}
