/*
 * Builds the Koin module for groups: the API, both repositories and the image factory are
 * registered as factories, so each lookup creates a new instance.
 */
package com.m360.mobile.group.di

import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.data.CachedGroupRepository
import com.m360.mobile.group.data.GroupDao
import com.m360.mobile.group.data.SettingsGroupMessageRepository
import com.m360.mobile.group.data.api.GroupApi
import com.m360.mobile.group.ui.image.GroupImageFactory
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun groupCommonModule() =
    module {
        factory { GroupApi(get()) }
        factory<GroupRepository> { CachedGroupRepository(get(), get()) }
        // bind also registers this class under the GroupMessageRepository interface, so callers
        // can ask for either type.
        factoryOf(::SettingsGroupMessageRepository) bind GroupMessageRepository::class
        factoryOf(::GroupImageFactory)
    }
