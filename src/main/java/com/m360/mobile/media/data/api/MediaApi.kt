/*
 * Fetches a media and whether it has a subtitle over HTTP, decoding each response body and
 * wrapping it in Success, or any thrown error in Failure.
 */
package com.m360.mobile.media.data.api

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

internal class MediaApi(private val client: HttpClient) {

    /**
     * Requests medias/{raw id}. A request or decoding error comes back as Failure instead of being
     * thrown to the caller.
     */
    suspend fun getMedia(mediaId: Id<IMedia>): Either<ApiMedia, Throwable> {
        return try {
            Success(client.get("medias/${mediaId.raw}").body<ApiMedia>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getHasSubtitle(mediaId: Id<IMedia>): Either<ApiHasSubtitle, Throwable> {
        return try {
            Success(client.get("medias/${mediaId.raw}/hasSubtitle").body<ApiHasSubtitle>())
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
