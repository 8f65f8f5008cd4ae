/*
 * Runs the email step of login, passing what the user types to an injected presenter and drawing
 * the state it sends back. onViewCreated binds the views and attaches listeners, then starts the
 * presenter. Each keystroke goes to onEmailChanged. A button tap, a dropdown pick or an editor
 * action sends the full text to onEmailValidated. The presenter answers through setUiModel,
 * showError and showNoAccountAlert. The no-account popup reports its result to onPopupResult,
 * which may open the device's mail app.
 */
package com.m360.android.login.ui.login.email.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView

import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.design.Popup
import com.m360.android.login.R
import com.m360.android.login.ui.login.email.EmailContract
import com.m360.android.login.ui.login.email.model.EmailUiModel
import com.m360.mobile.design.PopupUiModel

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class EmailFragment : DaggerFragment(), EmailContract.View, Popup.Listener {

    @Inject
    lateinit var presenter: EmailContract.Presenter

    @Inject
    lateinit var analytics: FeatureAnalytics

    private lateinit var emailSignInButton: Button
    private lateinit var emailEditText: AutoCompleteTextView
    private lateinit var emailErrorView: TextView
    private lateinit var noAccountTextView: TextView
    private lateinit var loadingView: View

    private lateinit var emailAdapter: ArrayAdapter<String>

    companion object {
        // Tags the no-account popup so onPopupResult can tell its result apart from other popups.
        private const val POPUP_REQUEST_CLICK_INVITATION = 1

        fun newInstance() = EmailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound and listeners attached before presenter.start(), because setUiModel
        // reads these lateinit fields and would throw if they were still unset.
        findViews(view)
        initViews()
        presenter.start()
        analytics.onChangeApp(ChangeAppHashApp.LOGIN)
    }

    private fun findViews(view: View) {
        emailSignInButton = view.findViewById(R.id.checkEmail)
        emailEditText = view.findViewById(R.id.email)
        emailErrorView = view.findViewById(R.id.emailError)
        noAccountTextView = view.findViewById(R.id.self_registration)
        loadingView = view.findViewById(R.id.loading)
    }

    private fun initViews() {
        emailSignInButton.setOnClickListener {
            validateEmail()
        }
        noAccountTextView.setOnClickListener { showNoAccountAlert() }

        // Starts with an empty suggestion list; setUiModel fills it on each update.
        emailAdapter = ArrayAdapter(emailEditText.context, android.R.layout.simple_dropdown_item_1line, mutableListOf())
        emailEditText.requestFocus()
        emailEditText.setAdapter(emailAdapter)
        emailEditText.setOnItemClickListener { _, _, _, _ -> validateEmail() }
        // Returning true consumes every editor action, whatever its id, so each one submits the
        // field.
        emailEditText.setOnEditorActionListener { _, _, _ ->
            validateEmail()
            true
        }
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Nothing to do
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence is sent as an empty string. This also fires when setUiModel
                // calls setText.
                presenter.onEmailChanged(s?.toString() ?: "")
            }
        })
    }

    private fun validateEmail() {
        presenter.onEmailValidated(emailEditText.text.toString())
    }

    override fun setUiModel(uiModel: EmailUiModel) {
        // The text is reset only when it differs, because setText would fire onTextChanged and
        // send the same email back to the presenter.
        val isNewEmail = emailEditText.text.toString() != uiModel.email
        if (isNewEmail) {
            emailEditText.setText(uiModel.email)
        }

        // The suggestions are replaced in full on each update rather than merged, so duplicates do
        // not pile up.
        emailAdapter.clear()
        emailAdapter.addAll(uiModel.emailList)

        emailErrorView.setText(uiModel.emailError)
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not jump
        // when an error appears.
        emailErrorView.visibility = if (uiModel.emailError != null) View.VISIBLE else View.INVISIBLE
        loadingView.visibility = if (uiModel.isLoading) View.VISIBLE else View.GONE
        // Focus is taken off the field while loading and given back afterwards.
        if (uiModel.isLoading) {
            emailEditText.clearFocus()
        } else {
            emailEditText.requestFocus()
        }
    }

    override fun showError(error: String) {
        Popup.safeShow(this, PopupUiModel(iconResourceId = R.drawable.ic_popup_error, title = error))
    }

    override fun showNoAccountAlert() {
        Popup.safeShow(
            this,
            PopupUiModel(
                iconResourceId = R.drawable.ic_popup_error,
                title = getString(R.string.account_creation_check_email),
                requestCode = POPUP_REQUEST_CLICK_INVITATION
            )
        )
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            POPUP_REQUEST_CLICK_INVITATION -> when (resultCode) {
                // Only result code 0 from the invitation popup opens the mail app; every other
                // code is ignored.
                0 -> routeToMailApp()
                else -> {}
            }
            else -> {}
        }
    }

    private fun routeToMailApp() {
        try {
            // ACTION_MAIN with CATEGORY_APP_EMAIL asks for the device's email app.
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no activity matches, the user gets an error popup instead of a crash.
            showError(getString(R.string.error_no_mail_app_installed))
        }
    }
}
