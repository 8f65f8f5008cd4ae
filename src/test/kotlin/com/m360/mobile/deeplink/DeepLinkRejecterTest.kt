/*
 * Checks DeepLinkRejecter's host rule. A host under an accepted domain passes, any other host is
 * rejected, and an empty accepted list rejects every link.
 */
package com.m360.mobile.deeplink

import io.ktor.http.Url
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkRejecterTest {
    private val rejecter = DeepLinkRejecter(acceptedDomains = listOf("courses.example"))

    @Test
    fun acceptsCompanySubdomainOfAcceptedDomain() {
        // The host has the accepted domain as its parent, and that is enough for the link to pass.
        assertFalse(rejecter.shouldReject(Url("https://acme.courses.example/course/1")))
    }

    @Test
    fun rejectsUnknownDomain() {
        assertTrue(rejecter.shouldReject(Url("https://evil.example.org/course/1")))
    }

    @Test
    fun rejectsEverythingWhenNoDomainIsAccepted() {
        assertTrue(DeepLinkRejecter(emptyList()).shouldReject(Url("https://acme.courses.example/")))
    }
}
