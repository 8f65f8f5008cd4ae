/*
 * Provides ValidationsNavigator to the Dagger graph as an anonymous object built around the
 * injected Context.
 */
package com.m360.mobile.validations.di

import android.content.Context
import com.m360.android.validations.list.ValidationsActivity
import com.m360.android.validations.ui.ValidationsNavigator
import dagger.Module
import dagger.Provides

/**
 * Dagger module of the older validations graph, written from its generated factory: the navigator
 * opens the validations list from the given context.
 */
@Module
class ValidationsNavigatorModule {

    /**
     * Has no scope annotation, so Dagger calls this and builds a new navigator for each injection.
     */
    @Provides
    fun provideNavigator(context: Context): ValidationsNavigator = object : ValidationsNavigator {
        override fun navigateToValidations() {
            context.startActivity(ValidationsActivity.createIntent(context))
        }
    }
}
