/*
 * Adapts PlatformApi calls to the PlatformRepository contract by turning each successful API model
 * into its core entity. Every public method has the same shape: it calls one suspend API function,
 * converts the Either.First payload with a mapper, and rebuilds Either.Second around the same
 * Throwable so errors pass through unchanged. The two feature queries first build a request that
 * lists every known key. The only state is the injected PlatformApi, so the methods can be called
 * in any order.
 */
package com.m360.mobile.platform.data

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.platform.core.entity.Features
import com.m360.mobile.platform.core.entity.GroupFeatures
import com.m360.mobile.platform.core.entity.Platform
import com.m360.mobile.platform.core.entity.PlatformInitInfo
import com.m360.mobile.platform.core.entity.PlatformNotifs
import com.m360.mobile.platform.data.api.ApiFeatureKeys
import com.m360.mobile.platform.data.api.ApiFeatures
import com.m360.mobile.platform.data.api.ApiGroupFeatureKeys
import com.m360.mobile.platform.data.api.ApiGroupFeatures
import com.m360.mobile.platform.data.api.ApiPlatform
import com.m360.mobile.platform.data.api.ApiPlatformInitInfo
import com.m360.mobile.platform.data.api.ApiPlatformNotifs
import com.m360.mobile.platform.data.api.PlatformApi
import com.m360.mobile.util.Either

class ApiPlatformRepository(private val platformApi: PlatformApi): PlatformRepository {

    override suspend fun getPlatformInitInfo(): Either<PlatformInitInfo, Throwable> {
        // Either.Second is rebuilt rather than cast because the success type changes from
        // ApiPlatformInitInfo to PlatformInitInfo; the Throwable inside is reused as is.
        return when (val either = platformApi.getPlatformInitInfo()) {
            is Either.First -> Either.first(either.value.toPlatformInfo())
            is Either.Second -> Either.second(either.value)
        }
    }

    override suspend fun getPlatform(): Either<Platform, Throwable> {
        return when (val either = platformApi.getPlatform()) {
            is Either.First -> Either.first(either.value.toPlatform())
            is Either.Second -> Either.second(either.value)
        }
    }

    override suspend fun getPlatformNotifs(): Either<PlatformNotifs, Throwable> {
        return when (val either = platformApi.getPlatformNotifs()) {
            is Either.First -> Either.first(either.value.toPlatformNotifs())
            is Either.Second -> Either.second(either.value)
        }
    }

    override suspend fun getActiveFeatures(): Either<Features, Throwable> {
        // Sends the complete list in ApiFeatureKeys.allKeys, because this method takes no
        // arguments to choose a subset.
        val featureKeys = ApiFeatureKeys(featureKeys = ApiFeatureKeys.allKeys)
        return when (val either = platformApi.computeActiveFeatures(featureKeys = featureKeys)) {
            is Either.First -> Either.first(either.value.toFeatures())
            is Either.Second -> Either.second(either.value)
        }
    }

    override suspend fun getGroupActiveFeatures(groupId: Id<IGroup>): Either<GroupFeatures, Throwable> {
        val featureKeys = ApiGroupFeatureKeys(featureKeys = ApiGroupFeatureKeys.allKeys)
        // Works like getActiveFeatures but is scoped to groupId, and uses the group key list and
        // the internal mapToGroupFeatures mapper.
        return when (val either = platformApi.computeGroupActiveFeatures(groupId = groupId, featureKeys = featureKeys)) {
            is Either.First -> Either.first(either.value.mapToGroupFeatures())
            is Either.Second -> Either.second(either.value)
        }
    }

    private fun ApiPlatformInitInfo.toPlatformInfo(): PlatformInitInfo {
        return PlatformInitInfo(
            mediaBaseUrl = this.mediaBaseUrl,
            videoDirectDownloadBaseUrl = this.videoDirectDownloadBaseUrl,
        )
    }

    private fun ApiFeatures.toFeatures(): Features {
        return Features(
            fieldTraining = this.fieldTraining,
            skillSolutionEnabledForGroup = this.skillSolutionEnabledForGroup,
            forumAutomatedTranslationEnabled = this.forumAutomatedTranslationEnabled,
        )
    }

    private fun ApiPlatform.toPlatform(): Platform {
        // The arguments are positional, so their order must match the Platform constructor's
        // parameter order; swapping two role flags of the same type would still compile but assign
        // the wrong values.
        return Platform(
            this.isAdminOrOwnerOfAtLeastOneGroup,
            this.isAuthor,
            this.isCoach,
            this.isManager,
            this.isTutor,
            this.isInstructor,
            this.isOwner,
            this.rootGroupId.toId()
        )
    }

    private fun ApiPlatformNotifs.toPlatformNotifs(): PlatformNotifs = PlatformNotifs(
        nbAssessmentsTodo = this.nbAssessmentsTodo,
        nbCorrectionsTodo = this.nbCorrectionsTodo,
        nbQuestionsToRetry = this.nbQuestionsToRetry
    )
}

/**
 * Top-level and internal rather than private, so other code in this module can also convert group
 * feature responses; it copies the API field paths_enrollmentPlugin into pathsEnrollmentPlugin.
 */
internal fun ApiGroupFeatures.mapToGroupFeatures(): GroupFeatures {
    return GroupFeatures(
        pathsEnrollmentPlugin = this.paths_enrollmentPlugin,
    )
}
