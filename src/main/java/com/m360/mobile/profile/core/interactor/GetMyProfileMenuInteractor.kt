/*
 * Builds the profile menu state: whether validations are available, whether the user has external
 * links, and the classrooms plugin URL if both config and the user's role allow it. Config is read
 * first, then active features, platform and external links are fetched concurrently, and the
 * results are combined. A failed result falls back to false or null instead of stopping the menu,
 * and the first failure is reported in the error field.
 */
package com.m360.mobile.profile.core.interactor

import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.externallink.core.UserExternalLinksRepository
import com.m360.mobile.externalplugin.config.ExternalPluginConfig
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.platform.core.entity.Platform
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.exceptionOrNull
import com.m360.mobile.util.getOrNull
import com.m360.mobile.validations.core.interactor.helper.GetAccessToValidationsHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrDefault

class GetMyProfileMenuInteractor(
    private val platformRepository: PlatformRepository,
    private val configRepository: ConfigRepository,
    private val externalLinkRepository: UserExternalLinksRepository,
    private val getAccessToValidationsHelper: GetAccessToValidationsHelper,
) {
    data class Response(
        val isValidationsEnabled: Boolean,
        val hasExternalLinks: Boolean,
        val myClassroomsPluginUrl: String?,
        val error: M360Error? = null,
    )

    /**
     * coroutineScope makes the three async calls children of this call, so if one throws, the
     * others are cancelled and the exception propagates.
     */
    suspend operator fun invoke(): Response = coroutineScope {
        val config = getConfig()
        val activeFeaturesDeferred = async { platformRepository.getActiveFeatures() }
        val platformDeferred =
            async { platformRepository.getPlatform() }
        val externalLinkDeferred = async {
            externalLinkRepository.getAllExternalLinks().map { it.isNotEmpty() }
        }
        val activeFeatures = activeFeaturesDeferred.await()
        val platform = platformDeferred.await()
        val userExternalLinks = externalLinkDeferred.await()

        /**
         * Validations access is only checked when both features and platform succeeded. Any
         * failure yields a failed result, which becomes false below.
         */
        val validationsAccess = activeFeatures.flatMap { features ->
            platform.map { platform ->
                getAccessToValidationsHelper.execute(features, platform)
            }
        }

        /**
         * A URL needs both a usable config value and a qualifying role. For example, a coach on a
         * platform whose config disables the plugin gets null.
         */
        val myClassroomsPluginUrl = platform.map { platform ->
            when {
                platform.hasAccessToMyClassrooms() -> config.myClassroomsPluginUrl
                else -> null
            }
        }

        /**
         * List order sets priority: a platform failure is reported over a features failure, which
         * is reported over a links failure.
         */
        val error = listOf(
            platform,
            activeFeatures,
            userExternalLinks,
        ).firstNotNullOfOrNull { it.exceptionOrNull()?.toM360Error() }

        Response(
            isValidationsEnabled = validationsAccess.getOrDefault(false),
            hasExternalLinks = userExternalLinks.getOrDefault(false),
            myClassroomsPluginUrl = myClassroomsPluginUrl.getOrNull(),
            error = error,
        )
    }

    /**
     * Collapses a blank URL or a disabled plugin flag to null, so callers only ever see a usable
     * URL.
     */
    private fun getConfig(): Config {
        val myClassroomsPluginUrl =
            configRepository.getConfigValue(ExternalPluginConfig.myClassroomsPluginUrl)

        return Config(
            myClassroomsPluginUrl =
                when {
                    myClassroomsPluginUrl.isBlank() ||
                        configRepository.getConfigValue(ExternalPluginConfig.isMyClassroomsEnabled).not() -> null
                    else -> myClassroomsPluginUrl
                }
        )
    }
}

/**
 * Any one of the three roles is enough to grant access.
 */
private fun Platform.hasAccessToMyClassrooms() = isAuthor || isCoach || isAdminOrOwnerOfAtLeastOneGroup
