/*
 * Loads layout configurations for the homepage or for one group's home through a Ktor client. Both
 * methods decode into the same ApiLayoutConfiguration type and return Either, turning any thrown
 * error into Failure.
 */
package com.m360.mobile.catalog.data.api

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

internal class LayoutConfigurationApi(private val client: HttpClient) {

	suspend fun getGroupHomeLayoutConfiguration(groupId: Id<IGroup>): Either<ApiLayoutConfiguration, Throwable> =
		try {
			// The group's raw id becomes the final path segment.
			Success(client.get("layoutConfigurations/groupHome/${groupId.raw}").body<ApiLayoutConfiguration>())
		} catch (e: Throwable) {
			Failure(e)
		}

	suspend fun getHomeLayoutConfiguration():
		Either<ApiLayoutConfiguration, Throwable> =
		try {
			Success(client.get("layoutConfigurations/homepage").body<ApiLayoutConfiguration>())
		} catch (e: Throwable) {
			Failure(e)
		}
}
