/*
 * Turns a successful training load into a list item. The training is sent by type to the course or
 * path mapper, together with an authors map built from the response's optional author. The mapped
 * progress from the same response then replaces the progress field of the result.
 */
package com.m360.mobile.mytrainings.ui

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.mytrainings.core.interactor.LoadTrainingInteractor
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.ui.PathToTrainingUiModelMapper
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.ui.mapper.ProgressUiMapper
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

class MyWorkItemUiModelMapper(
    private val courseToTrainingUiModelMapper: CourseToTrainingUiModelMapper,
    private val pathToTrainingUiModelMapper: PathToTrainingUiModelMapper,
    private val progressUiMapper: ProgressUiMapper,
) {
    /**
     * Only Course and Path are handled; any other training type throws IllegalStateException
     * through error, so a new training kind needs its own branch here.
     */
    fun mapTraining(response: LoadTrainingInteractor.Response.Success): MyWorkItemUiModel.Data = MyWorkItemUiModel.Data(
        when (val training = response.training) {
            is Course -> {
                mapCourse(
                    course = training,
                    response = response,
                )
            }

            is Path -> {
                mapPath(
                    path = training,
                    response = response,
                )
            }

            else -> error("This kind of training is not supported : ${response.training}")
        },
    )

    private fun mapCourse(
        course: Course,
        response: LoadTrainingInteractor.Response.Success,
    ): TrainingUiModel =
        courseToTrainingUiModelMapper.map(
            course = course,
            users = response.getAuthors(),
        ).withProgress(response.progress)

    private fun mapPath(
        path: Path,
        response: LoadTrainingInteractor.Response.Success,
    ): TrainingUiModel =
        pathToTrainingUiModelMapper.map(
            path = path,
            users = response.getAuthors(),
        ).withProgress(response.progress)

    /**
     * Copies the ui model with only progress replaced, so the response's progress overrides
     * whatever the course or path mapper set; a null progress goes to progressUiMapper unchanged.
     */
    private fun TrainingUiModel.withProgress(progress: Progress?): TrainingUiModel {
        return copy(
            progress = progressUiMapper.map(progress),
        )
    }

    /**
     * With an author, yields a one-entry map keyed by that author's id; without one, an empty map.
     */
    private fun LoadTrainingInteractor.Response.Success.getAuthors(): Map<Id<IUser>, User> =
        if (author != null) {
            mapOf(author.id to author)
        } else {
            emptyMap()
        }
}
