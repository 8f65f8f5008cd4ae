/*
 * Shows a dialog for sending a reminder about one session to a group of users. It renders the
 * content in Compose and reacts to ui models emitted by a presenter. The session id and user ids
 * reach the fragment through its arguments, which newInstance fills and the argument delegates
 * read back. Taps on the send button go to the presenter, and each emitted model can close the
 * dialog or show a toast.
 */
package com.m360.android.dashboard.ui.sendreminder.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderUiModel
import com.m360.mobile.dashboard.ui.sendreminder.presenter.SendReminderPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class SendReminderDialogFragment() : DialogFragment() {

    private val sessionId by argument<String>(EXTRA_SESSION_ID)
    /**
     * Holds the comma-joined string built in newInstance, which start turns back into a list, so
     * ["a","b"] becomes "a,b" and then ["a","b"] again.
     */
    private val userIds by argument<String>(EXTRA_USER_IDS)

    private val presenter: SendReminderPresenter by presenterInViewModel(
        { get<SendReminderPresenter> { parametersOf(lifecycleScope) } },
        { start(sessionId, userIds.split(",")) },
        // Forwards every ui model emitted by the presenter to the dialog
        { uiModel.collect(::setUiModel) },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            M360Theme {
                SendReminderView(
                    onDismiss = remember(this@SendReminderDialogFragment) {{ dismiss() }},
                    onSendReminder = remember(this@SendReminderDialogFragment) {{ presenter.onSendReminder() }},
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Success closes the dialog and Error shows its message in a short toast while leaving the
     * dialog open; Content needs no action here.
     */
    private fun setUiModel(uiModel: SendReminderUiModel) {
        when(uiModel) {
            is SendReminderUiModel.Content -> Unit
            is SendReminderUiModel.Success -> dismiss()
            is SendReminderUiModel.Error -> Toast.makeText(
                requireContext(),
                uiModel.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {

        private const val EXTRA_SESSION_ID = "session_id"
        private const val EXTRA_USER_IDS = "user_ids"

        /**
         * The arguments set here must exist before the presenter starts, because starting it reads
         * sessionId and userIds.
         */
        fun newInstance(sessionId: String, userIds: List<String>) = SendReminderDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_SESSION_ID to sessionId,
                EXTRA_USER_IDS to userIds.joinToString(separator = ",")
            )
        }
    }
}
