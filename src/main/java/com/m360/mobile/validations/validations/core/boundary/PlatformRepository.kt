/*
 * Boundary for loading platform data and active features; both calls suspend and report failure
 * through Result.
 */
package com.m360.mobile.validations.validations.core.boundary

import com.m360.mobile.validations.validations.core.entity.FeaturesEntity
import com.m360.mobile.validations.validations.core.entity.PlatformEntity

interface PlatformRepository {
    suspend fun getPlatform(): Result<PlatformEntity>
    suspend fun getActiveFeatures(): Result<FeaturesEntity>
}
