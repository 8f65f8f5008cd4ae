/*
 * Checks that assigning CoursesAdapter's modules again removes the fragment created for the
 * earlier page from the fragment manager, instead of leaving it behind. A ViewPager is attached to
 * the window so it lays out and instantiates pages. The main looper is idled after each assignment
 * so pending fragment transactions commit before the manager is inspected.
 */
package com.m360.android.navigation.program.modules.view

import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.util.ui.Image
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoursesAdapterTest {

    private val classroom = ModuleUiModel.Classroom(
        ClassroomUiModel("cl1", 0, Image.Empty, null, "Kick-off", null, null, true, false, false, emptyList(), null, null),
    )

    @Test
    fun reloadedModulesRemoveTheFragmentsOfThePagesTheyReplace() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        val adapter = CoursesAdapter(activity.supportFragmentManager, null, "s1")
        // Given an id because fragments can only be added into a container view that has one.
        val pager = ViewPager(activity).apply { id = View.generateViewId(); this.adapter = adapter }
        // Attaching to the window makes the pager measure and populate its pages.
        activity.windowManager.addView(pager, WindowManager.LayoutParams())

        adapter.modules = listOf(classroom)
        shadowOf(Looper.getMainLooper()).idle()
        // single() asserts that exactly one fragment exists after the first load; its tag is kept
        // to look it up again.
        val replacedTag = activity.supportFragmentManager.fragments.single().tag
        // An equal but new list, so the test does not depend on the content changing.
        adapter.modules = listOf(classroom)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag(replacedTag))
    }
}
