/*
 * Wraps an HttpClient to call the search endpoints. Three methods POST an ApiSearchQuery body to
 * per-type search paths, one GETs dynamic filters, and one GETs a paged training list filtered by
 * group, types and skills. Every method returns Success with the decoded body, or Failure holding
 * whatever was thrown, so callers receive errors as values. The class keeps no state besides the
 * client.
 */
package com.m360.mobile.search.data.api

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.search.data.api.entity.ApiFilter
import com.m360.mobile.search.data.api.entity.ApiQuickSearchActivityResults
import com.m360.mobile.search.data.api.entity.ApiQuickSearchCourseResults
import com.m360.mobile.search.data.api.entity.ApiQuickSearchPathResults
import com.m360.mobile.search.data.api.entity.ApiSearchQuery
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class SearchApi(private val client: HttpClient) {

    /**
     * Decoding the body happens inside the try, so a response that cannot be read as
     * ApiQuickSearchCourseResults also becomes a Failure rather than escaping to the caller.
     */
    suspend fun searchCourses(query: ApiSearchQuery): Either<ApiQuickSearchCourseResults, Throwable> =
        try {
            Success(
                client.post("search/courses") {
                    setBody(query)
                }.body<ApiQuickSearchCourseResults>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun searchPaths(query: ApiSearchQuery): Either<ApiQuickSearchPathResults, Throwable> =
        try {
            Success(
                client.post("search/paths") {
                    setBody(query)
                }.body<ApiQuickSearchPathResults>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun searchActivities(
        query: ApiSearchQuery,
    ): Either<ApiQuickSearchActivityResults, Throwable> =
        try {
            Success(
                client.post("search/activities") {
                    setBody(query)
                }.body<ApiQuickSearchActivityResults>()
            )
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun searchDynamicFilters(
        query: String?,
        lang: String?,
    ): Either<Map<String, List<ApiFilter>>, Throwable> = try {
        Success(
            client.get("search/dynamicFilters") {
                // Ktor's parameter skips null values, so a null query or lang leaves that
                // parameter out of the URL.
                parameter("query", query)
                parameter("translationLang", lang)
            }.body<Map<String, List<ApiFilter>>>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun searchTrainingByGroupId(
        groupId: Id<IGroup>,
        types: List<String>,
        pageIndex: Int,
        skills: List<String> = listOf(),
        limit: Int = 20,
    ): Either<ApiSearchTrainings, Throwable> = try {
        Success(
            client.get(urlString = "search/withFilters") {
                parameter("sortOrder", "mostRelevant")
                parameter("q", "")
                parameter("groups[]", groupId.raw)
                // Each type is appended under the same repeated key, so listOf("a", "b") produces
                // types[]=a&types[]=b, and an empty list sends no types parameter at all.
                types.forEach { parameter("types[]", it) }
                parameter("limit", limit)
                // pageIndex is forwarded unchanged, and limit sets the page size, 20 by default.
                parameter("page", pageIndex)
                // Skills use the same repeated-key encoding as types, and the default empty list
                // adds nothing.
                skills.forEach { parameter("skills[]", it) }
            }.body<ApiSearchTrainings>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }
}
