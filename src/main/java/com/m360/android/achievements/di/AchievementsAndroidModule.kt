/*
 * Koin module that gives a new AchievementResourcesMapper, and the Context's Resources, each time
 * one is requested.
 */
package com.m360.android.achievements.di

import android.content.Context

import com.m360.android.achievements.ui.utils.AchievementResourcesMapper

import org.koin.core.module.Module
import org.koin.dsl.module

fun achievementsAndroidModule(): Module = module {
    factory { AchievementResourcesMapper() }
    factory { get<Context>().resources }
}
