/*
 * Supplies a ViewPager2 with one fragment per course player page, choosing the fragment type from
 * each page's kind. Assigning pages records which positions just turned from a course element into
 * a correction so those fragments animate in, may pick a new Rustici item id, and then refreshes
 * the whole pager. getItemId and containsItem together decide which existing fragments
 * FragmentStateAdapter keeps and which it recreates. Correction pages go through a config flag
 * that picks either the page-component fragment or the legacy correction fragment.
 */
package com.m360.android.player.courseplayer.ui.view

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.m360.android.player.correction.ui.view.CorrectionFragment
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.android.player.courseelements.ui.end.view.CourseEndFragment
import com.m360.android.player.page.PageCorrectionFragment
import com.m360.android.rustici.ui.view.CourseElementFragment
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.toId
import com.m360.mobile.player.config.PlayerConfig
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModel.Content.Page

import kotlin.properties.Delegates

internal class PlayerContentAdapter(
    activity: FragmentActivity,
    private val fragmentFactory: CourseElementFragmentFactory,
    private val presentationType: Course.PresentationType,
    private val configRepository: ConfigRepository,
    private val isOffline: Boolean,
) : FragmentStateAdapter(activity) {

    /**
     * The animation list is filled before notifyDataSetChanged, so correction fragments created
     * after the refresh read the positions of this update and not the previous one.
     */
    var pages by Delegates.observable(emptyList<Page>()) { _, oldPages, newPages ->
        correctionToAnimate = findCorrectionsToAnimate(oldPages, newPages)
        // A Rustici page at the same position with a new attempt id would otherwise keep the same
        // item id, and the adapter would reuse the fragment of the old attempt.
        if (shouldResetRusticiItemId(oldPages, newPages)) {
            resetRusticiItemId()
        }
        this@PlayerContentAdapter.notifyDataSetChanged()
    }

    // Item id of the Rustici page, kept apart from the position-based ids of the other pages
    private var rusticiItemId = 1000000

    /**
     * zip pairs only the positions both lists share, so extra pages at the end are ignored. For
     * example, old [Rustici(a1)] and new [Rustici(a2), End] give true.
     */
    @VisibleForTesting
    internal fun shouldResetRusticiItemId(
        oldPages: List<Page>,
        newPages: List<Page>,
    ): Boolean = newPages.zip(oldPages).any { (newPage, oldPage) ->
        newPage is Page.RusticiElement && oldPage is Page.RusticiElement && newPage.attemptId != oldPage.attemptId
    }

    @VisibleForTesting
    internal fun resetRusticiItemId() {
        // The value stays at or above 1,000,000, clear of the position-based ids while there are
        // fewer pages than that.
        rusticiItemId = (1000000..2000000).random()
    }

    /**
     * Holds the positions whose page went from CourseElement to Correction in the latest pages
     * update; the correction builders read it.
     */
    @VisibleForTesting
    internal var correctionToAnimate: List<Int> = emptyList()

    override fun getItemCount(): Int = pages.size

    // Corrections and unfinished end pages get negative ids so they are recreated when the page changes
    override fun getItemId(position: Int): Long {
        // Subtracting one keeps position 0 apart. A correction there gets -1 rather than 0, so it
        // never shares an id with a course element at 0, and at position 2 it gets -3.
        val id = when (val page = pages[position]) {
            is Page.CourseElement -> position
            is Page.Correction -> -position - 1
            is Page.RusticiElement -> rusticiItemId
            is Page.End -> when (page.isFinished) {
                true -> position
                false -> -position - 1
            }
        }
        return id.toLong()
    }


    /**
     * Accepts the Rustici id plus every id from -size-1 up to lastIndex. With three pages that is
     * -4 through 2, and FragmentStateAdapter drops fragments whose ids fall outside.
     */
    override fun containsItem(itemId: Long): Boolean = when (itemId) {
        rusticiItemId.toLong() -> true
        else -> -pages.size - 1 <= itemId && itemId <= pages.lastIndex
    }

    /**
     * Correction pages are the only ones that also need the position, because the animation list
     * is keyed by it.
     */
    override fun createFragment(position: Int): Fragment = when (val page = pages[position]) {
        is Page.CourseElement -> createCourseElementFragment(page)
        is Page.Correction -> getCorrectionFragment(position, page)
        is Page.RusticiElement -> createRusticiCourseElementFragment(page)
        is Page.End -> createEndFragment(page)
    }

    /**
     * Adapter-level presentation type and offline flag are passed along with a Player mode built
     * from the page.
     */
    private fun createCourseElementFragment(page: Page.CourseElement): Fragment {
        val mode = CourseElementContract.Mode.Player(
            attemptId = page.attemptId,
            isActive = page.isActive,
            isSocialActionsEnabled = page.isSocialActionsEnabled,
        )
        return fragmentFactory.newInstance(
            courseElement = page.courseElement,
            courseId = page.courseId,
            mode = mode,
            presentationType = presentationType,
            isOffline = isOffline,
        )
    }

    /**
     * Animates in only when this position was recorded by the last pages update.
     */
    private fun createLegacyCorrectionFragment(position: Int, page: Page.Correction): Fragment {
        val isAnimationNeeded = correctionToAnimate.contains(position)
        val isSocialActionEnabled = page.isSocialActionsEnabled
        return CorrectionFragment.newInstance(
            courseId = page.courseId,
            courseElement = page.courseElement,
            isSocialEnabled = isSocialActionEnabled,
            shouldAnimateIn = isAnimationNeeded,
            isOffline = isOffline
        )
    }

    /**
     * Returns null for media or sheet elements, which have no question type, so the caller can
     * fall back to the legacy fragment.
     */
    private fun createCorrectionFragment(position: Int, page: Page.Correction): Fragment? {
        val isAnimationNeeded = correctionToAnimate.contains(position)
        val isSocialActionEnabled = page.isSocialActionsEnabled
        val courseElementId = page.courseElement.id
        val courseElementType = page.courseElement.type
        val courseElementArgs = CourseElementFragmentArgs(
            elementId = courseElementId,
            elementType = courseElementType,
            courseId = page.courseId,
            mode = CourseElementContract.Mode.Player(
                attemptId = page.attemptId,
                isActive = page.isActive,
                isSocialActionsEnabled = page.isSocialActionsEnabled,
            ),
            presentationType = presentationType,
            isOffline = isOffline
        )
        return page.courseElement.getQuestionType()?.let {
            PageCorrectionFragment.newInstance(
                args = courseElementArgs,
                shouldAnimateIn = isAnimationNeeded,
                isSocialActionEnabled = isSocialActionEnabled,
                questionType = it
            )
        }
    }

    /**
     * Maps each question subclass to its enum value; Media and Sheet yield null.
     */
    private fun CourseElement.getQuestionType(): CourseElement.QuestionType? {
        return when (this) {
            is CourseElement.Question.Area -> CourseElement.QuestionType.AREA
            is CourseElement.Question.FillTheGaps -> CourseElement.QuestionType.FILL_THE_GAPS
            is CourseElement.Question.Linker -> CourseElement.QuestionType.LINKER
            is CourseElement.Question.MultipleChoices -> CourseElement.QuestionType.MULTIPLE_CHOICES
            is CourseElement.Question.Open -> CourseElement.QuestionType.OPEN
            is CourseElement.Question.Order -> CourseElement.QuestionType.ORDER
            is CourseElement.Question.Screencast -> CourseElement.QuestionType.SCREENCAST
            is CourseElement.Question.TrueFalse -> CourseElement.QuestionType.TRUE_FALSE
            is CourseElement.Question.VideoPitch -> CourseElement.QuestionType.VIDEO_PITCH
            is CourseElement.Media,
            is CourseElement.Sheet -> null
        }
    }

    /**
     * Uses the legacy fragment when the usePageComponents config is off or the element is not a
     * question; otherwise it tries the page-component fragment first.
     */
    private fun getCorrectionFragment(position: Int, page: Page.Correction): Fragment {
        val pageComponentsEnabled = configRepository.getConfigValue(PlayerConfig.usePageComponents)
        if (!pageComponentsEnabled || !page.courseElement.isQuestion) {
            return createLegacyCorrectionFragment(position, page)
        }

        return createCorrectionFragment(position, page)
            ?: createLegacyCorrectionFragment(position, page)
    }

    /**
     * Converts the page's course element id into a typed ICourseElement id for the fragment.
     */
    private fun createRusticiCourseElementFragment(
        page: Page.RusticiElement,
    ): CourseElementFragment =
        CourseElementFragment.newInstance(
            courseElementId = page.courseElementId.toId<ICourseElement>(),
            attemptId = page.attemptId,
            courseId = page.courseId,
        )

    /**
     * Builds the end fragment from the page's course id, social flag and path session id.
     */
    private fun createEndFragment(page: Page.End): CourseEndFragment {
        val isSocialActionEnabled = page.isSocialActionsEnabled
        return CourseEndFragment.newInstance(
            courseId = page.courseId,
            isSocialEnabled = isSocialActionEnabled,
            pathSessionId = page.pathSessionId,
        )
    }

    /**
     * For example, old [CourseElement, CourseElement] and new [Correction, CourseElement] give
     * [0]. Only positions present in both lists are checked.
     */
    @VisibleForTesting
    internal fun findCorrectionsToAnimate(oldPages: List<Page>, newPages: List<Page>): List<Int> =
        buildList {
            for (position in 0 until minOf(oldPages.size, newPages.size)) {
                val oldPage = oldPages[position]
                val newPage = newPages[position]

                if (oldPage is Page.CourseElement && newPage is Page.Correction) {
                    add(position)
                }
            }
        }
}
