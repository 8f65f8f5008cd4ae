/*
 * Dialog that asks for a free-text comment under a title given as a string resource. The title id
 * travels in the arguments bundle set by newInstance. Each button reports back through the target
 * fragment's onActivityResult with targetRequestCode and then dismisses. Confirm sends RESULT_OK
 * with the text under EXTRA_COMMENT, while cancel sends RESULT_CANCELED with a null intent. If no
 * target fragment is set, the buttons only dismiss.
 */
package com.m360.android.navigation.player.ui.reactions.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.m360.android.R
import com.m360.android.util.extensions.argument

class CommentReactionDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_DIALOG_TITLE = "dialog_title"
        const val EXTRA_COMMENT = "comment"

        /**
         * Keeping the id in arguments rather than a field lets it survive fragment recreation.
         */
        fun newInstance(@StringRes dialogTitleId: Int) = CommentReactionDialogFragment()
            .apply {
                arguments = bundleOf(
                    ARG_DIALOG_TITLE to dialogTitleId
                )
            }
    }

    @get:StringRes
    private val dialogTitleId: Int by argument(ARG_DIALOG_TITLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built. STYLE_NO_FRAME leaves the framing to
        // the inflated layout.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_comment_reaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val commentEditText = view.findViewById<EditText>(R.id.comment)
        view.findViewById<TextView>(R.id.title).setText(dialogTitleId)
        view.findViewById<View>(R.id.cancelButton).setOnClickListener {
            // Callers must accept a null intent for the cancel result.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
            dismiss()
        }
        view.findViewById<View>(R.id.confirmButton).setOnClickListener {
            // The text is sent exactly as typed, so an empty or untrimmed comment still comes back
            // as RESULT_OK.
            val comment = commentEditText.text.toString()
            val intent = Intent()
                .putExtra(EXTRA_COMMENT, comment)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        }
    }
}
