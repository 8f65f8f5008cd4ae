/*
 * Retrofit implements these methods. Each path is resolved against the base URL, and each method
 * returns an unstarted Call that the caller must execute or enqueue.
 */
package com.m360.android.catalog.data.api

import com.m360.android.catalog.data.api.entity.ApiCatalog
import com.m360.android.catalog.data.api.entity.ApiCatalogDiscover
import com.m360.android.catalog.data.api.entity.ApiCatalogFilter
import retrofit2.Call
import retrofit2.http.GET

/**
 * The backend's catalog calls: the discover sections, the whole list and the filters.
 */
interface CatalogApi {
    @GET("workspace/discover")
    fun getCatalogDiscover(): Call<ApiCatalogDiscover>

    @GET("workspace/catalog")
    fun getCatalog(): Call<ApiCatalog>

    @GET("workspace/catalog/filters")
    fun getCatalogFilters(): Call<ApiCatalogFilter>
}
