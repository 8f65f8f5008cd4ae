/*
 * Declares where a single correction is loaded from, yielding either the correction or the failure
 * as an Either.
 */
package com.m360.mobile.validations.core.boundary

import com.m360.mobile.util.Either
import com.m360.mobile.validations.core.entity.Correction

interface CorrectionRepository {
    suspend fun getCorrection(correctionId: String, forceRefresh: Boolean): Either<Correction, Throwable>
}
