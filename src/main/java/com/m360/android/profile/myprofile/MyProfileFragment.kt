/*
 * Shows the signed-in user's own profile: a header, an achievements summary, a menu of
 * destinations and an edit button, all drawn with Compose inside a fragment. The presenter lives
 * in a ViewModel and exposes the UI model as state, which the fragment collects and hands to
 * MyProfileView, so every emission redraws the screen. User taps go back to presenter methods. The
 * presenter answers with MyProfileNavigation events, and navigate turns each one into a call on a
 * Koin-injected navigator or a started activity. When the edit-profile screen returns true, the
 * presenter is asked to reload, and the new state flows back into the same view.
 */
package com.m360.android.profile.myprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.m360.android.achievements.ui.list.AchievementsActivity
import com.m360.android.certificate.navigation.CertificateNavigator
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.profile.edit.view.EditProfileActivityResultContract
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.certificate.navigation.CertificateNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.externallink.navigation.ExternalLinkNavigator
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigator
import com.m360.mobile.feed.navigation.UserFeedNavigation
import com.m360.mobile.feed.navigation.UserFeedNavigator
import com.m360.mobile.mygroups.navigation.MyGroupsNavigation
import com.m360.mobile.mygroups.navigation.MyGroupsNavigator
import com.m360.mobile.mytrainings.navigation.MyWorkNavigation
import com.m360.mobile.mytrainings.navigation.MyWorkNavigator
import com.m360.mobile.profile.ui.myprofile.model.MyProfileNavigation
import com.m360.mobile.profile.ui.myprofile.presenter.MyProfilePresenter
import com.m360.mobile.usersettings.navigation.UserSettingsNavigation
import com.m360.mobile.usersettings.navigation.UserSettingsNavigator
import com.m360.mobile.validations.navigation.ValidationsNavigation
import com.m360.mobile.validations.navigation.ValidationsNavigator
import com.m360.mobile.validations.ui.CorrectionsNavigation
import com.m360.mobile.validations.ui.CorrectionsNavigator
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.m360.android.achievements.ui.summary.AchievementsSummaryView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.list.ListItemView
import com.m360.android.profile.R
import com.m360.android.profile.UserHeaderView
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.profile.ui.UserHeaderUiModel
import com.m360.mobile.profile.ui.myprofile.model.MyProfileUiModel

class MyProfileFragment : Fragment() {

    /**
     * Each navigator is resolved lazily on first use, with the host activity or context passed as
     * a Koin parameter. First access must therefore happen while the fragment is attached, or
     * requireActivity/requireContext throws.
     */
    private val externalNavigator by inject<ExternalNavigator> { parametersOf(requireActivity()) }
    private val externalLinkNavigator by inject<ExternalLinkNavigator> { parametersOf(requireContext()) }
    private val certificateNavigator by inject<CertificateNavigator> { parametersOf(requireContext()) }
    private val userFeedNavigator by inject<UserFeedNavigator> { parametersOf(requireContext()) }
    private val myGroupsNavigator by inject<MyGroupsNavigator> { parametersOf(requireContext()) }
    private val settingsNavigator by inject<UserSettingsNavigator> { parametersOf(requireContext()) }
    private val myWorkNavigator by inject<MyWorkNavigator> { parametersOf(requireContext()) }
    private val validationsNavigator by inject<ValidationsNavigator> { parametersOf(requireContext()) }
    private val correctionsNavigator by inject<CorrectionsNavigator> { parametersOf(requireContext()) }

    /**
     * Registered in a property initializer so it happens before the fragment is created, as the
     * Activity Result API requires. The callback reads presenter only when a result arrives, by
     * which time the lazy delegate can be resolved. The profile is refreshed only when the result
     * is true.
     */
    private val editProfileNavigator = registerForActivityResult(EditProfileActivityResultContract) { changedProfile ->
        if (changedProfile) presenter.refreshProfile()
    }

    private val externalPluginNavigator by inject<ExternalPluginNavigator> { parametersOf(requireContext()) }

    // Presenter lives in a ViewModel; its navigation events are collected while bound to this fragment
    internal val presenter by presenterInViewModel(
        { scope: CoroutineScope -> getKoinScope().get<MyProfilePresenter> { parametersOf(scope) } },
        { start() },
        bindNavigation = { navigation.collect { navigate(it) } },
    )

    /**
     * The view is a ComposeView, so no layout XML is inflated. collectAsState takes the
     * presenter's uiModel as a State and recomposes MyProfileView on each new value.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                M360Theme {
                    val uiModel = presenter.uiModel.collectAsState()
                    // Callbacks are bound as presenter method references. A tap on the
                    // achievements summary is routed to onRetry rather than to a dedicated
                    // handler.
                    MyProfileView(
                        state = uiModel,
                        onEditClick = presenter::onEditProfileSelected,
                        onTwitterClick = presenter::onTwitterSelected,
                        onLinkedInClick = presenter::onLinkedInSelected,
                        onAchievementClick = presenter::onAchievementSelected,
                        onAchievementsClick = presenter::onSeeMoreAchievementsSelected,
                        onAchievementsSummaryClick = presenter::onRetry,
                        onMenuItemClick = presenter::onMenuItemSelected
                    )
                }
            }

        }

    /**
     * Object cases are matched by equality. The `is` cases smart-cast the event so its userId, url
     * or position can be read and passed on.
     */
    internal fun navigate(navigation: MyProfileNavigation) {
        when (navigation) {
            // The contract takes Unit as input, and its Boolean result comes back through the
            // callback registered on editProfileNavigator.
            MyProfileNavigation.EditProfile -> editProfileNavigator.launch(Unit)
            // Achievements opens its activity directly with the raw user id and the tapped
            // position, instead of going through a navigator.
            MyProfileNavigation.Certificates -> certificateNavigator.navigate(CertificateNavigation.AllCertificationSummaries)
            is MyProfileNavigation.Achievements -> startActivity(
                AchievementsActivity.createIntent(
                    context = requireContext(),
                    userId = navigation.userId.raw,
                    position = navigation.position
                )
            )
            is MyProfileNavigation.ExternalUrl -> externalNavigator.navigate(ExternalNavigation.Url(navigation.url))
            // Feed and MyClassrooms carry data; the remaining cases below are objects mapped to
            // fixed destinations.
            MyProfileNavigation.ExternalLinks -> externalLinkNavigator.navigateToExternalLinks()
            is MyProfileNavigation.Feed -> userFeedNavigator.navigate(
                UserFeedNavigation(userId = navigation.userId.raw)
            )
            is MyProfileNavigation.MyClassrooms ->
                externalPluginNavigator.navigate(ExternalPluginNavigation.MyClassrooms(url = navigation.url))

            MyProfileNavigation.MyGroups -> myGroupsNavigator.navigate(MyGroupsNavigation.MyGroups)
            MyProfileNavigation.Settings -> settingsNavigator.navigate(UserSettingsNavigation)
            MyProfileNavigation.TrainingHistory -> myWorkNavigator.navigate(MyWorkNavigation.History)
            MyProfileNavigation.Validations -> validationsNavigator.navigate(ValidationsNavigation.List)
            MyProfileNavigation.Corrections -> correctionsNavigator.navigate(CorrectionsNavigation.Corrections)
        }
    }
}

/**
 * Receives State instead of a plain model, so state.value is read inside this composable and
 * recomposition stays scoped here. The Column scrolls under the edit button, which is drawn later
 * in the Box and so sits on top.
 */
@Composable
fun MyProfileView(
    state: State<MyProfileUiModel>,
    onEditClick: () -> Unit,
    onTwitterClick: () -> Unit,
    onLinkedInClick: () -> Unit,
    onAchievementClick: (badgeId: Int) -> Unit,
    onAchievementsClick: () -> Unit,
    onAchievementsSummaryClick: () -> Unit,
    onMenuItemClick: (id: MyProfileUiModel.MenuItem.Id) -> Unit
) {
    val scrollState = rememberScrollState()
    Box {
        Column(Modifier.verticalScroll(scrollState)) {
            // Any user variant other than Content, such as Loading, gives a null header, and
            // UserHeader then leaves its view as it was.
            val userModel = state.value.user as? MyProfileUiModel.UserUiModel.Content
            UserHeader(userModel?.header, onTwitterClick, onLinkedInClick)
            AchievementsSummaryView(
                state.value.achievements,
                onAchievementClick,
                onAchievementsClick,
                onAchievementsSummaryClick
            )
            // The spinner appears only when the menu is empty and achievements are not Loading.
            // With an empty menu and Loading achievements, as in the preview, the else branch runs
            // and MenuView draws only its spacer.
            if (state.value.menu.isEmpty() && state.value.achievements !is AchievementsSummaryUiModel.Loading) {
                LoadingView(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 32.dp)
                )
            } else {
                MenuView(state.value.menu, onMenuItemClick)
            }
        }
        EditButton(onEditClick)
    }
}

@Composable
private fun BoxScope.EditButton(onClick: () -> Unit) {
    // Aligned to the Box's top end and padded by the status bar inset so it stays tappable below
    // the system bar. The white tint is drawn over the header.
    IconButton(
        onClick = onClick,
        modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding()
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = stringResource(id = R.string.edit),
            tint = Color.White
        )
    }
}

@Composable
private fun UserHeader(
    model: UserHeaderUiModel?,
    onTwitterClick: () -> Unit,
    onLinkedInClick: () -> Unit
) {
    // The 4:3 aspect ratio sets the height from the width; for example, 360dp wide gives 270dp
    // tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
    ) {
        // The factory runs once, so the listener keeps the callbacks from the first composition.
        // It drops the URLs it receives and calls the argument-free callbacks, which leave the
        // presenter to decide what to open.
        AndroidView(
            factory = { context ->
                UserHeaderView(context).apply {
                    listener = object : UserHeaderView.Listener {
                        override fun onTwitterClick(twitterUrl: String) {
                            onTwitterClick()
                        }

                        override fun onLinkedInClick(linkedInUrl: String) {
                            onLinkedInClick()
                        }
                    }
                }
            },
            update = {
                if (model != null) {
                    // When model is null, setUiModel is not called and the view keeps whatever it
                    // last showed.
                    it.setUiModel(model)
                }
            },
            modifier = Modifier
                .fillMaxSize()
        )
    }
}

/**
 * Builds one classic ListItemView per item inside a Compose Column, tagged with the item id's name
 * for accessibility lookup.
 */
@Composable
private fun MenuView(list: List<MyProfileUiModel.MenuItem>, onMenuItemClick: (id: MyProfileUiModel.MenuItem.Id) -> Unit) {
    Column(Modifier.background(Color.White)) {
        for (item in list) {
            Box(modifier = Modifier.accessibilityId(item.id.name)) {
                // The update block reapplies title, icon, tint and click listener on each
                // recomposition. Every row gets the same view id, R.id.menu_item.
                AndroidView(
                    factory = { context -> ListItemView(context) },
                    update = {
                        it.setTitle(item.title)
                        it.id = R.id.menu_item
                        it.setIcon(item.icon)
                        it.setIconTint(ContextCompat.getColor(it.context, R.color.doveGray))
                        val badgeCount = item.badgeCount
                        if (badgeCount != null) {
                            // A null badge count skips this call, so any badge already set on the
                            // view is left untouched.
                            it.setBadgeCount(badgeCount)
                        }
                        it.setOnClickListener {
                            onMenuItemClick(item.id)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
        // With fillMaxWidth and no content, the spacer's height equals the navigation bar inset,
        // so the last row is not covered by the system bar.
        Spacer(Modifier.fillMaxWidth().navigationBarsPadding())
    }
}

/**
 * Preview with the user and achievements both Loading and an empty menu. Traced through
 * MyProfileView, the header is not updated and the menu branch draws only its spacer.
 */
@Preview(showBackground = true)
@Composable
private fun MyProfileViewError() {
    val model = MyProfileUiModel(
        MyProfileUiModel.UserUiModel.Loading,
        AchievementsSummaryUiModel.Loading,
        listOf()
    )
    // Wrapped in remembered mutable state because MyProfileView takes a State rather than a plain
    // model.
    val state = remember { mutableStateOf(model) }
    MyProfileView(
        state = state,
        onEditClick = { },
        onTwitterClick = { },
        onLinkedInClick = { },
        onAchievementClick = { },
        onAchievementsClick = { },
        onAchievementsSummaryClick = { },
        onMenuItemClick = { }
    )
}
