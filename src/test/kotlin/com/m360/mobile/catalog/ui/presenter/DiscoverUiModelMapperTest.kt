/*
 * Checks DiscoverUiModelMapper: empty catalog sections are dropped, each section kind keeps its
 * own see-all flag, and a catalog with nothing to show becomes the Empty model, whose go-back
 * action appears only inside a group. Collaborators the mapping never reaches are proxies that
 * throw on any call, so a stray call fails the test. setUp must run before mapping, because titles
 * and messages are resolved through the global Strings holder.
 */
package com.m360.mobile.catalog.ui.presenter

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.catalog.core.entity.CatalogSectionByGroup
import com.m360.mobile.catalog.core.entity.CatalogSectionContent
import com.m360.mobile.catalog.core.entity.CatalogTraining
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel.Trainings
import com.m360.mobile.catalog.ui.model.DiscoverUiModel
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.path.ui.PathToTrainingUiModelMapper
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.training.ui.mapper.DurationUiMapper
import com.m360.mobile.training.ui.mapper.ProgressUiMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DiscoverUiModelMapperTest {

    /**
     * One throwing proxy shared by every image factory.
     */
    private val media = unused<MediaContentRepository>()
    private val mapper = DiscoverUiModelMapper(
        ErrorUiModelMapper(),
        CourseToTrainingUiModelMapper(CourseImageFactory(media), UserImageFactory(media), DurationUiMapper(), ExternalContentLabelMapper()),
        PathToTrainingUiModelMapper(PathImageFactory(unused<AccountRepository>(), media), UserImageFactory(media), DurationUiMapper(), unused<LocaleRepository>()),
        ProgressUiMapper(),
    )

    /**
     * Strings and Drawables are global holders that the mapper reads; they need the Robolectric
     * context before any map call.
     */
    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Strings.stringProvider = ContextStringProvider(context)
        Drawables.context = context
    }

    @Test
    fun emptySectionsAreDroppedAndEachKindKeepsItsSeeAllRule() {
        val course = CatalogTraining(Id<Any>("c1"), CatalogTraining.Type.COURSE)
        // Paths has no content and is dropped; News and MostViewed each hold the same course.
        val sections = listOf(
            CatalogSectionByGroup(DiscoverSectionId.News, 1, CatalogSectionContent.Trainings(listOf(course))),
            CatalogSectionByGroup.empty(DiscoverSectionId.Paths),
            CatalogSectionByGroup(DiscoverSectionId.MostViewed, 1, CatalogSectionContent.Trainings(listOf(course))),
        )

        // groupId is null, so the mapping is done outside any group.
        val content = mapper.map(sections, groupId = null, language = "en") as DiscoverUiModel.Content

        // News keeps its see-all flag at true and Most viewed at false, and each training maps to
        // a Loading placeholder carrying its id.
        assertEquals(
            listOf(
                Trainings(DiscoverSectionId.News, "New", true, listOf(Trainings.Training.Loading("c1"))),
                Trainings(DiscoverSectionId.MostViewed, "Most viewed", false, listOf(Trainings.Training.Loading("c1"))),
            ),
            content.sections,
        )
    }

    @Test
    fun nothingToDiscoverOffersGoingBackOnlyInsideAGroup() {
        // A list whose only section is empty yields the Empty model.
        val empty = listOf(CatalogSectionByGroup.empty(DiscoverSectionId.News))

        // Outside a group there is no action title.
        assertEquals(null, (mapper.map(empty, null, "en") as DiscoverUiModel.Empty).actionTitle)
        // Inside a group, both the action and the message switch to their group strings.
        val inGroup = mapper.map(empty, Id("g1"), "en") as DiscoverUiModel.Empty
        assertEquals(Strings["empty_discover_go_back_root_group_action"], inGroup.actionTitle)
        assertEquals(Strings["empty_discover_message_group"], inGroup.message)
    }

    /**
     * A JDK dynamic proxy for interface T whose every method throws with the method's name.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
