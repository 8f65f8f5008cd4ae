/*
 * Registers every deep-link route provider in this list with one DeepLinkRouteProviderRegistry
 * through a single extension function. This gives the app one place that lists which routes it can
 * resolve.
 */
package com.m360.android.util

import com.m360.mobile.challenge.deeplink.ChallengeRoute
import com.m360.mobile.classroom.deeplink.ClassroomSlotRoute
import com.m360.mobile.deeplink.DeepLinkRouteProviderRegistry
import com.m360.mobile.forum.deeplink.LikeRoute
import com.m360.mobile.forum.deeplink.PostRoute
import com.m360.mobile.home.deeplink.CatalogRoute
import com.m360.mobile.home.deeplink.GroupRoute
import com.m360.mobile.home.deeplink.HomeRoute
import com.m360.mobile.home.deeplink.WorkspaceRoute
import com.m360.mobile.login.deeplink.ChangeForgottenPasswordRoute
import com.m360.mobile.login.deeplink.CreateAccountRoute
import com.m360.mobile.login.deeplink.MagicLinkRoute
import com.m360.mobile.managerdashboard.deeplink.DashboardPathRoute
import com.m360.mobile.managerdashboard.deeplink.DashboardProfileRoute
import com.m360.mobile.managerdashboard.deeplink.DashboardTeamRoute
import com.m360.mobile.mygroups.deeplink.MyGroupsRoute
import com.m360.mobile.path.deeplink.PathRoute
import com.m360.mobile.player.deeplink.CourseRoute
import com.m360.mobile.profile.deeplink.ProfileRoute
import com.m360.mobile.search.deeplink.SearchRoute
import com.m360.mobile.validations.deeplink.CorrectionRoute

/**
 * Calls register once for each of the twenty Provider objects, listed alphabetically by route
 * name. A route whose Provider is left out of this list is not registered by this function, so
 * adding a new deep-link route means adding its register call here.
 */
fun DeepLinkRouteProviderRegistry.registerAll() {
    register(CatalogRoute.Provider)
    register(ChallengeRoute.Provider)
    register(ChangeForgottenPasswordRoute.Provider)
    register(ClassroomSlotRoute.Provider)
    register(CorrectionRoute.Provider)
    register(CourseRoute.Provider)
    register(CreateAccountRoute.Provider)
    register(DashboardPathRoute.Provider)
    register(DashboardProfileRoute.Provider)
    register(DashboardTeamRoute.Provider)
    register(GroupRoute.Provider)
    register(HomeRoute.Provider)
    register(LikeRoute.Provider)
    register(MagicLinkRoute.Provider)
    register(MyGroupsRoute.Provider)
    register(PathRoute.Provider)
    register(PostRoute.Provider)
    register(ProfileRoute.Provider)
    register(SearchRoute.Provider)
    register(WorkspaceRoute.Provider)
}
