/*
 * Wraps an HttpClient to fetch platform data and compute active features. Each method makes one
 * request and decodes the response body into a typed result. The result comes back as Success, or
 * as Failure holding any Throwable raised by the call or the decoding. Callers therefore branch on
 * the Either instead of catching exceptions.
 */
package com.m360.mobile.platform.data.api

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class PlatformApi(
    private val client: HttpClient,
) {
    /**
     * A network error, or a body that cannot be decoded as ApiPlatformInitInfo, lands in this
     * catch and becomes Failure.
     */
    suspend fun getPlatformInitInfo(): Either<ApiPlatformInitInfo, Throwable> = try {
        Success(client.get("platform/init/mobile").body<ApiPlatformInitInfo>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getPlatform(): Either<ApiPlatform, Throwable> = try {
        Success(client.get("platform").body<ApiPlatform>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getPlatformNotifs(): Either<ApiPlatformNotifs, Throwable> = try {
        Success(client.get("platform/notifs").body<ApiPlatformNotifs>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun computeActiveFeatures(featureKeys: ApiFeatureKeys): Either<ApiFeatures, Throwable> =
        try {
            Success(
                client.post("features/computeActiveFeatures") {
                    setBody(featureKeys)
                }.body<ApiFeatures>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun computeGroupActiveFeatures(
        groupId: Id<IGroup>,
        featureKeys: ApiGroupFeatureKeys,
    ): Either<ApiGroupFeatures, Throwable> =
        try {
            Success(
                client.post("features/computeActiveFeatures/forGroup/${groupId.raw}") {
                    setBody(featureKeys)
                }.body<ApiGroupFeatures>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }
}
