/*
 * Groups eighteen repositories and services into one object built through its @Inject constructor,
 * so a consumer can receive a single parameter instead of each dependency separately. It holds no
 * logic: each dependency is exposed as a public read-only property that is set once at
 * construction. Adding a parameter means the injector must also be able to provide that type.
 */
package com.m360.android.core.ancestors

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.color.provider.AppColorProvider
import com.m360.android.core.company.core.boundary.CompanyRepository
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.network.api.Api
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.utils.image.ImageManagerFactory
import javax.inject.Inject

/**
 * Property names are shorter than their types: strings holds the ResourcesRepository, elements the
 * CourseElementRepository, and amplitude is typed as AmplitudeManager rather than the
 * AmplitudeManagerImpl object.
 */
class DependencyInjectionHelper @Inject constructor(
        val api: Api,
        val strings: ResourcesRepository,
        val users: UserRepository,
        val groups: GroupRepository,
        val courses: CourseRepository,
        val attempts: AttemptRepository,
        val questionAnswers: QuestionAnswerRepository,
        val images: ImageManagerFactory,
        val programs: ProgramRepository,
        val elements: CourseElementRepository,
        val reactions: ReactionsRepository,
        val companies: CompanyRepository,
        val sharedMode: SharedModeRepository,
        val offlineServiceLauncher: OfflineServiceLauncher,
        val amplitude : AmplitudeManager,
        val appColorProvider: AppColorProvider,
        val debug: DebugRepository,
        val account: AccountRepository) {
}
