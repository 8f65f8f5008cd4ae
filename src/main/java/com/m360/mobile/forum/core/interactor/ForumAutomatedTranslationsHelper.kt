package com.m360.mobile.forum.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.forum.config.ForumConfig
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper.FatFailure.AccountFeatureDisabled
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper.FatFailure.AccountUserUnavailable
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper.FatFailure.MobileFeatureFlagDisabled
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper.FatFailure.PlatformFeatureFlagsDisabled
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper.FatFailure.PlatformFeatureFlagsUnavailable
import com.m360.mobile.id.Id
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.getOrNull
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.onFailure

/**
 * Helps to manage forum automated features. It is responsible to answer feature flag status and
 * language based queries relative to feature.
 * @property configRepository allows retrieving forum configuration
 * @property platformRepository allows retrieving platform feature status
 * @property accountRepository allows retrieving account
 * @property localeRepository allows retrieving user device languages
 */
class ForumAutomatedTranslationsHelper(
    private val configRepository: ConfigRepository,
    private val platformRepository: PlatformRepository,
    private val accountRepository: AccountRepository,
    private val localeRepository: LocaleRepository,
) {
    /**
     * The config is read on every access, so each call sees the current value and not a cached
     * one.
     */
    private val mobileFeatureFlagIsEnabled: Boolean
        get() = configRepository.getConfigValue(ForumConfig.isAutomatedTranslationEnabled)

    data class FeatureFlags(
        val mobileFeatureFlagIsEnabled: Boolean,
        val platformFeatureFlagIsEnabled: Boolean,
    )

    /**
     * @return current status of the feature flags related to forum automated translations.
     */
    suspend fun getFeatureFlagStatus(): Either<FeatureFlags, Throwable> =
        platformRepository.getActiveFeatures().map {
            // The mobile flag is read only when the platform fetch succeeds. A platform failure is
            // passed through unchanged, and no flags are reported.
            FeatureFlags(
                mobileFeatureFlagIsEnabled = mobileFeatureFlagIsEnabled,
                platformFeatureFlagIsEnabled = it.forumAutomatedTranslationEnabled,
            )
        }

    data class TranslationConfig(
        val preferredLanguages: List<String> = emptyList(),
        val accountUserId: Id<IUser>? = null,
    )

    /**
     * Get preferred forum translation configuration. Generates errors when configuration is
     * missing, allows the caller to report bug or that such missing is expected.
     *
     * @return preferred translation configuration or a [M360Error.Business] with missing details.
     */
    suspend fun getPreferredForumTranslations(): Either<TranslationConfig, Throwable> {
        /**
         * Every reason is collected rather than stopping at the first one. The resulting message
         * lists all of them, separated by ", ".
         */
        val failures = mutableListOf<FatFailure>()
        if (!mobileFeatureFlagIsEnabled) {
            failures.add(MobileFeatureFlagDisabled)
        }
        /**
         * A failed platform fetch adds both PlatformFeatureFlagsUnavailable and
         * PlatformFeatureFlagsDisabled, because the null result fails the "== true" test.
         */
        platformRepository.getActiveFeatures().onFailure { failures.add(PlatformFeatureFlagsUnavailable) }.getOrNull().let {
            if (it?.forumAutomatedTranslationEnabled != true) {
                failures.add(PlatformFeatureFlagsDisabled)
            }
        }

        /**
         * If the account cannot be fetched, accountUser is null, so AccountFeatureDisabled is not
         * added and only AccountUserUnavailable explains the missing account.
         */
        val accountUser = accountRepository.getAccountUser(Duration.ZERO).onFailure { failures.add(AccountUserUnavailable) }.getOrNull()
        if (accountUser?.forumTranslationDisabled == true) {
            failures.add(AccountFeatureDisabled)
        }
        /**
         * Success is returned only when no reason was collected, so accountUserId is then taken
         * from an account that was fetched successfully.
         */
        return if (failures.isEmpty()) {
            Success(
                TranslationConfig(
                    preferredLanguages = localeRepository.deviceLanguages,
                    accountUserId = accountUser?.id,
                ),
            )
        } else {
            com.m360.mobile.util.Failure(
                M360Error.Business(
                    id = failures.joinToString(transform = FatFailure::message),
                ),
            )
        }
    }

    data class Failure(
        val failures: List<FatFailure>,
    )

    sealed class FatFailure(
        val message: String,
    ) {
        /**
         * These messages are joined into the Business error text, so changing them changes what
         * callers report.
         */
        data object MobileFeatureFlagDisabled : FatFailure("No automated translations because mobile feature flag is disabled")

        data object PlatformFeatureFlagsUnavailable :
            FatFailure("No automated translations because could not get platform feature activation")

        data object PlatformFeatureFlagsDisabled :
            FatFailure("No automated translations because platform feature flag is disabled")

        data object AccountFeatureDisabled :
            FatFailure("No automated translations because feature is disabled on the user's account")

        data object AccountUserUnavailable : FatFailure("No automated translations because could not get account")
    }

    /**
     * Find the best translation according to the preferences and the configs.
     *
     * @param postContent the content and translations of the post
     * @param translationConfig the config for translations
     * @param author of the content, when it is the current forum user the method does not select
     * translations.
     * @return the content of the best translation, or null if no translation should be use.
     */
    fun bestMatch(
        postContent: PostContent,
        translationConfig: TranslationConfig,
        author: Id<IUser>,
    ): String? {
        // Posts by the current account user are never translated. When accountUserId is null this
        // check never matches, because author is non-null.
        if (translationConfig.accountUserId == author) {
            return null
        }
        var translation: PostContent.Translation? = null
        // Preferred languages are tried in list order, so earlier device languages win over later
        // ones even if a later one also has a translation.
        for (lang in translationConfig.preferredLanguages) {
            translation = postContent.automatedTranslations.firstOrNull { it.lang == lang }
            if (translation != null) {
                break
            }
        }

        // A translation in the post's own detected language adds nothing, so it yields null. The
        // search has already stopped at the first matching preferred language, so no later
        // language is tried in that case.
        return translation?.takeUnless { it.lang == postContent.detectedLang }?.content
    }
}
