/*
 * Shows a dialog listing the users who reacted to a course element, with one tab and one pager
 * page per reaction. After the views are bound in onViewCreated, the presenter is started with the
 * element id, the element type and any reactions passed in the arguments. The presenter then
 * drives the screen through displaySummaryTitle and setUiModel, and each state change hides every
 * content view before revealing one. A tapped user goes to the presenter, and routeToUser hands a
 * user id to the flow controller.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.view

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.design.reactions.ReactionsTabCustomView
import com.m360.mobile.design.UserUiModel
import com.m360.android.design.user.UserViewHolder
import com.m360.android.player.R
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.ReactionSummaryContract
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.ReactionSummaryFlowController
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * One instance serves as the presenter's view, as its navigator and as the click listener for user
 * rows inside the pager pages.
 */
class ReactionSummaryDialogFragment :
    DaggerDialogFragment(),
    ReactionSummaryContract.View,
    ReactionSummaryContract.Navigator,
    UserViewHolder.Listener {

    @Inject
    lateinit var presenter: ReactionSummaryContract.Presenter

    @Inject
    lateinit var flowController: ReactionSummaryFlowController

    /**
     * Read only on first access, in onViewCreated, so a fragment built without the companion
     * factories fails at start with IllegalStateException.
     */
    private val elementId by lazy(LazyThreadSafetyMode.NONE) {
        val args = arguments
        if (args == null || !args.containsKey(EXTRA_ELEMENT_ID)) {
            throw IllegalStateException("Extra $EXTRA_ELEMENT_ID is required")
        }
        // The cast is non-null, so a key that is present but holds null throws instead of yielding
        // null.
        args.getString(EXTRA_ELEMENT_ID) as String
    }

    private val elementType by lazy(LazyThreadSafetyMode.NONE) {
        val args = arguments
        if (args == null || !args.containsKey(EXTRA_ELEMENT_TYPE)) {
            throw IllegalStateException("Extra $EXTRA_ELEMENT_TYPE is required")
        }
        args.getSerializable(EXTRA_ELEMENT_TYPE) as CourseElementType
    }

    /**
     * Optional: it is null when the fragment comes from newInstance, and the presenter then
     * receives null.
     */
    private val reactions by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getSerializable(EXTRA_REACTIONS) as Reactions?
    }

    private lateinit var reactionsTab: TabLayout
    private lateinit var title: TextView
    private lateinit var loadingView: ProgressBar
    private lateinit var viewPager: ViewPager
    private lateinit var placeholderView: PlaceholderView

    private lateinit var pagerAdapter: ReactionSummaryPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reaction_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
        initAppBarLayout(view)
        initTabs(view)
        initPlaceholderView(view)

        // Runs last because setUiModel and displaySummaryTitle write to lateinit views, and
        // reaching them earlier would throw UninitializedPropertyAccessException.
        presenter.start(elementId, elementType, reactions)
    }

    private fun initDialog() {
        // The window is null when the fragment is not shown as a dialog, and then the sizing is
        // skipped.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setPadding(0, 0, 0, 0)
            val size = Point()

            val display = it.windowManager
            display.defaultDisplay.getSize(size)

            // On a 1080 by 1920 display the dialog becomes 972 by 1344 pixels, since toInt
            // truncates 0.9 and 0.7 times the size.
            val width = size.x * WIDTH_RATIO
            val height = size.y * HEIGHT_RATIO
            it.setLayout(width.toInt(), height.toInt())
        }
    }

    private fun initAppBarLayout(view: View) {
        title = view.findViewById(R.id.title)

        val close: ImageView = view.findViewById(R.id.close)
        close.setOnClickListener {
            dismiss()
        }
    }

    private fun initPlaceholderView(view: View) {
        placeholderView = view.findViewById(R.id.placeholder)
        // This default content is the no-connection state, and its try-again button calls
        // presenter.refresh; showEmpty replaces it.
        placeholderView.setContent(
            PlaceholderViewUiModel(
                iconResourceId = R.drawable.ic_placeholder_no_connection,
                titleResourceId = R.string.placeholder_no_connection_title,
                descriptionResourceId = R.string.placeholder_no_connection_description,
                actionNameResourceId = R.string.try_again,
                actionButtonClickListener = View.OnClickListener { onRefresh() }
            )
        )

        loadingView = view.findViewById(R.id.progressBar)
    }

    private fun onRefresh() {
        presenter.refresh()
    }

    private fun initTabs(view: View) {
        viewPager = view.findViewById(R.id.viewPager)
        viewPager.isFocusable = false

        // Uses childFragmentManager so the page fragments belong to this dialog and share its
        // lifecycle.
        pagerAdapter = ReactionSummaryPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        reactionsTab = view.findViewById(R.id.reactionsTab)
        reactionsTab.setupWithViewPager(viewPager)
    }

    // region USERVIEWHOLDER.LISTENER

    override fun onUserClick(user: UserUiModel) {
        presenter.onUserSelected(user)
    }
    // endregion

    // region REACTIONSUMMARY.VIEW

    override fun displaySummaryTitle(text: String) {
        this.title.text = text
    }

    override fun setUiModel(content: ReactionSummaryUiModel) {
        // The when covers each subtype of ReactionSummaryUiModel, and each branch shows exactly
        // one content view.
        when (content) {
            is ReactionSummaryUiModel.Success -> setContent(content.reactions)
            is ReactionSummaryUiModel.Failure -> showError()
            is ReactionSummaryUiModel.Loading -> showLoading()
            is ReactionSummaryUiModel.Empty -> showEmpty()
        }
    }

    private fun setContent(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        hideContentViews()
        viewPager.visibility = View.VISIBLE
        setTabsContent(reactions)
    }

    private fun setTabsContent(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        // The adapter gets the list before the tabs are rebuilt, and both follow the list order,
        // so tab i labels page i.
        pagerAdapter.setContent(reactions)
        reactionsTab.visibility = View.VISIBLE
        // Clears the tabs created by setupWithViewPager so that only the custom emoji-and-count
        // tabs stay.
        reactionsTab.removeAllTabs()
        reactions.forEach {
            // A header with count 12 gives a tab showing its emoji and the text "12".
            addReactionTab(it.reactionHeader.emojiResId, it.reactionHeader.count.toString(), reactionsTab)
        }
    }

    private fun addReactionTab(
        reactionEmoji: Int,
        reactionCount: String,
        reactionsTab: TabLayout
    ) {
        val reactionTab = reactionsTab.newTab()
        // The tab is added first and then receives the custom view holding the emoji icon and the
        // count.
        reactionsTab.addTab(reactionTab)
        val customView = ReactionsTabCustomView(requireContext())
        customView.icon.setImageResource(reactionEmoji)
        customView.setContent(reactionCount)
        reactionTab.customView = customView
    }

    private fun showError() {
        hideContentViews()
        placeholderView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        hideContentViews()
        loadingView.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        hideContentViews()
        // Gives no action name or listener, unlike the default content, so no retry action is
        // configured for the empty state.
        placeholderView.setContent(
            PlaceholderViewUiModel(
                iconResourceId = R.drawable.ic_placeholder_no_content,
                titleResourceId = R.string.reactions_empty_title,
                descriptionResourceId = getEmptyDescription()
            )
        )
        placeholderView.visibility = View.VISIBLE
    }

    @StringRes
    private fun getEmptyDescription(): Int {
        // There is no else branch: SHEETS and MEDIAS each get their own text, and QUESTIONS and
        // POLLS share one.
        return when (elementType) {
            CourseElementType.SHEETS -> R.string.reactions_empty_description_sheet
            CourseElementType.MEDIAS -> R.string.reactions_empty_description_media
            CourseElementType.QUESTIONS,
            CourseElementType.POLLS -> R.string.reactions_empty_description_question
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of each view in the layout while it is hidden.
     */
    private fun hideContentViews() {
        placeholderView.visibility = View.INVISIBLE
        loadingView.visibility = View.INVISIBLE
        viewPager.visibility = View.INVISIBLE
    }
    // endregion

    // region NAVIGATOR
    override fun routeToUser(userId: String) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        flowController.routeToUser(requireActivity(), userId)
    }
    // endregion

    companion object {
        /**
         * Fractions of the display size used by initDialog for the dialog's width and height.
         */
        private const val WIDTH_RATIO = 0.9
        private const val HEIGHT_RATIO = 0.7

        private const val EXTRA_ELEMENT_ID = "extra_element_id"
        private const val EXTRA_ELEMENT_TYPE = "extra_element_type"
        private const val EXTRA_REACTIONS = "extra_reactions"

        /**
         * Passes reactions the caller already holds, stored as the result of truncated(1000,
         * userId); a null reactions is stored as null.
         */
        @JvmStatic
        fun newInstanceWithLoadedReactions(
            userId: String,
            courseElementType: CourseElementType,
            elementId: String,
            reactions: Reactions?
        ) = ReactionSummaryDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_ELEMENT_ID to elementId,
                EXTRA_ELEMENT_TYPE to courseElementType,
                EXTRA_REACTIONS to reactions?.truncated(1000, userId)
            )
        }

        /**
         * Carries only the id and the type, so the presenter is started with null reactions.
         */
        @JvmStatic
        fun newInstance(
            courseElementType: CourseElementType,
            elementId: String
        ) = ReactionSummaryDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_ELEMENT_ID to elementId,
                EXTRA_ELEMENT_TYPE to courseElementType
            )
        }
    }
}
