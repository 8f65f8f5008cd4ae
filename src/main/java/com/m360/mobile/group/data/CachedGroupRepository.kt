/*
 * Serves groups from a local DAO cache, falling back to the remote API. The freshness-based
 * getGroups reads cached entries for the given freshness, asks the API only for ids the cache
 * missed, stores those results and merges both sets. The CachedOrOffline overload runs that path
 * and, if it fails, falls back to cached groups of any age.
 */
package com.m360.mobile.group.data

import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.data.api.GroupApi
import com.m360.mobile.id.Id
import com.m360.mobile.id.getRaws
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.isSuccess
import com.m360.mobile.util.cache.CachedOrOffline
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

class CachedGroupRepository(
  private val groupApi: GroupApi,
  private val groupDao: GroupDao,
) : GroupRepository {
  override suspend fun getGroups(
    groupIds: List<Id<IGroup>>,
    cachedOrOffline: CachedOrOffline,
  ): Either<Map<Id<IGroup>, Group>, Throwable> {
    return when (val response = getGroups(groupIds, cachedOrOffline.freshness)) {
      is Either.First -> Success(response.value)
      is Either.Second -> {
        val error = response.value
        // Offline fallback to cached groups of any age; if that fails, the original error is kept
        when (val offlineGroups = groupDao.getGroups(groupIds, Duration.INFINITE).combine()) {
          is Either.First -> Either.first(offlineGroups.value)
          is Either.Second -> Either.second(error)
        }
      }
    }
  }

  override suspend fun getGroups(
    groupIds: List<Id<IGroup>>,
    freshness: Duration,
  ): Either<Map<Id<IGroup>, Group>, Throwable> {
    // Failed cache entries are dropped, so their ids count as missing and are fetched again.
    val cachedGroups = groupDao.getGroups(groupIds, freshness)
      .filterValues { it.isSuccess() }

    val missingIds = groupIds - cachedGroups.keys
    // The API is skipped when nothing is missing; an API failure fails the whole result, even if
    // some groups came from the cache.
    val missingGroups =
      if (missingIds.isEmpty()) Success(emptyMap<Id<IGroup>, Group>())
      else getGroupsFromApi(missingIds).onSuccess { groupDao.store(it.values.toList()) }

    // getOrThrow cannot throw here because failures were filtered out above. Example: request [a,
    // b, c] with a cached and b failed gives missing [b, c]; if the API returns only b, the result
    // is {b, a}.
    return missingGroups.map { it + cachedGroups.map { (id, group) -> id to group.getOrThrow() } }
  }

  private suspend fun getGroupsFromApi(groupIds: List<Id<IGroup>>): Either<Map<Id<IGroup>, Group>, Throwable> {
    // Requested ids that the response omits are left out of the result.
    return groupApi.getGroups(groupIds.getRaws())
      .map { apiGroups ->
        groupIds.mapNotNull { id -> apiGroups[id.raw]?.let { id to it.toModel() } }.toMap()
      }
  }
}
