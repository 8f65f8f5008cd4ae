/*
 * Wires the SCORM feature into Dagger. Static companion providers build the file provider, expose
 * the API's app URL as the SCORM base URL and create the attempt repository. The abstract class
 * binds the user-name provider interface to its app implementation. The String and
 * ScormAttemptRepository results carry @Named qualifiers, so consumers must ask for the same
 * names.
 */
package com.m360.android.di

import com.m360.android.core.network.api.Api
import com.m360.android.core.scorm.M360ScormUserNameProvider
import com.m360.android.core.scorm.ScormAttemptRealmRepository
import com.m360.android.core.scorm.ScormFileProvider
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.scorm.core.boundary.ScormAttemptRepository
import com.m360.android.scorm.data.realm.ScormUserNameProvider
import com.m360.android.scorm.data.resource.OfflineScormRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlin.jvm.JvmStatic

@Module
abstract class ScormAppModule {

    @Module
    companion object {
        @Provides
        @JvmStatic
        fun provideFileProvider(pathProvider: MediaPathProvider): ScormFileProvider {
            return ScormFileProvider(pathProvider)
        }

        @Provides
        @Named("scormBaseUrl")
        @JvmStatic
        fun provideScormBaseUrl(api: Api): String {
            return api.appUrl
        }

        @Provides
        @Named("scormAttemptRealmRepository")
        @JvmStatic
        fun provideScormAttemptRealmRepository(): ScormAttemptRepository {
            // This provider has no scope, so each injection gets a new
            // ScormAttemptRealmRepository.
            return ScormAttemptRealmRepository()
        }
    }

    @Binds
    abstract fun bindScormUserNameProvider(
        scormUserNameProvider: M360ScormUserNameProvider,
    ): ScormUserNameProvider
}
