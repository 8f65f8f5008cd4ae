/*
 * Handles an incoming deep-link URL from start to end. DeepLinkResolver resolves it, and the
 * original URL is requested when it is a tracked click. The route's authentication need and the
 * current session then pick between token login, a login prompt, logout, or direct processing.
 * Processing picks the processor whose routeClass matches, logs analytics, runs it, and maps
 * failures to Response variants. Any errors left over are reported and returned as Failure.
 */
package com.m360.mobile.deeplink

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.log.report
import com.m360.mobile.util.network.ApiErrorException
import com.m360.mobile.util.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.takeFrom
import com.m360.mobile.util.fold
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.recoverCatching
import com.m360.mobile.util.flatMap

/**
 * True for DeepLinkVisibilityError, or for an API 403 whose cause is an ApiErrorException flagged
 * as a visibility error. A missing or different cause counts as false.
 */
private fun Throwable.isVisibilityError(): Boolean {
    return when {
        this is DeepLinkVisibilityError -> true
        this is M360Error.ApiRequest
                && statusCode == HttpStatusCode.Forbidden.value
                && ((cause as? ApiErrorException)?.error?.isVisibilityError ?: false)-> true
        else -> false
    }
}

/**
 * True only for an API 401 whose ApiErrorException cause is flagged as a token error. This is what
 * separates an expired link token from other login failures.
 */
private fun Throwable.isInvalidTokenError(): Boolean {
    return this is M360Error.ApiRequest
            && statusCode == HttpStatusCode.Unauthorized.value
            && ((cause as? ApiErrorException)?.error?.isTokenError ?: false)
}

/**
 * processors are searched in list order by routeClass, so a route matching several classes goes to
 * the earliest one.
 */
class ProcessDeepLinkInteractor(
    private val accountRepository: AccountRepository,
    private val deepLinkResolver: DeepLinkResolver,
    private val processors: List<DeepLinkRouteProcessor<*>>,
    private val tokenAuthenticator: TokenAuthenticator,
    private val httpClient: HttpClient,
    private val analytics: AnalyticsManager
) {

    data class Request(val url: Url)

    sealed class Response {
        data class Success(val navigation: Navigation, val deepLink: DeepLink) : Response()
        data class LoginNeeded(val deepLink: DeepLink) : Response()
        data class LogoutNeeded(val deepLink: DeepLink) : Response()
        data class ExpiredDeepLink(val deepLink: DeepLink) : Response()
        data class ResourceNotVisible(
            val deepLink: DeepLink,
            val accountMail: String?
        ) : Response()

        /**
         * isInternal comes from the rejecter on the incoming URL, so callers can tell an
         * unsupported link on an accepted domain from an outside one.
         */
        data class UrlNotSupported(val url: Url, val isInternal: Boolean) : Response()
        data class Failure(val deepLink: DeepLink, val error: M360Error) : Response()
    }

    suspend fun execute(request: Request): Response {
        val deepLink = deepLinkResolver.resolve(request.url)
        // Tracking runs before the route check, so unsupported links are tracked too. The call is
        // awaited, so execute waits for that request.
        trackClickIfNecessary(deepLink)

        val route = deepLink.route
            ?: return run {
                logUnsupportedDeeplink(deepLink.url)
                // When the link was rejected, deepLink.url is the request URL itself; otherwise it
                // is the last URL after redirection.
                Response.UrlNotSupported(deepLink.url, deepLinkResolver.isInternal(request.url))
            }

        // Branch order matters. A token wins even over an existing session, so a logged-in user
        // opening a tokenised link is logged in again with that token. A route needing
        // authentication, with no token but an existing session, falls through to processRoute. So
        // does a public route with no session.
        return when {
            route.isAuthenticationNeeded && deepLink.token != null ->
                loginWithTokenAndProcessDeepLink(deepLink)
            route.isAuthenticationNeeded && !accountRepository.hasAuthentication() ->
                Response.LoginNeeded(deepLink)
            !route.isAuthenticationNeeded && accountRepository.hasAuthentication() ->
                logoutAndProcessDeepLink(deepLink)
            else ->
                processRoute(deepLink, route)
        }
    }

    /**
     * Requests the original URL so that the click gets tracked. Any error is ignored.
     */
    private suspend fun trackClickIfNecessary(deepLink: DeepLink) {
        if (deepLink.isTrackClick)
            runCatching {
                HttpStatement(
                    HttpRequestBuilder().apply {
                        url.takeFrom(deepLink.originalUrl)
                        method = HttpMethod.Get
                    },
                    httpClient
                ).execute()
            }
    }

    private suspend fun logoutAndProcessDeepLink(deepLink: DeepLink): Response {
        // route is non-null here, because execute only reaches this branch after its null check.
        // Clearing the session first also makes processRoute see no account mail.
        accountRepository.authentication = null
        return processRoute(deepLink, route = deepLink.route!!)
    }

    private suspend fun loginWithTokenAndProcessDeepLink(deepLink: DeepLink): Response {
        // The current session is dropped before the link token is tried.
        accountRepository.authentication = null
        // map only runs processRoute after a successful login, and processRoute already folds its
        // own errors into a Response. The recovery here therefore targets login errors: an invalid
        // token becomes ExpiredDeepLink. Any other exception is rethrown rather than recovered,
        // and fold turns it into a reported Failure.
        return tokenAuthenticator
            .authenticate(deepLink.token!!)
            .map { processRoute(deepLink, route = deepLink.route!!) }
            .recoverCatching { exception ->
                    if (exception.isInvalidTokenError()) Response.ExpiredDeepLink(deepLink)
                    else throw exception
            }
            .fold(
                onFirst = { it },
                onSecond = { exception -> exception.toM360Error().also { it.report() }.let { Response.Failure(deepLink, it) } }
            )
    }

    /**
     * Processor lookup, analytics, processing, visibility recovery and final fold run in that
     * order. Analytics is logged as soon as a processor is found, even if processing then fails.
     */
    private suspend fun processRoute(deepLink: DeepLink, route: DeepLink.Route): Response {
        // Read before processing, so ResourceNotVisible can name the account the user was using.
        val accountMail = accountRepository.authentication?.mail
        return runCatching {
            // A route with no matching processor fails with IllegalArgumentException. That is not
            // a visibility error, so it ends as a reported Failure.
            getProcessor(route) ?: throw IllegalArgumentException("Missing processor for $route")
        }
            .onSuccess { sendAnalytics(deepLink, route, it) }
            .flatMap { it.processCasted(route) }
            .map { Response.Success(navigation = it, deepLink = deepLink) }
            .recoverCatching { exception ->
                    when (exception.isVisibilityError()) {
                        // Visibility errors become a dedicated response rather than a reported
                        // Failure.
                        true -> Response.ResourceNotVisible(deepLink, accountMail)
                        false -> throw exception
                    }
            }
            .fold(
                onFirst = { it },
                onSecond = { exception ->
                    exception.toM360Error().also { it.report() }.let { Response.Failure(deepLink, it) }
                }
            )
    }

    /**
     * Uses isInstance, so a processor declared for a supertype also matches subclasses of that
     * route.
     */
    private fun getProcessor(route: DeepLink.Route): DeepLinkRouteProcessor<*>? =
        processors.firstOrNull { it.routeClass.isInstance(route) }

    /**
     * The target event is always logged. The notification event is only logged when the link
     * carries an origin parameter and the route declares a notificationType. For example,
     * origin=email with notificationType "x" logs channel=email and notificationType=x.
     */
    private fun sendAnalytics(deepLink: DeepLink, route: DeepLink.Route, processor: DeepLinkRouteProcessor<*>) {
        analytics.logEvent(
            DeepLinkAnalyticsEvent(targetName = processor.getAnalyticsTargetNameCasted(route))
        )
        val origin = deepLink.origin ?: return
        route.notificationType
            ?.also {
                analytics.logEvent(DeepLinkNotificationAnalyticsEvent(origin, it))
            }
    }

    private fun logUnsupportedDeeplink(url: Url) {
        // Unsupported links are reported as errors while still returning a normal UrlNotSupported
        // response.
        report(IllegalStateException("Url not considered as deep link : $url"))
    }
}
