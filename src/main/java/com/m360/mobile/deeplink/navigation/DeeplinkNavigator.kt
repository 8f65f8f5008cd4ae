/*
 * Routes any Navigation value to the navigator that handles its type, with a single navigate call
 * as the only entry point. The call just dispatches: the chosen navigator performs the navigation,
 * and nothing is returned. Types without a matching branch are reported as an
 * IllegalArgumentException rather than thrown, so the caller never sees a failure. Because only
 * specific subtypes are matched for some families, such as ChallengeNavigation.Challenge,
 * CourseNavigation.FreeCourse and ExternalNavigation.Url, their sibling subtypes reach the report
 * branch.
 */
package com.m360.mobile.deeplink.navigation

import com.m360.mobile.challenge.navigation.ChallengeNavigation
import com.m360.mobile.challenge.navigation.ChallengeNavigator
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.forum.navigation.ForumNavigator
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.login.navigation.ChangeForgottenPasswordNavigation
import com.m360.mobile.login.navigation.ChangeForgottenPasswordNavigator
import com.m360.mobile.login.navigation.CreateAccountNavigation
import com.m360.mobile.login.navigation.CreateAccountNavigator
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import com.m360.mobile.mygroups.navigation.MyGroupsNavigation
import com.m360.mobile.mygroups.navigation.MyGroupsNavigator
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.GroupNavigator
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.profile.navigation.MyProfileNavigation
import com.m360.mobile.profile.navigation.ProfileNavigator
import com.m360.mobile.search.navigation.SearchNavigation
import com.m360.mobile.search.navigation.SearchNavigator
import com.m360.mobile.util.log.report

/**
 * Each destination family gets its own injected navigator, and this class holds no other state.
 * Adding a new destination type means adding a constructor parameter here and a matching branch in
 * navigate.
 */
class DeeplinkNavigator(
    private val challengeNavigator: ChallengeNavigator,
    private val changePasswordNavigator: ChangeForgottenPasswordNavigator,
    private val courseNavigator: CourseNavigator,
    private val createAccountNavigator: CreateAccountNavigator,
    private val externalNavigator: ExternalNavigator,
    private val forumNavigator: ForumNavigator,
    private val groupNavigator: GroupNavigator,
    private val homeNavigator: HomeNavigator,
    private val loginNavigator: LoginNavigator,
    private val myGroupsNavigator: MyGroupsNavigator,
    private val pathNavigator: PathNavigator,
    private val profileNavigator: ProfileNavigator,
    private val searchNavigator: SearchNavigator,
    private val managerDashboardNavigator: ManagerDashboardNavigator,
) {
    /**
     * Always returns Unit. An unsupported value is only logged through report, so the caller gets
     * no signal that navigation did not happen.
     */
    fun navigate(navigation: Navigation) {
        // Branches are tested top to bottom and the first matching type wins. Placing a supertype
        // above one of its subtypes would therefore capture the subtype. For example, an
        // ExternalNavigation.Download value passes every branch and ends in the report branch.
        when (navigation) {
            is LoginNavigation -> loginNavigator.navigate(navigation)
            is HomeNavigation -> homeNavigator.navigate(navigation)
            is ChallengeNavigation.Challenge -> challengeNavigator.navigate(navigation)
            is CourseNavigation.FreeCourse -> courseNavigator.navigate(navigation)
            is CreateAccountNavigation -> createAccountNavigator.navigate(navigation)
            is GroupNavigation -> groupNavigator.navigate(navigation)
            is ForumNavigation -> forumNavigator.navigate(navigation)
            is PathNavigation -> pathNavigator.navigate(navigation)
            is ManagerDashboardNavigation -> managerDashboardNavigator.navigate(navigation)
            is MyGroupsNavigation -> myGroupsNavigator.navigate(navigation)
            is MyProfileNavigation -> profileNavigator.navigate(navigation)
            is ExternalNavigation.Url -> externalNavigator.navigate(navigation)
            is ChangeForgottenPasswordNavigation -> changePasswordNavigator.navigate(navigation)
            is SearchNavigation -> searchNavigator.navigate(navigation)
            else -> report(IllegalArgumentException("Navigation not supported : $navigation"))
        }
    }

}
