/*
 * Decides whether a URL is refused as a deep link. It combines an allow-list of domains, whose
 * entries may start with "*.", with a fixed set of reserved subdomains that only apply to hosts
 * under M360_DOMAINS.
 */
package com.m360.mobile.deeplink

import io.ktor.http.Url

class DeepLinkRejecter(
    private val acceptedDomains: List<String>,
) {

    fun shouldReject(url: Url): Boolean {
        // The custom scheme skips every host check.
        if (url.protocol.name == "com.360learning") {
            return false
        }
        if (shouldRejectDomain(url.host)) {
            return true
        }
        if (shouldRejectSubdomain(subdomain = getSubdomain(url.host), host = url.host)) {
            return true
        }
        return false
    }

    private fun shouldRejectDomain(host: String): Boolean {
        // An empty allow-list rejects every host. Otherwise the host must equal, or end with a dot
        // plus, one accepted domain; for example, acme.360learning.com passes for
        // *.360learning.com.
        return acceptedDomains.isEmpty() || acceptedDomains
            .all { !host.isSameOrSubdomainOf(it.removePrefix("*.")) }
    }

    private fun String.isSameOrSubdomainOf(domain: String): Boolean {
        return this == domain || endsWith(".$domain")
    }

    private fun getSubdomain(host: String): String {
        // Patterns are compared without their "*." prefix, so the subdomain is taken relative to
        // the accepted domain.
        val domain = acceptedDomains
            .map { it.removePrefix("*.") }
            .find { host.isSameOrSubdomainOf(it) }
        // A host that is exactly an accepted domain has no subdomain, and that empty result is in
        // SUBDOMAINS_TO_REJECT.
        if (domain == host) {
            return ""
        }
        return host
            .removeSuffix(".$domain")
    }

    private fun shouldRejectSubdomain(subdomain: String, host: String): Boolean {
        return SUBDOMAINS_TO_REJECT.contains(subdomain)
                && M360_DOMAINS
            .any { host.isSameOrSubdomainOf(it) }
    }

    companion object {

        private val SUBDOMAINS_TO_REJECT = setOf(
            "",
            "www",
            "fr",
            "en",
            "es",
            "cdn",
            "blog",
            "support",
            "lp",
            "jobs",
            "press",
            "api",
            "wowza",
        )

        val M360_DOMAINS = setOf(
            "360learning.com",
            "360mooc.com",
            "staging.360learning-dev.com",
            "test-containers.360learning-dev.com",
        )

    }
}
