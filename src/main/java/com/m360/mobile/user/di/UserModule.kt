/*
 * Wires the user repository to a Ktor-backed API and a DAO in Koin.
 */
package com.m360.mobile.user.di

import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.data.CachedUserRepository
import com.m360.mobile.user.data.UserDao
import com.m360.mobile.user.data.api.KtorUserApi
import com.m360.mobile.user.data.api.UserApi
import io.ktor.client.HttpClient
import org.koin.dsl.module

val userModule = module {
    factory<UserApi> { KtorUserApi(get<HttpClient>()) }

    factory<UserRepository> {
        // Factory scope, so each injection builds a new repository and a new API instance.
        CachedUserRepository(get<UserApi>(), get<UserDao>())
    }
}
