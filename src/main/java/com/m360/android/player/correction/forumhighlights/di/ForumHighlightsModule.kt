package com.m360.android.player.correction.forumhighlights.di

import dagger.Module

/**
 * The forum highlights module of the correction fragment's subcomponent in the older
 * CoursePlayerModule; its interactor comes from CoursePlayerModule's provider, nothing names a binding of its own.
 */
@Module
abstract class ForumHighlightsModule
