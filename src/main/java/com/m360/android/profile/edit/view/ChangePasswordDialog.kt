/*
 * Shows a dialog that asks for the current password and a new password typed twice. Pressing OK
 * checks on the device that the two new entries match, then passes the old and new passwords to
 * the injected presenter. Results come back through the ChangePasswordContract.View methods, which
 * toggle the progress indicator, put an error on a field or show a toast, or dismiss the dialog
 * and tell the listener. The presenter is stopped when the fragment detaches.
 */
package com.m360.android.profile.edit.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.m360.android.profile.R
import com.m360.android.profile.edit.ChangePasswordContract
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject

class ChangePasswordDialog : DaggerAppCompatDialogFragment(),
    ChangePasswordContract.View {

    @Inject lateinit var presenter: ChangePasswordContract.Presenter

    /**
     * Called only from showPasswordChangeSucceed, after the dialog has been dismissed.
     */
    @Inject lateinit var listener: Listener

    /**
     * These four views are bound in onViewCreated, so any click or contract callback that arrives
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var oldPwd: EditText
    private lateinit var newPwd1: EditText
    private lateinit var newPwd2: EditText
    private lateinit var progress: View

    interface Listener {
        fun onPasswordChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set in onCreate, before the fragment builds its dialog, or it has no
        // effect.
        setStyle(STYLE_NORMAL,
            R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_change_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        oldPwd = view.findViewById(R.id.old_pwd)
        newPwd1 = view.findViewById(R.id.new_pwd_1)
        newPwd2 = view.findViewById(R.id.new_pwd_2)
        progress = view.findViewById(R.id.progress)

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            tryChangePassword()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // When the host context is not an Activity, the as? cast gives null and the keyboard
        // settings are skipped.
        val window = (context as? Activity)?.window

        if (window != null) {
            // Let the window take focus so the soft keyboard can be shown right away
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            // Asks for the soft keyboard to be visible whenever the window has focus.
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }

    override fun onDetach() {
        // Stops the presenter before the fragment loses its host, so the presenter is told to stop
        // before the fragment detaches.
        presenter.stop()

        super.onDetach()
    }

    private fun tryChangePassword() {
        // Clears errors left by a previous attempt, so only errors from this attempt are shown.
        resetErrors()

        val pwd1 = newPwd1.text.toString()
        val pwd2 = newPwd2.text.toString()

        // The comparison is exact, so "abc" and "abc " count as different and the presenter is not
        // called. Two empty fields are equal and go on to the presenter.
        if (pwd1 != pwd2) {
            showEditTextError(newPwd2, R.string.prompt_passwords_dont_match)

        } else {
            val oldPwdStr = oldPwd.text.toString()

            presenter.attemptChangePassword(oldPwdStr, pwd1)
        }
    }

    override fun showProgress(isVisible: Boolean) {
        progress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showPasswordChangeSucceed() {
        // The dialog closes first, and only then is the listener notified.
        dismiss()
        listener.onPasswordChanged()
    }

    override fun showError(error: ChangePasswordContract.ErrorUiModel) {
        // Errors about the current password go on the first field and errors about the new
        // password go on the first new-password field. Any other error becomes a toast.
        when (error) {
            is ChangePasswordContract.ErrorUiModel.CurrentPasswordError -> {
                showEditTextError(oldPwd, error.errorResId)
            }
            is ChangePasswordContract.ErrorUiModel.NewPasswordError -> {
                showEditTextError(newPwd1, error.errorResId)
            }
            is ChangePasswordContract.ErrorUiModel.OtherError -> {
                showToast(error.errorResId)
            }
        }
    }

    private fun showToast(errorResId: Int) {
        Toast.makeText(context, errorResId, Toast.LENGTH_SHORT).show()
    }

    private fun showEditTextError(editText: EditText, errorResId: Int) {
        editText.error = getString(errorResId)
        // Moving focus to the field shows its error popup.
        editText.requestFocus()
    }

    private fun resetErrors() {
        oldPwd.error = null
        newPwd1.error = null
        newPwd2.error = null
    }

}
