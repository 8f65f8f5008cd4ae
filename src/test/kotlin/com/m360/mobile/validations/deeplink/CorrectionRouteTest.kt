package com.m360.mobile.validations.deeplink

import com.m360.mobile.id.Id
import io.ktor.http.Url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CorrectionRouteTest {
    private val resolver = CorrectionRoute.Provider.resolver

    @Test
    fun aCorrectionPostLinkGivesItsCorrectionAndPost() {
        val correctionId = "0123456789abcdef01234567"
        val postId = "fedcba9876543210fedcba98"
        val route = resolver.resolve(Url("https://app.courses.example/profile/corrections/$correctionId/post/$postId"))
        assertEquals(CorrectionRoute(correctionId, Id(postId)), route)
    }

    @Test
    fun otherShapesAreNotCorrectionLinks() {
        assertNull(resolver.resolve(Url("https://app.courses.example/profile/corrections/0123456789abcdef01234567")))
        assertNull(resolver.resolve(Url("https://app.courses.example/profile/corrections/xyz/post/fedcba9876543210fedcba98")))
    }
}
