/*
 * Serves SCORM packages from the remote app instead of the device: preparation is skipped, and
 * each resource maps to a path on the configured app URL.
 */
package com.m360.android.scorm.data.resource

import com.m360.android.scorm.core.boundary.ScormRepository
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.util.network.UrlConfigProvider

internal class OnlineScormRepository(
    urlConfigProvider: UrlConfigProvider
) : ScormRepository {

    override val scormServerBaseUrl = urlConfigProvider.urlConfig.appUrl

    /**
     * Nothing is unpacked on the device, so this is always true.
     */
    override suspend fun prepareScorm(scormId: Id<IMedia>): Boolean = true

    /**
     * For company "c1", media "s9" and resource "index.html" this gives
     * "api/scorm/package/c1/s9/index.html", a path with no leading slash.
     */
    override fun getResourcePath(companyId: Id<ICompany>, scormId: Id<IMedia>, resource: String): String =
        "api/scorm/package/${companyId.raw}/${scormId.raw}/$resource"
}
