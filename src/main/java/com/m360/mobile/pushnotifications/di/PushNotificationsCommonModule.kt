/*
 * Registers Koin factories wiring the interactor to the repository, the repository to the API, and
 * the API to an HttpClient.
 */
package com.m360.mobile.pushnotifications.di

import com.m360.mobile.pushnotifications.core.interactor.SendBatchApiKeyInteractor
import com.m360.mobile.pushnotifications.core.repository.PushNotificationsRepository
import com.m360.mobile.pushnotifications.data.ApiPushNotificationsRepository
import com.m360.mobile.pushnotifications.data.api.PushNotificationsApi

import org.koin.dsl.module

fun pushNotificationsCommonModule() = module {

    // Bound to the interface so get() for the repository type yields this implementation.
    factory<PushNotificationsRepository> {
        ApiPushNotificationsRepository(api = get())
    }
    factory { PushNotificationsApi(client = get()) }

    factory {
        SendBatchApiKeyInteractor(pushNotificationsRepository = get())
    }

}
