/*
 * Retrofit calls for shared mode, which list visible content, all content ids and user
 * information, and upload attempts recorded offline.
 */
package com.m360.android.core.offline.data.api

import com.m360.android.core.attempt.data.api.entity.offline.OfflineAttempt
import com.m360.android.core.offline.data.api.entity.ApiSharedModeContents
import com.m360.android.core.offline.data.api.entity.ApiSharedModeIds
import com.m360.android.core.offline.data.api.entity.ApiSharedModeUser
import com.m360.android.core.utils.api.entity.IdListArguments
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend's shared-mode calls, on the paths the Ktor SharedModeApi and OfflineApi use.
 */
interface OfflineApi {

    @GET("offline/visible")
    fun getVisibleSharedModeContent(): Call<ApiSharedModeContents>

    @GET("offline/allIds")
    fun getAllSharedModeIds(): Call<ApiSharedModeIds>

    /**
     * A POST so that the id list can travel in the body; the reply is a list, not a map keyed by
     * id.
     */
    @POST("offline/shared/usersInfo")
    fun getSharedModeUsers(@Body ids: IdListArguments): Call<List<ApiSharedModeUser>>

    /**
     * A Unit response means only the HTTP status matters to the caller.
     */
    @POST("attempts/offline")
    fun uploadOfflineAttempt(@Body attempt: OfflineAttempt): Call<Unit>
}
