/*
 * Both providers read a property of the injected AchievementDaggerHelper, so these bindings exist
 * only where that helper can be injected. Neither carries a scope, so each injection reads the
 * property again.
 */
package com.m360.android.achievements.di

import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper
import dagger.Module
import dagger.Provides

/**
 * Hands the Koin-registered achievement objects that AchievementDaggerHelper resolves on to the
 * Dagger graph, through the AchievementsModule_* factories.
 */
@Module
internal object AchievementsModule {
    @Provides
    fun provideUpdateAchievementHelper(helper: AchievementDaggerHelper): UpdateAchievementHelper = helper.updateHelper

    @Provides
    fun provideUpdateAchievementInteractor(helper: AchievementDaggerHelper): UpdateAchievementInteractor =
        helper.updateInteractor
}
