/*
 * Each entry in types becomes its own types[] query value, so two filters send the parameter
 * twice; page picks which page of results comes back.
 */
package com.m360.android.search.data.api

import com.m360.android.search.data.api.entity.ApiSearchResults
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Dagger-era search call that [NetworkSearchRepository] makes: one page of results for a
 * query, limited to the given result types.
 */
internal interface SearchApi {
    @GET("search")
    fun getSearchResults(
        @Query("q") searchString: String,
        @Query("page") page: Int,
        @Query("types[]") types: List<String>,
    ): Call<ApiSearchResults>
}
