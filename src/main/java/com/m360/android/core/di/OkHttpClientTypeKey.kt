package com.m360.android.core.di

import com.m360.android.core.network.api.OkHttpClientType
import dagger.MapKey

/**
 * The key of an OkHttp client in the map of clients by type.
 */
@MapKey
annotation class OkHttpClientTypeKey(val value: OkHttpClientType)
