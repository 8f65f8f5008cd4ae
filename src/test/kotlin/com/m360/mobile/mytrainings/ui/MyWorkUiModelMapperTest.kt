/*
 * Checks how MyWorkUiModelMapper turns a My Work result into section UI models; the result holds
 * seven assigned courses and no other trainings. In overview mode the test expects empty sections
 * to be dropped, lists to stop at five items, the badge to give the full count, a see-all button
 * to show and the offline flag to be set. With history, all three sections are expected to stay
 * and lists to stop at three.
 */
package com.m360.mobile.mytrainings.ui

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.mytrainings.core.entity.MyWork
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId.Assigned
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId.Completed
import com.m360.mobile.mytrainings.core.interactor.GetMyWorkInteractor
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.workspace.core.entity.TrainingId
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyWorkUiModelMapperTest {

    /**
     * Seven courses is more than both caps, so the five-item limit and the three-item limit are
     * both exercised.
     */
    private val assigned = (1..7).map { TrainingId(Id<Any>("c$it"), TrainingId.Type.Course) }
    private val response = GetMyWorkInteractor.Response.Success(MyWork(emptyList(), assigned, emptyList()))
    private val mapper = MyWorkUiModelMapper(ErrorUiModelMapper())

    /**
     * Strings.stringProvider is global state; it is set to a context-backed provider before each
     * test so that any text the mapper looks up resolves.
     */
    @Before
    fun setUp() {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun overviewDropsEmptySectionsAndCutsListsAtFive() {
        val content = mapper.map(RefreshMode.Offline, response)

        val section = content.trainingSections.single()
        assertEquals(Assigned, section.id)
        assertEquals(5, section.items.size)
        assertEquals("7", section.badgeText)
        assertEquals(true, section.seeAllButtonIsVisible)
        assertEquals(7, content.actionableTrainingsCount)
        assertEquals(true, content.isOffline)
    }

    @Test
    fun historyKeepsEverySectionAndCutsAtThree() {
        val sections = mapper.map(RefreshMode.Online, response, withHistory = true).trainingSections

        assertEquals(3, sections.size)
        assertEquals(3, sections[0].items.size)
        val completed = sections.single { it.id == Completed }
        assertEquals(false, completed.seeAllButtonIsVisible)
        // The empty Completed section must still be kept with history, and it shows no see-all
        // button.
        assertEquals(emptyList<MyWorkItemUiModel>(), completed.items)
    }
}
