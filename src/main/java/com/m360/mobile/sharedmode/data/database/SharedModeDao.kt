/*
 * Declares storage for shared-mode content kept per company id, where each call returns its value
 * or the Throwable that stopped it through Either.
 */
package com.m360.mobile.sharedmode.data.database

import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface SharedModeDao {

    fun store(companyId: String, contents: SharedModeContent): Either<Unit, Throwable>

    fun getAllContents(): Either<List<SharedModeContent>, Throwable>

    fun getContent(companyId: String, freshness: Duration): Either<SharedModeContent, Throwable>
}
