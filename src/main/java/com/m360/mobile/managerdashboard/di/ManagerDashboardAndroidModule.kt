/*
 * Registers a Koin factory that builds a fresh ContextManagerDashboardNavigator for the
 * FragmentActivity passed as the injection parameter.
 */
package com.m360.mobile.managerdashboard.di

import androidx.fragment.app.FragmentActivity
import com.m360.mobile.managerdashboard.navigation.ContextManagerDashboardNavigator
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import org.koin.dsl.module

fun managerDashboardAndroidModule() = module {
    factory<ManagerDashboardNavigator> { (activity: FragmentActivity) ->
        ContextManagerDashboardNavigator(context = activity)
    }
}
