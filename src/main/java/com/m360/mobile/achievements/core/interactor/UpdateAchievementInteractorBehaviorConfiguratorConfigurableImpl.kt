/*
 * Chooses the pre-request latency from a mutable environment, which starts as UserInteractions and
 * so has no delay.
 */
package com.m360.mobile.achievements.core.interactor

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class UpdateAchievementInteractorBehaviorConfiguratorConfigurableImpl : UpdateAchievementInteractorBehaviorConfiguratorConfigurable {

    override var environment: UpdateAchievementInteractorBehaviorConfiguratorConfigurable.Environment =
        UpdateAchievementInteractorBehaviorConfiguratorConfigurable.Environment.UserInteractions

    /**
     * This value is computed on each read rather than stored, so changing the environment affects
     * the interactor's next execute call.
     */
    override val preRequestLatency: Duration?
        get() = when (environment) {
            // E2ETests adds a fixed 100 ms wait before each update.
            UpdateAchievementInteractorBehaviorConfiguratorConfigurable.Environment.E2ETests -> 100.milliseconds
            UpdateAchievementInteractorBehaviorConfiguratorConfigurable.Environment.UserInteractions -> null
        }
}
