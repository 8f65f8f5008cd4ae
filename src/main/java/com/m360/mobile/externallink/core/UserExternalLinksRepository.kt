/*
 * Fetches all external links as either a list or a Throwable.
 */
package com.m360.mobile.externallink.core

import com.m360.mobile.util.Either

interface UserExternalLinksRepository {
    suspend fun getAllExternalLinks(): Either<List<ExternalLink>, Throwable>
}
