/*
 * Shows the end-of-course screen as a Compose UI hosted in a Fragment, driven by three presenters.
 * The course-end presenter's models go through `setUiModel` into a Compose state that
 * `CourseEndView` reads. Each such model also prompts the rating presenter, whose models open
 * rating or feedback popups. The relevance presenter treats this fragment as its view and fills a
 * second state used for the reactions row. Button and reaction taps call straight back into
 * presenter methods, and the arguments written by `newInstance` are read once the view exists.
 */
package com.m360.android.player.courseelements.ui.end.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.MaxHeightSpacer
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.player.R
import com.m360.android.reactions.ui.relevance.view.RelevanceScoreView

/**
 * As a `RelevanceScoreContract.View`, it receives `setUiModel`, `showErrorToast` and
 * `askForComment` calls from the relevance presenter created below.
 */
class CourseEndFragment : Fragment(), RelevanceScoreContract.View {

    /**
     * Set in `onAttach` when the host context implements the listener; otherwise it stays null.
     */
    private var retryDialogListener: OnRetryDialogRequestedListener? = null

    /**
     * Lazy because the activity is only reachable once the fragment is attached. The host activity
     * must implement `CourseElementContract.Navigator`, or the cast throws on first use.
     */
    private val navigator: CourseElementNavigator
        by lazy {
            val navigator = requireActivity() as CourseElementContract.Navigator
            CourseElementNavigator(navigator)
        }

    /**
     * Resolved from the Koin scope with the given scope as parameter. `start()` is its start step,
     * its UI models go to the `CourseEndUiModel` overload of `setUiModel`, and its navigation
     * events go to the navigator.
     */
    internal val presenter: CourseEndPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<CourseEndPresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    /**
     * Its start step is empty and it has no navigation binding. It only acts when
     * `onRatingTrigger` or a popup handler calls it, and its models reach the `RatingUiModel`
     * overload of `setUiModel`.
     */
    internal val ratingPresenter: RatingPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<RatingPresenter> { parametersOf(scope) } },
        startPresenter = { },
        bindUiModel = { uiModel.collect(::setUiModel) },
    )

    /**
     * Built with `lifecycleScope` and this fragment as its view. The synchronized lazy creates one
     * instance, on first access from `startPresenters` or `onReaction`.
     */
    private val relevanceScorePresenter: RelevanceScoreContract.Presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get { parametersOf(lifecycleScope, this) }
    }

    /**
     * Loading shows the spinner until the presenter's first model arrives. The relevance state
     * starts Disabled, so no reactions are drawn before the presenter sends content.
     */
    private val courseEndUiModelState = mutableStateOf<CourseEndUiModel>(CourseEndUiModel.Loading)
    private val relevanceScoreUiModelState =
        mutableStateOf<RelevanceScoreContract.UiModel>(RelevanceScoreContract.UiModel.Disabled)

    /**
     * The states are fragment fields, so a newly created ComposeView shows the latest models at
     * once instead of starting from Loading again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            M360Theme(true) {
                CourseEndView(
                    state = courseEndUiModelState,
                    relevanceState = relevanceScoreUiModelState,
                    onReaction = ::onReaction,
                    onErrorRetry = presenter::start,
                    onRetry = presenter::onRetry,
                    onContinue = presenter::onClose,
                    onReview = presenter::onReview,
                    // Its texts are the dark theme's: the screen takes that theme's background.
                    modifier = Modifier.fillMaxSize().background(M360Theme.colors.backgroundApp)
                )
            }
        }
    }

    /**
     * Converts the UI reaction type to the domain `Reactions.Type` and passes the reaction's
     * current selection flag as `wasSelected`.
     */
    internal fun onReaction(reaction: RelevanceScoreContract.UiModel.Content.Reaction) {
        relevanceScorePresenter.onReactionSelected(
            reaction = reaction.type.toReactionsType(),
            wasSelected = reaction.isSelected
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startPresenters()
    }

    private fun startPresenters() {
        // The `as` casts throw when the arguments are missing or `courseId` is absent, so the
        // fragment must be built through `newInstance`. `pathSessionId` may legitimately be null.
        val courseId = arguments?.getString(KEY_COURSE_ID) as String
        val isSocialEnabled = arguments?.getBoolean(KEY_IS_SOCIAL_ENABLED, false) as Boolean
        val pathSessionId = arguments?.getString(KEY_PATH_SESSION_ID)

        // `presenter.start` is also the error placeholder's retry action, so a failed load can be
        // started again from the UI.
        presenter.start()
        relevanceScorePresenter.start(
            courseId = courseId.toId(),
            isSocialEnabledByAttemptMode = isSocialEnabled,
            pathSessionId = pathSessionId
        )
    }

    /**
     * Runs before `onCreateView`, so popup handlers and the retry listener are in place before any
     * UI model is handled.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachHandlers(context)
    }

    private fun attachHandlers(context: Context) {
        // Reattach handlers to rating popups that are already shown
        val activity = requireActivity()
        // On a first attach neither tag is found and nothing is assigned. When a popup fragment
        // with that tag exists, it gets a handler bound to this fragment's rating presenter.
        val fragmentManager = activity.supportFragmentManager
        (fragmentManager.findFragmentByTag("RatingPopupDialogFragment") as? PopupDialogFragment)?.popupHandler =
            makeRatingPopupHandler(
                activity
            )
        (fragmentManager.findFragmentByTag("FeedbackPopupDialogFragment") as? PopupDialogFragment)?.popupHandler =
            makeFeedbackPopupHandler()
        // The `as?` cast leaves the listener null when the host does not implement
        // `OnRetryDialogRequestedListener`.
        retryDialogListener = context as? OnRetryDialogRequestedListener
    }

    /**
     * Buttons map by index: 0 starts the review flow, 1 opens the feedback dialog with its own
     * handler, 2 postpones the rating. Any other index throws an `IllegalStateException`.
     */
    private fun makeRatingPopupHandler(activity: FragmentActivity) =
        object : PopupDialogFragment.SimplePopupHandler() {
            override fun onButton(index: Int, currentInput: String) {
                when (index) {
                    0 -> activity.showReviewFlow(lifecycleScope, ratingPresenter)
                    1 -> activity.showFeedbackDialog(makeFeedbackPopupHandler())
                    2 -> ratingPresenter.onAskLater()
                    else -> error("Unexpected button")
                }
            }

        }

    /**
     * Submitting the input and pressing any button both send the text to `onSubmitFeedback`. The
     * button index is ignored.
     */
    internal fun makeFeedbackPopupHandler() = object : PopupDialogFragment.SimplePopupHandler() {
        override fun onInput(value: String) {
            ratingPresenter.onSubmitFeedback(value)
        }

        override fun onButton(index: Int, currentValue: String) {
            ratingPresenter.onSubmitFeedback(currentValue)
        }
    }

    /**
     * Hidden does nothing. For displayed, `consumeDisplay` reports the request as taken before the
     * popup is shown.
     */
    private fun setUiModel(uiModel: RatingUiModel) {
        when (uiModel) {
            RatingUiModel.hidden -> Unit

            RatingUiModel.displayed -> {
                ratingPresenter.consumeDisplay()
                val activity = requireActivity()
                activity.showRatingPopup(makeRatingPopupHandler(activity))
            }
        }
    }

    /**
     * Every course-end model, including Loading and Error, calls `onRatingTrigger`. Whether a
     * popup then appears depends on the rating presenter's next model.
     */
    private fun setUiModel(uiModel: CourseEndUiModel) {
        courseEndUiModelState.value = uiModel
        ratingPresenter.onRatingTrigger()
    }

    /**
     * Writing the state recomposes the reactions row with the new model.
     */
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
        // Passes the course id's raw string for both of the dialog's id arguments, with `COURSE`
        // as the target collection.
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
        /**
         * Bundle keys written by `newInstance` and read back in `startPresenters`.
         */
        private const val KEY_COURSE_ID = "courseId"
        private const val KEY_IS_SOCIAL_ENABLED = "isSocialEnabled"
        private const val KEY_PATH_SESSION_ID = "pathSessionId"

        /**
         * Stores the id's raw string, not the `Id` object, and `startPresenters` turns it back
         * with `toId()`. A null `pathSessionId` is stored as a null entry.
         */
        fun newInstance(
            courseId: Id<ICourse>,
            isSocialEnabled: Boolean,
            pathSessionId: String?
        ) = CourseEndFragment().apply {
            arguments = bundleOf(
                KEY_COURSE_ID to courseId.raw,
                KEY_IS_SOCIAL_ENABLED to isSocialEnabled,
                KEY_PATH_SESSION_ID to pathSessionId,
            )
        }

    }
}

/**
 * Reads `state.value` inside the composition, so each write from the fragment recomposes. The same
 * `modifier` reaches both the Box and `ContentView`, which adds vertical scrolling, so the
 * caller's size and background apply to both.
 */
@Composable
internal fun CourseEndView(
    state: State<CourseEndUiModel>,
    relevanceState: State<RelevanceScoreContract.UiModel>,
    onReaction: (RelevanceScoreContract.UiModel.Content.Reaction) -> Unit,
    onErrorRetry: () -> Unit,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
    onReview: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        when (val uiState = state.value) {
            is CourseEndUiModel.Loading -> LoadingView()
            is CourseEndUiModel.Error -> ErrorPlaceholderView(
                uiState.error,
                onErrorRetry,
            )

            is CourseEndUiModel.Content -> ContentView(
                content = uiState,
                model = relevanceState.value,
                onReaction = onReaction,
                onRetry = onRetry,
                onContinue = onContinue,
                onReview = onReview,
                modifier = modifier.verticalScroll(rememberScrollState()),
            )
        }
    }
}

@Composable
private fun ContentView(
    content: CourseEndUiModel.Content,
    model: RelevanceScoreContract.UiModel,
    onReaction: (RelevanceScoreContract.UiModel.Content.Reaction) -> Unit,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
    onReview: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 64dp top and 24dp bottom padding sit inside the scrolling column, around the result, the
    // reactions and the buttons.
    Column(
        modifier = modifier.padding(start = 16.dp, end = 16.dp, top = 64.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MaxHeightSpacer()
        ResultView(content = content)
        MaxHeightSpacer()
        // Reactions need this flag, and they still draw nothing unless the relevance model is
        // `Content`.
        if (content.isReactionsEnabled) {
            RelevanceScoreView(model, onReaction)
        }
        MaxHeightSpacer(height = 16.dp)

        // `hasNextStep` is true only when `nextStep` is non-null, and it chooses Continue over
        // Review.
        Buttons(
            isRetryEnabled = content.isRetryEnabled,
            hasNextStep = content.nextStep != null,
            onRetry = onRetry,
            onContinue = onContinue,
            onReview = onReview,
        )
    }
}

@Composable
private fun ResultView(content: CourseEndUiModel.Content) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = content.iconRes),
            contentDescription = null,
            modifier = Modifier.size(width = 64.dp, height = 86.dp),
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("endTitle"),
            text = content.title,
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.smallTitle,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("endSubtitle"),
            text = content.subtitle,
            color = M360Theme.colors.onBackgroundStar,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.bodyRegular,
        )
    }
}

@Composable
private fun Buttons(
    isRetryEnabled: Boolean,
    hasNextStep: Boolean,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
    onReview: () -> Unit,
) {
    // Each button has `weight(1f)`, so the row splits evenly. With Retry and Continue, each takes
    // half the width minus the 8dp gap. Without Retry, the single button fills the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (isRetryEnabled) RetryButton(onRetry)
        // Exactly one of Continue or Review is always shown. Retry is optional and comes first.
        if (hasNextStep) ContinueButton(onContinue) else ReviewButton(onReview)
    }
}

@Composable
private fun RowScope.RetryButton(onClick: () -> Unit) {
    M360Button(
        modifier = Modifier
            .accessibilityId("retryButton")
            .fillMaxWidth()
            .weight(1f),
        onClick = onClick,
        text = stringResource(R.string.retry),
        style = M360ButtonStyle.Secondary,
    )
}

@Composable
private fun RowScope.ContinueButton(onClick: () -> Unit) {
    M360Button(
        modifier = Modifier
            .accessibilityId("continueButton")
            .fillMaxWidth()
            .weight(1f),
        onClick = onClick,
        text = stringResource(R.string.action_continue),
        style = M360ButtonStyle.Primary,
    )
}

@Composable
private fun RowScope.ReviewButton(onClick: () -> Unit) {
    M360Button(
        modifier = Modifier
            .accessibilityId("reviewButton")
            .fillMaxWidth()
            .weight(1f),
        onClick = onClick,
        text = stringResource(R.string.review),
        style = M360ButtonStyle.Primary,
    )
}

/**
 * Dispatches on the relevance model. Disabled and Failed draw nothing, and `Content` goes to the
 * imported `RelevanceScoreView` with its width capped at 600dp. The named `reactions` argument
 * selects that overload, not this one.
 */
@Composable
private fun RelevanceScoreView(
    model: RelevanceScoreContract.UiModel,
    onReaction: (RelevanceScoreContract.UiModel.Content.Reaction) -> Unit,
) {
    when (model) {
        is RelevanceScoreContract.UiModel.Disabled -> Unit
        is RelevanceScoreContract.UiModel.Failed -> Unit
        is RelevanceScoreContract.UiModel.Content -> RelevanceScoreView(
            reactions = model.reactions,
            modifier = Modifier.widthIn(max = 600.dp),
            onReaction = onReaction,
        )
    }
}

/**
 * Sample data with retry enabled and no next step, so Retry and Review appear side by side,
 * followed by two reactions. All callbacks are empty.
 */
@Composable
private fun CourseEndPreview() {
    val uiState = CourseEndUiModel.Content(
        iconRes = R.drawable.ic_course_success,
        title = stringResource(R.string.end_title_success),
        subtitle = stringResource(R.string.end_subtitle_success),
        isRetryEnabled = true,
        isReactionsEnabled = true,
        nextStep = null,
    )

    val relevanceStateModel = RelevanceScoreContract.UiModel.Content(
        reactions = listOf(
            RelevanceScoreContract.UiModel.Content.Reaction(
                RelevanceScoreContract.UiModel.Content.Reaction.Type.USEFUL,
                null,
                true,
                emptyList(),
            ),
            RelevanceScoreContract.UiModel.Content.Reaction(
                RelevanceScoreContract.UiModel.Content.Reaction.Type.IRRELEVANT,
                null,
                false,
                emptyList(),
            ),
        ),
    )

    CourseEndView(
        state = remember { mutableStateOf(uiState) },
        relevanceState = remember { mutableStateOf(relevanceStateModel) },
        onReaction = {},
        onRetry = {},
        onContinue = {},
        onReview = {},
        onErrorRetry = {},
        modifier = Modifier.fillMaxSize(),
    )
}
