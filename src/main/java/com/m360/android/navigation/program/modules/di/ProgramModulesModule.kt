/*
 * Dagger bindings for the program modules screen: the activity is bound as the contract view and
 * as a DaggerAppCompatActivity, and ProgramModulesPresenter as the presenter. It also lets
 * ClassroomFragment be injected in a fragment scope, and supplies a ClassroomNavigator built from
 * the Activity qualified as activity_context.
 */
package com.m360.android.navigation.program.modules.di

import android.app.Activity
import com.m360.android.classroom.navigation.ContextClassroomNavigator
import com.m360.android.classroom.ui.ClassroomFragment
import com.m360.android.navigation.program.modules.ProgramModulesContract
import com.m360.android.navigation.program.modules.presenter.ProgramModulesPresenter
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity
import com.m360.android.util.di.FragmentScoped
import com.m360.mobile.classroom.navigation.ClassroomNavigator
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Named

@Module
abstract class ProgramModulesModule {

    @Binds
    abstract fun bindView(activity: ProgramModulesActivity): ProgramModulesContract.View

    @Binds
    abstract fun bindPresenter(presenter: ProgramModulesPresenter): ProgramModulesContract.Presenter

    @Binds
    abstract fun bindActivity(activity: ProgramModulesActivity): DaggerAppCompatActivity

    /**
     * Generates a subcomponent so each hosted ClassroomFragment can be injected, with
     * FragmentScoped bindings held by that subcomponent.
     */
    @ContributesAndroidInjector
    @FragmentScoped
    abstract fun classroomModuleFragment(): ClassroomFragment

    companion object {
        /**
         * Unscoped, so each request creates a new ContextClassroomNavigator around the activity
         * context.
         */
        @Provides
        fun provideNavigator(@Named("activity_context") context: Activity): ClassroomNavigator {
            return ContextClassroomNavigator(context)
        }
    }
}
