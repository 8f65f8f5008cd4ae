/*
 * Lets Dagger build this class through its empty injected constructor while handing out the
 * achievement update interactor and helper, which come from Koin instead.
 */
package com.m360.android.achievements.di

import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated("To be removed when Koin migration will be achieved")
internal class AchievementDaggerHelper @Inject constructor(
) : KoinComponent {
    /**
     * Each property resolves from Koin lazily on first read, so Koin must be started before either
     * one is touched.
     */
    val updateInteractor: UpdateAchievementInteractor by inject()
    val updateHelper: UpdateAchievementHelper by inject()
}
