/*
 * Shows who reacted to a course element, with one pager page and one tab per reaction. onCreate
 * binds the views and then starts the injected presenter with the element id, type and any
 * reactions carried by the intent; the presenter answers through displaySummaryTitle and
 * setUiModel. setUiModel switches between a loading spinner, a retry placeholder and the paged
 * lists, each path first hiding the others through hideContentViews. ReactedUsersListFragment
 * instances hosted here pick this activity up as their click listener, so tapping a user opens
 * that user's profile.
 */
package com.m360.android.navigation.player.ui.reactions.summary.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.design.reactions.ReactionsTabCustomView
import com.m360.mobile.design.UserUiModel
import com.m360.android.design.user.UserViewHolder
import com.m360.android.navigation.player.ui.reactions.summary.ReactionSummaryContract
import com.m360.android.navigation.player.ui.reactions.summary.model.ReactionSummaryUiModel
import com.m360.android.ui.userprofile.view.UserProfileActivity

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

class ReactionSummaryActivity : DaggerAppCompatActivity(), ReactionSummaryContract.View, UserViewHolder.Listener {

    @Inject
    lateinit var presenter: ReactionSummaryContract.Presenter

    private lateinit var title: TextView
    private lateinit var viewPager: ViewPager
    private val pagerAdapter = ReactionSummaryPagerAdapter(supportFragmentManager)
    private lateinit var reactionsTab: TabLayout

    private lateinit var placeholderView: PlaceholderView
    private lateinit var loadingView: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reaction_summary)

        initAppBarLayout()
        initTabs()
        initPlaceholderView()

        // Runs last so every lateinit view is already bound before the presenter can call back
        // into this view.
        startPresenter()
    }

    private fun initAppBarLayout() {
        title = findViewById(R.id.title)
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
    }

    private fun initPlaceholderView() {
        placeholderView = findViewById(R.id.placeholder)
        // Configured once here; its retry button calls onRefresh, which asks the presenter to
        // refresh, and showError only toggles its visibility.
        placeholderView.setContent(
            PlaceholderViewUiModel(
                R.drawable.ic_placeholder_no_connection,
                R.string.placeholder_no_connection_title,
                R.string.placeholder_no_connection_description,
                R.string.try_again,
                View.OnClickListener { onRefresh() }
            )
        )

        loadingView = findViewById(R.id.progressBar)
    }

    private fun onRefresh() {
        presenter.refresh()
    }

    private fun initTabs() {
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = pagerAdapter
        reactionsTab = findViewById(R.id.reactionsTab)
        reactionsTab.setupWithViewPager(viewPager)
    }

    private fun startPresenter() {
        val courseElementId = intent.getStringExtra(EXTRA_ELEMENT_ID)
        // The unchecked cast throws if EXTRA_ELEMENT_TYPE is missing; both factory methods set it.
        // reactions reads back null for intents from createIntent, which puts no EXTRA_REACTIONS.
        val courseElementType = intent.getSerializableExtra(EXTRA_ELEMENT_TYPE) as CourseElementType
        val reactions = intent.getParcelableExtra<Reactions?>(EXTRA_REACTIONS)

        presenter.start(courseElementId, courseElementType, reactions)
    }

    override fun onUserClick(user: UserUiModel) {
        startActivity(UserProfileActivity.createIntent(this, user.id))
    }

    override fun displaySummaryTitle(text: String) {
        title.text = text
    }

    override fun setUiModel(content: ReactionSummaryUiModel) {
        // Empty reuses the content path with an empty list, so it shows the pager with no pages
        // and no tabs rather than the placeholder.
        when (content) {
            is ReactionSummaryUiModel.Loading -> showLoading()
            is ReactionSummaryUiModel.Failure -> showError()
            is ReactionSummaryUiModel.Success -> setContent(content.reactions)
            is ReactionSummaryUiModel.Empty -> setContent(emptyList())
        }
    }

    private fun setContent(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        hideContentViews()
        viewPager.visibility = View.VISIBLE
        setTabsContent(reactions)
    }

    private fun setTabsContent(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        // The pager adapter is updated before the tabs are rebuilt; removeAllTabs then clears
        // whatever tabs the TabLayout holds, including any setupWithViewPager generated, so each
        // reaction ends up with exactly one custom tab.
        pagerAdapter.setContent(reactions)
        reactionsTab.visibility = View.VISIBLE
        reactionsTab.removeAllTabs()

        // Tabs are added in list order, the same order handed to the pager adapter; a reaction
        // with count 12 gets a tab showing its emoji and the text "12".
        for (reactionsList in reactions) {
            addReactionTab(
                drawableId = reactionsList.reactionHeader.emojiResId,
                count = reactionsList.reactionHeader.count.toString(),
                reactionsTab = reactionsTab
            )
        }
    }

    private fun addReactionTab(drawableId: Int, count: String, reactionsTab: TabLayout) {
        val tab = reactionsTab.newTab()
        reactionsTab.addTab(tab)

        val customView = ReactionsTabCustomView(this)
        customView.icon.setImageResource(drawableId)
        customView.setContent(count)
        tab.customView = customView
    }

    private fun showError() {
        hideContentViews()
        placeholderView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        hideContentViews()
        loadingView.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps each view's space in the layout. reactionsTab is not hidden here, so once
     * shown it stays visible through later loading and error states.
     */
    private fun hideContentViews() {
        placeholderView.visibility = View.INVISIBLE
        loadingView.visibility = View.INVISIBLE
        viewPager.visibility = View.INVISIBLE
    }

    companion object {

        private const val EXTRA_ELEMENT_ID = "extra_element_id"
        private const val EXTRA_ELEMENT_TYPE = "extra_element_type"
        private const val EXTRA_REACTIONS = "extra_reactions"

        /**
         * Carries no reactions, so startPresenter passes null reactions to the presenter.
         */
        @JvmStatic
        fun createIntent(context: Context, courseElementType: CourseElementType, elementId: String): Intent {
            return Intent(context, ReactionSummaryActivity::class.java)
                .putExtra(EXTRA_ELEMENT_ID, elementId)
                .putExtra(EXTRA_ELEMENT_TYPE, courseElementType)
        }

        /**
         * userId is used only for truncating the reactions; a null reactions is written as a null
         * extra and reads back as null.
         */
        @JvmStatic
        fun createIntentWithLoadedReactions(
            context: Context,
            userId: String,
            courseElementType: CourseElementType,
            elementId: String,
            reactions: Reactions?
        ): Intent {
            return Intent(context, ReactionSummaryActivity::class.java)
                .putExtra(EXTRA_ELEMENT_ID, elementId)
                .putExtra(EXTRA_ELEMENT_TYPE, courseElementType)
                .putExtra(
                    EXTRA_REACTIONS,
                    // Keeps the parcelled reactions small enough for the intent
                    reactions?.truncated(1000, userId)
                )
        }
    }
}
