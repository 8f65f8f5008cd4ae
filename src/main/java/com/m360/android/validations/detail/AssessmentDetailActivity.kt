/*
 * Shows one assessment for a user and lets the grader record a pass, a fail or a slider score. A
 * presenter, built in a view model and started with the element id from the launch intent, streams
 * UI models into setUiModel. That method switches a ViewFlipper between its loading, content and
 * placeholder children. Rendering content fills the header, body and action area, then shows any
 * pending error message once. Button clicks, the retry action and the validate snackbar all report
 * back to the presenter, and any navigation emission closes the screen.
 */
package com.m360.android.validations.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.extensions.setThemeStatusBar
import com.m360.android.design.extensions.toColorInt
import com.m360.android.design.initTheme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.android.validations.R
import com.m360.android.validations.databinding.AssessmentDetailActivityBinding
import com.m360.mobile.validations.ui.assessment.AssessmentDetailPresenter
import com.m360.mobile.validations.ui.assessment.AssessmentDetailUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class AssessmentDetailActivity : AppCompatActivity() {

    private val binding by lazy { AssessmentDetailActivityBinding.inflate(layoutInflater) }

    private val elementId by extra<String>(ELEMENT_ID)

    /**
     * The lambdas build the presenter from the Koin scope with this activity's lifecycleScope,
     * start it for elementId, send each UI model to setUiModel, and finish the activity on any
     * navigation emission.
     */
    private val presenter by presenterInViewModel(
        { getKoinScope().get<AssessmentDetailPresenter> { parametersOf(lifecycleScope) } },
        { start(elementId) },
        { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect { finish() } },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setThemeStatusBar()
        setContentView(binding.root)
        setupButtons()
        setupScrollFade()
    }

    // Fades the header out as the app bar collapses
    private fun setupScrollFade() = with(binding.header) {
        appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val alpha = 1 - verticalOffset.toFloat() / appBarLayout.totalScrollRange * -1
                headerLayout.alpha = alpha
            }
        )
    }

    private fun setupButtons() = with(binding) {
        successButton.setOnClickListener { presenter.onResult(true) }
        failureButton.setOnClickListener { presenter.onResult(false) }
        header.toolbar.setNavigationOnClickListener { finish() }
        // The placeholder's action retries by starting the presenter again with the same element
        // id.
        placeholderView.setOnActionButtonClickListener { presenter.start(elementId) }
    }

    private fun setUiModel(assessmentUiModel: AssessmentDetailUiModel) {
        when (assessmentUiModel) {
            AssessmentDetailUiModel.Loading -> showLoading()
            AssessmentDetailUiModel.Error -> showError()
            is AssessmentDetailUiModel.Content -> showContent(assessmentUiModel)
        }
    }

    private fun showContent(model: AssessmentDetailUiModel.Content) = with(binding) {
        showHeaderContent(this, model)
        showBodyContent(this, model)
        showButtonsContent(this, model)
        showErrorMessage(model.errorMessage)
        // Child indices come from ViewState ordinals, so the flipper's children must be laid out
        // in the order loading, content, placeholder; the check skips reassigning a child that is
        // already shown.
        if (viewFlipper.displayedChild != ViewState.CONTENT.ordinal) {
            viewFlipper.displayedChild = ViewState.CONTENT.ordinal
        }
    }

    private fun showErrorMessage(message: String?) {
        if (message != null) {
            Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
            // The presenter is told the message was shown right after the snackbar is made.
            presenter.onErrorMessageShown()
        }
    }

    private fun showBodyContent(binding: AssessmentDetailActivityBinding, model: AssessmentDetailUiModel.Content) {
        with(binding) {
            reachedText.text = model.reachedTitle
            titleText.text = model.assessmentTitle
            descriptionText.text = model.assessmentConditions

            // These views are only ever hidden here, never shown again, so once one model lacks
            // conditions they stay hidden for the rest of the activity.
            if (model.assessmentConditions.isNullOrEmpty()) {
                descriptionTitle.isGone = true
                descriptionText.isGone = true
            }

            // conditionText is shown when a score condition exists but is not hidden again when a
            // later model has none.
            model.scoreCondition?.let {
                conditionText.text = it
                conditionText.isVisible = true
            }
        }
    }

    private fun showButtonsContent(binding: AssessmentDetailActivityBinding, model: AssessmentDetailUiModel.Content) {
        with(binding) {

            model.resultIcon?.let {
                resultIcon.isVisible = true
                resultIcon.setImageResource(it)
                // The tint is applied only when both an icon and a colour are present.
                model.resultIconColor?.let { resultIcon.setColorFilter(it.toColorInt(this@AssessmentDetailActivity)) }
            }

            successButton.isVisible = model.areButtonsVisible
            failureButton.isVisible = model.areButtonsVisible

            scoreSlider.isVisible = model.isSliderVisible
            scoreSlider.isEnabled = model.isSliderEnabled
            // The listener is attached before the value is set below, so the label shows the
            // starting score right away.
            scoreSlider.addOnChangeListener { _, score, _ ->
                sliderValue.text = getString(R.string.score_format, score.toInt())
            }
            // Without a model score the slider starts at DEFAULT_SCORE; for example, a null
            // sliderScore gives 70 and a label formatted with 70.
            scoreSlider.value = model.sliderScore?.toFloat() ?: DEFAULT_SCORE
            sliderValue.isVisible = model.isSliderVisible
            // The action reads the slider when it is tapped, so it submits whatever score the user
            // last chose, truncated to an Int.
            if (model.isSnackbarVisible) showSnackbar { presenter.onResult(scoreSlider.value.toInt()) }
        }
    }

    private fun showSnackbar(action: (View) -> Unit) {
        // An indefinite duration with swipe disabled keeps the validate action on screen until it
        // is tapped.
        Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.validate) { action(it) }
            .initTheme()
            .disableSwipe()
            .show()
    }

    private fun showHeaderContent(binding: AssessmentDetailActivityBinding, model: AssessmentDetailUiModel.Content) {
        with(binding.header) {
            collapsingToolbar.title = model.userName
            // The avatar view takes a list, so the single user image is wrapped in one.
            userAvatar.userImages = listOf(model.userImage)
            dateText.text = model.reachedDate
            pathNameText.text = model.pathName
            pathTitleText.isVisible = true
        }
    }

    private fun showError() = with(binding) {
        if (viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
            viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        }
    }

    private fun showLoading() = with(binding) {
        if (viewFlipper.displayedChild != ViewState.LOADING.ordinal) {
            viewFlipper.displayedChild = ViewState.LOADING.ordinal
        }
    }

    /**
     * Ordinals double as ViewFlipper child indices, so reordering these entries changes which
     * child each state shows.
     */
    private enum class ViewState {
        LOADING,
        CONTENT,
        PLACEHOLDER
    }

    companion object {

        /**
         * Float so it can be assigned directly to the slider value.
         */
        private const val DEFAULT_SCORE = 70f

        private const val ELEMENT_ID = "element_id"

        /**
         * The extra is stored under ELEMENT_ID, the same key the elementId delegate reads.
         */
        fun createIntent(context: Context, elementId: String): Intent {
            return Intent(context, AssessmentDetailActivity::class.java).apply {
                putExtra(ELEMENT_ID, elementId)
            }
        }
    }
}
