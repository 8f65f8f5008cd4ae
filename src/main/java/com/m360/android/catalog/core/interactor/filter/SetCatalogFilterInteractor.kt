/*
 * Stores the applied filter through the repository on the IO dispatcher and reports Success or
 * Failure.
 */
package com.m360.android.catalog.core.interactor.filter

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class SetCatalogFilterInteractor @Inject constructor(private val catalogRepository: CatalogRepository) {
    data class Request(val appliedFilter: CatalogFilter?)

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

    /**
     * A null appliedFilter is passed to the repository as is.
     */
    suspend fun set(request: Request): Response = withContext(Dispatchers.IO) {
        try {
            catalogRepository.setAppliedCatalogFilter(request.appliedFilter)

            Response.Success
        } catch (error: IOException) {
            Logger.e(this@SetCatalogFilterInteractor, error, "Error while getting catalog filter")
            Response.Failure
        }
    }
}
