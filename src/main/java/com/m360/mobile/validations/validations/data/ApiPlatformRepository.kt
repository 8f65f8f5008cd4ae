/*
 * Adapts the platform API to the PlatformRepository boundary. Each suspend method calls
 * PlatformApi and maps the response with the extension mappers below. Success, or any exception
 * thrown along the way, is wrapped in a Result.
 */
package com.m360.mobile.validations.validations.data

import com.m360.mobile.validations.validations.core.boundary.PlatformRepository
import com.m360.mobile.validations.validations.core.entity.FeaturesEntity
import com.m360.mobile.validations.validations.core.entity.PlatformEntity
import com.m360.mobile.validations.validations.data.api.platform.ApiFeatureKeys
import com.m360.mobile.validations.validations.data.api.platform.ApiFeatures
import com.m360.mobile.validations.validations.data.api.platform.ApiPlatform
import com.m360.mobile.validations.validations.data.api.platform.PlatformApi

class ApiPlatformRepository(private val platformApi: PlatformApi) : PlatformRepository {
    override suspend fun getPlatform(): Result<PlatformEntity> = runCatching {
        platformApi.platform().toPlatformEntity()
    }

    override suspend fun getActiveFeatures(): Result<FeaturesEntity> = runCatching {
        // The key is built from the property name, so the list holds the single string
        // "fieldTraining". Renaming the property changes what is sent.
        val keys = ApiFeatureKeys(
            featureKeys = listOf(ApiFeatures::fieldTraining.name)
        )
        platformApi.computeActiveFeatures(keys).toFeaturesEntity()
    }
}

/**
 * Copies just the fieldTraining flag into the entity.
 */
fun ApiFeatures.toFeaturesEntity(): FeaturesEntity {
    return FeaturesEntity(
        fieldTraining = fieldTraining
    )
}

/**
 * Field-by-field copy with matching names, so a new ApiPlatform field reaches PlatformEntity only
 * if it is added here.
 */
fun ApiPlatform.toPlatformEntity(): PlatformEntity {
    return PlatformEntity(
        isAdminOrOwnerOfAtLeastOneGroup = isAdminOrOwnerOfAtLeastOneGroup,
        isAuthor = isAuthor,
        isCoach = isCoach,
        isManager = isManager,
        isTutor = isTutor,
        missingProfileInfos = missingProfileInfos,
        nbAssessmentsTodo = nbAssessmentsTodo,
        nbCorrectionsTodo = nbCorrectionsTodo
    )
}
