/*
 * Sends authentication and account requests to every allowed region of the current API environment
 * in parallel, then reduces the per-region outcomes to a single Either. broadcastOnRegions runs an
 * action once per region with that region's base URL and turns any thrown error into a Failure.
 * broadcastedOnRegions then hands the resulting map to a combine function chosen by each endpoint.
 * Login requires exactly one success, SSO and login-detail lookups merge all successes, and
 * combineOutcomes also makes the first successful region current on urlConfigProvider.
 * triggerMagicLinkEmail is the only request sent without broadcasting.
 */
package com.m360.mobile.account.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Either.First
import com.m360.mobile.util.Either.Second
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.exceptionOrNull
import com.m360.mobile.util.isSuccess
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.M360Error.ApiRequest
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.ApiEnvironment.Region
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.UrlConfigProvider
import com.m360.mobile.util.network.toUrlConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.AuthCircuitBreaker
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.head
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodeURLPath
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class AuthApi(private val client: HttpClient, private val urlConfigProvider: UrlConfigProvider) {

    /**
     * combine runs only after broadcastOnRegions has returned, that is, once every region's
     * request has finished.
     */
    private suspend fun<T> broadcastedOnRegions(action: suspend (baseUrl: String) -> T, combine: (results: Map<Region, Either<T, Throwable>>) -> Either<T, Throwable>): Either<T, Throwable> = coroutineScope {
        combine(broadcastOnRegions(action))
    }

    /**
     * Each region's call catches its own errors inside its async block, so one failing region
     * neither cancels its siblings nor fails the scope. Result order follows allowedRegions, and
     * toMap keeps that order, so "first" in the combiners means the first allowed region.
     */
    suspend fun<T> broadcastOnRegions(action: suspend (baseUrl: String) -> T): Map<Region, Either<T, Throwable>> = coroutineScope {
        val apiEnvironment = urlConfigProvider.apiEnvironment

        apiEnvironment.allowedRegions.map { region ->
            val baseUrl = apiEnvironment.toUrlConfig(region).apiUrl
            async {
                region to try {
                    Success(action(baseUrl))
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
        }.awaitAll().toMap()
    }

    /**
     * With zero successes this returns the failure with the highest API status code. With one
     * success it returns that success. With several it returns a 409 Conflict ApiRequest error
     * instead of choosing between regions. Example: failures 401 and 404 yield the 404.
     */
    suspend fun authenticate(email: String, password: String, companyId: String?): Either<ApiTokens, Throwable> {
        return broadcastedOnRegions({ baseUrl ->
            client
                .post("$baseUrl/auth/login") {
                    setBody(ApiAuthenticationBody(email, password, companyId, true))
                }
                .body<ApiTokens>()
        }) { results ->
            val successes = results.filterValues { it.isSuccess() }
            when (successes.size) {
                0 ->
                    results.values.mostRelevantFailure()
                1 ->
                    successes.values.first()
                else ->
                    Failure(
                        M360Error.ApiRequest(
                            Throwable("Multiple DC authentication successes"),
                            HttpStatusCode.Conflict.value,
                        ),
                    )
            }
        }
    }

    /**
     * Takes the first success in region order. Otherwise it returns the first region's outcome,
     * whatever its error. Unlike combineOutcomes, this does not change the current region.
     */
    suspend fun exchangeSingleUseToken(token: String): Either<ApiTokens, Throwable> {
        return broadcastedOnRegions({ baseUrl ->
            client
                .post("$baseUrl/auth/exchangeToken") {
                    setBody(mapOf("token" to token))
                }
                .body<ApiTokens>()
        }) { results ->
            results.entries.firstOrNull { it.value.isSuccess() }?.value
                ?: results.values.first()
        }
    }

    /**
     * Combines like exchangeSingleUseToken: the first success wins, otherwise the first region's
     * failure. The current region is left unchanged.
     */
    suspend fun loginWithMagicLink(magicToken: String): Either<ApiTokens, Throwable> {
        return broadcastedOnRegions({ baseUrl ->
            client
                .post("$baseUrl/login/magicLink") {
                    setBody(ApiMagicLinkAuthenticationBody(magicToken))
                }
                .body<ApiTokens>()
        }) { results ->
            results.entries.firstOrNull { it.value.isSuccess() }?.value
                ?: results.values.first()
        }
    }

    /**
     * Posts to a relative path with no region base URL. The response itself is discarded: any
     * response counts as success, and only a thrown error becomes a failure.
     */
    suspend fun triggerMagicLinkEmail(email: String, lang: String): Either<Unit, Throwable> {
        val httpResponse = try {
            Success(
                client.post("login/triggerMagicLinkEmail") {
                    setBody(ApiTriggerMagicLinkEmailBody(email, lang,),)
                },
            )
        } catch (e: Throwable) {
            Failure(e)
        }

        return when (httpResponse) {
            is First ->
                Either.first(Unit)
            is Second ->
                Either.second(httpResponse.value)
        }
    }

    /**
     * The email is path-encoded because it is sent as a URL path segment rather than as a query
     * parameter.
     */
    suspend fun getSsos(email: String): Either<List<ApiSso>, Throwable> =
        handleSsos(url = "auth/sso/${email.encodeURLPath()}")

    suspend fun getSsosForGroup(groupId: String): Either<List<ApiSso>, Throwable> =
        handleSsos(url = "auth/sso/group/$groupId")

    /**
     * Each query parameter is added only when its value is non-null, so calling with no arguments
     * sends a bare request.
     */
    suspend fun getLoginDetails(groupId: String? = null, companyId: String? = null): Either<ApiLoginDetails, Throwable> =
        broadcastedOnRegions({ baseUrl ->
            client.get("$baseUrl/login/initMobile") {
                companyId?.let { parameter("companyId", it) }
                groupId?.let { parameter("groupId", it) }
            }.body()
        }) { results ->
            val successes = results.filterValues { it.isSuccess() }.ifEmpty { return@broadcastedOnRegions results.values.first() }

            // Only successes reach combine. If no region succeeded, the ifEmpty above already
            // returned the first region's failure.
            when (val combined = successes.values.combine()) {
                is First -> {
                    // SSOs from every successful region are concatenated. Example: region A
                    // returns two SSOs and no magic link, region B returns one SSO with a magic
                    // link, giving three SSOs and hasMagicLink true.
                    val ssos = combined.value.flatMap { it.ssoDescriptors }
                    val hasMagicLink = combined.value.any { it.isMagicLinkAvailable }
                    Either.first(ApiLoginDetails(ssos, hasMagicLink))
                }
                is Second ->
                    Either.second(combined.value)
            }
        }

    /**
     * Failed regions are ignored as long as at least one region succeeded. The successful lists
     * are then flattened in region order, so lists of sizes 2 and 0 give two SSOs.
     */
    private suspend fun handleSsos(url: String): Either<List<ApiSso>, Throwable> =
        broadcastedOnRegions({ baseUrl ->
            client.get("$baseUrl/$url").body<List<ApiSso>>()
        }) { results ->
            val successes = results.filterValues { it.isSuccess() }.ifEmpty { return@broadcastedOnRegions results.values.first() }

            when (val combined = successes.values.combine()) {
                is First ->
                    Either.first(combined.value.flatten())
                is Second ->
                    Either.second(combined.value)
            }
        }

    /**
     * No body is read, so a region counts as successful when its request completes without
     * throwing. combineOutcomes makes the first such region current.
     */
    suspend fun resetPassword(email: String) =
        broadcastedOnRegions({ baseUrl ->
            client.get("$baseUrl/users/resetpw") {
                parameter("mail", email)
            }
        }, ::combineOutcomes)

    suspend fun getPasswordContext(resetToken: String) =
        broadcastedOnRegions({ baseUrl ->
            client
                .post("$baseUrl/users/passwordContext") {
                    setBody(mapOf("token" to resetToken))
                }
                .body<ApiPasswordContextResponse>()
        }, ::combineOutcomes)

    suspend fun changeForgottenPassword(resetToken: String, newPassword: String) =
        broadcastedOnRegions({ baseUrl ->
            client
                .post("$baseUrl/users/changeForgottenPw/mobile") {
                    setBody(ApiChangeForgottenPasswordBody(resetToken, newPassword))
                }
                .body<ApiTokens>()
        }, ::combineOutcomes)

    suspend fun createAccount(signToken: String, firstName: String, lastName: String, password: String) =
        broadcastedOnRegions({ baseUrl ->
            client
                .post("$baseUrl/users/activate/mobile") {
                    setBody(ApiCreateAccountBody(firstName, lastName, password, signToken))
                }
                .body<ApiTokens>()
        }, ::combineOutcomes)

    /**
     * Probes /users/me in every region with the given token. The first region that answers without
     * throwing becomes current through combineOutcomes.
     */
    suspend fun setRegionForToken(token: String): Either<Unit, Throwable> =
        broadcastedOnRegions({ baseUrl ->
            val url = "$baseUrl/users/me"
            // The AuthCircuitBreaker attribute makes Ktor's Auth plugin skip this request, so the
            // explicit Bearer header for the given token is what gets sent.
            val requestConfig: HttpRequestBuilder.() -> Unit = {
                attributes.put(AuthCircuitBreaker, Unit)
                header(HttpHeaders.Authorization, "Bearer $token")
                header(HttpHeaders.Connection, "close")
            }
            try {
                client.head(url, requestConfig)
            } catch (e: M360Error) {
                Logger.info(e) { "HEAD request failed. Retrying with GET" }
                client.get(url, requestConfig)
            }
            Unit
        }, ::combineOutcomes)

    // The first successful region becomes the current one; otherwise an API error is preferred over other failures
    fun <T> combineOutcomes(outcomes: Map<Region, Either<T, Throwable>>): Either<T, Throwable> =
        outcomes.entries
            .firstOrNull { (region, outcome) ->
                outcome.isSuccess().also { isSuccess ->
                    if (isSuccess) {
                        // firstOrNull stops at the first success, so setRegion runs at most once
                        // per call. Callers of this public function get that side effect too.
                        urlConfigProvider.setRegion(region)
                    }
                }
            }?.value
            ?: (outcomes.values.firstOrNull { it.secondOrNull is M360Error.ApiRequest } ?: outcomes.values.first())

    // Picks the outcome with the highest API status code
    private fun<T> Collection<Either<T, Throwable>>.mostRelevantFailure(): Either<T, Throwable> {
        // The collection must be non-empty, since next() is called unconditionally. Errors that
        // are not ApiRequest count as code 0. Because the comparison is strict, ties keep the
        // earlier outcome. Example: [network error, 401, 403] yields the 403.
        val iterator = iterator()
        var mostRelevant = iterator.next()

        if (iterator.hasNext()) {
            var maxCode = (mostRelevant.exceptionOrNull() as? ApiRequest)?.statusCode ?: 0
            while (iterator.hasNext()) {
                val other = iterator.next()
                val otherCode = (other.exceptionOrNull() as? ApiRequest)?.statusCode ?: 0
                if (maxCode < otherCode) {
                    maxCode = otherCode
                    mostRelevant = other
                }
            }
        }

        return mostRelevant
    }
}
