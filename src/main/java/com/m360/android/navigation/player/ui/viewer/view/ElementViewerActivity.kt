/*
 * Hosts one course element (a sheet, a media item or a question) together with a forum panel that
 * slides in over it. newIntent packs the element type and the ids into intent extras. onCreate
 * inflates the layout, wires the forum and back buttons, then builds the presenter from those
 * extras, a forum repository and a Handler. From then on the presenter drives the screen through
 * the View callbacks: it sets the title and forum count, picks which element fragment fills the
 * main container, and shows or hides the forum fragment in its own frame. The missing-content
 * popup closes the activity when it returns a result.
 */
package com.m360.android.navigation.player.ui.viewer.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.R
import com.m360.android.core.ancestors.PresentedActivity
import com.m360.android.core.ancestors.presenter.IBasePresenter
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.utils.safeShow
import com.m360.android.design.Popup
import com.m360.android.design.PopupUiModel
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.ForumNetworkRepository
import com.m360.android.forum.ui.forum.model.ForumEntityMapper
import com.m360.android.forum.ui.forum.view.ForumFragment
import com.m360.android.navigation.player.ui.element.view.MediaFragment
import com.m360.android.navigation.player.ui.element.view.QuestionFragment
import com.m360.android.navigation.player.ui.element.view.SheetFragment
import com.m360.android.navigation.player.ui.viewer.ElementViewerContract
import com.m360.android.navigation.player.ui.viewer.presenter.ElementViewerPresenter
import com.m360.android.navigation.player.ui.toForumCollectionType

class ElementViewerActivity : PresentedActivity(), ElementViewerContract.View, Popup.Listener {

    companion object {

        /**
         * programId may be null; it is stored as a null String extra and read back as null in
         * initData, while the other three values are force-unwrapped there.
         */
        fun newIntent(c: Context,
                      type: CourseElementType,
                      elementId: String,
                      courseId: String,
                      programId: String?): Intent {

            val intent = Intent(c, ElementViewerActivity::class.java)
            intent.putExtra(TYPE_BUNDLE_NAME, type)
            intent.putExtra(ID_BUNDLE_NAME, elementId)
            intent.putExtra(COURSE_ID_BUNDLE_NAME, courseId)
            intent.putExtra(PROGRAM_ID_BUNDLE_NAME, programId)
            return intent
        }

        const val TYPE_BUNDLE_NAME = "TYPE_BUNDLE_NAME"
        const val ID_BUNDLE_NAME = "ID_BUNDLE_NAME"
        const val COURSE_ID_BUNDLE_NAME = "COURSE_ID_BUNDLE_NAME"
        const val PROGRAM_ID_BUNDLE_NAME = "PROGRAM_ID_BUNDLE_NAME"

        /**
         * Request code passed to Popup.safeShow and matched in onPopupResult, so that only the
         * missing-content popup finishes the activity.
         */
        const val POPUP_REQUEST_ELEMENT_ERROR = 1
    }

    private lateinit var elementViewerPresenter: ElementViewerContract.Presenter

    private lateinit var title: TextView
    private lateinit var forumBadge: TextView

    /**
     * Keeps the last forum fragment created by showForum, so hideForum removes that same instance;
     * the field is not cleared after removal.
     */
    private var forumFragment: ForumFragment? = null

    override val presenter: IBasePresenter get() = elementViewerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the flag is already set when the base class's
        // onCreate runs.
        shouldChangeStatusBarColor = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_element_viewer)

        // Views are bound before the presenter is created, so title and forumBadge exist by then.
        // The click listeners read elementViewerPresenter only when tapped, after initData has
        // assigned it.
        initViews()
        initData()
    }

    private fun initViews() {
        title = findViewById(R.id.title)
        forumBadge = findViewById(R.id.forumBadge)

        val forumIcon: ImageView = findViewById(R.id.forumIcon)
        forumIcon.setOnClickListener {
            elementViewerPresenter.onForumIconClicked()
        }
        val back: ImageView = findViewById(R.id.back)
        back.setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        val intent = intent
        // The extras are force-unwrapped. An intent that lacks extras, the element id or the
        // course id makes onCreate throw. The cast below also throws if the type extra is not a
        // CourseElementType.
        val bundle: Bundle = intent.extras!!
        val type: CourseElementType = bundle.getSerializable(TYPE_BUNDLE_NAME) as CourseElementType
        val elementId: String = bundle.getString(ID_BUNDLE_NAME)!!
        val courseId: String = bundle.getString(COURSE_ID_BUNDLE_NAME)!!
        val programId: String? = bundle.getString(PROGRAM_ID_BUNDLE_NAME)
        // The forum repository is built here and handed to the presenter; the activity itself
        // never calls it.
        val forumRepository = ForumNetworkRepository(ForumEntityMapper(users()), api().build(ForumApi::class.java))
        elementViewerPresenter = ElementViewerPresenter(this,
                Handler(),
                elements(),
                forumRepository,
                type,
                elementId,
                courseId,
                programId)
    }

    private fun startPulseAnimation() {
        val pulse = AnimationUtils.loadAnimation(this, R.anim.pulse)
        // A repeat count of 3 means the pulse plays four times in all: the first run plus three
        // repeats.
        pulse.repeatCount = 3
        forumBadge.startAnimation(pulse)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setTitle(text: String) {
        this.title.text = text
    }

    /**
     * The badge always shows the count, including "0". The pulse starts only for a nonzero count,
     * so a count of 5 shows "5" and pulses four times.
     */
    override fun setForumCount(forumCount: Int) {
        forumBadge.text = forumCount.toString()
        if (forumCount != 0) {
            startPulseAnimation()
        }
    }

    override fun showSheetElement(elementId: String, courseId: String, programId: String?) {
        showFragment(SheetFragment.newInstance(elementId, courseId, programId))
    }

    override fun showMediaElement(elementId: String, courseId: String, programId: String?) {
        showFragment(MediaFragment.newInstance(elementId, courseId, programId = programId))
    }

    override fun showQuestionElement(elementId: String, courseId: String, programId: String?) {
        val fragment = QuestionFragment.newViewerInstance(elementId, courseId, programId)
        showFragment(fragment)
    }

    override fun showForum(type: CourseElementType, elementId: String, courseId: String, programId: String?) {
        forumFragment = ForumFragment.newInstancePlayerForum(elementId, type.toForumCollectionType(), courseId, programId)
        // Each call creates a new forum fragment and replaces whatever currently occupies
        // forum_frame_layout, using the top slide animations.
        supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                ?.replace(R.id.forum_frame_layout, forumFragment as ForumFragment)
                ?.commit()
    }

    override fun hideForum() {
        // If showForum was never called, nothing is removed and the skip is only logged to
        // Crashlytics.
        val currentForumFragment: ForumFragment? = forumFragment
        if (currentForumFragment != null) {
            supportFragmentManager
                    ?.beginTransaction()
                    ?.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                    ?.remove(forumFragment as ForumFragment)
                    ?.commit()
        } else {
            FirebaseCrashlytics.getInstance().log("forumFragment is null. Skipping remove transaction.")
        }
    }

    override fun showMissingContentAlert() {
        val alertIcon = R.drawable.ic_placeholder_no_connection
        val alertMessage = getString(R.string.alert_missing_content)
        val model = PopupUiModel(alertIcon, alertMessage)
        Popup.safeShow(this, model, POPUP_REQUEST_ELEMENT_ERROR)
    }

    private fun showFragment(fragment: Fragment) {
        // A commit after the activity has saved its state throws IllegalStateException. Catching
        // it drops this transaction, and the previous element fragment stays in place.
        try {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Other request codes are ignored. resultCode is not checked, so any result from the
     * missing-content popup finishes the screen.
     */
    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            POPUP_REQUEST_ELEMENT_ERROR -> finish()
        }
    }
}
