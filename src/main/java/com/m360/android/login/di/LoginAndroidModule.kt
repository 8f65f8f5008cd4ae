/*
 * Registers the Koin bindings for the login navigators. The account-creation navigator is built
 * anew on each request from an activity that the caller supplies. The login navigator lives in the
 * LoginActivity scope.
 */
package com.m360.android.login.di

import android.app.Activity
import androidx.activity.ComponentActivity
import com.m360.android.login.navigation.ActivityLoginNavigator
import com.m360.android.login.navigation.ContextCreateAccountNavigator
import com.m360.android.login.ui.login.LoginActivity
import com.m360.mobile.login.navigation.CreateAccountNavigator
import com.m360.mobile.login.navigation.LoginNavigator
import org.koin.dsl.module

fun loginAndroidModule() = module {

    factory<CreateAccountNavigator> { (activity: Activity) ->
        ContextCreateAccountNavigator(activity)
    }

    scope<LoginActivity> {
        // Koin creates this once per LoginActivity scope. The activity passed on the first
        // resolution is the one kept for the rest of that scope.
        scoped<LoginNavigator> { (activity: ComponentActivity) ->
            ActivityLoginNavigator(activity)
        }
    }
}
