/*
 * Answers HTTP authentication challenges raised inside a WebView by showing a dialog with username
 * and password fields. Tapping OK sends the typed credentials to the handler, and Cancel cancels
 * the request. For each challenge, a nested factory builds new form views from the WebView's
 * context. It takes hint text and hint colour from the injected resources repository.
 */
package com.m360.android.login.ui.login.sso.view

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.login.R
import com.m360.android.util.ui.DpPxUtils
import javax.inject.Inject

class SsoWebViewClient @Inject constructor(resourcesRepository: ResourcesRepository) : WebViewClient() {

    /**
     * The factory keeps no views itself; each call to create returns a new set, so no dialog
     * reuses another dialog's fields.
     */
    private val loginViewHolderFactory = LoginViewHolderFactory(resourcesRepository)

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String?, realm: String?) {
        // The holder is built before the dialog so the OK listener can read the holder's fields
        // when it fires.
        val viewHolder = loginViewHolderFactory.create(view.context)
        AlertDialog.Builder(view.context)
                .setTitle(R.string.title_activity_login)
                .setView(viewHolder.container)
                .setMessage(host)
                .setPositiveButton(android.R.string.ok, { _, _ ->
                    val username = viewHolder.username.text.toString()
                    val password = viewHolder.password.text.toString()
                    handler.proceed(username, password)
                })
                .setNegativeButton(android.R.string.cancel, { _, _ -> handler.cancel() })
                .setCancelable(false)
                .show()
    }

    /**
     * Creates the form views for one dialog, styling both fields with strings and colours looked
     * up in the repository.
     */
    private class LoginViewHolderFactory(
            private val resourcesRepository: ResourcesRepository
    ) {

        /**
         * Stacks the username field above the password field in a vertical layout. It returns that
         * layout together with direct references to both fields.
         */
        fun create(context: Context): ViewHolder {
            val username = createUsernameEditText(context)
            val password = createPasswordEditText(context)
            return ViewHolder(
                    container = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        addView(username)
                        addView(password)
                    },
                    username = username,
                    password = password)
        }

        /**
         * Holds the container that goes into the dialog and the two fields whose text the OK
         * listener reads.
         */
        data class ViewHolder(
                val container: View,
                val username: EditText,
                val password: EditText)

        private fun createUsernameEditText(context: Context): EditText {
            return EditText(context).apply {
                layoutParams = createEditTextLayoutParams()
                // The email-address variation only changes the keyboard and input hints; it does
                // not check the entered text.
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
                hint = resourcesRepository.getString(R.string.prompt_email)
                setHintTextColor(resourcesRepository.getColor(R.color.grey_500))
            }
        }

        private fun createPasswordEditText(context: Context): EditText {
            return EditText(context).apply {
                layoutParams = createEditTextLayoutParams()
                // The password variation hides the typed characters.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                hint = resourcesRepository.getString(R.string.prompt_password)
                setHintTextColor(resourcesRepository.getColor(R.color.grey_500))
            }
        }

        /**
         * A new params object is built for each field. Each asks to match its parent, with 16dp
         * side margins, no top margin and an 8dp gap below.
         */
        private fun createEditTextLayoutParams(): LinearLayout.LayoutParams {
            return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                marginStart = DpPxUtils.convertDpToPixel(16f).toInt()
                marginEnd = DpPxUtils.convertDpToPixel(16f).toInt()
                topMargin = DpPxUtils.convertDpToPixel(0f).toInt()
                bottomMargin = DpPxUtils.convertDpToPixel(8f).toInt()
            }
        }
    }
}
