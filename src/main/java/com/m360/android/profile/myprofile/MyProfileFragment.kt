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

/**
 * Hosts the profile screen. User actions go to the presenter, and the presenter sends navigation
 * events back, which this fragment turns into screen launches through injected navigators.
 */
class MyProfileFragment : Fragment() {

    /**
     * Injection is lazy, so requireActivity() runs on first use during navigation, not at
     * construction when no activity is attached yet. This navigator gets the activity, while the
     * others only need a context.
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
     * Registered as a property initializer so registration happens before the fragment reaches
     * STARTED, which registerForActivityResult requires. The callback reads presenter lazily, so
     * declaring it earlier is fine; the profile is refetched only when the edit screen reports a
     * change.
     */
    private val editProfileNavigator = registerForActivityResult(EditProfileActivityResultContract) { changedProfile ->
        if (changedProfile) presenter.refreshProfile()
    }

    private val externalPluginNavigator by inject<ExternalPluginNavigator> { parametersOf(requireContext()) }

    // Presenter lives in a ViewModel; its navigation events are collected while bound to this fragment
    internal val presenter by presenterInViewModel(
        { scope: CoroutineScope -> getKoinScope().get<MyProfilePresenter> { parametersOf(scope) } },
        { start() },
    ) { navigation.collect { navigate(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                M360Theme {
                    // Collected inside the composition so every new uiModel emission recomposes
                    // MyProfileView with the latest state.
                    val uiModel = presenter.uiModel.collectAsState()
                    MyProfileView(
                        uiModel = uiModel,
                        onEditProfile = presenter::onEditProfileSelected,
                        onTwitterClicked = presenter::onTwitterSelected,
                        onLinkedInClicked = presenter::onLinkedInSelected,
                        onAchievementClicked = presenter::onAchievementSelected,
                        onSeeMoreAchievementsClicked = presenter::onSeeMoreAchievementsSelected,
                        onRetryClicked = presenter::onRetry,
                        onMenuItemClicked = presenter::onMenuItemSelected
                    )
                }
            }

        }

    /**
     * The when is used as a statement, so adding a MyProfileNavigation subtype only fails to
     * compile if the type is sealed. Plain objects are compared by equality and subtypes that
     * carry data use is.
     */
    internal fun navigate(navigation: MyProfileNavigation) {
        when (navigation) {
            MyProfileNavigation.EditProfile -> editProfileNavigator.launch(Unit)
            // Opens the full summary list of certificates, not a single one.
            MyProfileNavigation.Certificates -> certificateNavigator.navigate(CertificateNavigation.AllCertificationSummaries)
            is MyProfileNavigation.Achievements -> startActivity(
                AchievementsActivity.createIntent(
                    context = requireContext(),
                    userId = navigation.userId.raw,
                    achievementPosition = navigation.position
                )
            )
            is MyProfileNavigation.ExternalUrl -> externalNavigator.navigate(ExternalNavigation.Url(navigation.url))
            // Takes no argument: the links are not carried by the navigation event.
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
