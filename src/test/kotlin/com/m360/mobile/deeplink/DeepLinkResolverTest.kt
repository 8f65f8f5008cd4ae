/*
 * Checks that DeepLinkResolver first follows a redirect link to the address carried in its query.
 * It then lets the route resolvers match that address's path. Links on rejected hosts, and paths
 * no resolver matches, come back without a route.
 */
package com.m360.mobile.deeplink

import io.ktor.http.Url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeepLinkResolverTest {
    /**
     * A route object with no data, so the resolved route can be compared by identity.
     */
    private object CourseLink : DeepLink.Route {
        override val isAuthenticationNeeded = true
    }

    private val resolver = DeepLinkResolver(
        rejecter = DeepLinkRejecter(listOf("courses.example")),
        routeResolvers = listOf(RegexResolver("/courses/.*") { CourseLink }),
    )

    @Test
    fun followsRedirectsThenResolvesTheLastUrl() {
        // The route parameter courses/42 becomes the path /courses/42, which the regex matches,
        // and the token parameter t is kept on the result.
        val deepLink = resolver.resolve(Url("https://acme.courses.example/redirect?route=courses/42&token=t"))
        assertEquals(CourseLink, deepLink.route)
        assertEquals("/courses/42", deepLink.url.encodedPath)
        assertEquals("t", deepLink.token)
    }

    @Test
    fun rejectedOrUnknownLinksHaveNoRoute() {
        assertNull(resolver.resolve(Url("https://evil.example.org/courses/42")).route)
        // Here the host is accepted but no resolver matches /unknown, so resolve still returns a
        // deep link, only with a null route.
        assertNull(resolver.resolve(Url("https://acme.courses.example/unknown")).route)
    }
}
