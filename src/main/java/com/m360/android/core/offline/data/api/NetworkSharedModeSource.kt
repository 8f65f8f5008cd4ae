/*
 * Fetches visible shared-mode contents, then all shared-mode ids, and maps both to an entity for
 * companyId within one Result.
 */
package com.m360.android.core.offline.data.api

import com.m360.android.core.network.executeToResult
import com.m360.android.core.offline.data.api.entity.ApiSharedModeContents
import com.m360.android.core.offline.data.api.entity.ApiSharedModeIds
import com.m360.android.core.offline.data.api.mappers.toEntity
import javax.inject.Inject

class NetworkSharedModeSource @Inject constructor(
    private val api: OfflineApi
) {

    /**
     * The ids request runs only after the contents succeed; its failure, rethrown by getOrThrow,
     * and any exception from the mapping become this Result's failure.
     */
    fun getVisibleContent(companyId: String) = api.getVisibleSharedModeContent().executeToResult()
        .mapCatching { contents: ApiSharedModeContents ->
            val ids: ApiSharedModeIds = api.getAllSharedModeIds().executeToResult().getOrThrow()
            contents to ids
        }
        .mapCatching { (contents, ids) ->
            contents.toEntity(companyId, ids)
        }
}
