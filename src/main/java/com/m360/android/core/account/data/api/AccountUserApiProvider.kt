/*
 * Fetches user records from the backend and converts them into AccountUser entities. getMe maps
 * the current-user response, while getSharedModeUsers asks OfflineApi for a batch of users by id
 * and returns one Result per user. Both conversions stamp syncedAt with the current time and turn
 * a null bcrypt into an empty string.
 */
package com.m360.android.core.account.data.api

import com.m360.android.core.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.AccountUser.HashVersion
import com.m360.android.core.account.data.api.entity.ApiMe
import com.m360.android.core.account.data.realm.mapper.HashVersionMapper
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.executeToResult
import com.m360.android.core.offline.data.api.OfflineApi
import com.m360.android.core.offline.data.api.entity.ApiSharedModeUser
import com.m360.android.core.utils.api.entity.IdListArguments
import javax.inject.Inject
import org.joda.time.DateTime

class AccountUserApiProvider @Inject constructor(
  private val backend: Service360Interface,
  private val offlineApi: OfflineApi
) {

  private val hashVersionMapper: HashVersionMapper = HashVersionMapper()

  fun getMe(): Result<AccountUser> {
    return backend.getMe()
      .executeToResult()
      .map { toAccountUser(it) }
  }

  /**
   * If the request fails, every requested id maps to the same failure. On success only ids the
   * server returned appear, keyed by the returned id. For example, with ids a and b and only a
   * returned, the map is {a: success}, with b absent rather than failed.
   */
  fun getSharedModeUsers(ids: Collection<String>, companyId: String): Map<String, Result<AccountUser>> {
    return offlineApi.getSharedModeUsers(IdListArguments(ids))
      .executeToResult()
      .let { res ->
        val ret = mutableMapOf<String, Result<AccountUser>>()
        res
          .exceptionOrNull()
          ?.let {
            ids.forEach { id ->
              ret[id] = Result.failure(it)
            }
          }
          ?: res.getOrThrow()
            .forEach {
              ret[it.id] = Result.success(toAccountUser(it, companyId))
            }

        // The mutable map is copied into a read-only map before returning.
        ret.toMap()
      }
  }

  private fun toAccountUser(apiMe: ApiMe): AccountUser {
    // An empty companies list makes first() throw, and Result.map rethrows that exception instead
    // of returning a failure.
    return AccountUser(
      id = apiMe.id,
      mail = apiMe.mail,
      name = apiMe.name,
      companyId = apiMe.companies.first(),
      groups = apiMe.groupIds,
      bCrypt = apiMe.bcrypt.orEmpty(),
      hashVersion = hashVersionMapper.toHashVersion(apiMe.hashVersion),
      defaultPassword = apiMe.defaultPassword,
      fromSso = apiMe.fromSSO,
      syncedAt = DateTime.now()
    )
  }

  private fun toAccountUser(
    user: ApiSharedModeUser,
    companyId: String
  ): AccountUser {
    // Shared-mode users take companyId from the caller, and defaultPassword and fromSso are not
    // passed here, unlike the getMe conversion.
    return AccountUser(
      id = user.id,
      mail = user.mail,
      name = user.name,
      companyId = companyId,
      groups = user.groups,
      bCrypt = user.bcrypt.orEmpty(),
      hashVersion = HashVersionMapper().toHashVersion(user.hashVersion),
      syncedAt = DateTime.now()
    )
  }
}
