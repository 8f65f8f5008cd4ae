/*
 * Builds every lookup table once, in the constructor, by walking the summary list in order, so
 * each element's index is its position in that list. The full elements come from elementsMap,
 * while the summary supplies order, display name and type. Each navigation item carries a hash of
 * the element id, which getElementWithMenuId turns back into a list index.
 */
package com.m360.android.navigation.player.core.interactor.course.elements

import com.m360.android.core.course.core.entity.ElementSummary
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.ProgramUtils
import com.m360.android.core.courseelement.core.entity.Question
import com.m360.android.core.courseelement.ui.CourseElementTypeIconMapper
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.navigation.player.core.entity.NavItem

class CourseElementsWrapperImpl(
    summarizedElements: List<ElementSummary>,
    private val elementsMap: Map<String, CourseElement>,
) : CourseElementsWrapper {

    private val elements: HashMap<String, CourseElement> = HashMap()
    private val elementsIdToIndex: HashMap<String, Int> = HashMap()
    private val elementsIndexToId: HashMap<Int, String> = HashMap()
    private val elementsHashedIdToId: HashMap<Int, String> = HashMap()
    private val elementsIdToType: HashMap<String, CourseElementType> = HashMap()
    private val navItems = ArrayList<NavItem>()

    init {
        summarizedElements.forEachIndexed { index, elementSummary ->
            val courseElement = elementsMap.getValue(elementSummary.id)
            // A non-null summary name overwrites the name on the element object taken from
            // elementsMap, so that shared object changes too, and the nav item below reads the new
            // name.
            elementSummary.name?.let {
                courseElement.name = it
            }
            elements[elementSummary.id] = courseElement
            elementsIdToIndex[elementSummary.id] = index
            elementsIndexToId[index] = elementSummary.id
            // This is keyed by the id's hashCode, the same number placed in each NavItem, so a
            // menu selection can be traced back to its id.
            elementsHashedIdToId[elementSummary.id.hashCode()] = elementSummary.id
            elementsIdToType[elementSummary.id] = elementSummary.collection
            navItems.add(NavItem(courseElement.name, getIconRes(elementSummary), courseElement.id.hashCode()))
        }
    }

    override val navigationItems: List<NavItem>
        get() = navItems
    override fun getElementIdAtIndex(index: Int): String? = elementsIndexToId[index]?.let { elements[it] }?.id
    override fun getElementAtIndex(index: Int): CourseElement? {
        return elementsIndexToId[index]?.let {
            elements[it]
        }
    }
    override fun getElementIndex(elementId: String): Int? {
        return elementsIdToIndex[elementId]
    }
    override fun getElementType(elementId: String): CourseElementType? {
        return elementsIdToType[elementId]
    }
    override fun getElementWithId(elementId: String): CourseElement? {
        return elements[elementId]
    }

    /**
     * For example, if the element at index 2 has id abc, its NavItem holds abc.hashCode(), and
     * passing that number returns 2. Unknown numbers give null.
     */
    override fun getElementWithMenuId(id: Int): Int? {
        return elementsHashedIdToId[id]?.let {
            elementsIdToIndex[it]
        }
    }
    override val elementsNumber: Int
        get() = elementsMap.size

    /**
     * Returns true only when the element is a Question with a question type, its summary type is
     * QUESTIONS, and ProgramUtils accepts that type for the course mode. The utility is consulted
     * last.
     */
    override fun isSimpleChallengeQuestion(elementId: String, courseMode: ApiCourseMode): Boolean {
        val courseElementType = elementsIdToType[elementId]
        val courseElement = elements[elementId] as? Question
        val questionType = courseElement?.questionType

        return questionType != null &&
            courseElementType == CourseElementType.QUESTIONS &&
            ProgramUtils.isSimpleChallengeQuestion(courseMode, questionType)
    }

    private fun getIconRes(element: ElementSummary): Int {
        return CourseElementTypeIconMapper().map(element.collection)
    }
}
