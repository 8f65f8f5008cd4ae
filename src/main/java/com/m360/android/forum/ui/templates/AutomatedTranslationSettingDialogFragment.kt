/*
 * Shows a bottom sheet with one switch for forum automated translation, driven by a presenter
 * resolved from the Koin scope. The presenter is started, and each UI model it emits is collected
 * into setAutomatedTranslationsModel, which shows or hides the switch and rebinds its listener.
 * Flipping the switch sends the new setting to the presenter, posts an empty fragment result under
 * TAG, and dismisses the sheet.
 */
package com.m360.android.forum.ui.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.forum.databinding.FragmentAutomatedTranslationSettingBinding
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.forum.ui.forum.presenter.ForumAutomatedTranslationSettingPresenter
import com.m360.mobile.forum.ui.forum.presenter.ForumAutomatedTranslationSettingUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class AutomatedTranslationSettingDialogFragment : BottomSheetDialogFragment() {

    /**
     * The Koin lookup passes the delegate's scope as a parameter, so the presenter is built per
     * that scope rather than shared.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<ForumAutomatedTranslationSettingPresenter> { parametersOf(scope) }
        },
        startPresenter = { start() },
        bindUiModel = { uiModel.collect(::setAutomatedTranslationsModel) },
    )

    /**
     * Assigned in onCreateView; a UI model applied before then would throw on this uninitialized
     * property.
     */
    private lateinit var binding: FragmentAutomatedTranslationSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAutomatedTranslationSettingBinding.inflate(inflater, container, false)
        binding.close.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    private fun setAutomatedTranslationsModel(uiModel: ForumAutomatedTranslationSettingUiModel) {
        binding.run {
            // Detach the listener first so updating the checked state does not trigger it
            automatedTranslation.setOnToggleListener(null)
            // Any model other than Visible hides the switch and leaves it with no toggle listener.
            automatedTranslation.isVisible = uiModel is ForumAutomatedTranslationSettingUiModel.Visible
            if (uiModel is ForumAutomatedTranslationSettingUiModel.Visible) {
                // The switch shows "enabled", so isDisabled = true renders unchecked and false
                // renders checked.
                automatedTranslation.setChecked(!uiModel.isDisabled)
                automatedTranslation.setOnToggleListener { _, isChecked ->
                    presenter.updateAutomatedTranslation(!isChecked)
                    // The bundle is empty; the result only signals a change to whoever listens on
                    // TAG.
                    setFragmentResult(TAG, bundleOf())
                    dismiss()
                }
            }
        }
    }

    companion object {
        const val TAG = "AutomatedTranslationSettingBottomSheet"
        fun newInstance() = AutomatedTranslationSettingDialogFragment()
    }
}
