/*
 * Shows an error screen in the challenge player, with close and retry actions that the owner
 * supplies through the two listener properties. The uiModel may be assigned before or after the
 * view is inflated; either way it reaches errorView once the binding exists.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.m360.android.challenge.databinding.ChallengePlayerErrorFragmentBinding
import com.m360.mobile.design.ErrorUiModel

class ChallengePlayerErrorFragment : Fragment() {

    var uiModel: ErrorUiModel? = null
        set(value) {
            field = value
            // Before onCreateView the value is only stored, and onViewCreated binds it later. A
            // null value leaves the error already shown unchanged.
            if (::binding.isInitialized && value != null) {
                bindUiModel(value)
            }
        }

    var onCloseListener: () -> Unit = {}
    var onRetryListener: () -> Unit = {}

    private lateinit var binding: ChallengePlayerErrorFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ChallengePlayerErrorFragmentBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        uiModel?.let(::bindUiModel)
    }

    private fun initViews() {
        // The lambdas read the listener properties at click time, so listeners replaced after the
        // view is created still take effect.
        binding.closeButton.setOnClickListener { onCloseListener() }
        binding.errorView.setOnActionButtonClickListener { onRetryListener() }
    }

    private fun bindUiModel(uiModel: ErrorUiModel) {
        binding.errorView.bind(uiModel)
    }
}
