/*
 * Defines a Koin module that binds the shared achievement UI mapper interfaces to their Android
 * implementations, each made anew on every lookup. The Resources they use come from a Context that
 * the Koin graph must supply.
 */
package com.m360.android.achievements.di

import android.content.Context
import android.content.res.Resources
import com.m360.android.achievements.ui.list.mapper.AchievementsUiModelMapperImpl
import com.m360.android.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapperImpl
import com.m360.android.achievements.ui.update.popup.AchievementsPopupUiModelMapperImpl
import com.m360.android.achievements.ui.update.toast.AchievementsToastUiModelMapperImpl
import com.m360.android.achievements.ui.utils.AchievementResourcesMapper
import com.m360.mobile.achievements.ui.list.mapper.AchievementsUiModelMapper
import com.m360.mobile.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapper
import com.m360.mobile.achievements.ui.update.popup.AchievementsPopupUiModelMapper
import com.m360.mobile.achievements.ui.update.toast.AchievementsToastUiModelMapper
import org.koin.dsl.module

internal val androidUiModule = module {
    factory { AchievementResourcesMapper() }
    // Read from the Context on each request, so resolving Resources fails if no Context is bound.
    factory<Resources> { get<Context>().resources }
    // The get() here is resolved by the constructor parameter's type when the factory runs.
    factory<AchievementsUiModelMapper> { AchievementsUiModelMapperImpl(get()) }
    factory<AchievementsSummaryUiModelMapper> { AchievementsSummaryUiModelMapperImpl(get()) }
    factory<AchievementsPopupUiModelMapper> { AchievementsPopupUiModelMapperImpl(get()) }
    factory<AchievementsToastUiModelMapper> { AchievementsToastUiModelMapperImpl(get()) }
}
