/*
 * Registers Koin factories for the Scorm feature, so every lookup builds a new instance whose
 * constructor arguments are resolved from the container. The attempt repository is registered
 * separately with a Boolean parameter that picks its implementation.
 */
package com.m360.mobile.scorm.di

import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository
import com.m360.mobile.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.mobile.scorm.core.interactor.helper.GetScormScoreHelper
import com.m360.mobile.scorm.core.interactor.helper.UpdateScormAttemptHelper
import com.m360.mobile.scorm.data.CachedScormAttemptRepository
import com.m360.mobile.scorm.data.CachedScormAttemptTemplateRepository
import com.m360.mobile.scorm.data.NetworkScormAttemptRepository
import com.m360.mobile.scorm.data.api.ScormApi
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Common DI module for Scorm feature.
 */
public fun scormCommonModule(): Module {
    return module {
        // Because of bind, this definition answers lookups for both the concrete class and
        // ScormAttemptTemplateRepository.
        factory { CachedScormAttemptTemplateRepository(get()) } bind ScormAttemptTemplateRepository::class
        // These two are registered only under their concrete types. The parameterized factory
        // below constructs its own instances rather than resolving these.
        factory { CachedScormAttemptRepository(get()) }
        factory { NetworkScormAttemptRepository(get()) }
        // The first parameter selects the cached (local) or the network repository.
        factory<ScormAttemptRepository> { (isPreview: Boolean) ->
            if (isPreview) CachedScormAttemptRepository(get()) else NetworkScormAttemptRepository(get())
        }

        factory { ScormApi(get()) }
        factory { UpdateScormAttemptHelper(get()) }
        // Takes no constructor arguments, so it needs nothing from the container.
        factory { GetScormScoreHelper() }
    }
}
