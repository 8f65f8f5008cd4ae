/*
 * A player fragment that displays a media course element. The Factory builds the fragment and
 * stores the media id, course id, course mode and program id in its arguments bundle. onCreateView
 * inflates the layout and keeps a reference to the media content view. initWithElement then casts
 * the element to Media and passes it to a handler from images() to render into that view.
 * initWithElement therefore needs onCreateView to have run first, or the lateinit view is unset.
 */
package com.m360.android.navigation.player.ui.element.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.util.media.view.PlayerMediaContentViewImpl

class MediaFragment : ElementFragment() {

    private lateinit var mediaContentView: PlayerMediaContentViewImpl

    companion object Factory {

        /**
         * Java callers get overloads that omit the trailing courseMode and programId, which then
         * default to null.
         */
        @JvmOverloads
        fun newInstance(
            mediaId: String,
            courseId: String,
            courseMode: ApiCourseMode? = null,
            programId: String? = null
        ): MediaFragment {
            val mediaFragment = MediaFragment()
            mediaFragment.arguments = newArgumentsBundle(
                mediaId,
                courseId,
                courseMode,
                programId,
            )
            return mediaFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated root is stored in the inherited contentView as well as being returned.
        contentView = inflater.inflate(R.layout.fragment_player_media, container, false)
        mediaContentView = contentView.findViewById(R.id.mediaContentView)
        return contentView
    }

    override fun initWithElement(element: CourseElement) {
        // Throws ClassCastException if the element is not a Media.
        val mediaInputContent = element as Media

        val mediaModuleHandler = images().media(mediaInputContent)
        mediaModuleHandler.displayMediaInPlayer(mediaInputContent, mediaContentView)
    }

    override fun getCourseElementType() = CourseElementType.MEDIAS
}
