/*
 * Checks the deep-link resolver of ChallengeRoute: a challenges path that ends in a 24-character
 * hexadecimal id gives a route with that id, while a short id or an extra path segment gives null.
 */
package com.m360.mobile.challenge.deeplink

import io.ktor.http.Url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChallengeRouteTest {
    private val resolver = ChallengeRoute.Provider.resolver

    @Test
    fun aChallengeLinkGivesItsChallenge() {
        val route = resolver.resolve(Url("https://app.courses.example/challenges/0123456789abcdef01234567"))
        assertEquals(ChallengeRoute("0123456789abcdef01234567"), route)
    }

    @Test
    fun otherShapesAreNotChallengeLinks() {
        // A short numeric id does not match.
        assertNull(resolver.resolve(Url("https://app.courses.example/challenges/42")))
        // A valid id followed by another segment does not match either.
        assertNull(resolver.resolve(Url("https://app.courses.example/challenges/0123456789abcdef01234567/ranking")))
    }
}
