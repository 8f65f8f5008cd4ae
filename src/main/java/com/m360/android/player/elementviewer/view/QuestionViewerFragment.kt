/*
 * Shows one course question element inside a host screen that adds a reactions bar and a forum
 * highlights panel. newInstance stores the element and course id in fields; once the view exists,
 * onViewCreated wires the click listeners, places the element's own viewer fragment in the content
 * container, and starts both injected presenters with the same course id, element id and type. The
 * presenters push UI models back through the two setUiModel overloads and call navigation methods,
 * most of which are forwarded to PlayerReactionsBarDelegate. User clicks flow back to the
 * presenters through the two listener objects. Every callback that touches binding needs
 * onCreateView to have run first.
 */
package com.m360.android.player.elementviewer.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.player.courseplayer.ui.reactions.bar.view.PlayerReactionsBar
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.player.R
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsContract
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import com.m360.android.player.courseplayer.ui.reactions.bar.view.PlayerReactionsBarDelegate
import com.m360.android.player.elementviewer.databinding.QuestionViewerFragmentBinding
import com.m360.android.util.extensions.animateVisibilityFromBottom
import com.m360.android.util.extensions.show
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class QuestionViewerFragment :
        DaggerFragment(), DialogFragmentHost, ForumHighlightsContract.View,
        ReactionsBarContract.Navigator, ReactionsBarContract.View {

    companion object {

        fun newInstance(
            courseElement: CourseElementEntity,
            courseId: String
        ): QuestionViewerFragment {
            // The values are written only to instance fields, not to the fragment's arguments
            // Bundle.
            return QuestionViewerFragment().apply {
                this.courseElement = courseElement
                this.courseId = courseId
            }
        }
    }

    /**
     * Assigned in onCreateView and the delegate in onViewCreated, so reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: QuestionViewerFragmentBinding
    private lateinit var reactionsBarDelegate: PlayerReactionsBarDelegate

    /**
     * Both stay null until newInstance sets them, and setContent and startPresenters do nothing
     * unless both are non-null.
     */
    private var courseElement: CourseElementEntity? = null
    private var courseId: String? = null

    @Inject
    lateinit var forumHighlightPresenter: ForumHighlightsContract.Presenter

    @Inject
    lateinit var reactionsPresenter: ReactionsBarContract.Presenter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = QuestionViewerFragmentBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The delegate is built after the binding exists because it receives binding.reactionsBar,
        // and the presenter callbacks that forward to it assume it is already set.
        reactionsBarDelegate = PlayerReactionsBarDelegate(
            reactionBarClickListener,
            this,
            binding.reactionsBar
        )
        binding.forumHighlightsView.setClickListener(highlightForumClickListener)

        // Content is placed before the presenters start, and the presenters start last so that any
        // early callback finds the delegate and the listeners ready.
        setContent()
        startPresenters()
    }

    private fun setContent() {
        courseElement?.let { element ->
            courseId?.let { id ->
                val courseElementFragmentFactory =
                    CourseElementFragmentFactory(requireContext())

                val fragment = courseElementFragmentFactory.newViewerInstance(element, id)
                // The child fragment manager ties the inner viewer to this fragment's lifecycle,
                // and replace drops whatever fragment was already in contentContainer.
                childFragmentManager
                        .beginTransaction()
                        .replace(R.id.contentContainer, fragment)
                        .commit()
            }
        }
    }

    private fun startPresenters() {
        courseElement?.let { element ->
            courseId?.let { id ->
                reactionsPresenter.startWithoutAttempt(
                    courseId = id,
                    elementId = element.id,
                    elementType = element.type
                )

                // Both presenters get identical identifiers, and only the forum presenter also
                // receives the QUESTIONS collection type.
                forumHighlightPresenter.startWithoutAttempt(
                    courseId = id,
                    elementId = element.id,
                    elementType = element.type,
                    collectionType = ApiPostCollectionType.QUESTIONS
                )
            }
        }
    }

    override fun setUiModel(uiModel: ForumHighlightsUiModel) {
        binding.forumHighlightsView.setUiModel(uiModel)
    }

    override fun setUiModel(uiModel: ReactionsBarContract.UiModel) {
        // Content models are drawn directly and then trigger the delayed reveal, while every other
        // variant is left to the delegate.
        when (uiModel) {
            is ReactionsBarContract.UiModel.Content -> {
                binding.reactionsBar.setUiModel(uiModel.content)
                animateReactionsBarVisibility()
            }
            else -> reactionsBarDelegate.setUiModel(uiModel)
        }
    }

    override fun show(dialogFragment: DialogFragment) {
        // Uses a show extension that takes this fragment as the host rather than a fragment
        // manager.
        dialogFragment.show(this)
    }

    override fun routeToReactionSummary(
        userId: String,
        elementId: String,
        elementType: CourseElementType,
        reactions: Reactions
    ) = reactionsBarDelegate.routeToReactionSummary(userId, elementId, elementType, reactions)

    private fun animateReactionsBarVisibility() {
        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // here. For example, a Content model arriving at t=0 fills the bar at once, and the bar
        // slides in near t=1000 ms. Each further Content model schedules another reveal.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                binding.reactionsBar.animateVisibilityFromBottom(true)
            }
        }, 1000)
    }

    override fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        reactionsBarDelegate.animateReactedUsers(reactionType)
    }

    override fun askForComment(elementId: String, reactionType: ReactionType) {
        reactionsBarDelegate.askForComment(elementId, reactionType)
    }

    override fun showErrorToast(@StringRes messageId: Int) {
        reactionsBarDelegate.showErrorToast(messageId)
    }

    private val reactionBarClickListener = object : PlayerReactionsBar.OnReactionClickListener {
        override fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            // The reaction type is sent together with its current isSelected flag, so the
            // presenter knows whether the tapped reaction was already active.
            reactionsPresenter.onReactionSelected(
                reaction = clickedReaction.reactionType,
                hasAlreadySelected = clickedReaction.isSelected
            )
        }

        override fun onReactionCountClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            // Tapping the count opens details for that reaction type rather than toggling the
            // reaction.
            reactionsPresenter.onReactionDetails(clickedReaction.reactionType)
        }
    }

    private val highlightForumClickListener = object : ForumHighlightsView.ClickListener {

        // The view's indexes are passed to the presenter unchanged, so they must match the item
        // order of the last highlights model it was given.
        override fun replyClicked(index: Int) {
            forumHighlightPresenter.replySelected(index)
        }

        override fun likeClicked(index: Int) {
            forumHighlightPresenter.likeSelected(index)
        }

        override fun authorClicked(index: Int) {
            forumHighlightPresenter.authorSelected(index)
        }

        override fun seeCommentsClicked() {
            forumHighlightPresenter.seeMoreCommentsClicked()
        }

        // Refresh is delegated entirely to the presenter, which is expected to push a new model
        // through setUiModel.
        override fun refreshClicked() {
            forumHighlightPresenter.refresh()
        }
    }
}
