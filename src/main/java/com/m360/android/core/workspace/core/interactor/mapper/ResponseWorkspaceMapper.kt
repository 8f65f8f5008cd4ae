/*
 * Builds a MyPrograms result from a Workspace's four lists of program ids, looking each id up in
 * the program, author and progress maps the caller supplies. The completed and not-actionable
 * sections are filled only when the request flags allow them. The assigned and free sections are
 * always filled. Every section keeps its workspace list order, and any id with no entry in the
 * program map is dropped.
 */
package com.m360.android.core.workspace.core.interactor.mapper

import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.DurationUnit
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.workspace.core.entity.Workspace
import com.m360.android.core.workspace.core.interactor.GetMyProgramsInteractor
import com.m360.android.core.workspace.core.interactor.MyPrograms
import com.m360.android.design.training.TrainingId

import javax.inject.Inject

class ResponseWorkspaceMapper @Inject constructor() {

    fun map(
        workspace: Workspace,
        request: GetMyProgramsInteractor.Request,
        programsMap: Map<String, SummarizedProgram>,
        authorMap: Map<String, User>,
        progressMap: Map<String, Progress?>
    ): MyPrograms {

        return MyPrograms(
            workspace.completed.getWorkspaceTrainingsList(
                programsMap,
                authorMap,
                progressMap,
                request.includeCompletedPrograms
            ),
            workspace.assigned.getWorkspaceTrainingsList(
                programsMap,
                authorMap,
                progressMap,
                true
            ),
            workspace.notActionable.getWorkspaceTrainingsList(
                programsMap,
                authorMap,
                progressMap,
                request.includeNotActionablePrograms
            ),
            workspace.free.getWorkspaceTrainingsList(
                programsMap,
                authorMap,
                progressMap,
                true
            ),
        )
    }

    /**
     * Returns an empty list when shouldShow is false. Otherwise each id goes through mapNotNull,
     * so ids ["a","b"] with only "a" in programs yield one Training. The author is looked up by
     * the program's authorId, not by the list id. A missing author or progress entry leaves that
     * field null and still keeps the item.
     */
    private fun List<String>.getWorkspaceTrainingsList(
        programs: Map<String, SummarizedProgram>,
        authors: Map<String, User>,
        progress: Map<String, Progress?>,
        shouldShow: Boolean
    ) = if (shouldShow) this.mapNotNull {
        programs[it]?.let { program ->
            program.mapToTraining(
                authors[program.authorId],
                progress[program.id]
            )
        }
    } else listOf()

    /**
     * TrainingId is always built with false here, and isFavorite is fixed to false.
     */
    private fun SummarizedProgram.mapToTraining(
        author: User?,
        progress: Progress?,
    ) = MyPrograms.Training(
        author = author,
        trainingId = TrainingId(this.id, false),
        trainingTitle = this.name,
        duration = this.duration?.let { Duration(it.value.toInt(), DurationUnit.valueOf(it.unit.name)) },
        progress = progress,
        isFavorite = false
    )
}
