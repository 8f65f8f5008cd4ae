/*
 * Shows the player's forum screen. `newIntent` packs the activity id, forum element type, course
 * id and an optional path session id into an Intent. On first creation, the activity reads them
 * back and places a `ForumFragment` in the frame layout. An achievements update presenter, kept in
 * a ViewModel, feeds its ui models into the achievements view that `onCreate` looks up.
 */
package com.m360.android.forum.ui.forum.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.forum.R
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.forum.core.entity.toPostCollectionType
import com.m360.mobile.id.Id
import com.m360.mobile.media.MediaViewerLifecycleListener
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class PlayerForumActivity : AppCompatActivity() {

    companion object Factory {

        const val BUNDLE_ACTIVITY_ID = "BUNDLE_ACTIVITY_ID"
        const val BUNDLE_COURSE_ELEMENT_TYPE = "BUNDLE_COURSE_ELEMENT_TYPE"
        const val BUNDLE_COURSE_ID = "BUNDLE_COURSE_ID"
        const val BUNDLE_PATH_SESSION_ID = "BUNDLE_PATH_SESSION_ID"

        /**
         * Only the raw id string is stored, and the forum type is stored as a Serializable extra,
         * which `initForumFragment` reads back with the matching keys.
         */
        fun newIntent(
            context: Context,
            activityId: Id<ICourseElement>,
            forumType: CourseElementType,
            courseId: String,
            pathSessionId: String?,
        ): Intent = Intent(context, PlayerForumActivity::class.java)
            .putExtra(BUNDLE_ACTIVITY_ID, activityId.raw)
            .putExtra(BUNDLE_COURSE_ELEMENT_TYPE, forumType)
            .putExtra(BUNDLE_COURSE_ID, courseId)
            .putExtra(BUNDLE_PATH_SESSION_ID, pathSessionId)
    }

    /**
     * Assigned at the end of `onCreate`. The presenter's collector writes to it, and any read
     * before that assignment throws.
     */
    lateinit var achievementsUpdateView: AchievementsUpdateView

    // Presenter kept in a ViewModel; its ui model is pushed to the achievements view while bound
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by presenterInViewModel(
        { scope -> getKoinScope().get<AchievementsUpdatePresenter> { parametersOf(scope) } },
        { start() },
        { uiModel.collect { model -> achievementsUpdateView.setUiModel(model) } },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(R.layout.activity_forum)
        findViewById<View>(R.id.back).setOnClickListener { finish() }

        // The observer is attached only when a shared instance exists. Otherwise the activity runs
        // without it.
        MediaViewerLifecycleListener.instance?.let { lifecycle.addObserver(it) }
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment, and replacing it would throw away that restored fragment.
        if (savedInstanceState == null) initForumFragment()
        achievementsUpdateView = findViewById(R.id.achievementsUpdateView)
    }

    private fun initForumFragment() {
        // The activity id must be present, or `!!` throws. Course id and path session id may be
        // null and are passed on as they are.
        val activityId = intent.getStringExtra(BUNDLE_ACTIVITY_ID)!!
        // The cast to a non-null type throws if the extra is missing.
        val forumType = intent.getSerializableExtra(BUNDLE_COURSE_ELEMENT_TYPE) as CourseElementType
        val courseId = intent.getStringExtra(BUNDLE_COURSE_ID)
        val pathSessionId = intent.getStringExtra(BUNDLE_PATH_SESSION_ID)
        val fragment = ForumFragment.newInstancePlayerForum(activityId, forumType.toPostCollectionType(), courseId, pathSessionId)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.forum_frame_layout, fragment)
            .commit()
    }
}
