/*
 * Dagger module for login that binds AuthRepository as a singleton to the shared in-memory
 * repository. It also generates activity-scoped injectors for the login and account-creation
 * screens, each with its own modules.
 */
package com.m360.android.login.di

import com.m360.android.login.core.boundary.AuthRepository
import com.m360.android.login.data.RamAuthRepository
import com.m360.android.login.ui.accountcreation.di.AccountCreationModule
import com.m360.android.login.ui.accountcreation.view.AccountCreationActivity
import com.m360.android.login.ui.login.LoginActivity
import com.m360.android.util.di.ActivityScoped
import com.m360.android.util.di.LifecycleBoundScopeModule
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Singleton

@Module
internal abstract class LoginModule {

    @Module
    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideAuthRepository(): AuthRepository {
            // Reusing getInstance lets injected code and direct callers share one repository
            // state.
            return RamAuthRepository.getInstance()
        }
    }

    @ActivityScoped
    @ContributesAndroidInjector(modules = [com.m360.android.login.ui.login.di.LoginModule::class])
    abstract fun loginActivity(): LoginActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [AccountCreationModule::class, LifecycleBoundScopeModule::class])
    abstract fun accountCreationActivity(): AccountCreationActivity
}
