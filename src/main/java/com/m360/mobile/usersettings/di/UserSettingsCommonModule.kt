/*
 * Builds a Koin module that creates a new UserSettingsPresenter on each request, resolving all
 * seven constructor arguments from the container.
 */
package com.m360.mobile.usersettings.di

import com.m360.mobile.usersettings.ui.UserSettingsPresenter
import org.koin.dsl.module

fun userSettingsCommonModule() =
    module {
        factory { UserSettingsPresenter(get(), get(), get(), get(), get(), get(), get()) }
    }
