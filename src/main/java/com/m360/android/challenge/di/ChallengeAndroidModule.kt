/*
 * Registers a Koin factory that builds a new Android challenge navigator for the Activity passed
 * as a parameter at each lookup.
 */
package com.m360.android.challenge.di

import android.app.Activity
import com.m360.android.challenge.navigation.AndroidChallengeNavigator
import com.m360.mobile.challenge.navigation.ChallengeNavigator
import org.koin.core.module.Module
import org.koin.dsl.module

fun challengeAndroidModule(): Module = module { factory<ChallengeNavigator> { (activity: Activity) -> AndroidChallengeNavigator(activity) } }
