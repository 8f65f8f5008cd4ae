/*
 * Builds the fragment that shows one course element by packing its details into
 * CourseElementFragmentArgs. It then picks a page-component fragment or a legacy fragment
 * according to a player config flag.
 */
package com.m360.android.player.courseelements.ui

import androidx.fragment.app.Fragment
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.player.config.PlayerConfig
import com.m360.mobile.player.courseelements.ui.CourseElementContract

class CourseElementFragmentFactory(
    private val configRepository: ConfigRepository,
) {

    fun newInstance(
        courseElement: CourseElement,
        courseId: Id<ICourse>,
        mode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
        isOffline: Boolean,
    ): Fragment {
        val args = CourseElementFragmentArgs(
            elementId = courseElement.id,
            elementType = courseElement.type,
            courseId = courseId,
            mode = mode,
            presentationType = presentationType,
            isOffline = isOffline
        )

        // Throws if the config value is not a Boolean, including when it is null.
        val usePageComponents = configRepository.getConfigValue(PlayerConfig.usePageComponents)

        return if (usePageComponents) {
            // getFragment returns null for Media, Area and Sheet, so those element types still get
            // their legacy fragment when the flag is on.
            getFragment(courseElement, args) ?: getLegacyFragment(courseElement, args)
        } else {
            getLegacyFragment(courseElement, args)
        }
    }
}
