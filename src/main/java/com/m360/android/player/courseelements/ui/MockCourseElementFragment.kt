/*
 * Shows a layout with one next button that tells the injected navigator to advance past the course
 * element whose id was given to newInstance. Create the fragment through newInstance, because the
 * click handler reads that id from its arguments and throws if the arguments or the id are absent.
 */
package com.m360.android.player.courseelements.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import com.m360.android.player.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class MockCourseElementFragment : DaggerFragment() {

    companion object {
        private const val ARG_COURSE_ELEMENT_ID = "courseElementId"

        fun newInstance(courseElementId: String) = MockCourseElementFragment()
            .apply { arguments = bundleOf(ARG_COURSE_ELEMENT_ID to courseElementId) }
    }

    /**
     * Dagger injects this when the fragment attaches, before the click listener can use it.
     */
    @Inject
    lateinit var navigator: CourseElementContract.Navigator

    private lateinit var nextButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_mock_course_element, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        nextButton = view.findViewById<Button>(R.id.nextButton).also { button ->
            button.setOnClickListener { navigator.onNext(arguments!!.getString(ARG_COURSE_ELEMENT_ID)!!) }
        }
    }

}
