/*
 * Supplies the logged-in account user by trying an in-memory field first, then the local
 * AccountUserDao, then the API. The authentication property is backed by AuthenticationDao.
 * Setting it clears the in-memory user and notifies SessionService when the mail changes. Users
 * fetched from the API are written to both memory and the DAO, so later reads can be served
 * locally. Batch lookups of other users try the DAO for each id and fetch only the misses in a
 * single API call. Impersonation is read from the payload of the access token.
 */
package com.m360.mobile.account.data

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionService
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.AccountUser.HashVersion
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.entity.Impersonation
import com.m360.mobile.account.data.api.AccountApi
import com.m360.mobile.account.data.api.ApiMe
import com.m360.mobile.account.data.api.ApiOfflineAccountUser
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.rawSet
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.isFailure
import com.m360.mobile.util.isSuccess
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.ApiTokens
import io.ktor.util.decodeBase64String
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Maps the API's own-user response, taking the first listed company as companyId, so an empty
 * companies list throws. A missing crypt becomes an empty string, and syncedAt is stamped with the
 * current time.
 */
private fun ApiMe.toAccountUser() =
    AccountUser(
        id = _id.toId(),
        mail = mail,
        name = name,
        companyId = companies.first().toId(),
        groupIds = groups.toIds(),
        administratedGroupIds = administratedGroups.toIds(),
        bCrypt = crypt ?: "",
        hashVersion = toHashVersion(hashVersion),
        hasDefaultPassword = defaultPw,
        isFromSso = fromSSO,
        username = username,
        noEmail = noEmail,
        syncedAt = Timestamp.now(),
        lcaGroupId = LCAGroupInfo?._id?.toId(),
        forumTranslationDisabled = forumTranslationDisabled
    )

/**
 * The batch record carries no company, administrated groups, SSO or default-password data, so the
 * caller's companyId is used and the other fields get fixed defaults.
 */
private fun ApiOfflineAccountUser.toAccountUser(companyId: Id<ICompany>) =
    AccountUser(
        id = _id.toId(),
        mail = mail,
        name = name,
        companyId = companyId,
        groupIds = groupIds.toIds(),
        administratedGroupIds = emptyList(),
        bCrypt = crypt ?: "",
        hashVersion = toHashVersion(hashVersion),
        hasDefaultPassword = false,
        isFromSso = false,
        username = username,
        noEmail = noEmail,
        syncedAt = Timestamp.now(),
        lcaGroupId = null
    )

/**
 * 1 maps to PBKDF2_BCRYPT_HASH, while 2 and null map to BCRYPT_HASH. Any other value, such as 3,
 * is reported to Logger and falls back to BCRYPT_HASH instead of failing the mapping.
 */
private fun toHashVersion(hashVersion: Int?): HashVersion =
    when (hashVersion) {
        1 -> HashVersion.PBKDF2_BCRYPT_HASH
        2 -> HashVersion.BCRYPT_HASH
        null -> HashVersion.BCRYPT_HASH
        else -> {
            Logger.report(IllegalArgumentException("Unknown hashVersion ($hashVersion)"))
            HashVersion.BCRYPT_HASH
        }
    }

class CachedAccountRepository(
    private val authenticationDao: AuthenticationDao,
    private val accountApi: AccountApi,
    private val dao: AccountUserDao,
    private val sessionService: SessionService,
) : AccountRepository {

    /**
     * Cached current user. It is reset to null on every authentication write and refilled by DAO
     * and API reads.
     */
    private var accountUser: AccountUser? = null

    override fun hasAuthentication(): Boolean {
        return super<AccountRepository>.hasAuthentication()
    }

    override var authentication: Authentication?
        get() = authenticationDao.authentication
        set(authentication) {
        // The old value must be read before the DAO write, because the getter reads from the DAO.
        // Clearing accountUser stops a previous session's user from being returned.
        val oldAuth = this.authentication
        authenticationDao.authentication = authentication
        accountUser = null
        notifySessionListener(authentication, oldAuth)
    }

    private fun notifySessionListener(newAuth: Authentication?, oldAuth: Authentication?) {
        val newMail = newAuth?.mail.orEmpty()
        val oldMail = oldAuth?.mail.orEmpty()

        // Only a change of mail counts, with null treated as empty. In TokenAuthenticator, writing
        // tokens with an empty mail over no authentication fires nothing. Copying in the real mail
        // afterwards fires onLogin, and resetting to null after a failure fires onLogout only if a
        // mail had been set.
        if (newMail != oldMail) {
            if (newAuth?.mail.isNullOrBlank()) {
                sessionService.onLogout()
            } else {
                sessionService.onLogin()
            }
        }
    }

    /**
     * The in-memory and DAO copies are accepted only if they pass the freshness check for the
     * given duration; otherwise the API is called.
     */
    override suspend fun getAccountUser(freshness: Duration): Either<AccountUser, Throwable> {

        // A missing or stale in-memory user is expressed as a thrown exception turned into a
        // Failure, which sends the lookup on to the DAO.
        val inMemory: Either<AccountUser, Throwable> = try {
            Success(
                accountUser?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                    ?: throw NoSuchElementException("No cached account user")
            )
        } catch (e: Throwable) {
            Failure(e)
        }
        if (inMemory is Either.First) {
            return Success(inMemory.value)
        }

        val inDao = getAccountUserFromDao(freshness)
        if (inDao is Either.First) {
            accountUser = inDao.value
            // A DAO hit older than one day triggers an API refresh before returning. The refresh
            // updates memory and the DAO, but this call still returns the DAO copy.
            refreshAccountUserIfNecessary(inDao.value)
            return Success(inDao.value)
        }

        // Reached when memory and the DAO both miss, including when nobody is logged in. In that
        // case the API path fails too, for lack of tokens.
        return getAccountUserFromApi()
    }

    override suspend fun updateForumTranslationSetting(isDisabled: Boolean): Either<Unit, Throwable> {
        return accountApi.updateForumTranslationSetting(isDisabled)
    }

    /**
     * Looks up the DAO by the logged-in mail. Without authentication, it returns a Failure with
     * the message "User not logged in" rather than throwing.
     */
    private suspend fun getAccountUserFromDao(freshness: Duration): Either<AccountUser, Throwable> {
        val mail: Either<String, Throwable> = try {
            Success(authentication?.mail ?: error("User not logged in"))
        } catch (e: Throwable) {
            Failure(e)
        }
        return when (mail) {
            is Either.First -> getAccountUserByMail(mail.value, freshness)
            is Either.Second -> Either.second(mail.value)
        }
    }

    /**
     * Uses a fixed one-day threshold regardless of the caller's freshness, and ignores the API
     * result, including failures.
     */
    private suspend fun refreshAccountUserIfNecessary(accountUser: AccountUser) {
        if (!accountUser.syncedAt.isFreshEnough(1.days)) {
            getAccountUserFromApi()
        }
    }

    private suspend fun getAccountUserFromApi(): Either<AccountUser, Throwable> {
        val apiTokens: Either<ApiTokens, Throwable> = try {
            // The !! turns missing authentication or tokens into an exception that becomes a
            // Failure. The tokens are not passed to getMe; they only decide whether the call is
            // made.
            Success(authenticationDao.authentication?.apiTokens!!)
        } catch (e: Throwable) {
            Failure(e)
        }
        val apiMe: Either<ApiMe, Throwable> = when (apiTokens) {
            is Either.First -> accountApi.getMe()
            is Either.Second -> Either.second(apiTokens.value)
        }
        val result: Either<AccountUser, Throwable> = when (apiMe) {
            is Either.First -> Either.first(apiMe.value.toAccountUser())
            is Either.Second -> Either.second(apiMe.value)
        }
        // Only a success updates memory and the DAO. A failed call leaves both as they were.
        if (result is Either.First) {
            accountUser = result.value
            dao.store(result.value)
        }
        return result
    }

    /**
     * Reads only from the DAO, with no API fallback.
     */
    override suspend fun getAccountUserByMail(mail: String, freshness: Duration): Either<AccountUser, Throwable> {
        return dao.getByMail(mail, freshness)
    }

    override suspend fun getCachedAccounts(): Either<List<AccountUser>, Throwable> {
        return dao.getAccounts()
    }

    /**
     * Returns the logout response's redirect URL, which may be null. Authentication is left
     * unchanged here.
     */
    override suspend fun logoutUser(): Either<String?, Throwable> {
        return when (val response = accountApi.logout()) {
            is Either.First -> Either.first(response.value.redirectUrl)
            is Either.Second -> Either.second(response.value)
        }
    }

    override suspend fun getAccountUsers(
        userIds: List<Id<IUser>>,
        companyId: Id<ICompany>,
        freshness: Duration
    ): Map<Id<IUser>, Either<AccountUser, Throwable>> {
        // Each id gets its own DAO call, and any DAO failure marks that id as missing.
        val fromDao = userIds.associateWith { dao.getById(it, freshness) }
        val cached = fromDao.filterValues { it.isSuccess() }
        val missingIds = fromDao.filterValues { it.isFailure() }.keys
        val fromApi = getAccountUsersFromApi(missingIds, companyId)
        // For each missing id, a failure of the whole API call is copied to that id. An id absent
        // from a successful response becomes a NoSuchElementException Failure raised by getValue.
        val fetched = missingIds.associateWith<Id<IUser>, Either<AccountUser, Throwable>> { userId ->
            when (fromApi) {
                is Either.First -> try {
                    Success(fromApi.value.getValue(userId))
                } catch (e: Throwable) {
                    Failure(e)
                }
                is Either.Second -> Either.second(fromApi.value)
            }
        }
        // For example, with ids A, B and C, where only A is in the DAO and the API returns only B,
        // the map holds A from the DAO, B from the API and C as a Failure.
        return cached + fetched
    }

    /**
     * Returns Impersonation(impersonator mail, own mail) when the token payload has
     * impersonator.mail. It returns Success(null) when there is no token or no such field, and a
     * Failure on any decoding error, such as a token with no dot.
     */
    override fun getImpersonatingUser(): Either<Impersonation?, Throwable> = try {
        val auth = authentication
        val token = auth?.apiTokens?.accessToken
        // The token payload is the second dot-separated part
        val payloadBase64 = token?.split(".")?.get(1)
        val mail = payloadBase64?.let {
            // Invalid base64 or JSON throws inside the try and is returned as a Failure.
            val json = it.decodeBase64String()
            Json.decodeFromString(StringAsImpersonatingUserMailSerializer, json)
        }
        // auth is non-null here, because mail can only be non-null when a token was read from
        // auth.
        Success(mail?.let { Impersonation(it, auth!!.mail) })
    } catch (e: Throwable) {
        Failure(e)
    }

    override suspend fun getAccountUser(
        userId: Id<IUser>,
        companyId: Id<ICompany>,
        freshness: Duration
    ): Either<AccountUser, Throwable> {
        // getValue cannot throw here, because getAccountUsers returns an entry for every requested
        // id.
        return getAccountUsers(listOf(userId), companyId, freshness)
            .getValue(userId)
    }

    private suspend fun getAccountUsersFromApi(
        userIds: Collection<Id<IUser>>,
        companyId: Id<ICompany>
    ): Either<Map<Id<IUser>, AccountUser>, Throwable> {
        // Skips the API call when the DAO served every id.
        if (userIds.isEmpty()) {
            return Success(emptyMap())
        }
        // Results are keyed by each returned user's own id, which is how getAccountUsers matches
        // them to the requested ids.
        val result: Either<Map<Id<IUser>, AccountUser>, Throwable> =
            when (val response = accountApi.getAccountUsers(userIds.rawSet)) {
                is Either.First -> Either.first(
                    response.value
                        .map { apiAccountUser -> apiAccountUser.toAccountUser(companyId) }
                        .associateBy { it.id }
                )
                is Either.Second -> Either.second(response.value)
            }
        // Every user the API returned is stored, including any whose id was not requested.
        if (result is Either.First) {
            result.value.forEach { (_, user) ->
                dao.store(user)
            }
        }
        return result
    }

    // Reads impersonator.mail from the access token payload
    object StringAsImpersonatingUserMailSerializer : KSerializer<String?> {
        /**
         * The whole payload is decoded as a generic JSON tree before the nested field is picked
         * out.
         */
        private val jsonSerializer = JsonElement.serializer()
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            serialName = "StringAsImpersonatingUserMail",
            kind = PrimitiveKind.STRING
        )

        /**
         * Returns null when impersonator or mail is absent or mail is JSON null. It throws if the
         * root or impersonator is not a JSON object.
         */
        override fun deserialize(decoder: Decoder): String? {
            return jsonSerializer.deserialize(decoder).jsonObject
                .get("impersonator")?.jsonObject
                ?.get("mail")?.jsonPrimitive?.contentOrNull
        }

        /**
         * Writes the same {impersonator: {mail}} shape, so a null value is written as a JSON null
         * mail.
         */
        override fun serialize(encoder: Encoder, value: String?) {
            encoder.encodeSerializableValue(jsonSerializer, JsonObject(
                mapOf("impersonator" to JsonObject(mapOf("mail" to JsonPrimitive(value)))),
            ))
        }
    }
}
