/*
 * Retrofit calls that fetch one company by id and the platform description, both relative to the
 * Retrofit base url.
 */
package com.m360.android.core.company.data.api

import com.m360.android.core.company.data.api.entity.ApiCompany
import com.m360.android.core.company.data.api.entity.PlatformResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The backend's company and platform calls, on the paths the Ktor CompanyApi and PlatformApi use.
 */
interface CompanyApi {

    /**
     * Despite the plural name, this returns a single company; the id is URL-encoded into the path.
     */
    @GET("companies/{companyId}")
    fun getCompanies(@Path("companyId") companyId: String): Call<ApiCompany>

    @GET("platform")
    fun getPlatform(): Call<PlatformResponse>
}
