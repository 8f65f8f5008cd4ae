/*
 * Saves the user's search filter selection, either as given or rebuilt around one group. execute
 * sends each Request to one of two private overloads. SetSelection saves the selection unchanged.
 * SetGroup first loads the group, then saves a copy of the current selection whose context names
 * that group. Both return Success once the save call returns.
 */
package com.m360.mobile.search.core.interactor

import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.id.Id
import com.m360.mobile.search.core.boundary.FiltersRepository
import com.m360.mobile.search.core.model.FilterGroup
import com.m360.mobile.search.core.model.FilterSelection
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrElse

class SaveFiltersInteractor(
    private val filtersRepository: FiltersRepository,
    private val groupRepository: GroupRepository,
) {

    sealed class Response {

        data object Success : Response()

        data class Failure(val error: M360Error) : Response()
    }

    sealed class Request {
        data class SetGroup(val groupId: String) : Request()
        data class SetSelection(val selection: FilterSelection) : Request()
    }

    suspend fun execute(request: Request): Response = when (request) {
        is Request.SetGroup -> execute(request.groupId)
        is Request.SetSelection -> execute(request.selection)
    }

    private suspend fun execute(groupId: String): Response {
        val previousSelection = filtersRepository.getSelectedFilters()
        // If the group lookup fails, its error is returned and the saved selection is left as it
        // was; otherwise other filter fields are kept from the previous selection.
        val group = groupRepository.getGroup(Id(groupId)).getOrElse { return Response.Failure(it.toM360Error()) }
        // The whole context is replaced, so any earlier group entries are dropped. Exactly two
        // pairs remain: AllGroups marked false and the fetched group, with its id and name, marked
        // true.
        val nextSelection = previousSelection.copy(
            context = group.let {
                listOf(
                    FilterGroup.AllGroups to false,
                    FilterGroup.SelectedGroup(it.id, it.name) to true,
                )
            },
        )
        filtersRepository.saveSelectedFilters(nextSelection)
        return Response.Success
    }

    /**
     * This overload does not suspend and has no failure path, so it always returns Success.
     */
    private fun execute(selection: FilterSelection): Response {
        filtersRepository.saveSelectedFilters(selection)
        return Response.Success
    }
}
