/*
 * Shows one non-course module: the ModuleView card, action views inflated into the card's action
 * container, and a bottom sheet holding the rich-text description. The actions are dates, address,
 * a start button and an add-to-calendar button. uiModel can be set before or after the view
 * exists: the setter binds at once only when the binding is ready, and onViewCreated binds any
 * model set earlier. The start and calendar buttons report to the Listener, while the card's
 * description button opens the hidden sheet halfway.
 */
package com.m360.android.navigation.program.modules.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.m360.android.databinding.NonCourseModuleActionViewBinding
import com.m360.android.databinding.NonCourseModuleFragmentBinding
import com.m360.android.navigation.program.modules.model.ModuleUiModel
import com.m360.android.richtext.RichTextView
import com.m360.android.ui.course.view.WindowInsetsFixer
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class NonCourseModuleFragment : DaggerFragment() {

    @Inject
    lateinit var richTextViewOnClickListener: RichTextView.OnClickListener

    private lateinit var binding: NonCourseModuleFragmentBinding
    private lateinit var actionBinding: NonCourseModuleActionViewBinding

    var listener: Listener? = null

    var uiModel: ModuleUiModel.NonCourse? = null
        set(value) {
            field = value
            // binding is uninitialised before onCreateView, so an early value is only stored and
            // is bound later in onViewCreated. Setting null binds nothing, so the previous content
            // stays.
            value?.let { if (::binding.isInitialized) bindUiModel(it) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NonCourseModuleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowInsetsFixer().applyTo(view)
        // The action views must exist before bindUiModel runs, because bindAction writes into
        // actionBinding.
        addActionBinding()
        initView()
        uiModel?.let { bindUiModel(it) }
    }

    /**
     * The sheet starts hidden, so the description appears only through the card's description
     * button.
     */
    private fun initView(): BottomSheetBehavior<LinearLayout> = with(binding) {
        moduleView.onShowDescriptionButtonClick = ::showDescription
        descriptionView.setOnClickListener(richTextViewOnClickListener)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior
    }

    private fun addActionBinding() {
        // Attaching to the card's actionContainer places the action row inside ModuleView.
        actionBinding = NonCourseModuleActionViewBinding
            .inflate(layoutInflater, binding.moduleView.actionContainer, true)
    }

    private fun bindUiModel(uiModel: ModuleUiModel.NonCourse) {
        binding.moduleView.bind(uiModel)
        binding.descriptionView.setRichText(uiModel.description)
        bindAction(uiModel)
    }

    /**
     * Each nullable text hides both its text view and its icon when null. The click lambdas
     * capture this uiModel, so each rebind replaces them with lambdas for the new model.
     */
    private fun bindAction(uiModel: ModuleUiModel.NonCourse) = with(actionBinding) {
        datesTextView.text = uiModel.datesText
        datesTextView.isVisible = uiModel.datesText != null
        datesImageView.isVisible = uiModel.datesText != null
        addressTextView.text = uiModel.address
        addressTextView.isVisible = uiModel.address != null
        addressImageView.isVisible = uiModel.address != null
        startButton.text = uiModel.startText
        startButton.setOnClickListener {
            // listener is read at click time. With no listener set, the click is ignored.
            listener?.onStartClick(uiModel)
        }
        addToCalendarButton.setOnClickListener {
            listener?.onAddToCalendarClick(uiModel)
        }
    }

    private fun showDescription() {
        // Checks the stored uiModel, so with no model or no description the sheet stays as it was.
        if (uiModel?.description != null) {
            val behavior = BottomSheetBehavior.from(binding.bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    interface Listener {
        fun onStartClick(uiModel: ModuleUiModel.NonCourse)
        fun onAddToCalendarClick(uiModel: ModuleUiModel.NonCourse)
    }

    companion object {
        /**
         * Takes no arguments. The caller sets uiModel and listener on the returned fragment.
         */
        fun newInstance() = NonCourseModuleFragment()
    }
}
