/*
 * A dialog that asks for the current password and the new password twice, and checks locally that
 * the two new entries match. It then hands both passwords to the presenter, which calls back
 * through the View methods. Those callbacks toggle the progress view, dismiss the dialog and
 * notify the Listener on success, or show an error on a field or as a toast. Dagger injects the
 * listener and presenter when the fragment attaches. Detaching stops the presenter, which cancels
 * its running requests.
 */
package com.m360.android.navigation.profile.edit.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.m360.android.R
import com.m360.android.navigation.profile.edit.ChangePasswordContract
import com.m360.android.navigation.profile.edit.ChangePasswordContract.ErrorUiModel
import dagger.android.support.DaggerAppCompatDialogFragment
import javax.inject.Inject

class ChangePasswordDialog : DaggerAppCompatDialogFragment(), ChangePasswordContract.View {

    /**
     * Called only after a successful change, once the dialog has been dismissed.
     */
    interface Listener {
        fun onPasswordChanged()
    }

    /**
     * Injected rather than found from the host, so the dependency graph must provide a Listener
     * binding.
     */
    @Inject lateinit var listener: Listener
    @Inject lateinit var presenter: ChangePasswordContract.Presenter

    private lateinit var oldPwd: EditText
    private lateinit var newPwd1: EditText
    private lateinit var newPwd2: EditText
    private lateinit var progress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        oldPwd = view.findViewById(R.id.old_pwd)
        newPwd1 = view.findViewById(R.id.new_pwd_1)
        newPwd2 = view.findViewById(R.id.new_pwd_2)
        progress = view.findViewById(R.id.progress)

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }

        view.findViewById<View>(R.id.btn_ok).setOnClickListener { tryChangePassword() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Let the dialog take focus and keep the keyboard shown
        (context as? Activity)?.window?.let {
            it.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onDetach() {
        // The presenter is stopped before super.onDetach(), so its coroutine job is cancelled
        // while the fragment is still attached.
        presenter.stop()
        super.onDetach()
    }

    private fun tryChangePassword() {
        // Errors from a previous attempt are cleared first, so only the current problem is shown.
        resetErrors()

        val newPassword = newPwd1.text.toString()

        // A mismatch is caught without sending any request, and the error goes on the second
        // field. For example, "abc" and "abd" stop here. Two empty entries match and still reach
        // the presenter.
        if (newPassword != newPwd2.text.toString()) {
            showEditTextError(newPwd2, R.string.prompt_passwords_dont_match)
            return
        }

        val oldPassword = oldPwd.text.toString()

        presenter.attemptChangePassword(oldPassword, newPassword)
    }

    override fun showProgress(isVisible: Boolean) {
        progress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showPasswordChangeSucceed() {
        // Dismisses first, then notifies the listener.
        dismiss()
        listener.onPasswordChanged()
    }

    override fun showError(error: ErrorUiModel) {
        when (error) {
            is ErrorUiModel.CurrentPasswordError ->
                showEditTextError(oldPwd, error.errorResId)

            is ErrorUiModel.NewPasswordError ->
                showEditTextError(newPwd1, error.errorResId)

            is ErrorUiModel.OtherError ->
                showToast(error.errorResId)
        }
    }

    private fun showToast(errorResId: Int) {
        Toast.makeText(context, errorResId, Toast.LENGTH_SHORT).show()
    }

    private fun showEditTextError(editText: EditText, errorResId: Int) {
        // Focusing the field puts its error message where the user is typing.
        editText.error = getString(errorResId)
        editText.requestFocus()
    }

    private fun resetErrors() {
        oldPwd.error = null
        newPwd1.error = null
        newPwd2.error = null
    }
}
