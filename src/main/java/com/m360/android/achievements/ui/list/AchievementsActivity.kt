/*
 * Shows one user's achievement list, switching between loading, error and content views as the
 * presenter emits UI models. The presenterInViewModel delegate creates the presenter through Koin
 * and starts it with the user id from the launching intent. The presenter's UI models feed
 * setUiModel, and its navigation events open the home Discover tab. Item clicks go from the list
 * adapter through onAchievementClick back to the presenter. createIntent supplies the required
 * user id and the starting scroll position.
 */
package com.m360.android.achievements.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.achievements.databinding.ActivityAchievementsBinding
import com.m360.android.achievements.ui.list.adapter.AchievementsAdapter
import com.m360.android.achievements.ui.list.adapter.AchievementsListAdapter
import com.m360.android.util.*
import com.m360.android.util.extensions.getExtra
import com.m360.mobile.achievements.ui.list.model.AchievementUiModel
import com.m360.mobile.achievements.ui.list.model.AchievementsUiModel
import com.m360.mobile.achievements.ui.list.presenter.AchievementsPresenter
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.navigation.HomeTab
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AchievementsActivity : AppCompatActivity(), AchievementsAdapter.Listener {

    /**
     * Read on first use, when the presenter starts; throws IllegalStateException if the launching
     * intent lacks the user id, so launch through createIntent.
     */
    private val userId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_USER_ID)) { "Extra $EXTRA_USER_ID is required" }
        getExtra<String>(EXTRA_USER_ID)
    }

    private val presenter: AchievementsPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<AchievementsPresenter> { parametersOf(scope) } },
        startPresenter = { start(userId) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = {
            navigation.collect {
                // The emitted navigation value is ignored: every event opens the Discover home
                // tab.
                navigator.navigate(HomeNavigation(HomeTab.Discover))
            }
        },
    )

    private val navigator: HomeNavigator by inject { parametersOf(this) }

    private val binding by lazy { ActivityAchievementsBinding.inflate(layoutInflater) }
    /**
     * Built eagerly with this activity as its listener, so item clicks reach onAchievementClick.
     */
    private val adapter = AchievementsListAdapter(this)
    private val analytics: AnalyticsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initViews()
        // Accessed here so the presenter is created and bound; its start hook runs the start.
        presenter

        // Logged on each onCreate, so a recreated activity logs it again.
        analytics.logEvent(analytics.createChangeAppEvent("profile/achievements"))
    }

    private fun initViews() {
        binding.recyclerView.adapter = adapter
        binding.errorView.setOnActionButtonClickListener { presenter.onTryAgainClick() }
        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun setUiModel(achievementsUiModel: AchievementsUiModel) {
        // Each state shows exactly one of the loading, error and list views and hides the other
        // two.
        when (achievementsUiModel) {
            is AchievementsUiModel.Loading -> showLoading()
            is AchievementsUiModel.Error -> showError()
            is AchievementsUiModel.Content -> showContent(achievementsUiModel)
        }
    }

    private fun showLoading() = with(binding) {
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        recyclerView.visibility = View.GONE
    }

    private fun showError() = with(binding) {
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    private fun showContent(uiModel: AchievementsUiModel.Content) = with(binding) {
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        adapter.achievements = uiModel.achievements
        // Applied on every Content emission, so a later content update scrolls back to the
        // position passed to createIntent.
        recyclerView.scrollToPosition(getExtra<Int>(EXTRA_SCROLL_POSITION))
    }

    override fun onAchievementClick(achievement: AchievementUiModel) {
        presenter.onAchievementClicked(achievement)
    }

    companion object {

        private const val EXTRA_SCROLL_POSITION = "scroll_position"
        private const val EXTRA_USER_ID = "user_id"

        /**
         * Sets both extras the activity reads; position is the list index scrolled to once content
         * arrives.
         */
        fun createIntent(context: Context, userId: String, position: Int): Intent {
            return Intent(context, AchievementsActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_SCROLL_POSITION, position)
        }
    }
}
