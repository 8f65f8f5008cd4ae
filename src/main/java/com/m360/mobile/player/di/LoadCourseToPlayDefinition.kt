/*
 * Creates the LoadCourseToPlayInteractor for Koin by fetching nine collaborators from the calling
 * scope. These are the course, offline content, account, user, attempt, course context, path and
 * locale repositories, plus the helper that reports whether a course is downloaded. Every one of
 * them must be registered where this definition is resolved.
 */
package com.m360.mobile.player.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.player.course.core.interactor.LoadCourseToPlayInteractor
import com.m360.mobile.sharedmode.core.interactor.GetIsCourseDownloadedHelper
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.LocaleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LoadCourseToPlayDefinition :
  Function2<Scope, ParametersHolder, LoadCourseToPlayInteractor> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadCourseToPlayInteractor {
    // The gets run top to bottom, and the first type with no definition throws, which stops
    // construction. The order must match the constructor's nine positional parameters.
    return LoadCourseToPlayInteractor(
      scope.get<CourseRepository>(),
      scope.get<OfflineContentRepository>(),
      scope.get<GetIsCourseDownloadedHelper>(),
      scope.get<AccountRepository>(),
      scope.get<UserRepository>(),
      scope.get<AttemptRepository>(),
      scope.get<CourseContextRepository>(),
      scope.get<PathRepository>(),
      scope.get<LocaleRepository>(),
    )
  }
}
