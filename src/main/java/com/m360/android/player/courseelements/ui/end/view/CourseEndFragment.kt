package com.m360.android.player.courseelements.ui.end.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.m360.android.design.compose.popup.PopupDialogFragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.common.OnRetryDialogRequestedListener
import com.m360.android.player.rating.showFeedbackDialog
import com.m360.android.player.rating.showRatingPopup
import com.m360.android.player.rating.showReviewFlow
import com.m360.android.reactions.ui.comment.view.ReactionCommentDialog
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.end.CourseEndUiModel
import com.m360.mobile.player.courseelements.ui.end.presenter.CourseEndPresenter
import com.m360.mobile.player.rating.ui.RatingUiModel
import com.m360.mobile.player.rating.ui.presenter.RatingPresenter
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.relevance.RelevanceScoreContract
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class CourseEndFragment : Fragment(), RelevanceScoreContract.View {

    private var retryDialogListener: OnRetryDialogRequestedListener? = null

    /**
     * Resolved lazily because the activity is only available once the fragment is attached; the
     * host activity must implement CourseElementContract.Navigator or the cast throws on first
     * use.
     */
    private val navigator: CourseElementNavigator
        by lazy {
            val navigator = requireActivity() as CourseElementContract.Navigator
            CourseElementNavigator(navigator)
        }

    internal val presenter: CourseEndPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<CourseEndPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        { uiModel.collect(::setUiModel) },
        { navigation.collect(navigator::navigate) },
    )

    internal val ratingPresenter: RatingPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<RatingPresenter> { parametersOf(scope) } },
        startPresenter = { },
        { uiModel.collect(::setUiModel) },
    )

    /**
     * Passing this fragment as the view lets the presenter call back setUiModel, showErrorToast
     * and askForComment; lifecycleScope ties its work to the fragment's lifetime.
     */
    private val relevanceScorePresenter: RelevanceScoreContract.Presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get { parametersOf(lifecycleScope, this) }
    }

    /**
     * Compose state holders read by CourseEndView, so assigning a new value recomposes the screen
     * without rebuilding the ComposeView.
     */
    private val courseEndUiModelState = mutableStateOf<CourseEndUiModel>(CourseEndUiModel.Loading)
    private val relevanceScoreUiModelState =
        mutableStateOf<RelevanceScoreContract.UiModel>(RelevanceScoreContract.UiModel.Disabled)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            M360Theme(true) {
                CourseEndView(
                    courseEndUiModel = courseEndUiModelState,
                    relevanceScoreUiModel = relevanceScoreUiModelState,
                    onReaction = ::onReaction,
                    onRequestStart = presenter::start,
                    onRequestRetry = presenter::onRetry,
                    onClose = presenter::onClose,
                    onReview = presenter::onReview,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    internal fun onReaction(reaction: RelevanceScoreContract.UiModel.Content.Reaction) {
        relevanceScorePresenter.onReactionSelected(
            reactionType = reaction.type.toReactionsType(),
            isSelected = reaction.isSelected
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startPresenters()
    }

    private fun startPresenters() {
        // Both casts throw if the arguments bundle is missing; newInstance always sets these keys,
        // so the fragment must be created through it rather than the default constructor.
        val courseId = arguments?.getString(KEY_COURSE_ID) as String
        val isSocialEnabled = arguments?.getBoolean(KEY_IS_SOCIAL_ENABLED, false) as Boolean
        val pathSessionId = arguments?.getString(KEY_PATH_SESSION_ID)

        // The course-end presenter starts before the relevance score so the main screen content
        // begins loading first.
        presenter.start()
        relevanceScorePresenter.start(
            courseId = courseId.toId(),
            isSocialEnabled = isSocialEnabled,
            sessionId = pathSessionId
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachHandlers(context)
    }

    /**
     * A popup restored by the fragment manager after recreation keeps no reference to the old
     * handler, so it is looked up by tag and given a fresh one bound to the current activity and
     * presenter.
     */
    private fun attachHandlers(context: Context) {
        // Reattach handlers to rating popups that are already shown
        val activity = requireActivity()
        val fragmentManager = activity.supportFragmentManager
        (fragmentManager.findFragmentByTag("RatingPopupDialogFragment") as? PopupDialogFragment)?.setPopupHandler(
            makeRatingPopupHandler(
                activity
            )
        )
        (fragmentManager.findFragmentByTag("FeedbackPopupDialogFragment") as? PopupDialogFragment)?.setPopupHandler(
            makeFeedbackPopupHandler()
        )
        // Null when the host context does not implement the listener.
        retryDialogListener = context as? OnRetryDialogRequestedListener
    }

    /**
     * Button indices follow the order the rating popup lays out its buttons: 0 opens the review
     * flow, 1 the feedback dialog and 2 postpones the request; any other index is treated as a
     * programming error.
     */
    private fun makeRatingPopupHandler(activity: FragmentActivity) =
        object : PopupDialogFragment.SimplePopupHandler() {
            override fun onButton(index: Int, currentInput: String) {
                when (index) {
                    0 -> showReviewFlow(activity, lifecycleScope, ratingPresenter)
                    1 -> showFeedbackDialog(activity, makeFeedbackPopupHandler())
                    2 -> ratingPresenter.onAskLater()
                    else -> error("Unexpected button")
                }
            }

        }

    /**
     * Submitting with the keyboard action and pressing any button both send the current text, so
     * the feedback is delivered whichever way the dialog is closed.
     */
    internal fun makeFeedbackPopupHandler() = object : PopupDialogFragment.SimplePopupHandler() {
        override fun onInput(value: String) {
            ratingPresenter.onSubmitFeedback(value)
        }

        override fun onButton(index: Int, currentValue: String) {
            ratingPresenter.onSubmitFeedback(currentValue)
        }
    }

    private fun setUiModel(uiModel: RatingUiModel) {
        when (uiModel) {
            RatingUiModel.hidden -> Unit

            RatingUiModel.displayed -> {
                // The display is consumed before the popup is shown so that a later re-emission of
                // the same model, for example after a configuration change, does not open a second
                // popup.
                ratingPresenter.consumeDisplay()
                val activity = requireActivity()
                showRatingPopup(activity, makeRatingPopupHandler(activity))
            }
        }
    }

    private fun setUiModel(uiModel: CourseEndUiModel) {
        courseEndUiModelState.value = uiModel
        // Every course-end model update, including Loading and later states, re-triggers the
        // rating check, so the rating presenter is expected to decide itself when a trigger should
        // lead to a displayed model.
        ratingPresenter.onRatingTrigger()
    }

    override fun setUiModel(uiModel: RelevanceScoreContract.UiModel) {
        relevanceScoreUiModelState.value = uiModel
    }

    override fun showErrorToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun askForComment(
        courseId: Id<ICourse>,
        reactionType: Reactions.Type,
        customMediaId: String?
    ) {
        // The course id is passed both as the target id and as the second id argument, so the
        // comment is attached to the course itself.
        ReactionCommentDialog.newInstance(
            Reactions.TargetCollection.COURSE,
            courseId.raw,
            courseId.raw,
            reactionType,
            customMediaId,
        )
            .show(this)
    }

    companion object {
        private const val KEY_COURSE_ID = "courseId"
        private const val KEY_IS_SOCIAL_ENABLED = "isSocialEnabled"
        private const val KEY_PATH_SESSION_ID = "pathSessionId"

        fun newInstance(
            courseId: Id<ICourse>,
            isSocialEnabled: Boolean,
            pathSessionId: String?
        ) = CourseEndFragment().apply {
            // A null pathSessionId is stored as a null entry and read back as null by getString.
            arguments = bundleOf(
                KEY_COURSE_ID to courseId.raw,
                KEY_IS_SOCIAL_ENABLED to isSocialEnabled,
                KEY_PATH_SESSION_ID to pathSessionId,
            )
        }

    }
}
