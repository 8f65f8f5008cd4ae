/*
 * Renders the reset-password screen and forwards user input to the injected presenter.
 * onViewCreated binds the back button, mail field, error text and loading indicator before calling
 * presenter.start(), so the lateinit views exist when the first setUiModel arrives. The keyboard
 * action and the OK button both submit the current text. The presenter pushes whole
 * ResetPasswordUiModel snapshots and asks for success or error dialogs.
 */
package com.m360.android.login.ui.login.resetpassword.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.m360.android.login.R
import com.m360.android.login.ui.login.resetpassword.ResetPasswordContract
import com.m360.android.login.ui.login.resetpassword.model.ResetPasswordUiModel

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class ResetPasswordFragment : DaggerFragment(), ResetPasswordContract.View {
    @Inject
    lateinit var presenter: ResetPasswordContract.Presenter
    private lateinit var mailEditText: EditText
    private lateinit var mailErrorView: TextView
    private lateinit var loadingView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back).setOnClickListener { presenter.onBackButtonClick() }
        mailEditText = view.findViewById<EditText>(R.id.edit).apply {
            setOnEditorActionListener { _, _, _ ->
                validateMail()
                // Returning true consumes every editor action, whatever its id, so the keyboard's
                // default action does not also run.
                true
            }
            requestFocus()
        }
        mailErrorView = view.findViewById(R.id.mailError)
        view.findViewById<View>(R.id.okButton).setOnClickListener { validateMail() }
        loadingView = view.findViewById(R.id.loading)
        presenter.start()
    }

    private fun validateMail() {
        presenter.onMailValidated(mailEditText.text.toString())
    }

    override fun setUiModel(uiModel: ResetPasswordUiModel) {
        // The model's mail is copied in only while the field is blank, so later snapshots never
        // overwrite what the user typed.
        if (mailEditText.text.toString().isBlank()) {
            mailEditText.setText(uiModel.mail)
        }
        uiModel.mailErrorRes?.let { mailErrorView.text = getString(it) }
        // The error text is only replaced when an error exists; INVISIBLE rather than GONE keeps
        // the error row's space reserved.
        mailErrorView.visibility = if (uiModel.mailErrorRes == null) View.INVISIBLE else View.VISIBLE
        loadingView.visibility = if (uiModel.isLoading) View.VISIBLE else View.GONE
        if (uiModel.isLoading) {
            mailEditText.clearFocus()
        } else {
            mailEditText.requestFocus()
        }
    }

    /**
     * Any dismissal, by the OK button or otherwise, calls onSuccessConfirmationValidated and
     * routes away.
     */
    override fun showResetPasswordSuccess() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.pwd_reset_success)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .setOnDismissListener { presenter.onSuccessConfirmationValidated() }
            .show()
    }

    override fun showError() {
        // Unlike the success dialog, dismissal triggers no presenter callback, so the screen stays
        // open for another attempt.
        android.app.AlertDialog.Builder(context)
            .setMessage(R.string.error_occurred)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    companion object Factory {
        fun newInstance(): ResetPasswordFragment = ResetPasswordFragment()
    }
}
