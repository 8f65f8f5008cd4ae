/*
 * Assembles the Koin module for Rustici courses. Four platform pieces arrive as definitions, and
 * the API, the online and offline repositories, the configuration synchronizer, the course
 * interactors and both presenters are declared as factories built from their constructors. Koin
 * looks up each constructor parameter by type when an instance is requested, so declaration order
 * has no effect, but every parameter type must be defined in the running graph. No bind is used,
 * so each class resolves only under its own type.
 */
package com.m360.mobile.rustici.di

import com.m360.mobile.media.data.FilePathProvider
import com.m360.mobile.rustici.core.interactor.CloseCourseInteractor
import com.m360.mobile.rustici.core.interactor.CourseContentDownloader
import com.m360.mobile.rustici.core.interactor.CourseImportStatusChecker
import com.m360.mobile.rustici.core.interactor.GetLaunchLinkInteractor
import com.m360.mobile.rustici.core.interactor.GetOfflineCourseLaunchLinkInteractor
import com.m360.mobile.rustici.core.interactor.PrepareCourseInteractor
import com.m360.mobile.rustici.core.interactor.RefreshAttemptInteractor
import com.m360.mobile.rustici.core.interactor.RegistrationCreator
import com.m360.mobile.rustici.core.interactor.ResumeCourseInteractor
import com.m360.mobile.rustici.core.interactor.RusticiAttemptStarter
import com.m360.mobile.rustici.core.interactor.RusticiCourseChecker
import com.m360.mobile.rustici.core.interactor.UploadProgressInteractor
import com.m360.mobile.rustici.data.CourseConfigurationSynchronizer
import com.m360.mobile.rustici.data.FileUnzipper
import com.m360.mobile.rustici.data.FileWriter
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.rustici.data.RusticiFileDownloader
import com.m360.mobile.rustici.data.api.RusticiApi
import com.m360.mobile.rustici.ui.OfflinePlayerPresenter
import com.m360.mobile.rustici.ui.presenter.CourseElementPresenter
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.define
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Builds the Koin module for Rustici courses; the platform gives the file downloader, the file
 * paths, the unzipper and the writer.
 */
fun rusticiCommonModule(
    fileDownloader: DependencyDefinition<RusticiFileDownloader>,
    filePathProvider: DependencyDefinition<FilePathProvider>,
    androidFileUnzipper: DependencyDefinition<FileUnzipper>,
    androidFileWriter: DependencyDefinition<FileWriter>,
): Module = module {
    // The parameters named for Android are typed by FileUnzipper and FileWriter, so constructors
    // here ask for those types and never for a platform class.
    define(fileDownloader)
    define(filePathProvider)
    define(androidFileUnzipper)
    define(androidFileWriter)

    factoryOf(::RusticiApi)
    // The online and offline repositories are registered separately under their own classes, so a
    // constructor names the one it needs.
    factoryOf(::OnlineRusticiRepository)
    factoryOf(::OfflineRusticiRepository)
    factoryOf(::CourseConfigurationSynchronizer)

    factoryOf(::CloseCourseInteractor)
    factoryOf(::CourseContentDownloader)
    factoryOf(::CourseImportStatusChecker)
    factoryOf(::GetLaunchLinkInteractor)
    factoryOf(::GetOfflineCourseLaunchLinkInteractor)
    factoryOf(::PrepareCourseInteractor)
    factoryOf(::RefreshAttemptInteractor)
    factoryOf(::RegistrationCreator)
    factoryOf(::ResumeCourseInteractor)
    factoryOf(::RusticiAttemptStarter)
    factoryOf(::RusticiCourseChecker)
    factoryOf(::UploadProgressInteractor)

    // Presenters are factories too, so every request yields a fresh presenter with no state
    // carried over.
    factoryOf(::CourseElementPresenter)
    factoryOf(::OfflinePlayerPresenter)
}
