/*
 * Shows the detail of one assessment, identified by an element id passed as an intent extra, and
 * lets the user record a pass, fail or score result. A presenter injected through Koin receives
 * the lifecycle scope and this view, and is started on every onStart and from the placeholder's
 * retry button. The presenter pushes UiModel states back through setUiModel, which switches a
 * ViewFlipper between its loading, content and placeholder children. Content rendering fills the
 * header, body and result controls; the two buttons and the slider's snackbar action report
 * results back to the presenter.
 */
package com.m360.mobile.validations.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.extensions.setThemeStatusBar
import com.m360.android.design.initTheme
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.AssessmentDetailActivityBinding
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract.AssessmentDetailContractPresenter
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract.UiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class AssessmentDetailActivity : AppCompatActivity(), AssessmentDetailContract.View, KoinComponent {

    companion object {

        private const val ELEMENT_ID = "element_id"
        private const val DEFAULT_SCORE = 70f

        fun createIntent(context: Context, elementId: String): Intent {
            return Intent(context, AssessmentDetailActivity::class.java).apply {
                putExtra(ELEMENT_ID, elementId)
            }
        }
    }

    /**
     * The ordinals are used directly as ViewFlipper child indexes, so the children must be ordered
     * loading (0), content (1), placeholder (2); reordering either side shows the wrong view.
     */
    private enum class ViewState { LOADING, CONTENT, PLACEHOLDER }

    private val binding by lazy { AssessmentDetailActivityBinding.inflate(layoutInflater) }

    /**
     * Read on first use by presenter.start, so a missing extra throws IllegalStateException at
     * onStart instead of starting the presenter with no id.
     */
    private val elementId by lazy(LazyThreadSafetyMode.NONE) {
        if (intent.hasExtra(ELEMENT_ID)) {
            intent.getStringExtra(ELEMENT_ID) as String
        } else {
            throw IllegalStateException("Extra $ELEMENT_ID is required")
        }
    }

    /**
     * Resolved lazily on first access, passing lifecycleScope and this activity as the presenter's
     * scope and view.
     */
    private val presenter: AssessmentDetailContractPresenter by inject { parametersOf(lifecycleScope, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setThemeStatusBar()
        setContentView(binding.root)
        setupButtons()
        setupScrollFade()
    }

    private fun setupScrollFade() {
        // verticalOffset runs from 0 down to -totalScrollRange; with a range of 200 and an offset
        // of -50, range is -0.25 and the alpha becomes 0.75, reaching 0 when fully collapsed.
        with(binding.header) {
            // Fade the header out as the app bar collapses
            appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                val range = verticalOffset.toFloat() / appBarLayout.totalScrollRange
                (1 - -range).also { headerLayout.alpha = it }
            }
        }
    }

    private fun setupButtons() = with(binding) {
        successButton.setOnClickListener { presenter.onResult(true) }
        failureButton.setOnClickListener { presenter.onResult(false) }
        header.toolbar.setNavigationOnClickListener { dismiss() }
        // Retrying from the error placeholder restarts loading for the same element id.
        placeholderView.setOnActionButtonClickListener { presenter.start(elementId) }
    }

    override fun onStart() {
        super.onStart()
        // Called on every onStart, so returning to the activity reloads the element.
        presenter.start(elementId)
    }

    override fun setUiModel(model: UiModel) {
        when (model) {
            UiModel.Loading -> showLoading()
            UiModel.Error -> showError()
            is UiModel.Content -> showContent(model)
        }
    }

    /**
     * Used both by the toolbar's navigation button and by the presenter to close the screen.
     */
    override fun dismiss() {
        finish()
    }

    override fun showSendError() {
        Snackbar.make(binding.root, R.string.corrections_send_result_error, Snackbar.LENGTH_SHORT).show()
    }

    private fun showContent(model: UiModel.Content) = with(binding) {
        showHeaderContent(model)
        showBodyContent(model)
        showButtonsContent(model)
        if (viewFlipper.displayedChild != ViewState.CONTENT.ordinal) {
            viewFlipper.displayedChild = ViewState.CONTENT.ordinal
        }
    }

    private fun AssessmentDetailActivityBinding.showBodyContent(model: UiModel.Content) {
        reachedText.text = model.reachedTitle
        titleText.text = model.assessmentTitle
        descriptionText.text = model.assessmentConditions
        if (model.assessmentConditions.isEmpty()) {
            descriptionTitle.isGone = true
            descriptionText.isGone = true
        }
        // A null scoreCondition leaves conditionText as it was in the layout or the previous
        // model.
        model.scoreCondition?.let {
            conditionText.text = it
            conditionText.isVisible = true
        }
    }

    private fun AssessmentDetailActivityBinding.showButtonsContent(model: UiModel.Content) {
        model.resultIcon?.let {
            resultIcon.isVisible = true
            resultIcon.setImageResource(it)
        }
        successButton.isVisible = model.areButtonsVisible
        failureButton.isVisible = model.areButtonsVisible
        scoreSlider.run {
            isVisible = model.isSliderVisible
            isEnabled = model.isSliderEnabled
            // The listener is added before the value is assigned, so the assignment below can
            // update the sliderValue label; without a sliderScore the slider starts at 70 and the
            // label shows 70 through score_format.
            addOnChangeListener { _, value, _ -> sliderValue.text = getString(R.string.score_format, value.toInt()) }
            value = model.sliderScore?.toFloat() ?: DEFAULT_SCORE
        }
        sliderValue.isVisible = model.isSliderVisible
        // The action reads the slider value at click time, truncated to Int, and uses the Int
        // overload of onResult, unlike the Boolean one used by the pass and fail buttons.
        if (model.isSnackbarVisible) showSnackbar { presenter.onResult(scoreSlider.value.toInt()) }
    }

    private fun showSnackbar(onAction: (View) -> Unit) {
        // The message is empty and the duration indefinite, so only the validate action is shown
        // and the bar stays until an action click or code dismisses it.
        Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.validate) { onAction(it) }
            .initTheme()
            .disableSwipe()
            .show()
    }

    private fun AssessmentDetailActivityBinding.showHeaderContent(model: UiModel.Content) = with(header) {
        collapsingToolbar.title = model.userName
        // The avatar view takes a list, here always holding just the one user image.
        userAvatar.userImages = listOf(model.userImage)
        dateText.text = model.reachedDate
        programNameText.text = model.programName
        programTitleText.isVisible = true
    }

    /**
     * The placeholder shown here carries the retry action wired in setupButtons.
     */
    private fun showError() {
        if (binding.viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        }
    }

    private fun showLoading() {
        if (binding.viewFlipper.displayedChild != ViewState.LOADING.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.LOADING.ordinal
        }
    }
}
