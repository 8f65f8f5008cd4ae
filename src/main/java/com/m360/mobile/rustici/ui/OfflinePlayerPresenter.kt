/*
 * Presenter for the offline course player that runs its work as coroutines in the UI scope it is
 * given. start fetches a launch link and publishes it through uiModel, or null if the lookup
 * fails. update sends the player's configuration and runtime XML to the close-course interactor
 * for the course id captured at construction.
 */
package com.m360.mobile.rustici.ui

import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.core.interactor.CloseCourseInteractor
import com.m360.mobile.rustici.core.interactor.GetOfflineCourseLaunchLinkInteractor
import com.m360.mobile.rustici.core.interactor.GetOfflineCourseLaunchLinkInteractor.Response
import com.m360.mobile.rustici.data.Constants
import com.m360.mobile.util.Id
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class OfflinePlayerPresenter(
  uiScope: CoroutineScope,
  private val getOfflineCourseLaunchLinkInteractor: GetOfflineCourseLaunchLinkInteractor,
  private val closeCourseInteractor: CloseCourseInteractor,
) : CoroutineScope by uiScope {

  /**
   * Stays null until start's lookup succeeds, and is set to null when it fails.
   */
  private val _uiModel = MutableStateFlow<String?>(null)

  val uiModel: StateFlow<String?> = _uiModel

  /**
   * Read once when the presenter is created, so Constants.courseId must already be set by then.
   */
  private val courseId: Id<RusticiCourse>? = Constants.courseId

  fun start(): Job = launch {
    _uiModel.value = when (val response = getOfflineCourseLaunchLinkInteractor.execute()) {
      is Response.Success -> response.launchLink
      is Response.GetPlayerHomeWebPagePathFailed -> null
    }
  }

  fun update(configuration: String, runtimeXml: String) {
    // Built before launching, so a null courseId throws here in the caller rather than inside the
    // coroutine.
    val request = CloseCourseInteractor.Request(
      courseId = courseId!!,
      configuration = configuration,
      runtimeXml = runtimeXml,
    )
    launch {
      closeCourseInteractor.execute(
        request = request,
      )
    }
  }
}
