/*
 * Shows the detail of one correction and lets the user mark it as a success or a failure. The
 * activity reads the required element id from its intent and passes it to the Koin-injected
 * presenter on every onStart and on each placeholder retry. The presenter sends back UiModel
 * states through setUiModel. Loading, error and content each select one ViewFlipper child, and
 * content first fills the header, question, answer, buttons and media list. Button taps go to
 * presenter.onResult, and the presenter can answer by calling dismiss or showSendError.
 */
package com.m360.mobile.validations.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ViewFlipper
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.extensions.setThemeStatusBar
import com.m360.android.media.ui.mediapreview.view.MediaPreviewListFragment
import com.m360.android.richtext.RichText
import com.m360.android.richtext.RichTextViewOnClickListener
import com.m360.mobile.util.network.ApiConfig
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.CorrectionDetailActivityBinding
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailContract
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CorrectionDetailActivity :
    DaggerAppCompatActivity(),
    CorrectionDetailContract.View,
    KoinComponent {

    /**
     * updateState uses the ordinal as the ViewFlipper child index, so this order must match the
     * order of the flipper's children in the layout: loading 0, content 1, placeholder 2.
     */
    private enum class ViewState {
        LOADING,
        CONTENT,
        PLACEHOLDER
    }

    @Inject
    lateinit var richTextViewClickListener: RichTextViewOnClickListener

    private val binding by lazy { CorrectionDetailActivityBinding.inflate(layoutInflater) }
    /**
     * Resolved on first access, from onStart or the retry button. A missing extra throws
     * IllegalStateException instead of starting the presenter without an id. The lazy has no
     * locking and is only read from these main-thread callbacks.
     */
    private val elementId by lazy(LazyThreadSafetyMode.NONE) {
        if (!intent.hasExtra(ELEMENT_ID)) {
            throw IllegalStateException("Extra $ELEMENT_ID is required")
        }
        intent.getStringExtra(ELEMENT_ID)!!
    }
    /**
     * When first resolved, the presenter is given this activity's lifecycleScope and this view as
     * its parameters.
     */
    private val presenter: CorrectionDetailContract.CorrectionDetailContractPresenter by inject { parametersOf(lifecycleScope, this) }
    private val apiConfig: ApiConfig by inject()

    /**
     * Kept after the first Content state so later states update the same fragment instead of
     * adding a new one.
     */
    private var mediaFragment: MediaPreviewListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setThemeStatusBar()
        setContentView(binding.root)
        setupButtons()
        setupScrollFade()
    }

    /**
     * This method allow to fade the header when it collapse
     * to show a contextual toolbar
     */
    private fun setupScrollFade() {
        binding.header.apply {
            // verticalOffset goes from 0 when fully expanded to -totalScrollRange when collapsed,
            // so the ratio runs from 0 to -1. For example, with a range of 200 and an offset of
            // -50, the ratio is -0.25 and the header alpha is 0.75.
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val ratioScroll = verticalOffset.toFloat() / appBarLayout.totalScrollRange
                headerLayout.alpha = 1 - ratioScroll * -1
            })
        }
    }

    private fun setupButtons() {
        binding.successButton.setOnClickListener { presenter.onResult(true) }
        binding.failureButton.setOnClickListener { presenter.onResult(false) }
        binding.header.toolbar.setNavigationOnClickListener { dismiss() }
        // Retry from the error placeholder reruns the same start call as onStart.
        binding.placeholderView.setOnActionButtonClickListener {
            presenter.start(elementId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to this screen asks the presenter for the
        // correction again.
        presenter.start(correctionId = elementId)
    }

    override fun setUiModel(model: CorrectionDetailContract.UiModel) {
        when (model) {
            CorrectionDetailContract.UiModel.Loading -> showLoading()
            CorrectionDetailContract.UiModel.Error -> showError()
            is CorrectionDetailContract.UiModel.Content -> showContent(model)
        }
    }

    override fun dismiss() {
        finish()
    }

    override fun showSendError() {
        Snackbar.make(binding.root, R.string.corrections_send_result_error, Snackbar.LENGTH_SHORT).show()
    }

    private fun showContent(content: CorrectionDetailContract.UiModel.Content) {
        // All sections are filled before the flipper switches to CONTENT, so the content child
        // never shows half-filled views.
        showHeaderContent(binding, content)
        showQuestionContent(binding, content)
        showAnswerContent(binding, content)
        showButtonsContent(binding, content)
        showMediaContent(content)
        binding.viewFlipper.updateState(ViewState.CONTENT)
    }

    private fun showMediaContent(content: CorrectionDetailContract.UiModel.Content) {
        // Update media
        val mediaFragmentCandidate = mediaFragment
        // On later Content states, the fragment created before only receives the new media ids,
        // and no fragment transaction is made.
        if (mediaFragmentCandidate != null) {
            mediaFragmentCandidate.updateMedias(content.answerMediaIds)
            return
        }

        // Create media
        mediaFragment = MediaPreviewListFragment.newInstance(content.answerMediaIds)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mediaContainer, mediaFragment!!)
            .commit()
    }

    private fun showButtonsContent(
        binding: CorrectionDetailActivityBinding,
        content: CorrectionDetailContract.UiModel.Content
    ) {
        // These views are only made visible when a value is present; a null value leaves the view
        // as it already was.
        content.resultIcon?.let {
            binding.resultIcon.isVisible = true
            binding.resultIcon.setImageResource(it)
        }
        // Both buttons share one flag, so they are always shown or hidden together.
        binding.successButton.isVisible = content.areButtonsVisible
        binding.failureButton.isVisible = content.areButtonsVisible
    }

    private fun showAnswerContent(
        binding: CorrectionDetailActivityBinding,
        content: CorrectionDetailContract.UiModel.Content
    ) {
        content.answerText?.let {
            binding.answerText.isVisible = true
            // The answer is rendered as rich text against the API base URL, and clicks are handled
            // by the injected listener.
            binding.answerText.setRichText(RichText(apiConfig.baseUrl, it))
            binding.answerText.setOnClickListener(richTextViewClickListener)
        }
    }

    private fun showQuestionContent(
        binding: CorrectionDetailActivityBinding,
        content: CorrectionDetailContract.UiModel.Content
    ) {
        binding.courseNameText.text = content.courseName
        binding.questionTitleText.text = content.questionTitle
        content.questionDescription?.let {
            binding.questionDescriptionText.isVisible = true
            // Built the same way as the answer text, with the API base URL and the injected click
            // listener.
            binding.questionDescriptionText.setRichText(RichText(apiConfig.baseUrl, it))
            binding.questionDescriptionText.setOnClickListener(richTextViewClickListener)
        }
    }

    private fun showHeaderContent(
        binding: CorrectionDetailActivityBinding,
        content: CorrectionDetailContract.UiModel.Content
    ) {
        binding.header.apply {
            collapsingToolbar.title = content.userName
            // The avatar takes a list, so the single user image is wrapped in a one-element list.
            userAvatar.userImages = listOf(content.userImage)
            dateText.text = content.answerDate
            programNameText.text = content.programName
            programTitleText.isVisible = true
        }
    }

    private fun showError() {
        binding.viewFlipper.updateState(ViewState.PLACEHOLDER)
    }

    private fun showLoading() {
        binding.viewFlipper.updateState(ViewState.LOADING)
    }

    // Shows the child whose index matches the state's ordinal, if not already shown
    private fun ViewFlipper.updateState(state: ViewState) {
        // Only reassigns displayedChild when a different child is requested, so repeated states of
        // the same kind change nothing.
        if (displayedChild != state.ordinal) {
            displayedChild = state.ordinal
        }
    }

    companion object {
        private const val ELEMENT_ID = "element_id"

        /**
         * Callers should build the intent here, because it sets the element_id extra that
         * elementId requires.
         */
        fun createIntent(context: Context, elementId: String): Intent {
            return Intent(context, CorrectionDetailActivity::class.java).apply {
                putExtra(ELEMENT_ID, elementId)
            }
        }
    }
}
