/*
 * Fetches the workspace from the backend with a blocking call. A failed response becomes an
 * IOException instead of a null result.
 */
package com.m360.android.core.workspace.data.api

import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.workspace.data.api.entity.ApiWorkspace

import java.io.IOException

import javax.inject.Inject

class WorkspaceNetworkRepository @Inject constructor(
    internal val backend: Service360Interface,
) {
    @Throws(IOException::class)
    fun getWorkspace(): ApiWorkspace? {
        return backend.getWorkspace().execute().run {
            // A non-successful status throws. A successful response with no body returns null,
            // which callers treat as nothing to store.
            if (isSuccessful) body() else throw IOException("call failed")
        }
    }

}
