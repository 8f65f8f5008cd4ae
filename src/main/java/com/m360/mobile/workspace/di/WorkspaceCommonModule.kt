package com.m360.mobile.workspace.di

import com.m360.mobile.workspace.core.boundary.WorkspaceRepository
import com.m360.mobile.workspace.data.CachedWorkspaceRepository
import com.m360.mobile.workspace.data.api.WorkspaceApi
import org.koin.dsl.module

/**
 * A Koin module that builds a new WorkspaceApi and a new CachedWorkspaceRepository on each
 * resolution, because factory is used instead of single. The repository is bound to the
 * WorkspaceRepository interface.
 */
internal fun workspaceCommonModule() = module {
    factory {
        WorkspaceApi(
            client = get()
        )
    }
    factory<WorkspaceRepository> {
        CachedWorkspaceRepository(
            dao = get(),
            api = get(),
        )
    }
}
