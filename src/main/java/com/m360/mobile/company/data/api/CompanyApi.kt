/*
 * Fetches company data over HTTP with the injected Ktor client and wraps each outcome in Either:
 * Success with the decoded ApiCompany, or Failure holding any Throwable raised by the request or
 * decoding.
 */
package com.m360.mobile.company.data.api

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class CompanyApi(private val apiClient: HttpClient) {

    suspend fun getCompany(): Either<ApiCompany, Throwable> = try {
        val result = apiClient.get("companies").body<ApiCompany>()
        Success(result)
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Same flow as the call above, but the path ends with the company id's raw value.
     */
    suspend fun getCompany(companyId: Id<ICompany>): Either<ApiCompany, Throwable> = try {
        val result = apiClient.get("companies/${companyId.raw}") {
        }.body<ApiCompany>()
        Success(result)
    } catch (e: Throwable) {
        Failure(e)
    }
}
