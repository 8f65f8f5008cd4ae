/*
 * Shows a program's modules as swipeable pages in a ViewPager, driven by a presenter that pushes
 * Loading, Error or Content states through setUiModel. Intent extras give the program id and
 * either a course id or a module position. On every resume and on error retry, these and the
 * remembered page index go to presenter.start. currentItem is updated by page swipes, delivered
 * content and finished-course results, and is saved across recreation. Confirmation popups store
 * the webinar url or classroom location in fields so that onPopupResult can pass them to the
 * presenter once the user accepts.
 */
package com.m360.android.navigation.program.modules.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.m360.android.R
import com.m360.android.classroom.ui.ClassroomFragment
import com.m360.android.databinding.ProgramModulesActivityBinding
import com.m360.android.design.Popup
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.ui.course.view.CourseFragment
import com.m360.android.navigation.program.modules.ProgramModulesContract
import com.m360.android.navigation.program.modules.model.ProgramModulesUiModel
import com.m360.android.util.extensions.addWindowInsetToTopMargin
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.program.core.entity.Geocode
import com.m360.mobile.util.Either
import dagger.android.support.DaggerAppCompatActivity
import java.io.Serializable
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class ProgramModulesActivity :
    DaggerAppCompatActivity(),
    ProgramModulesContract.View,
    ClassroomFragment.Listener,
    Popup.Listener,
    ViewPager.OnPageChangeListener,
    CourseFragment.LanguageDelegate {

    @Inject
    lateinit var presenter: ProgramModulesContract.Presenter

    /**
     * Computed once on first access and throws if the activity was started without a program id,
     * so any later use of programId fails fast.
     */
    private val programId by lazy(LazyThreadSafetyMode.NONE) {
        if (!intent.hasExtra(EXTRA_PROGRAM_ID)) throw IllegalStateException("Extra $EXTRA_PROGRAM_ID is required")
        return@lazy intent.getStringExtra(EXTRA_PROGRAM_ID) as String
    }

    /**
     * createIntent always writes this key, even with a null value, so hasExtra can be true while
     * getStringExtra still yields null; both paths then give null.
     */
    private val courseId by lazy(LazyThreadSafetyMode.NONE) {
        return@lazy if (intent.hasExtra(EXTRA_COURSE_ID)) {
            intent.getStringExtra(EXTRA_COURSE_ID)
        } else {
            null
        }
    }

    /**
     * When the key is present, getIntExtra is read with Int.MIN_VALUE as its default; when absent,
     * the property is null.
     */
    private val modulePosition by lazy(LazyThreadSafetyMode.NONE) {
        return@lazy if (intent.hasExtra(EXTRA_MODULE_POSITION)) {
            intent.getIntExtra(EXTRA_MODULE_POSITION, Int.MIN_VALUE)
        } else {
            null
        }
    }

    /**
     * A course id wins over a module position. For example, courseId "c1" with position 3 gives
     * First("c1"). If neither is set, the getter throws, and that exception surfaces from onResume
     * or the retry click.
     */
    private val courseIdOrModulePosition: Either<String, Int>
        get() = courseId?.let { Either.First(it) } ?: modulePosition?.let {
            Either.second(
                it
            )
        } ?: throw IllegalStateException("Course not in module")

    /**
     * null means no page has been chosen yet, and it is passed to the presenter as-is.
     */
    private var currentItem: Int? = null

    private lateinit var binding: ProgramModulesActivityBinding

    /**
     * Lazily built from the fragment manager and programId; first touched in initView when it is
     * attached to the pager.
     */
    private val coursesAdapter by lazy {
        CoursesAdapter(supportFragmentManager, this, programId)
    }

    /**
     * Pending popup payloads, kept until the matching confirmation arrives in onPopupResult.
     */
    private var webinarUrl: String? = null
    private var classroomGeocode: Geocode? = null
    private var classroomAddress: String? = null

    companion object {
        private const val EXTRA_PROGRAM_ID = "programId"
        private const val EXTRA_COURSE_ID = "courseId"
        private const val EXTRA_MODULE_POSITION = "modulePosition"
        /**
         * Request codes that tell onPopupResult which popup answered.
         */
        private const val REQUEST_CODE_WEBINAR = 5349
        private const val REQUEST_CODE_CLASSROOM = 95783
        private const val REQUEST_CODE_ERROR = 95784
        private const val KEY_CURRENT_ITEM = "currentItem"

        fun createIntent(
            context: Context,
            programId: String,
            courseId: String? = null,
            modulePosition: Int? = null,
        ): Intent =
            Intent(context, ProgramModulesActivity::class.java).apply {
                putExtra(EXTRA_PROGRAM_ID, programId)
                putExtra(EXTRA_COURSE_ID, courseId)
                putExtra(EXTRA_MODULE_POSITION, modulePosition)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 stands for no saved index, because onSaveInstanceState writes the key only when
        // currentItem is non-null. A saved 2 restores 2, and a missing key restores null.
        val currentItemFromBundle = savedInstanceState?.getInt(KEY_CURRENT_ITEM, -1)
        if (currentItemFromBundle != null) {
            currentItem = if (currentItemFromBundle == -1) null else currentItemFromBundle
        }

        initStatusBar()
        binding = initView()
    }

    private fun initStatusBar() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Evaluated left to right: xor toggles the light-status-bar flag, then or sets
            // layout-stable.
            decorView.systemUiVisibility = decorView.systemUiVisibility xor SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = 0x61000000
        }
    }

    private fun initView() =
        ProgramModulesActivityBinding
            .inflate(layoutInflater)
            .also { binding ->
                setContentView(binding.root)

                binding.backView.setOnClickListener {
                    finish()
                }

                binding.backView.addWindowInsetToTopMargin()

                // Retrying reuses the same arguments as onResume.
                binding.errorView.setOnActionButtonClickListener {
                    presenter.start(programId, courseIdOrModulePosition, currentItem)
                }

                binding.contentView.adapter = coursesAdapter
                binding.contentView.addOnPageChangeListener(this)

                // Links the progress indicator to the pager so it follows page changes.
                binding.programProgressView.setupWithViewPager(binding.contentView)
            }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the course player reloads with the currentItem
        // that onActivityResult may have just advanced.
        presenter.start(programId, courseIdOrModulePosition, currentItem)
    }

    override fun finish() {
        super.finish()
        // Must follow super.finish so the slide-out animation applies to this exit.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun setUiModel(uiModel: ProgramModulesUiModel) {
        // Exhaustive over the UI model's cases, so adding a new case forces a branch here.
        return when (uiModel) {
            ProgramModulesUiModel.Loading -> setLoading()
            ProgramModulesUiModel.Error -> setError()
            is ProgramModulesUiModel.Content -> setContent(uiModel)
        }
    }

    private fun setLoading() {
        binding.loading.root.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
    }

    private fun setError() {
        binding.loading.root.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
    }

    private fun setContent(uiModel: ProgramModulesUiModel.Content) {
        binding.loading.root.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        coursesAdapter.modules = uiModel.modules
        // Deferred with post so the pager handles the new modules before scrolling smoothly to the
        // page. currentItem is stored at once, without waiting for the scroll.
        binding.contentView.post {
            binding.contentView.setCurrentItem(uiModel.currentItem, true)
        }
        currentItem = uiModel.currentItem
    }

    override fun onStartClick(uiModel: ClassroomUiModel) {
        presenter.onStartModule(uiModel)
    }

    override fun onAddToCalendarClick(uiModel: ClassroomUiModel) {
        presenter.onAddToCalendar(uiModel)
    }

    /**
     * The url is kept because the popup result carries only request and result codes.
     */
    override fun askForRedirectionToWebinar(url: String) {
        webinarUrl = url
        val description = getString(R.string.dialog_leave_application_description_webinar, url)
        Popup.show(
            this,
            PopupUiModel(
                title = "",
                description = description,
                negativeActionNameResourceId = "cancel",
                cancelable = true,
                requestCode = REQUEST_CODE_WEBINAR,
            ),
        )
    }

    override fun askForRedirectionToClassroom(geocode: Geocode?, address: String?) {
        classroomGeocode = geocode
        classroomAddress = address
        val description = getString(R.string.dialog_leave_application_description_classroom)
        Popup.show(
            this,
            PopupUiModel(
                title = "",
                description = description,
                negativeActionNameResourceId = "cancel",
                cancelable = true,
                requestCode = REQUEST_CODE_CLASSROOM,
            ),
        )
    }

    override fun showError(error: String) {
        Popup.show(
            this,
            PopupUiModel(
                title = "",
                description = error,
                cancelable = true,
                requestCode = REQUEST_CODE_ERROR,
            ),
        )
    }

    override fun onLanguageSelected(language: String) {
        presenter.onLanguageSelected(language)
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        // Cancel or dismiss is ignored. The error popup's code matches no branch, so accepting it
        // does nothing.
        if (resultCode != Popup.RESULT_OK) return

        when (requestCode) {
            // Nothing is sent if no url was stored.
            REQUEST_CODE_WEBINAR -> webinarUrl?.let { presenter.onRedirectionToWebinarConfirmed(it) }
            REQUEST_CODE_CLASSROOM -> presenter.onRedirectionToClassroomConfirmed(classroomGeocode, classroomAddress)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // nop
    }

    override fun onPageScrollStateChanged(state: Int) {
        // nop
    }

    override fun onPageSelected(position: Int) {
        // Records user swipes so a resume or recreation restarts on the same page.
        currentItem = position
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Skipped when null, which is why onCreate treats a missing key as null.
        currentItem?.let { currentItem ->
            outState.putInt(KEY_CURRENT_ITEM, currentItem)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // A finished course moves the index forward, for example from 2 to 3, so the next
            // onResume starts on the following module. Once this branch matches, the clear-stack
            // check below is not evaluated.
            requestCode == CoursePlayerActivity.START_PLAYER_REQUEST && isCourseFinishedInPlayer(data) -> {
                currentItem = (currentItem!!) + 1
            }
            // A result carrying this flag closes the activity as well.
            data?.getBooleanExtra("extra_clear_stack", false) == true -> finish()
        }
    }

    /**
     * True when the player reports either a finished course or a finished SCORM package. A missing
     * result intent counts as not finished.
     */
    private fun isCourseFinishedInPlayer(data: Intent?): Boolean {
        if (data == null) return false

        val isCourseFinishedInPlayer = data.getBooleanExtra("extra_course_finished_in_player", false)
        val isScormFinishedInPlayer = data.getBooleanExtra("extra_scorm_finished_in_player", false)
        return isCourseFinishedInPlayer || isScormFinishedInPlayer
    }
}
