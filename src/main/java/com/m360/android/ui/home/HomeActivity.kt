/*
 * Hosts the home screen. It creates a HomePresenter and an AchievementsUpdatePresenter inside view
 * models, renders both UI models with Compose, and sends user actions back to the presenter. The
 * selected tab and group are resolved in a fixed order: saved state first, then intent extras,
 * then a default. Each settled UI model is written back into the SavedStateHandle, so the
 * selection survives recreation. Navigation from the presenter goes to the external or login
 * navigator, and a new intent wipes the saved state so that its extras take over.
 */
package com.m360.android.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import com.m360.android.util.extensions.getExtra
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.presenterViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.ui.WithGroup
import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomePresenter
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.profile.navigation.MyProfileNavigation
import com.m360.mobile.profile.navigation.ProfileNavigator
import com.m360.mobile.util.log.report
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HomeActivity : AppCompatActivity(), WithGroup {
    /**
     * The start block resolves the tab and group with saved state first and the intent second. The
     * first collector saves only models that are neither loading nor in error, so a failed load
     * never overwrites the last good tab and group.
     */
    private val viewModel by presenterViewModel(
        createPresenter = { scope ->
            getKoinScope().get<HomePresenter> {
                parametersOf(scope)
            }
        },
        startPresenter = { savedState ->
            val (tabInState, groupIdInState) = savedState.loadFromState()
            start(
                tabId = tabInState ?: getTabId(),
                groupId = groupIdInState?.let { Id<IGroup>(it) } ?: this@HomeActivity.groupId,
                unsupportedUrl = getUnsupportedUrl(),
            )
        },
        {
            uiModel.collect {
                if (!it.isLoadingOrError) {
                    saveState(it)
                }
            }
        },
        {
            navigation.collect(this@HomeActivity::navigate)
        },
    )
    private val presenter by lazy { viewModel.presenter }
    private val profileNavigator: ProfileNavigator by inject { parametersOf(this) }
    private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }
    private val loginNavigator: LoginNavigator by inject { parametersOf(this) }

    private val achievementsUpdatePresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<AchievementsUpdatePresenter> {
                parametersOf(scope)
            }
        },
        startPresenter = {
            start()
        },
    )

    private object SavedStateKey {
        const val TAB = "tabId"
        const val GROUP = "argGroupId"
    }

    /**
     * Saved state wins over the intent extra. For example, after a launch with extra "a" and a
     * user pick of "b", this returns "b" until onNewIntent clears the state.
     */
    override val groupId: Id<IGroup>?
        get() = viewModel.state.get<String>(SavedStateKey.GROUP)?.toId()
            ?: intent.getStringExtra(SavedStateKey.GROUP)?.toId()

    private val actions by lazy {
        HomeActions(
            onGroupSearchChange = presenter::onGroupSearchChange,
            onHomeSelected = presenter::onHomeSelected,
            onGroupSelected = presenter::onGroupSelected,
            onOpenMenu = presenter::onOpenGroupMenu,
            onCloseGroupMenu = presenter::onCloseGroupMenu,
            onUserImageSelected = ::onUserImageSelected,
            onTabSelected = presenter::onTabSelected,
            onRetry = presenter::retry,
            onLogout = presenter::onLogout,
        )
    }

    /**
     * SavedStateKey.TAB and EXTRA_TAB_ID are both "tabId", so the extra written by createIntent is
     * the one read here. MyWork applies only when neither source has a value.
     */
    private fun getTabId(): HomeUiModel.Tab.Id =
        viewModel.state.get<HomeUiModel.Tab.Id>(SavedStateKey.TAB)
            ?: getExtra<HomeUiModel.Tab.Id?>(SavedStateKey.TAB)
            ?: HomeUiModel.Tab.Id.MyWork

    private fun getUnsupportedUrl() =
        getExtra<String?>(ARG_UNSUPPORTED_URL)

    /**
     * The group comes back as a raw string, or null when absent, and callers wrap it into an Id
     * themselves.
     */
    private fun SavedStateHandle.loadFromState(): Pair<HomeUiModel.Tab.Id?, String?> =
        get<HomeUiModel.Tab.Id>(SavedStateKey.TAB) to get<String>(SavedStateKey.GROUP)

    /**
     * Only external URLs and login navigation are handled. Any other kind is reported as an error,
     * not thrown, so the screen keeps running.
     */
    fun navigate(navigation: Navigation) {
        when (navigation) {
            is ExternalNavigation.Url -> externalNavigator.navigate(navigation)

            is LoginNavigation -> loginNavigator.navigate(navigation)

            else -> report(Error("Unexpected navigation $navigation"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContent {
            val uiModel = presenter.uiModel.collectAsState()

            // Keying remember on presenter keeps the same function reference across
            // recompositions, so HomeScreen receives a stable callback.
            val onBadgeUpdate = remember(presenter) { presenter::onBadgeUpdate }

            HomeScreen(
                uiModel,
                actions,
                onBadgeUpdate = onBadgeUpdate,
                achievementsUiModel = achievementsUpdatePresenter
                    .uiModel
                    .collectAsState(null),
            )
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the activity returns from being stopped, for example after the profile screen
        // opened by onUserImageSelected.
        presenter.onProfileBadgePossiblyChanged()
    }

    override fun onResume() {
        super.onResume()
        // This uses the same resolution as the start block, so every resume reloads the tab and
        // group last saved by the uiModel collector.
        val (tabId, groupId) = viewModel.state.loadFromState()
        presenter.retry(
            tabId = tabId ?: getTabId(),
            groupId = groupId?.let { Id<IGroup>(it) } ?: this.groupId,
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent must be set and the state cleared before getTabId and groupId run.
        // Otherwise old saved values would shadow the new extras.
        setIntent(intent)
        clearState()
        presenter.onTabSelected(getTabId())
        // A group is selected only when the new intent carries one. Without it, the presenter
        // keeps its current group.
        groupId?.let(presenter::onGroupSelected)
    }

    private fun saveState(uiModel: HomeUiModel) {
        viewModel.state[SavedStateKey.TAB] = uiModel.selectedTabId
        // This writes null when no group is selected, which loadFromState then reads as absent and
        // replaces with the intent extra.
        viewModel.state[SavedStateKey.GROUP] = uiModel.getSelectedGroupId()?.raw
    }

    private fun clearState() {
        viewModel.state[SavedStateKey.TAB] = null
        viewModel.state[SavedStateKey.GROUP] = null
    }

    private fun onUserImageSelected() {
        profileNavigator.navigate(MyProfileNavigation)
    }

    companion object {
        private const val EXTRA_TAB_ID = "tabId"
        private const val ARG_UNSUPPORTED_URL = "unsupportedUrl"

        /**
         * @param tabId tab to select by default
         * @param groupId group to select by default
         * @param clearTask whether the activity should open in a new stack
         * @param unsupportedUrl url that doesn't match an existing link
         */
        fun createIntent(
            context: Context,
            tabId: HomeUiModel.Tab.Id? = null,
            groupId: String? = null,
            clearTask: Boolean = false,
            unsupportedUrl: String? = null,
        ): Intent {
            // Extras are added only for non-null arguments, so omitted values fall back to
            // defaults when read. With clearTask, the new-task and clear-task flags make this
            // activity the root of a fresh task.
            return Intent(context, HomeActivity::class.java).apply {
                tabId?.let { putExtra(EXTRA_TAB_ID, it) }
                groupId?.let { putExtra(SavedStateKey.GROUP, it) }
                unsupportedUrl?.let { putExtra(ARG_UNSUPPORTED_URL, it) }
                if (clearTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            }
        }
    }
}
