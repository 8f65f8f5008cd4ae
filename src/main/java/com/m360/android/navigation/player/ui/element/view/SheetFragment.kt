/*
 * Shows a sheet element's body in a web view. The factories put the sheet, course, mode and
 * program ids into the arguments bundle. onCreateView keeps the inflated layout in contentView.
 * initWithElement later searches that view for the body's web view, so it only works after the
 * view has been created.
 */
package com.m360.android.navigation.player.ui.element.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Sheet
import com.m360.android.navigation.utils.richtext.RichTextDisplayer
import com.m360.mobile.program.core.entity.ApiCourseMode

/**
 * The module player's and element viewer's sheet: its body as rich text, under the linked media
 * and above the reactions that the element screen shows.
 */
class SheetFragment : ElementFragment() {

    companion object {

        @JvmStatic
        fun newInstance(sheetId: String, courseId: String, courseMode: ApiCourseMode?, programId: String?): SheetFragment =
            SheetFragment().apply { arguments = newArgumentsBundle(sheetId, courseId, courseMode, programId) }

        /**
         * Same as the four-argument factory with a null course mode, for callers that have no
         * mode.
         */
        @JvmStatic
        fun newInstance(sheetId: String, courseId: String, programId: String?): SheetFragment =
            newInstance(sheetId, courseId, null, programId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(R.layout.fragment_player_sheet, container, false)
        return contentView
    }

    override fun initWithElement(element: CourseElement) {
        // The cast throws ClassCastException for any element that is not a Sheet, so this fragment
        // must only be handed sheets.
        val sheet = element as Sheet
        // A null body is shown as empty content rather than failing. The app URL from api() goes
        // to the displayer together with the body text.
        RichTextDisplayer(contentView.findViewById<WebView>(R.id.sheetBody)).displayContent(api().appUrl, sheet.body.orEmpty())
    }

    override fun getCourseElementType() = CourseElementType.SHEETS
}
