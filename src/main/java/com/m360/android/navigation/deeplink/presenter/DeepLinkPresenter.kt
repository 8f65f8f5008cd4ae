/*
 * Handles deep links for a screen. A received URI is resolved on the UI coroutine scope into a
 * Route. Each route kind is passed to the flow controller or shown as an error on the view, and a
 * redirect feeds its URL back through the same routing. A null URI shows the broken-link error.
 * Dismissing an error finishes the view and routes to landing. After routing, the view finishes
 * whenever the resolved route reports isHandled.
 */
package com.m360.android.navigation.deeplink.presenter

import com.m360.android.navigation.deeplink.DeepLinkContract
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeepLinkPresenter @Inject constructor(
    private val view: DeepLinkContract.View,
    private val uiScope: CoroutineScope,
    private val flowController: DeepLinkContract.FlowController,
    private val deepLinkResolver: DeepLinkResolver
) : DeepLinkContract.Presenter {

    override fun onDeepLinkReceived(uri: URI?) {
        // A null URI never reaches the resolver. Resolution runs in a launched coroutine because
        // resolve suspends.
        when (uri) {
            null -> view.displayError(DeepLinkContract.DeepLinkError.BROKEN_URL)
            else -> uiScope.launch { routeDeepLink(uri) }
        }
    }

    override fun onErrorDismissed() {
        view.finish()
        flowController.routeToLanding()
    }

    private suspend fun routeDeepLink(uri: URI) {
        val route = deepLinkResolver.resolve(uri)
        when (route) {
            is Route.Session -> flowController.routeToSession(route.sessionId)
            is Route.Course -> flowController.routeToCourse(route.courseId)
            is Route.Group -> flowController.routeToGroup(route.groupId)
            is Route.Forum -> flowController.routeToForum(route.forumId, route.forumType, route.postId)
            is Route.Profile -> flowController.routeToUserProfile()
            is Route.Catalog -> flowController.routeToCatalog()
            is Route.Workspace -> flowController.routeToWorkspace()
            is Route.Home -> flowController.routeToHome()
            is Route.SessionModule -> flowController.routeToSessionModule(route.sessionId, route.moduleIndex)
            is Route.Browser -> flowController.routeToBrowser(route.url)
            is Route.Auth -> flowController.routeToLanding()
            is Route.CreateAccount -> routeToAccountCreation(route)
            is Route.Redirect -> redirect(route.url)
            is Route.NoAccess -> view.displayError(DeepLinkContract.DeepLinkError.NO_ACCESS)
        }
        // For a redirect this check runs after the nested routeDeepLink returns. The nested call
        // has already applied its own route's isHandled, and this line then applies the outer
        // Redirect route's value.
        if (route.isHandled) view.finish()
    }

    /**
     * A redirect resolves its target URL as a new deep link, so redirects can chain through
     * further resolutions. A malformed URL shows the broken-link error.
     */
    private suspend fun redirect(url: String) {
        // URI.create reports syntax errors as IllegalArgumentException. On failure nothing is
        // routed, and returning here still lets the caller's isHandled check run.
        val uri = try {
            URI.create(url)
        } catch (e: IllegalArgumentException) {
            view.displayError(DeepLinkContract.DeepLinkError.BROKEN_URL)
            return
        }
        routeDeepLink(uri)
    }

    private fun routeToAccountCreation(route: Route.CreateAccount) {
        flowController.routeToAccountCreation(
            route.signToken,
            route.lang,
            route.mail,
            route.company,
            route.toDesactivateAt
        )
    }
}
