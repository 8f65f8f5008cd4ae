/*
 * Builds a Koin module that wires the course feature: HTTP-backed APIs, cached repositories that
 * pair each API with its DAOs, UI mappers, and two interactors over the course repository. Every
 * definition is a factory, so each injection gets a new instance. Dependencies are looked up with
 * get() only when an instance is created.
 */
package com.m360.mobile.course.di

import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.interactor.GetCourseTitlesInteractor
import com.m360.mobile.course.core.interactor.GetCoursesInteractor
import com.m360.mobile.course.data.CachedCorrectionRepository
import com.m360.mobile.course.data.CachedCourseElementRepository
import com.m360.mobile.course.data.CachedCourseRepository
import com.m360.mobile.course.data.api.CorrectionApi
import com.m360.mobile.course.data.api.CourseApi
import com.m360.mobile.course.data.api.CourseElementApi
import com.m360.mobile.course.data.database.CorrectionDao
import com.m360.mobile.course.data.database.CourseDao
import com.m360.mobile.course.data.database.QuestionDao
import com.m360.mobile.course.data.database.SheetDao
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.data.FileDownloader
import com.m360.mobile.media.data.LocalMediaContentSource
import com.m360.mobile.media.data.api.url.MediaContentUrlProvider
import com.m360.mobile.training.ui.mapper.DurationUiMapper
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.LocaleRepository

import io.ktor.client.HttpClient

import org.koin.dsl.module

fun courseCommonModule() = module {
    factory { CourseApi(get<HttpClient>()) }
    // Bound to the CourseRepository interface, so consumers request that type, not
    // CachedCourseRepository. Its API, DAO and locale source are resolved anew for each creation.
    factory<CourseRepository> {
        CachedCourseRepository(get<CourseApi>(), get<CourseDao>(), get<LocaleRepository>())
    }
    factory { ExternalContentLabelMapper() }
    factory {
        CourseToTrainingUiModelMapper(
            get<CourseImageFactory>(),
            get<UserImageFactory>(),
            get<DurationUiMapper>(),
            get<ExternalContentLabelMapper>()
        )
    }
    factory { CourseElementApi(get<HttpClient>(), get<FileDownloader>(), get<MediaContentUrlProvider>()) }
    // Combines the element API with separate sheet and question DAOs, plus the media repository
    // and local media content source.
    factory<CourseElementRepository> {
        CachedCourseElementRepository(
            get<CourseElementApi>(),
            get<SheetDao>(),
            get<QuestionDao>(),
            get<MediaRepository>(),
            get<LocalMediaContentSource>(),
        )
    }
    // Refers to CorrectionApi, which is declared on the next line. Koin resolves get() lazily, so
    // the order of definitions inside the module doesn't matter.
    factory<CorrectionRepository> { CachedCorrectionRepository(get<CorrectionApi>(), get<CorrectionDao>()) }
    factory { CorrectionApi(get<HttpClient>()) }
    // Both interactors use the CourseRepository binding above, but because they are factories,
    // each one receives its own repository instance.
    factory { GetCoursesInteractor(get<CourseRepository>(), get<UserRepository>()) }
    factory { GetCourseTitlesInteractor(get<CourseRepository>()) }
    factory { CourseImageFactory(get<MediaContentRepository>()) }
}
