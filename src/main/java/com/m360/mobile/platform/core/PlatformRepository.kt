/*
 * Contract for reading platform-wide data, where each call returns either a value or the Throwable
 * that stopped it, plus a derived skills check.
 */
package com.m360.mobile.platform.core

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.platform.core.entity.Features
import com.m360.mobile.platform.core.entity.GroupFeatures
import com.m360.mobile.platform.core.entity.Platform
import com.m360.mobile.platform.core.entity.PlatformInitInfo
import com.m360.mobile.platform.core.entity.PlatformNotifs
import com.m360.mobile.util.Either

interface PlatformRepository {
    suspend fun getPlatform(): Either<Platform, Throwable>
    suspend fun getPlatformInitInfo(): Either<PlatformInitInfo, Throwable>
    suspend fun getGroupActiveFeatures(groupId: Id<IGroup>): Either<GroupFeatures, Throwable>
    suspend fun getActiveFeatures(): Either<Features, Throwable>
    suspend fun getPlatformNotifs(): Either<PlatformNotifs, Throwable>

    /**
     * Returns true when getActiveFeatures yields no value, through the early return. Otherwise it
     * returns the inverse of skillSolutionEnabledForGroup, so an enabled flag of true gives false.
     */
    suspend fun hideSkills(): Boolean =
        !(getActiveFeatures().firstOrNull?.skillSolutionEnabledForGroup
            ?: return true)
}
