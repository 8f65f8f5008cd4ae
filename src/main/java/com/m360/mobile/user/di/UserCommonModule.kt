/*
 * Koin module that registers the user API, repository and image factory; factory scope creates a
 * new instance on every lookup.
 */
package com.m360.mobile.user.di

import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.data.CachedUserRepository
import com.m360.mobile.user.data.UserDao
import com.m360.mobile.user.data.api.UserApi
import com.m360.mobile.user.ui.image.UserImageFactory

import org.koin.dsl.module

fun userCommonModule() = module {
	factory { UserApi(get()) }
	factory<UserRepository> { CachedUserRepository(get(), get()) }
	factory { UserImageFactory(get()) }
}
