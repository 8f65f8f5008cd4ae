/*
 * Koin definition function that builds a RusticiSessionListener from the player download and
 * course content download interactors resolved in the given scope. The parameters holder is
 * ignored.
 */
package com.m360.android.di

import com.m360.android.offline.download.core.DownloadCourseContentInteractor
import com.m360.android.offline.download.core.DownloadPlayerInteractor
import com.m360.android.util.RusticiSessionListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RusticiSessionListenerFactory : Function2<Scope, ParametersHolder, RusticiSessionListener> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RusticiSessionListener {
        return RusticiSessionListener(
            downloadPlayerInteractor = scope.get<DownloadPlayerInteractor>(),
            downloadCourseContentInteractor = scope.get<DownloadCourseContentInteractor>(),
        )
    }
}
