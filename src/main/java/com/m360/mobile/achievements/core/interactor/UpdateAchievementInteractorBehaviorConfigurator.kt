/*
 * Supplies an optional wait to apply before each achievement update, where null means no wait.
 */
package com.m360.mobile.achievements.core.interactor

import kotlin.time.Duration

interface UpdateAchievementInteractorBehaviorConfigurator {
    val preRequestLatency: Duration?
}
