/*
 * Fetches the workspace discover data with the injected Ktor client, returning an Either instead
 * of throwing.
 */
package com.m360.mobile.catalog.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

internal class CatalogApi(private val client: HttpClient) {

    suspend fun getCatalogDiscover():
        Either<ApiCatalogDiscover, Throwable> =
        try {
            Success(client.get("workspace/discover").body<ApiCatalogDiscover>())
        } catch (e: Throwable) {
            Failure(e)
        }
}
