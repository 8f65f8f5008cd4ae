/*
 * The sign-in, SSO lookup, password reset and account activation calls. Api builds them on the
 * NO_TOKEN client, so the requests carry no auth token.
 */
package com.m360.android.core.network.apiinterface

import com.m360.android.core.account.data.api.entity.ApiCreateAccountBody
import com.m360.android.core.account.data.api.entity.ApiCreateAccountResponse
import com.m360.android.core.account.data.api.entity.ApiSso
import com.m360.android.core.account.data.api.entity.ApiTokenResponse
import com.m360.android.core.account.data.api.entity.AuthStandard
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's calls made before sign-in, without a token, on the paths the Ktor AuthApi uses.
 */
interface TokenInterface {

    @POST("auth/login")
    fun postAuth(@Body args: AuthStandard): Call<ApiTokenResponse>

    /**
     * The email is URL-encoded into the path segment, and the reply lists the SSO options that
     * match it.
     */
    @GET("auth/sso/{email}")
    fun getSso(@Path("email") email: String): Call<List<ApiSso>>

    @GET("auth/sso/group/{groupId}")
    fun getSsoForGroup(@Path("groupId") groupId: String): Call<List<ApiSso>>

    @GET("users/resetpw")
    fun resetPassword(@Query("mail") mail: String?): Call<Unit>

    /**
     * Each null query argument is dropped from the url, so only the values that are set reach the
     * backend; the body is sent as JSON.
     */
    @POST("users/activate/mobile")
    fun createAccount(
        @Body avatar: ApiCreateAccountBody,
        @Query("t") t: String?,
        @Query("lang") lang: String?,
        @Query("email") email: String?,
        @Query("company") company: String?,
        @Query("toDeactivateAt") toDeactivateAt: String?,
    ): Call<ApiCreateAccountResponse>
}
