/*
 * Decides whether an incoming deep-link URI is rejected. The app's custom scheme is always
 * accepted. Any other host must equal, or end with, one of the fixed domains or the injected
 * domain. A host under a fixed domain is also refused when its subdomain part is on a reject list.
 */
package com.m360.android.navigation.deeplink.presenter.reject

import java.net.URI
import javax.inject.Inject
import javax.inject.Named

class DeepLinkRejecter @Inject constructor(
    @Named("deep_link_domain") val deepLinkDomain: String
) {
    private val acceptedDomains = ACCEPTED_DOMAINS + deepLinkDomain

    fun shouldReject(uri: URI): Boolean {
        val host: String = uri.host ?: ""
        return when {
            uri.scheme == "com.360learning" -> false
            shouldRejectDomain(host) -> true
            shouldRejectSubdomain(getSubdomain(host), host) -> true
            else -> false
        }
    }

    private fun shouldRejectDomain(host: String): Boolean =
        acceptedDomains
            .none { isSameOrSubdomain(host, it) }

    private fun getSubdomain(host: String): String {
        // This is reached only after the domain check passed, so a match exists.
        val domain = acceptedDomains.firstOrNull { isSameOrSubdomain(host, it) }
        return if (domain == host) "" else host.removeSuffix(".$domain")
    }

    private fun shouldRejectSubdomain(subdomain: String, host: String): Boolean {
        return SUBDOMAINS_TO_REJECT.contains(subdomain) && ACCEPTED_DOMAINS.any { isSameOrSubdomain(host, it) }
    }

    private fun isSameOrSubdomain(host: String, domain: String): Boolean =
        host == domain || host.endsWith(".$domain")

    companion object {
        private val SUBDOMAINS_TO_REJECT = setOf(
            "", "www", "fr", "en", "es", "cdn", "blog", "support", "lp", "jobs", "press", "api"
        )
        private val ACCEPTED_DOMAINS = setOf(
            "360learning.com",
            "360mooc.com"
        )
    }
}
