/*
 * Turns start and onNext into interactor requests and shows each response on the view. Both calls
 * go through execute, which launches a coroutine in the injected activity scope that the class
 * delegates to. Cancelling that scope therefore cancels any request still running. Failure errors
 * become a resource id and are then resolved to text.
 */
package com.m360.android.player.courseplayer.ui.content.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.player.courseplayer.core.interactor.GetNextContentInteractor
import com.m360.android.player.courseplayer.ui.content.CoursePlayerContentContract
import com.m360.android.player.courseplayer.ui.toStringRes

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CoursePlayerContentPresenter @Inject constructor(
    private val view: CoursePlayerContentContract.View,
    @Named("activityScope") uiScope: CoroutineScope,
    private val getNextContent: GetNextContentInteractor,
    private val resourcesRepository: ResourcesRepository
) : CoursePlayerContentContract.Presenter, CoroutineScope by uiScope {

    override fun start(startCourseElementId: String?) {
        execute(GetNextContentInteractor.Request.Start(startCourseElementId))
    }

    override fun onNext() {
        execute(GetNextContentInteractor.Request.Next)
    }

    /**
     * Each call launches its own coroutine with no guard. Two quick onNext calls run two requests,
     * and the view is updated in the order they finish. Callers ignore the returned Job.
     */
    private fun execute(request: GetNextContentInteractor.Request): Job = launch {
        // Every response branch ends in exactly one view call.
        when (val response = getNextContent.execute(request)) {
            is GetNextContentInteractor.Response.CourseElement -> view.show(response.courseElement)
            is GetNextContentInteractor.Response.Correction -> view.show(response.correction)
            is GetNextContentInteractor.Response.Completed -> view.showCourseCompleted()
            is GetNextContentInteractor.Response.Failure -> view.showError(resourcesRepository.getString(response.error.toStringRes()))
        }
    }
}
