/*
 * Pager adapter that creates one fragment per module card. Course cards become a CourseFragment
 * tied to this session, and classroom cards become a ClassroomFragment sharing one listener.
 * Assigning modules refreshes the pager, and random item ids plus POSITION_NONE force every page
 * to be rebuilt rather than reused.
 */
package com.m360.android.navigation.program.modules.view

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.m360.android.classroom.ui.ClassroomFragment
import com.m360.android.ui.course.view.CourseFragment
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.id.toId
import kotlin.properties.Delegates
import kotlin.random.Random

internal class CoursesAdapter(
    private val fragmentManager: FragmentManager,
    private val classroomModuleFragmentListener: ClassroomFragment.Listener?,
    private val sessionId: String,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Every assignment, even of an equal list, calls notifyDataSetChanged.
     */
    var modules by Delegates.observable(emptyList<ModuleUiModel>()) { _,_,_ -> notifyDataSetChanged() }

    override fun getCount() = modules.count()

    override fun getItem(position: Int): Fragment =
        when (val module = modules[position]) {
            is ModuleUiModel.Course -> CourseFragment.newInstance(
                CourseFragment.Params(
                    attemptId = module.attemptId,
                    attemptContext = AttemptContext.Program(module.courseId.toId(), sessionId),
                    shouldStartCourse = false,
                )
            )
                .apply { uiModel = module }
            is ModuleUiModel.Classroom -> ClassroomFragment.newInstance().apply {
                // The listener may be null, in which case the fragment gets no listener.
                listener = classroomModuleFragmentListener
                uiModel = module.classroomUiModel
            }
        }

    /**
     * A fresh random id on each call means FragmentPagerAdapter's tag lookup never finds an
     * existing fragment, so getItem runs for every page instantiation.
     */
    override fun getItemId(position: Int) = Random.nextLong()

    /**
     * As no fragment is reused, the fragment of a page that goes is removed, not kept detached.
     */
    override fun destroyItem(container: ViewGroup, position: Int, anyObject: Any) {
        super.destroyItem(container, position, anyObject)
        // Allowing state loss lets the removal commit even after the host saved its state, at the
        // cost that the removal may not survive a restore.
        fragmentManager.beginTransaction().remove(anyObject as Fragment).commitAllowingStateLoss()
    }

    /**
     * Reporting every page as changed makes the ViewPager destroy and recreate all pages on each
     * notifyDataSetChanged.
     */
    override fun getItemPosition(anyObject: Any) = POSITION_NONE
}
