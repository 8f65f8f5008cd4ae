/*
 * Routes DateTime, ApiResponse and ApiError requests to their adapters by comparing the raw class,
 * so a parameterized ApiResponse<T> matches while its type argument still reaches the response
 * adapter. Any other type returns null so that later factories can handle it.
 */
package com.m360.android.core.network.adapters

import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.api.ApiResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.joda.time.DateTime

internal class M360JsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = (type as? ParameterizedType)?.rawType ?: type
        return when {
            rawType == DateTime::class.java -> DateTimeJsonAdapter(moshi)
            rawType == ApiResponse::class.java -> getApiResponseJsonAdapter(moshi, type)
            rawType == ApiError::class.java -> ApiErrorJsonAdapter()
            else -> null
        }
    }

    private fun getApiResponseJsonAdapter(moshi: Moshi, type: Type): JsonAdapter<*> {
        // For ApiResponse<List<String>> the first argument is List<String>, and its adapter
        // decodes success bodies.
        val entityType = (type as ParameterizedType).actualTypeArguments.first()
        val entityAdapter = moshi.adapter<Any>(entityType)
        return ApiResponseJsonAdapter(moshi, entityAdapter)
    }
}
