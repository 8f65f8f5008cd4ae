/*
 * Fetches a group's brand customization over HTTP and returns it as an Either, decoded into
 * ApiCustomization on success.
 */
package com.m360.mobile.reactions.data.api

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class ReactionsCustomizationApi(private val client: HttpClient) {

    suspend fun getCustomization(groupId: Id<IGroup>): Either<ApiCustomization, Throwable> {
        return try {
            val response = client.get("brandCustomizations/${groupId.raw}")
            Success(response.body<ApiCustomization>())
        } catch (error: Throwable) {
            Failure(error)
        }
    }
}
