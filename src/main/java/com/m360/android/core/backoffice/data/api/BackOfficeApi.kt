/*
 * Retrofit interface for the back-office token request. The caller passes the Cookie header and
 * the JSON body, then executes the returned Call.
 */
package com.m360.android.core.backoffice.data.api

import com.m360.android.core.backoffice.data.api.entity.ApiMobileBackofficeResponse
import com.m360.android.core.backoffice.data.api.entity.BackOfficeTokenBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The back-office token call: the stored back-office cookie goes with the signed-in mail.
 */
interface BackOfficeApi {

    @POST("auth/mobileBackoffice")
    fun getBackOfficeToken(
        @Header("Cookie") cookie: String?,
        @Body body: BackOfficeTokenBody,
    ): Call<ApiMobileBackofficeResponse>
}
