/*
 * Registers two Koin factories that both provide an ActivityForResultStarter, told apart by an
 * ActivityForResultContext qualifier. Each factory takes its host, an Activity or a Fragment, as a
 * parameter when it is resolved. The wrappers check the host's lifecycle before acting: they
 * return a null context and drop start requests when the host is unusable.
 */
package com.m360.android.util.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.m360.android.util.ActivityForResultStarter
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun activityStarterAndroidModule() = module {

    // Callers must pass the Activity as a parameter when resolving with this qualifier, and each
    // request builds a new wrapper.
    factory<ActivityForResultStarter>(named(ActivityForResultContext.ActivityContext)) { (activityToUse: Activity) ->

        object : ActivityForResultStarter {

            override fun requireContext(): Context? {
                return when {
                    activityToUse.isDestroyed || activityToUse.isFinishing -> null
                    else -> activityToUse
                }
            }

            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                when {
                    // The request is silently dropped, and no error is raised.
                    activityToUse.isDestroyed || activityToUse.isFinishing -> Unit
                    else -> activityToUse.startActivityForResult(intent, requestCode)
                }
            }
        }
    }

    factory<ActivityForResultStarter>(named(ActivityForResultContext.FragmentContext)) { (fragmentToUse: Fragment) ->

        object : ActivityForResultStarter {

            override fun requireContext(): Context? {
                return when {
                    // Checking isAdded first keeps requireContext, which throws when detached,
                    // from being reached.
                    fragmentToUse.isAdded.not() -> null
                    else -> fragmentToUse.requireContext()
                }
            }

            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                when {
                    fragmentToUse.isAdded.not() -> Unit
                    else -> fragmentToUse.startActivityForResult(intent, requestCode)
                }
            }
        }
    }
}
