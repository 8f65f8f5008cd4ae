/*
 * Shows the change-password form and acts as its passive view. It inflates the layout, binds the
 * widgets to lateinit fields, wires the reveal-password buttons, the cookie-policy link and the
 * confirm button, and then calls presenter.start(). On confirm it reads the raw text of the three
 * password fields and the consent checkbox into a ChangePasswordUserInput and hands that to the
 * presenter. The presenter replies by calling setUiModel with a full screen state, or showError
 * and showExplicitConsentError with message text. The fields are read in setupView and setUiModel,
 * so findViews has to run first.
 */
package com.m360.android.login.ui.login.changepassword.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import com.m360.android.login.R
import com.m360.android.login.core.model.ChangePasswordUserInput
import com.m360.android.login.ui.login.changepassword.ChangePasswordContract
import com.m360.android.login.ui.login.changepassword.model.ChangePasswordUiModel
import com.m360.android.login.ui.view.RevealPasswordClickListener

import dagger.android.support.DaggerFragment

import javax.inject.Inject

internal class ChangePasswordFragment : DaggerFragment(), ChangePasswordContract.View {

    companion object Factory {
        fun newInstance() = ChangePasswordFragment()
    }

    /**
     * DaggerFragment performs injection when the fragment attaches, so this field is set before
     * onViewCreated reads it.
     */
    @Inject
    lateinit var presenter: ChangePasswordContract.Presenter

    private lateinit var oldPasswordView: EditText
    private lateinit var oldPasswordErrorView: TextView
    private lateinit var newPasswordView: EditText
    private lateinit var newPasswordErrorView: TextView
    private lateinit var repeatNewPasswordView: EditText
    private lateinit var repeatNewPasswordErrorView: TextView
    private lateinit var confirmButton: Button
    private lateinit var explicitConsentButton: CompoundButton
    private lateinit var cookiePolicyView: View


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_change_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViews(view)
        setupView(view)

        // start is called last, so that if it calls setUiModel straight away, every lateinit view
        // is already bound.
        presenter.start()
    }

    private fun findViews(view: View) {
        oldPasswordView = view.findViewById(R.id.oldPassword)
        oldPasswordErrorView = view.findViewById(R.id.oldPasswordError)
        newPasswordView = view.findViewById(R.id.newPassword1)
        newPasswordErrorView = view.findViewById(R.id.newPassword1Error)
        repeatNewPasswordView = view.findViewById(R.id.newPassword2)
        repeatNewPasswordErrorView = view.findViewById(R.id.newPassword2Error)
        confirmButton = view.findViewById(R.id.confirm)
        explicitConsentButton = view.findViewById(R.id.explicitConsent)
        cookiePolicyView = view.findViewById(R.id.cookiePolicy)
    }

    private fun setupView(view: View) {
        bindShowPassword(view, R.id.showOldPassword, oldPasswordView)
        bindShowPassword(view, R.id.showNewPassword1, newPasswordView)
        bindShowPassword(view, R.id.showNewPassword2, repeatNewPasswordView)

        // parseUri with flags 0 turns the string resource into an Intent. startActivity throws if
        // no installed activity can handle that Intent.
        cookiePolicyView.setOnClickListener {
            startActivity(
                Intent.parseUri(
                    getString(R.string.account_creation_cookie_policy_ios_link),
                    0
                )
            )
        }
        confirmButton.setOnClickListener { onConfirmButtonClick() }
        // LinkMovementMethod is needed for links in the HTML label set by setUiModel to respond to
        // taps.
        explicitConsentButton.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A touch listener, not a click listener, is attached, so RevealPasswordClickListener receives
     * the raw touch events of the button.
     */
    private fun bindShowPassword(view: View, showButtonId: Int, passwordView: EditText) {
        view.findViewById<View>(showButtonId)
            .setOnTouchListener(RevealPasswordClickListener(passwordView))
    }

    /**
     * Nothing is checked or trimmed here. Whitespace and empty strings are passed to the presenter
     * as typed.
     */
    private fun onConfirmButtonClick() {
        val oldPassword = oldPasswordView.text.toString()
        val newPassword1 = newPasswordView.text.toString()
        val newPassword2 = repeatNewPasswordView.text.toString()
        val explicitConsent = explicitConsentButton.isChecked
        val userInput = ChangePasswordUserInput(
            oldPassword = oldPassword,
            newPassword = newPassword1,
            newPasswordRepeat = newPassword2,
            isTermsAccepted = explicitConsent
        )

        presenter.onPasswordsValidated(userInput = userInput)
    }

    /**
     * The whole screen state is applied on every call, so a field whose error is null in the new
     * model has its message cleared. When the model is loading, the confirm button is disabled,
     * which stops a second submission.
     */
    override fun setUiModel(uiModel: ChangePasswordUiModel) {
        explicitConsentButton.text = uiModel.explicitConsentTermsHtml
        // GONE is used when there are no terms, so the checkbox takes no space in the layout.
        explicitConsentButton.visibility =
            if (uiModel.explicitConsentTermsHtml == null) GONE else VISIBLE
        confirmButton.isEnabled = !uiModel.isLoading

        setErrorText(oldPasswordErrorView, uiModel.oldPasswordError)
        setErrorText(newPasswordErrorView, uiModel.newPasswordError)
        setErrorText(repeatNewPasswordErrorView, uiModel.repeatNewPasswordError)

        // Focus goes to the first field with an error, in top-to-bottom order. For example, if
        // both the new and the repeat fields have errors, only the new password field gets focus.
        when {
            uiModel.oldPasswordError != null -> oldPasswordView.requestFocus()
            uiModel.newPasswordError != null -> newPasswordView.requestFocus()
            uiModel.repeatNewPasswordError != null -> repeatNewPasswordView.requestFocus()
        }
    }

    private fun setErrorText(errorView: TextView, errorText: String?) {
        errorView.text = errorText
        // INVISIBLE, not GONE, keeps the space of the error line, so showing or clearing an error
        // does not move the fields below it.
        errorView.visibility = if (errorText == null) INVISIBLE else VISIBLE
    }

    /**
     * The OK button has an empty handler because the dialog closes itself. The dismiss listener
     * fires on every way of closing the dialog, including back and outside taps, and calls
     * presenter.start() again.
     */
    override fun showExplicitConsentError(error: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(error)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .setOnDismissListener { presenter.start() }
            .show()
    }

    /**
     * No dismiss listener is attached, so unlike the consent dialog, closing this one does not
     * restart the presenter.
     */
    override fun showError(error: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(error)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }
}
