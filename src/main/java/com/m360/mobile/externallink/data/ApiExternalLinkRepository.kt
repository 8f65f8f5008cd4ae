/*
 * Implements the core repository on top of ExternalLinkApi, mapping each API link to an
 * ExternalLink in order and passing any error through unchanged.
 */
package com.m360.mobile.externallink.data

import com.m360.mobile.externallink.core.ExternalLink
import com.m360.mobile.externallink.core.UserExternalLinksRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.fold

class ApiExternalLinkRepository(private val api: ExternalLinkApi) : UserExternalLinksRepository {
    override suspend fun getAllExternalLinks(): Either<List<ExternalLink>, Throwable> {
        return api.getAllExternalLinks().fold(
            onFirst = { Either.first(it.map { apiLink -> apiLink.toEntity() }) },
            onSecond = { Either.second(it) },
        )
    }
}

// Unknown or missing icon names fall back to the generic "link" icon.
private fun ApiExternalLink.toEntity(): ExternalLink {
    return ExternalLink(
        name = name,
        externalUrl = url,
        iconId = iconName?.takeIf { it in iconValues } ?: "link",
    )
}

/**
 * Each link is checked with a linear scan over these six names.
 */
private val iconValues = listOf(
    "agenda",
    "absence",
    "certificate",
    "convention",
    "inbox",
    "survey",
)
