/*
 * Shows one true/false question and reports the learner's answer to a presenter that is created
 * from the Koin scope and kept through presenterInViewModel. The presenter emits UI models, and
 * setUiModel maps each one to a ViewState. Changing the state switches which views are visible and
 * animates them, while the model's own data fills in the question text, the rich description and
 * the answer icon. The learner answers by swiping a MotionLayout to its endTrue or endFalse state.
 * While that swipe is in progress, the parent ViewPager2 stops taking swipes.
 */
package com.m360.android.player.courseelements.ui.truefalse.question.view

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.animateVisibilityFade
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.FragmentTrueFalseQuestionBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.argument
import com.m360.android.util.extensions.overflowsWhenWrapped
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.truefalse.question.Old_TrueFalseQuestionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.question.presenter.Old_TrueFalseQuestionPresenter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

/**
 * Registers itself as the MotionLayout's transition listener in initViews, so the swipe callbacks
 * below are what turn a gesture into an answer.
 */
class TrueFalseQuestionFragment : Fragment(), MotionLayout.TransitionListener {

    companion object {
        private const val ARGS = "args"
        /**
         * Durations are in milliseconds. The offsets are translations, in pixels, from which views
         * slide back to zero while fading in.
         */
        private const val APPEARANCE_ANIM_DURATION = 400L
        private const val APPEARANCE_ANIM_CARD_OFFSET = 150F
        private const val APPEARANCE_ANIM_TEXT_OFFSET = 20F
        private const val APPEARANCE_ANIM_BUTTON_OFFSET = 50F
        /**
         * The number of lines taken off the count that fits in the text view's height when the
         * text is truncated.
         */
        private const val READ_MORE_LINE_MARGIN = 4

        /**
         * The args are stored under ARGS, which is the key the args delegate reads back.
         */
        fun newInstance(args: CourseElementFragmentArgs): TrueFalseQuestionFragment =
            TrueFalseQuestionFragment().apply {
                arguments = bundleOf(ARGS to args)
            }
    }

    private val args: CourseElementFragmentArgs by argument(ARGS)
    /**
     * The presenter gets the scope and the offline flag. Start gets the element id, type and mode.
     * UI models then flow into setUiModel, and navigation events flow to the navigator.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<Old_TrueFalseQuestionPresenter> { parametersOf(scope, args.isOffline) } },
        startPresenter = {
            start(
                args.elementId,
                args.elementType,
                args.mode
            )
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) }
    )

    enum class ViewState {
        LOADING,
        CONTENT,
        ANSWERED_CONTENT,
        ERROR
    }
    private lateinit var binding: FragmentTrueFalseQuestionBinding
    private val navigator: CourseElementNavigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }
    /**
     * These lazy lists read binding, so they must first be touched after onCreateView has assigned
     * it.
     */
    private val topTextViews by lazy { listOf(binding.guidelines, binding.uxGuidelines, binding.richTextView) }
    private val viewsInContent by lazy { topTextViews + binding.motionLayout }
    private val trueFalseButtons by lazy { listOf(binding.trueButton, binding.falseButton) }

    /**
     * The setter runs the visibility code only on a real change. A second Content model just
     * refreshes the question without replaying the appearance animation. Because the initial value
     * is LOADING, a first Loading model changes nothing on screen.
     */
    private var state = ViewState.LOADING
        set(value) {
            if (field != value) {
                field = value
                when (value) {
                    ViewState.LOADING -> setLoadingVisible()
                    ViewState.CONTENT -> setContentVisible()
                    ViewState.ANSWERED_CONTENT -> setAnsweredContentVisible()
                    ViewState.ERROR -> setErrorVisible()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrueFalseQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.trueButton.clipToOutline = true
        binding.falseButton.clipToOutline = true
        // In Viewer mode, swiping cannot move the MotionLayout, so no answer can be given.
        binding.motionLayout.setInteractionEnabled(args.mode != CourseElementContract.Mode.Viewer)
        binding.motionLayout.setTransitionListener(this)
        blockViewPagerWhenSwipingMotionLayout()
        // Any relayout of the text view runs the overflow check again, for example after a size
        // change.
        binding.text.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateReadMoreVisibility()
        }
        ViewCompat.setAccessibilityHeading(binding.guidelines, true)
    }

    private fun blockViewPagerWhenSwipingMotionLayout() {
        // Returning false means MotionLayout still receives every event. The listener only watches
        // gestures to toggle the pager.
        binding.motionLayout.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> setViewPagerSwipeEnabled(false)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> setViewPagerSwipeEnabled(true)
            }
            false
        }
    }

    /**
     * Walks up the parent chain to the nearest ViewPager2. If there is none, the loop ends on null
     * and nothing is changed.
     */
    private fun setViewPagerSwipeEnabled(enabled: Boolean) {
        var parent = binding.motionLayout.parent
        while (parent != null && parent !is ViewPager2) {
            parent = parent.parent
        }
        parent?.isUserInputEnabled = enabled
    }

    private fun setUiModel(uiModel: Old_TrueFalseQuestionUiModel) {
        when (uiModel) {
            is Old_TrueFalseQuestionUiModel.Loading -> setLoading()
            is Old_TrueFalseQuestionUiModel.Content -> setContent(uiModel)
            is Old_TrueFalseQuestionUiModel.AnsweredContent -> setAnsweredContent(uiModel)
            is Old_TrueFalseQuestionUiModel.Error -> setError(uiModel)
        }
    }

    private fun setLoading() {
        state = ViewState.LOADING
    }

    private fun setContent(uiModel: Old_TrueFalseQuestionUiModel.Content) {
        state = ViewState.CONTENT
        // The state is set first, so the content views are visible before the question is filled
        // in.
        showQuestion(uiModel.questionDescriptionAndMedia, uiModel.text)
    }

    private fun showQuestion(questionDescriptionAndMedia: QuestionDescriptionAndMedia, text: String)
    {
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = questionDescriptionAndMedia.description,
                    mediaId = questionDescriptionAndMedia.linkedMediaId
                )
            }
        }
        setText(text)
    }

    private fun setText(desc: String) {
        binding.text.text = desc
        // Posting delays the check until the new text has been laid out at the view's width.
        binding.text.post {
            updateReadMoreVisibility()
        }
    }

    private fun updateReadMoreVisibility() {
        val textHeight = binding.text.text.toString()
        // Measures the whole text wrapped to the view width, so only text taller than the view
        // counts as overflow and shows the read-more control.
        if (binding.text.overflowsWhenWrapped(textHeight)) {
            binding.readMore.visibility = View.VISIBLE
            binding.text.post {
                // The lines that fit, minus the margin, become the limit. For example, a height of
                // 600 with a line height of 30 gives 20 lines, minus 4, which is 16 lines. A
                // result below zero is clamped to 0.
                binding.text.maxLines = ((binding.text.height / binding.text.lineHeight) - READ_MORE_LINE_MARGIN).coerceAtLeast(0)
                binding.text.ellipsize = TextUtils.TruncateAt.END
            }
            // The dialog shows the full string, not the truncated one.
            binding.readMore.setOnClickListener { showReadMoreAlert(textHeight) }
        } else {
            binding.readMore.visibility = View.GONE
        }
    }

    private fun setAnsweredContent(uiModel: Old_TrueFalseQuestionUiModel.AnsweredContent) {
        state = ViewState.ANSWERED_CONTENT
        // The icon is set before showQuestion, and answerCheck itself was made visible by the
        // state change.
        binding.answerCheck.setImageResource(uiModel.answerIcon)
        showQuestion(uiModel.questionDescriptionAndMedia, uiModel.text)
    }

    private fun setError(errorModel: Old_TrueFalseQuestionUiModel.Error) {
        state = ViewState.ERROR
        binding.errorPlaceholder.bind(errorModel.placeholderContent)
    }

    /**
     * Progress runs from 0 to 1 and is scaled to the bars' 0–100 range. For example, 0.37 becomes
     * 37. Only the bar for the end being approached moves, and other end ids are ignored.
     */
    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        when (endId) {
            R.id.endTrue -> {
                binding.trueProgress.progress = (progress * 100).toInt()
            }
            R.id.endFalse -> {
                binding.falseProgress.progress = (progress * 100).toInt()
            }
            else -> Unit
        }
    }

    /**
     * Completing a swipe pins the bar at 100 and reports the chosen answer to the presenter. Ends
     * other than endTrue and endFalse report nothing.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout, endId: Int) {
        when (endId) {
            R.id.endTrue -> {
                binding.trueProgress.progress = 100
                presenter.onTrueSelected()
            }
            R.id.endFalse -> {
                binding.falseProgress.progress = 100
                presenter.onFalseSelected()
            }
            else -> Unit
        }
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}


    /*** VIEW STATES ***/

    private fun setLoadingVisible() = with(binding) {
        errorPlaceholder.visibility = View.GONE
        viewsInContent.map { view -> view.visibility = View.GONE }
        loader.loader.apply {
            alpha = 0F
            visibility = View.VISIBLE
        }
        loader.loader.animate()
                .setDuration(APPEARANCE_ANIM_DURATION)
                .alpha(1F)
            }

    /**
     * The views are reset to transparent and offset before being made visible, so they appear only
     * through animateViewAppearance.
     */
    private fun setContentVisible() = with(binding) {
            loader.loader.visibility = View.GONE
            errorPlaceholder.visibility = View.GONE
            setupToPreAppearanceState()
            viewsInContent.map { view -> view.visibility = View.VISIBLE }
            answerCheck.visibility = View.GONE
            animateViewAppearance()
        }

    /**
     * Removing the touch listener and disabling interaction stops further answers and the pager
     * blocking. The true and false buttons fade out, while the rest of the content stays visible.
     */
    private fun setAnsweredContentVisible() = with(binding) {
            motionLayout.setOnTouchListener(null)
            motionLayout.setInteractionEnabled(false)
            errorPlaceholder.visibility = View.GONE
            loader.loader.visibility = View.GONE
            viewsInContent.map { view -> view.visibility = View.VISIBLE }
            answerCheck.visibility = View.VISIBLE

        trueFalseButtons.forEach { view -> view.animateVisibilityFade(false) }
    }

    /**
     * Only the error placeholder stays visible. Its content was bound in setError right after the
     * state change.
     */
    private fun setErrorVisible() = with(binding) {
        viewsInContent.map { view -> view.visibility = View.GONE }
        loader.loader.visibility = View.GONE
        errorPlaceholder.visibility = View.VISIBLE
    }

    /**
     * The card is faded and offset here along with the text views and buttons. The buttons start
     * shifted in opposite horizontal directions.
     */
    private fun setupToPreAppearanceState() = with(binding) {
        listOf(guidelines, uxGuidelines, card, trueButton, falseButton, richTextView)
            .map { view -> view.alpha = 0F }
        topTextViews.map { view -> view.translationY = APPEARANCE_ANIM_TEXT_OFFSET }
        card.translationY = APPEARANCE_ANIM_CARD_OFFSET
        trueButton.translationX = APPEARANCE_ANIM_BUTTON_OFFSET
        falseButton.translationX = -APPEARANCE_ANIM_BUTTON_OFFSET
    }

    /**
     * The animations are chained: the top text views first, then the card when the first text view
     * finishes, then both buttons together.
     */
    private fun animateViewAppearance() = with(binding) {
        topTextViews.animateAppearance(onEnd = {
            card.animateAppearance(onEnd = {
                trueButton.animateAppearance()
                falseButton.animateAppearance()
            })
        })
    }

    /**
     * The window background is made transparent, so only the read_more_alert layout's own drawing
     * shows. Its button dismisses the dialog.
     */
    private fun showReadMoreAlert(desc: String) {
        AlertDialog.Builder(context).setView(R.layout.read_more_alert).show().apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            findViewById<TextView>(R.id.alertText).text = desc
            findViewById<View>(R.id.alertButton).setOnClickListener { dismiss() }
        }
    }

    // Only the first view of the list triggers onEnd
    private fun List<View>.animateAppearance(duration: Long? = null, onEnd: (() -> Unit)? = null) =
        mapIndexed { index, view -> view.animateAppearance(duration, if (index == 0) onEnd else null) }

    /**
     * Both translations are reset to zero, so the same animation serves views offset vertically or
     * horizontally. A null duration uses APPEARANCE_ANIM_DURATION. The end action runs onEnd only
     * when it is given.
     */
    private fun View.animateAppearance(duration: Long? = null, onEnd: (() -> Unit)? = null) {
        animate()
            .setDuration(duration ?: APPEARANCE_ANIM_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .translationY(0F)
            .translationX(0F)
            .alpha(1F)
            .withEndAction { onEnd?.invoke() }
    }
}
