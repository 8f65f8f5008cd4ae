/*
 * Adds a mutable environment to the latency configurator, which implementations can use to pick
 * the latency they report.
 */
package com.m360.mobile.achievements.core.interactor

interface UpdateAchievementInteractorBehaviorConfiguratorConfigurable : UpdateAchievementInteractorBehaviorConfigurator {
    var environment: Environment

    sealed class Environment {
        data object UserInteractions : Environment()
        data object E2ETests : Environment()
    }
}
