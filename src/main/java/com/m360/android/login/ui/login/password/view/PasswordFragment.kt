/*
 * Shows the password step of sign-in. The fragment inflates its layout, wires the views to the
 * injected presenter, then starts the presenter, which drives the screen back through setUiModel
 * and showError. User actions (back, sign in, keyboard action, forgotten password, SSO choice) are
 * forwarded to the presenter as calls. Apart from view references the fragment keeps no state, and
 * each setUiModel call redraws the screen from one model.
 */
package com.m360.android.login.ui.login.password.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.m360.android.core.account.core.entity.Sso
import com.m360.android.login.R
import com.m360.android.login.ui.login.password.PasswordContract
import com.m360.android.login.ui.login.password.model.PasswordUiModel
import com.m360.android.login.ui.login.password.presenter.PasswordPresenter
import com.m360.android.login.ui.view.RevealPasswordClickListener
import dagger.android.support.DaggerFragment
import javax.inject.Inject

internal class PasswordFragment : DaggerFragment(), PasswordContract.View {

    companion object {

        fun newInstance() = PasswordFragment()
    }

    /**
     * Must be injected before onViewCreated runs, because that method calls presenter.start().
     */
    @Inject
    lateinit var presenter: PasswordPresenter

    private lateinit var titleView: TextView
    private lateinit var offlineDescriptionView: View
    private lateinit var mailView: TextView
    private lateinit var backButton: View
    private lateinit var passwordView: EditText
    private lateinit var showPasswordView: View
    private lateinit var passwordErrorView: TextView
    private lateinit var signInButton: Button
    private lateinit var ssoButtonsContainer: ViewGroup
    private lateinit var passwordForgottenView: View
    private lateinit var loadingView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        initViews()
        // The presenter starts only after findViews and initViews, so any setUiModel it triggers
        // finds every lateinit view assigned; reversing the order would throw an
        // uninitialized-property error.
        presenter.start()
    }

    private fun findViews(view: View) {
        titleView = view.findViewById(R.id.title)
        offlineDescriptionView = view.findViewById(R.id.offlineDescription)
        mailView = view.findViewById(R.id.email)
        backButton = view.findViewById(R.id.back)
        passwordView = view.findViewById(R.id.password)
        showPasswordView = view.findViewById(R.id.showPassword)
        passwordErrorView = view.findViewById(R.id.passwordError)
        signInButton = view.findViewById(R.id.logButton)
        ssoButtonsContainer = view.findViewById(R.id.ssoButtonsContainer)
        passwordForgottenView = view.findViewById(R.id.passwordForgotten)
        loadingView = view.findViewById(R.id.loading)
    }

    private fun initViews() {
        backButton.setOnClickListener { presenter.onBackButtonClick() }
        // A touch listener is used here rather than a click listener, and it is handed the
        // password field it acts on.
        showPasswordView.setOnTouchListener(RevealPasswordClickListener(passwordView))
        signInButton.setOnClickListener { validatePassword() }
        passwordForgottenView.setOnClickListener { presenter.onForgottenPasswordButtonClick() }
        // Any editor action, whatever its id, submits the password; returning true consumes the
        // event so the keyboard's default handling does not run.
        passwordView.setOnEditorActionListener { _, _, _ ->
            validatePassword()
            true
        }
        passwordView.requestFocus()
    }

    private fun validatePassword() {
        // The raw text is sent without trimming or an emptiness check, so an empty field arrives
        // as "".
        presenter.onPasswordValidated(passwordView.text.toString())
    }

    override fun setUiModel(uiModel: PasswordUiModel) {
        setOffLineLook(uiModel.isOffline)
        mailView.text = uiModel.mail
        passwordErrorView.text = uiModel.passwordError
        // INVISIBLE rather than GONE keeps the error line's space reserved, so the layout does not
        // shift when an error appears or clears.
        passwordErrorView.visibility = if (uiModel.passwordError == null) INVISIBLE else VISIBLE
        setSsos(uiModel.ssos)
        loadingView.visibility = if (uiModel.isLoading) VISIBLE else GONE
    }

    private fun setOffLineLook(offLineLook: Boolean) {
        if (offLineLook) {
            titleView.setText(R.string.title_activity_login_offline)
            offlineDescriptionView.visibility = VISIBLE
            signInButton.setText(R.string.log_in_offline)
        } else {
            titleView.setText(R.string.title_activity_login)
            offlineDescriptionView.visibility = INVISIBLE
            signInButton.setText(R.string.log_in)
        }
    }

    private fun setSsos(ssos: List<Sso>) {
        // When the fragment has no context, the method returns early and the previously added SSO
        // buttons stay as they were.
        val context = context ?: return
        val inflater = LayoutInflater.from(context) ?: return

        // Clearing first makes each call rebuild the list from scratch; for example, two Sso
        // entries always yield exactly two buttons, however often setUiModel runs.
        ssoButtonsContainer.removeAllViews()
        for (sso in ssos) {
            val ssoButton =
                inflater.inflate(R.layout.view_sso_button, ssoButtonsContainer, false) as TextView
            ssoButton.text = getString(R.string.log_in_sso, sso.groupName)
            // Each lambda captures its own loop value, so every button reports the Sso it was
            // built for.
            ssoButton.setOnClickListener { presenter.onSsoSelected(sso) }
            ssoButtonsContainer.addView(ssoButton)
        }
    }

    override fun showError(error: String) {
        // The OK button has an empty listener, so it only dismisses the dialog.
        AlertDialog.Builder(context)
            .setMessage(error)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }
}
