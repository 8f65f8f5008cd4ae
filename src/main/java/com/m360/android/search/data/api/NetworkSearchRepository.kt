/*
 * Runs a paged search through the API and adds program summaries, paths, the account user's path
 * trackings and user records to the raw results before passing everything to the results mapper.
 * getResults maps the filters, executes the call, then fetches each kind of extra data in turn.
 * Users come last because program author ids are read from the programs map. Path and tracking
 * lookups run concurrently, one per path id, and any entry whose lookup yields no value is
 * dropped. An IOException while fetching programs or users gives an empty map instead of failing
 * the search.
 */
package com.m360.android.search.data.api

import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.search.core.boundary.SearchFilterRepository
import com.m360.android.search.core.entity.SearchFilter
import com.m360.android.search.core.entity.SearchResults
import com.m360.android.search.data.api.entity.ApiSearchResults
import com.m360.android.search.data.api.mapper.ApiSearchFilterMapper
import com.m360.android.search.data.api.mapper.SearchResultsMapper
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.path.data.PathRepository
import com.m360.mobile.path.data.Path
import com.m360.mobile.path.data.PathTracking
import com.m360.mobile.util.extensions.combine
import com.m360.mobile.util.extensions.filterNotNullValues
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class NetworkSearchRepository @Inject internal constructor(
    private val api: SearchApi,
    internal val accountRepository: AccountRepository,
    private val programRepository: ProgramRepository,
    internal val pathRepository: PathRepository,
    private val searchFiltersRepository: SearchFilterRepository,
    private val userRepository: UserRepository,
    private val resultsMapper: SearchResultsMapper,
    private val filterMapper: ApiSearchFilterMapper,
) {

    suspend fun getResults(
        searchString: String,
        page: Int,
        filters: List<SearchFilter>
    ): SearchResults {
        // An empty filter list is not sent as is: every filter known to the filter repository is
        // mapped and sent instead.
        val apiFilter = if (filters.isEmpty()) filterMapper.map(searchFiltersRepository.getAllFilters()) else filterMapper.map(filters)
        val apiResults = api.getSearchResults(searchString, page, apiFilter)
            .execute()
            .requireSuccessAndBody()

        val programs = getPrograms(apiResults)
        val paths = getPaths(apiResults)
        val pathTrackings = getPathTrackings(apiResults)
        // This must run after getPrograms, since program author ids come from its map.
        val users = getUsers(programs, apiResults)

        return resultsMapper.map(apiResults, programs, paths, pathTrackings, users)
    }

    private suspend fun getPrograms(apiResults: ApiSearchResults) =
        try {
            // Ids are deduplicated through toSet. Programs whose own result has no value are
            // removed, so the map may hold fewer entries than the search returned.
            programRepository.getProgramsSummary(apiResults.programs.map { it.id }.toSet())
                .mapValues { (_, program) -> program.getOrNull() }.filterNotNullValues()
        }
        catch (error: IOException) {
            mapOf()
        }

    private suspend fun getPaths(apiResults: ApiSearchResults) =
        coroutineScope {
            // Each path id starts its own async lookup inside this scope, so they all run
            // concurrently before being awaited one by one.
            apiResults.paths
                .associate { it.id to async { pathRepository.getPath(it.id) } }
                .mapValues { (_, pathDeferred) -> pathDeferred.await().getOrNull() }
                .filterNotNullValues()
        }

    private suspend fun getPathTrackings(apiResults: ApiSearchResults) =
        coroutineScope {
            // The account user is resolved once, before the fan-out. If getOrThrow throws here,
            // the trackings and the whole getResults call fail.
            val accountUserId = accountRepository.getAccountUser().getOrThrow().id.raw
            apiResults.paths
                .associate { it.id to async { pathRepository.getPathTracking(it.id, accountUserId) } }
                .mapValues { (_, trackingDeferred) -> trackingDeferred.await().getOrNull() }
                .filterNotNullValues()
        }

    private fun getUsers(
        programs: Map<String, SummarizedProgram>,
        apiResults: ApiSearchResults
    ) = try {
        // Authors of programs, paths and courses are merged with the ids of users found directly.
        // Null ids are dropped and duplicates collapse through toSet.
        val authorIds = (programs.values.map { it.authorId }
                + apiResults.paths.map { it.authorId }
                + apiResults.courses.map { it.authorId }
                + apiResults.users.map { it.id }).filterNotNull().toSet()
        // An IOException here leaves the results with no user data instead of failing the search.
        userRepository.getUsers(authorIds).combine().getOrThrow()
    }
    catch (error: IOException) {
        mapOf()
    }

}
