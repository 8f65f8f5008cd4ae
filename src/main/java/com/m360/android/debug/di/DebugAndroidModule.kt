/*
 * Registers a factory that gives the login screen a delegate deciding whether debug settings are
 * offered and building the intent that opens them.
 */
package com.m360.android.debug.di

import android.content.Intent
import com.m360.android.debug.ui.DebugActivity
import com.m360.android.login.ui.login.LoginActivityDebugDelegate
import org.koin.core.module.Module
import org.koin.dsl.module

fun debugAndroidModule(buildType: String, flavor: String): Module =
        module {

            factory<LoginActivityDebugDelegate> {
                object : LoginActivityDebugDelegate {
                    /**
                     * Computed on each read; it is true only when the build type is not "release"
                     * and the flavor is not the one excluded here.
                     */
                    override val isDebugSettingsAvailable: Boolean
                        get() = buildType != "release" && flavor != "lvmh"

                    override val debugSettingsIntent: Intent get() = DebugActivity.createIntent(get())
                }
            }

        }
