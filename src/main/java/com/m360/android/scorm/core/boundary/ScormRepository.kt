/*
 * Boundary to SCORM package handling: preparation, resource path lookup and server base address.
 */
package com.m360.android.scorm.core.boundary

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

interface ScormRepository {
    /**
     * Suspending, so callers must invoke it from a coroutine.
     */
    suspend fun prepareScorm(scormId: Id<IMedia>): Boolean
    /**
     * Returns a String path built from company, package id and resource name.
     */
    fun getResourcePath(companyId: Id<ICompany>, scormId: Id<IMedia>, resource: String): String
    val scormServerBaseUrl: String
}
