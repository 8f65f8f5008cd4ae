/*
 * Registers Koin factories that build a new AttachmentPicker or AttachmentPickerNavigator on each
 * request, using parameters supplied by the caller for values the container does not hold.
 */
package com.m360.android.attachments.di

import android.app.Activity
import android.app.Application
import com.m360.android.attachments.AndroidAttachmentPicker
import com.m360.android.attachments.AttachmentPickerNavigator
import com.m360.android.util.ActivityForResultStarter
import com.m360.android.util.PermissionChecker
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun attachmentsAndroidModule() =
    module {
        // Callers must pass the scope, activity and starter in this order, because Koin matches
        // these parameters by position.
        factory<AttachmentPicker> { (scope: CoroutineScope, activity: Activity, starter: ActivityForResultStarter) ->
            val permissionChecker = get<PermissionChecker>()
            // Forwards the caller's starter, so the navigator is built with the same
            // ActivityForResultStarter that this picker was requested with.
            val navigator = get<AttachmentPickerNavigator> { parametersOf(starter) }
            val validateFileSizeInteractor = get<ValidateFileSizeInteractor>()

            AndroidAttachmentPicker(scope, permissionChecker, navigator, validateFileSizeInteractor)
        }

        factory<AttachmentPickerNavigator> { (starter: ActivityForResultStarter) ->
            AttachmentPickerNavigator(
                application = get<Application>(),
                activityStarter = starter,
            )
        }
    }
