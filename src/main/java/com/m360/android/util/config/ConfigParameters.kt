/*
 * Registers every config parameter the Android app reads with the multi-source repository, pairing
 * each with a strategy that decides which sources it is resolved from. Order is an alias for
 * ConfigParameterStrategy, and its names refer to the debug, hardcoded and remote sources. A
 * parameter's strategy therefore decides whether developer overrides or app resources can affect
 * it.
 */
package com.m360.android.util.config

import com.m360.android.offline.download.config.OfflineConfig
import com.m360.mobile.challenge.config.ChallengeConfig
import com.m360.mobile.config.core.AnalyticsConfig
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.config.data.ConfigParameterStrategy as Order
import com.m360.mobile.config.data.MultiStrategyConfigRepository
import com.m360.mobile.course.config.CourseConfig
import com.m360.mobile.externalplugin.config.ExternalPluginConfig
import com.m360.mobile.forum.config.ForumConfig
import com.m360.mobile.login.config.LoginConfig
import com.m360.mobile.player.config.PlayerConfig
import com.m360.mobile.richtext.config.RichTextConfig
import com.m360.mobile.usersettings.config.UserSettingsConfig

/**
 * Of the 23 registrations, 18 use DebugOrRemote, 3 Hardcoded, 1 HardcodedOrRemote and 1 Debug.
 */
internal fun MultiStrategyConfigRepository.registerConfigParameters() {
    registerConfigParameter(AnalyticsConfig.optOutList, Order.DebugOrRemote)

    registerConfigParameter(GeneralConfig.skipLegalConsent, Order.DebugOrRemote)
    registerConfigParameter(GeneralConfig.isPendoEnabled, Order.DebugOrRemote)
    // This is the only Debug-only parameter, and the debug source's setValue also copies its
    // stored value into the isLogCurl property.
    registerConfigParameter(GeneralConfig.isLogCurl, Order.Debug)
    registerConfigParameter(GeneralConfig.isMonitoringEnabled, Order.DebugOrRemote)
    registerConfigParameter(GeneralConfig.skipExternalLinkConfirmationView, Order.DebugOrRemote)

    registerConfigParameter(ChallengeConfig.isChallengeEnabled, Order.HardcodedOrRemote)

    registerConfigParameter(CourseConfig.isRusticiLinearPathOfflineEnabled, Order.DebugOrRemote)

    registerConfigParameter(ExternalPluginConfig.isMyClassroomsEnabled, Order.DebugOrRemote)
    registerConfigParameter(ExternalPluginConfig.myClassroomsPluginUrl, Order.DebugOrRemote)
    registerConfigParameter(ExternalPluginConfig.isTrainingNeedsEnabled, Order.DebugOrRemote)

    registerConfigParameter(ForumConfig.isAutomatedTranslationEnabled, Order.DebugOrRemote)

    // These three login values come only from resources. A build must define resources named by
    // their ids, or the hardcoded source logs a warning and returns null.
    registerConfigParameter(LoginConfig.ssoGroupId, Order.Hardcoded)
    registerConfigParameter(LoginConfig.companyId, Order.Hardcoded)
    registerConfigParameter(LoginConfig.isSelfRegistrationNoticeVisible, Order.Hardcoded)

    registerConfigParameter(OfflineConfig.isDownloadLogEnabled, Order.DebugOrRemote)

    registerConfigParameter(PlayerConfig.usePageComponents, Order.DebugOrRemote)
    registerConfigParameter(PlayerConfig.isPageDisplayEnabled, Order.DebugOrRemote)
    registerConfigParameter(PlayerConfig.isRatingPromptEnabled, Order.DebugOrRemote)
    registerConfigParameter(PlayerConfig.ratingPromptTriggerCount, Order.DebugOrRemote)
    registerConfigParameter(PlayerConfig.isRandomPlayerErrorEnabled, Order.DebugOrRemote)

    registerConfigParameter(RichTextConfig.kmpParserEnabled, Order.DebugOrRemote)

    registerConfigParameter(UserSettingsConfig.accountDeletionUrl, Order.DebugOrRemote)
}
