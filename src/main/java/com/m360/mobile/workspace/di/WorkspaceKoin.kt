/*
 * Declares two Koin modules that wire the path and session workspace APIs and their cached
 * repositories, each built fresh on every lookup.
 */
package com.m360.mobile.workspace.di

import com.m360.mobile.workspace.core.boundary.PathWorkspaceRepository
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository
import com.m360.mobile.workspace.data.CachedPathWorkspaceRepository
import com.m360.mobile.workspace.data.CachedSessionWorkspaceRepository
import com.m360.mobile.workspace.data.api.PathWorkspaceApi
import com.m360.mobile.workspace.data.api.SessionWorkspaceApi
import org.koin.dsl.module

val pathWorkspaceModule = module {
    factory { PathWorkspaceApi(get()) }
    // Bound to the interface type, so injecting PathWorkspaceRepository yields a
    // CachedPathWorkspaceRepository whose two arguments Koin resolves by parameter type.
    factory<PathWorkspaceRepository> {
        CachedPathWorkspaceRepository(
            get(),
            get(),
        )
    }
}

val sessionWorkspaceModule = module {
    factory { SessionWorkspaceApi(get()) }
    // Same interface binding, for sessions.
    factory<SessionWorkspaceRepository> {
        CachedSessionWorkspaceRepository(
            get(),
            get(),
        )
    }
}
