/*
 * Turns an incoming deep-link URI into a navigation Route. resolve first asks the rejecter whether
 * the link should go straight to the browser. Otherwise resolveRoute transforms the URI and picks
 * the first SupportedRouteType whose regex matches the whole path. getRoute then reads identifiers
 * from fixed path positions and delegates to a specialised resolver. Links with a token query
 * parameter, bare legacy SSO links and unmatched paths return early, before any path parsing.
 */
package com.m360.android.navigation.deeplink.presenter.resolve

import androidx.annotation.VisibleForTesting
import com.m360.android.navigation.deeplink.presenter.reject.DeepLinkRejecter
import com.m360.android.navigation.deeplink.presenter.resolve.accountcreation.AccountCreationDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.AuthenticatedResolver
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.CourseDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.GroupDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.LikeDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.PostDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.ProgramDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.SafeLinkDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.token.TokenDeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.transform.DeepLinkTransformer
import com.m360.android.navigation.deeplink.presenter.transform.QueryParser
import java.net.URI
import javax.inject.Inject

internal class DeepLinkResolverImpl @Inject constructor(
    private val rejecter: DeepLinkRejecter,
    private val transformer: DeepLinkTransformer,
    private val postResolver: PostDeepLinkResolver,
    private val authenticatedResolver: AuthenticatedResolver,
    private val accountCreationResolver: AccountCreationDeepLinkResolver,
    private val likeResolver: LikeDeepLinkResolver,
    private val courseResolver: CourseDeepLinkResolver,
    private val programResolver: ProgramDeepLinkResolver,
    private val groupResolver: GroupDeepLinkResolver,
    private val tokenResolver: TokenDeepLinkResolver,
    private val safeLinkResolver: SafeLinkDeepLinkResolver
) : DeepLinkResolver {

    override suspend fun resolve(uri: URI): Route {
        // A rejected link still yields a Route, which carries the original URI string.
        return if (rejecter.shouldReject(uri)) {
            Route.Browser(uri.toString())
        } else {
            resolveRoute(uri)
        }
    }

    @VisibleForTesting
    internal suspend fun resolveRoute(uri: URI): Route {
        val transformedUri = transformer.transformIfNeeded(uri)
        // A URI with no path is treated as having an empty path, so no regex matches it and the
        // legacy SSO check can apply.
        val normalizedPath = transformedUri.path ?: ""
        val routeType = SupportedRouteType.values()
            .firstOrNull { it.regex.matches(normalizedPath) }

        // The scheme comes from the original URI, but the emptiness test uses the transformed
        // path.
        val isLegacySso = uri.scheme == LEGACY_SSO_SCHEME && normalizedPath.isEmpty()

        // Branch order matters. A token query parameter beats every path match and the legacy SSO
        // check, and both are tested before an unmatched path falls back to the browser.
        return when {
            hasToken(uri) -> tokenResolver.resolve(uri)
            isLegacySso -> Route.Auth
            routeType == null -> Route.Browser(uri.toString())
            else -> getRoute(routeType, transformedUri, uri)
        }
    }

    /**
     * Parses the original URI's query, not the transformed one; any non-null token entry counts.
     */
    private fun hasToken(uri: URI) =
        QueryParser().getQueryMap(uri.query)["token"] != null

    @VisibleForTesting
    internal suspend fun getRoute(
        routeType: SupportedRouteType,
        transformedUri: URI,
        uri: URI
    ): Route {
        val path = transformedUri.path
        // The leading "/" yields an empty first chunk
        val pathChunk = path?.split("/") ?: emptyList()
        // For example, /session/<24 hex>/module/3 splits into ["", "session", id, "module", "3"],
        // so index 2 is the program id and index 4 the module index. Course, post and like paths
        // put the id at index 3, after two fixed segments. These indices rely on the regex having
        // already matched this path.
        return when (routeType) {
            SupportedRouteType.PROGRAM -> programResolver.resolve(programId = pathChunk[2])
            SupportedRouteType.GROUP -> groupResolver.resolve(groupId = pathChunk[2])
            SupportedRouteType.COURSE -> courseResolver.resolve(courseId = pathChunk[3])
            SupportedRouteType.POST -> postResolver.resolve(postId = pathChunk[3])
            SupportedRouteType.LIKE -> likeResolver.resolve(likeId = pathChunk[3])
            SupportedRouteType.PROFILE -> authenticatedResolver.resolve(Route.Profile)
            SupportedRouteType.WORKSPACE -> authenticatedResolver.resolve(Route.Workspace)
            SupportedRouteType.HOME -> authenticatedResolver.resolve(Route.Home)
            // The module regex allows an empty index, so /program/<id>/module/ passes an empty
            // string as moduleIndex.
            SupportedRouteType.SESSION_MODULE -> programResolver.resolve(
                programId = pathChunk[2],
                moduleIndex = pathChunk[4]
            )

            // Only this branch passes a URL, converted from the transformed URI; toURL throws for
            // a URI that is not absolute.
            SupportedRouteType.ACCOUNT_CREATION -> accountCreationResolver.resolve(transformedUri.toURL())
            // Safe links receive the original, untransformed URI.
            SupportedRouteType.SAFE_LINK -> safeLinkResolver.resolve(uri)
            SupportedRouteType.CATALOG -> authenticatedResolver.resolve(Route.Catalog)
        }
    }

    /**
     * Regex.matches must cover the whole path, and the first matching value in declaration order
     * wins. So /home selects HOME only for exactly that path, while /home/post/<id> goes to POST.
     */
    enum class SupportedRouteType(val regex: Regex) {
        PROGRAM(regex = Regex(pattern = "/(program|session)/[a-fA-F0-9]{24}(/(home|forum|medias|stats))?")),
        GROUP(regex = Regex(pattern = "/group/[a-fA-F0-9]{24}(/(about|forum))?")),
        COURSE(regex = Regex(pattern = "/course/play/[a-fA-F0-9]{24}")),
        POST(regex = Regex(pattern = "/home/post/[a-fA-F0-9]{24}(/reply/[a-fA-F0-9]{24})?")),
        LIKE(regex = Regex(pattern = "/home/like/[a-fA-F0-9]{24}")),
        PROFILE(regex = Regex(pattern = "/profile/activity")),
        WORKSPACE(regex = Regex(pattern = "/profile/workspace")),
        HOME(regex = Regex(pattern = "/home")),
        SESSION_MODULE(regex = Regex(pattern = "/(program|session)/[a-fA-F0-9]{24}/module/[0-9]*")),
        ACCOUNT_CREATION(regex = Regex(pattern = "/api/users/create.*")),
        SAFE_LINK(regex = Regex(pattern = "/api/safelinks/[A-Za-z0-9_\\-+=]*")),
        CATALOG(regex = Regex(pattern = "/catalog*"))
    }

    companion object {
        private const val LEGACY_SSO_SCHEME = "com.360learning"
    }
}
