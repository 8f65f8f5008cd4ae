/*
 * Dagger module in which each abstract method asks Dagger to generate a subcomponent and injector
 * for the activity or fragment it returns. The methods are never called; only their return types
 * and annotations matter. The scope annotation ties that graph's scoped bindings to the screen,
 * and the `modules` list is everything the subcomponent adds on top of the app graph. AppComponent
 * installs this module next to AndroidSupportInjectionModule, which gathers these injectors into a
 * map keyed by class.
 */
package com.m360.android.di

import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.forum.ui.forum.view.PlayerForumActivity
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import com.m360.android.navigation.course.di.CourseFragmentModule
import com.m360.android.navigation.course.view.CourseFragment
import com.m360.android.navigation.groups.detailed.di.GroupModule
import com.m360.android.navigation.groups.detailed.view.GroupActivity
import com.m360.android.navigation.groups.members.di.GroupMemberListModule
import com.m360.android.navigation.groups.members.view.GroupMemberListActivity
import com.m360.android.navigation.home.view.HomeActivity
import com.m360.android.navigation.home.di.HomeModule
import com.m360.android.navigation.landing.view.LandingActivity
import com.m360.android.navigation.program.main.di.ProgramMainModule
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.program.members.di.ProgramMemberListModule
import com.m360.android.navigation.program.members.view.ProgramMemberListActivity
import com.m360.android.navigation.program.modules.di.ProgramModulesModule
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity
import com.m360.android.navigation.user.list.di.UserListModule
import com.m360.android.navigation.user.list.view.UserListActivity
import com.m360.android.util.di.ActivityContextModule
import com.m360.android.util.di.ActivityModule
import com.m360.android.util.di.ActivityScoped
import com.m360.android.util.di.FragmentManagerActivityModule
import com.m360.android.util.di.FragmentScoped
import com.m360.android.util.di.LifecycleBoundScopeModule
import com.m360.android.util.di.LifecycleOwnerActivityModule
import com.m360.android.validations.detail.CorrectionDetailActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBindingModule {
    /**
     * The home screen's graph holds HomeModule plus four helper modules; anything HomeModule needs
     * beyond the app graph must come from this list.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = [HomeModule::class, FragmentManagerActivityModule::class, LifecycleBoundScopeModule::class, LifecycleOwnerActivityModule::class, ActivityModule::class])
    abstract fun homeActivity(): HomeActivity

    /**
     * With no modules, only bindings from the app component are available when this activity is
     * injected.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract fun landingActivity(): LandingActivity

    /**
     * Declared here, this fragment's subcomponent is a child of the app component, not of an
     * activity subcomponent, so activity-scoped bindings are not in its graph.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = [CourseFragmentModule::class, LifecycleBoundScopeModule::class])
    abstract fun courseFragment(): CourseFragment


    /**
     * Most screens below follow the same pattern: their feature module plus
     * LifecycleBoundScopeModule.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = [GroupModule::class, LifecycleBoundScopeModule::class])
    abstract fun groupActivity(): GroupActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [GroupMemberListModule::class, LifecycleBoundScopeModule::class])
    internal abstract fun groupMemberListActivity(): GroupMemberListActivity

    @ActivityScoped
    @ContributesAndroidInjector
    abstract fun fullScreenImageViewerActivity(): FullScreenImageViewerActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [UserListModule::class, LifecycleBoundScopeModule::class])
    abstract fun userListActivity(): UserListActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [ProgramMainModule::class, LifecycleBoundScopeModule::class])
    internal abstract fun programActivity(): ProgramActivity

    /**
     * This screen also installs ActivityContextModule and LifecycleOwnerActivityModule, beyond the
     * usual pair.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = [ProgramModulesModule::class, LifecycleOwnerActivityModule::class, ActivityContextModule::class, LifecycleBoundScopeModule::class])
    abstract fun programCoursesActivity(): ProgramModulesActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [ProgramMemberListModule::class, LifecycleBoundScopeModule::class])
    internal abstract fun programMemberListActivity(): ProgramMemberListActivity

    /**
     * No extra modules here either, as for the landing, image viewer and correction detail
     * screens.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract fun playerForumActivity(): PlayerForumActivity

    @ActivityScoped
    @ContributesAndroidInjector
    abstract fun newsFeedForumActivity(): NewsFeedForumActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun correctionDetailActivity(): CorrectionDetailActivity

}
