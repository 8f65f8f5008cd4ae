/*
 * Shows the correction of a true/false question and lets the learner continue. newInstance stores
 * the course element id in the fragment arguments. Once the view is created, the fragment reads
 * the id back, starts the injected presenter with it and binds the title text and the next button.
 * The presenter answers through setUiState, and a Content state writes the question into the
 * title. The next button passes control to the presenter's onNext.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract
import com.m360.android.util.extensions.argument
import com.m360.android.util.ui.UiState
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class TrueFalseCorrectionFragment : DaggerFragment(), TrueFalseCorrectionContract.View {

    @Inject
    lateinit var presenter: TrueFalseCorrectionContract.Presenter

    companion object {

        /**
         * Arguments key shared by newInstance and onViewCreated; both must use it for the course
         * element id to round-trip.
         */
        private const val KEY_COURSE_ELEMENT_ID = "key_course_element_id"

        fun newInstance(courseElementId: String) = TrueFalseCorrectionFragment().apply {
            arguments = bundleOf(KEY_COURSE_ELEMENT_ID to courseElementId)
        }
    }

    private lateinit var titleText: TextView
    private lateinit var nextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_true_false_correction, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delegated read of the id that newInstance stored in the arguments.
        val courseElementId by argument<String>(KEY_COURSE_ELEMENT_ID)
        presenter.start(courseElementId)
        initViews(view)
    }

    private fun initViews(view: View) {
        titleText = view.findViewById(R.id.descriptionText)
        nextButton = view.findViewById(R.id.nextButton)
        nextButton.setOnClickListener {
            presenter.onNext()
        }
    }

    override fun setUiModel(uiModel: TrueFalseCorrectionContract.UiModel) = setCorrection(uiModel)

    override fun setUiState(uiState: UiState<TrueFalseCorrectionContract.UiModel>) {
        when (uiState) {
            is UiState.Loading -> TODO()
            is UiState.Error -> TODO()
            is UiState.Empty -> TODO()
            is UiState.Content -> setCorrection(uiState.data)
        }
    }

    /**
     * Only the question text is rendered here; other fields of the UI model are not shown by this
     * method.
     */
    private fun setCorrection(uiModel: TrueFalseCorrectionContract.UiModel) {
        titleText.text = uiModel.question
    }

}
