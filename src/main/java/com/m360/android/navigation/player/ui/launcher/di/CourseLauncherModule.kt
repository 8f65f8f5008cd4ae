/*
 * Builds the launcher's Dagger bindings. The fragment serves as the View, and the presenter
 * implementation is bound to its interface. One offline flag, read from the fragment's arguments,
 * decides how attempts are initialised and how course elements are fetched.
 */
package com.m360.android.navigation.player.ui.launcher.di

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.navigation.player.core.interactor.attempt.init.InitAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.init.InitOfflineAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.init.InitOnlineAttemptInteractor
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor
import com.m360.android.navigation.player.ui.launcher.CourseLauncherContract
import com.m360.android.navigation.player.ui.launcher.presenter.CourseLauncherPresenter
import com.m360.android.navigation.player.ui.launcher.view.CourseLauncherFragment
import com.m360.android.util.di.FragmentScoped

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
abstract class CourseLauncherModule {

    @Binds
    abstract fun bindView(view: CourseLauncherFragment): CourseLauncherContract.View

    @Binds
    internal abstract fun bindPresenter(presenter: CourseLauncherPresenter): CourseLauncherContract.Presenter

    companion object {

        /**
         * Bundle.getBoolean returns false when "key_offline" is absent, so a fragment started
         * without that argument is treated as online.
         */
        @FragmentScoped
        @Provides
        @JvmStatic
        @Named(IS_OFFLINE)
        fun provideOffline(fragment: CourseLauncherFragment) : Boolean = fragment.requireArguments().getBoolean("key_offline")

        /**
         * Dagger supplies both implementations, and only the one matching the flag is returned.
         * With FragmentScoped, that choice is fixed for the life of the fragment's component.
         */
        @FragmentScoped
        @Provides
        @JvmStatic
        fun provideInitAttemptInteractor(
            @Named(IS_OFFLINE) offline: Boolean,
            offlineInteractor: InitOfflineAttemptInteractor,
            onlineInteractor: InitOnlineAttemptInteractor
        ): InitAttemptInteractor {
            return if (offline) {
                offlineInteractor
            } else {
                onlineInteractor
            }
        }

        @FragmentScoped
        @Provides
        @JvmStatic
        fun provideFetchCourseElementsInteractor(
            @Named(IS_OFFLINE) offline: Boolean,
            courseRepository: CourseRepository,
            elementRepository: CourseElementRepository,
            attemptRepository: AttemptRepository
        ): FetchCourseElementsInteractor {
            // Gets the same offline flag as the attempt interactor, so fetching and attempt
            // initialisation agree on the mode.
            return FetchCourseElementsInteractor(courseRepository, elementRepository, attemptRepository, offline)
        }

        /**
         * This one qualifier name ties the flag's provider to its consumers, so both sides must
         * keep using this constant.
         */
        private const val IS_OFFLINE = "offline"
    }
}
