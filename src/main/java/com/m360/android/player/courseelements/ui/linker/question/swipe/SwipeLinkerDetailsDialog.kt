/*
 * Shows a dialog fragment with a details text and an OK button that dismisses it. newInstance
 * stores the text in the arguments under ARG_TEXT, and onViewCreated reads it back. The fragment
 * therefore has to be built through newInstance or get that argument some other way, or the
 * non-null assertions throw. onResume makes the window span the full width.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.m360.android.player.databinding.SwipeLinkerDetailsDialogBinding
import dagger.android.support.DaggerDialogFragment

class SwipeLinkerDetailsDialog : DaggerDialogFragment() {

    companion object {

        private const val ARG_TEXT = "text"

        fun newInstance(
            details: String
        ): SwipeLinkerDetailsDialog {
            val dialog =
                SwipeLinkerDetailsDialog()
            dialog.arguments = bundleOf(ARG_TEXT to details)
            return dialog
        }
    }

    /**
     * This is assigned in onCreateView, and reading it earlier throws an uninitialized-property
     * exception.
     */
    lateinit var binding: SwipeLinkerDetailsDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SwipeLinkerDetailsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets only the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.detailsView.text = arguments!!.getString(ARG_TEXT)!!
        binding.okButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            // This is reapplied on each resume: the width matches the parent and the height wraps
            // the content.
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
