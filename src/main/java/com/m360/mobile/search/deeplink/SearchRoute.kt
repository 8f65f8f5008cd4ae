/*
 * Turns a "/search" deep link into a quick-search navigation. The Provider's resolver matches the
 * path and copies URL query parameters into a SearchRoute, leaving absent ones null. The Processor
 * then maps that route onto SearchNavigation.Quick. It wraps the result in Success without ever
 * returning a failure.
 */
package com.m360.mobile.search.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.search.navigation.SearchNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import org.koin.core.Koin

data class SearchRoute(
  val query: String? = null,
  val chip: String? = null,
  val skill: String? = null,
  val tag: String? = null,
  val lang: String? = null,
  val providerSource: String? = null,
  val group: String? = null,
  val sort: String? = null,
) : DeepLink.Route {
  override val isAuthenticationNeeded: Boolean = true

  class Processor : DeepLinkRouteProcessor<SearchRoute> {
    override val routeClass = SearchRoute::class

    override fun getAnalyticsTargetName(route: SearchRoute) = "search"

    /**
     * The chip becomes type and group becomes groupId. A single tag becomes a one-element list,
     * and a missing tag gives an empty list rather than null.
     */
    override suspend fun process(route: SearchRoute): Either<Navigation, Throwable> = Success(
      SearchNavigation.Quick(
        groupId = route.group,
        type = route.chip,
        sort = route.sort,
        tagIds = route.tag?.let { listOf(it) } ?: emptyList(),
        query = route.query,
        providerSource = route.providerSource,
        lang = route.lang,
      ),
    )
  }

  object Provider : DeepLink.Route.Provider {
    override fun getProcessor(koin: Koin): Processor = Processor()

    override val resolver: RegexResolver get() = RegexResolver(
      "/search",
    ) { url ->
      SearchRoute(
        query = url.parameters["query"],
        chip = url.parameters["chip"]?.toType(),
        skill = url.parameters["skill"],
        tag = url.parameters["tag"],
        lang = url.parameters["lang"],
        providerSource = url.parameters["providerSource"],
        group = url.parameters["group"],
        // Sort values arrive lowercase; the first letter is capitalized
        sort = url.parameters["sort"]?.replaceFirstChar { it.uppercase() },
      )
    }
  }
}

/**
 * Maps a plural chip name to its singular uppercase type; "courses" gives "COURSE", and any other
 * value gives null, so an unknown chip is dropped.
 */
private fun String.toType(): String? = when (this) {
  "paths" -> "PATH"
  "courses" -> "COURSE"
  "activities" -> "ACTIVITY"
  else -> null
}
