/*
 * Shows a single course element inside a bottom sheet that opens half expanded and closes the
 * activity once it is dragged hidden. The intent extras for course, element and type form lazy
 * params, which start a presenter held in a ViewModel. The presenter's UI model stream switches a
 * view flipper between the loader, the error view and the element fragment container. Fragments
 * call back through the navigator contract: media callbacks go to the sharing navigator, close
 * finishes, and the remaining callbacks throw.
 */
package com.m360.android.player.elementviewer.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.android.player.databinding.ElementViewerActivityBinding
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.MediaSharingNavigation
import com.m360.mobile.navigation.MediaSharingNavigator
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.elementviewer.ui.ElementViewerPresenter
import com.m360.mobile.player.elementviewer.ui.ElementViewerUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ElementViewerActivity : AppCompatActivity(), CourseElementContract.Navigator {

    companion object {
        const val EXTRA_COURSE_ID = "courseId"

        /**
         * createIntent writes these keys and the extra delegates read them back, so each key must
         * match in both places.
         */
        private const val EXTRA_ELEMENT_ID = "elementId"
        private const val EXTRA_ELEMENT_TYPE = "elementType"

        /**
         * Sheet height in the half expanded state as a fraction of the parent, so a 2000 px parent
         * gives a 1700 px tall sheet.
         */
        private const val HALF_EXPANDED_RATIO = 0.85f

        fun createIntent(context: Context, courseId: String, elementId: String, elementType: CourseElementType): Intent = Intent(context, ElementViewerActivity::class.java)
            .putExtra(EXTRA_COURSE_ID, courseId)
            .putExtra(EXTRA_ELEMENT_ID, elementId)
            .putExtra(EXTRA_ELEMENT_TYPE, elementType)
    }

    private lateinit var binding: ElementViewerActivityBinding

    private val courseId: String by extra(EXTRA_COURSE_ID)
    private val elementId: String by extra(EXTRA_ELEMENT_ID)
    private val elementType: CourseElementType by extra(EXTRA_ELEMENT_TYPE)
    /**
     * Lazy so the extras are read only when the presenter starts or the user retries; both use
     * this same Params instance.
     */
    private val params = lazy { ElementViewerUiModel.Params(courseId, elementId, elementType) }

    /**
     * The scope goes in as a Koin parameter, so the presenter's work is bound to the scope
     * presenterInViewModel supplies.
     */
    private val createPresenter: (CoroutineScope) -> ElementViewerPresenter = { scope -> getKoinScope().get { parametersOf(scope) } }
    /**
     * The SavedStateHandle is ignored, so every start uses the intent params.
     */
    private val startPresenter: ElementViewerPresenter.(SavedStateHandle) -> Unit = { start(params.value) }

    // The presenter lives in a ViewModel; its UI model is collected while the activity is bound.
    private val presenter by presenterInViewModel(createPresenter, startPresenter, bindUiModel = {
        uiModel.collect(::setUiModel)
    })

    private val fragmentFactory: CourseElementFragmentFactory by inject()
    /**
     * The activity itself is passed as a parameter when the navigator is built.
     */
    private val mediaSharingNavigator: MediaSharingNavigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ElementViewerActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initBottomSheetBehavior()
        initViews()
    }

    private fun initBottomSheetBehavior() {
        val viewerActivity = this
        BottomSheetBehavior.from(binding.bottomSheet).apply {
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            // With collapsing skipped, dragging down from half expanded leads straight to hidden,
            // which the callback below turns into finishing the activity.
            skipCollapsed = true
            // Fit-to-contents must be off for the half expanded state and its ratio to be used.
            isFitToContents = false
            halfExpandedRatio = HALF_EXPANDED_RATIO
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        viewerActivity.finish()
                        // Passing zero for both animations stops an exit transition from playing
                        // after the sheet has already slid away.
                        viewerActivity.overridePendingTransition(0, 0)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    private fun initViews() {
        // Retry restarts the presenter with the same params that the first start used.
        binding.errorView.setOnActionButtonClickListener { presenter.start(params.value) }
    }

    private fun setUiModel(uiModel: ElementViewerUiModel) = when (uiModel) {
        ElementViewerUiModel.Loading -> setLoading()
        is ElementViewerUiModel.Content -> setContent(uiModel)
        ElementViewerUiModel.Error -> setError()
    }

    private fun setLoading() {
        // Children are looked up with indexOfChild, so their order in the layout does not matter.
        binding.viewFlipper.displayedChild = binding.viewFlipper.indexOfChild(binding.loader.root)
    }

    private fun setContent(uiModel: ElementViewerUiModel.Content) {
        // QUESTION elements use the question viewer fragment, and every other type goes through
        // the injected factory in Viewer mode.
        val fragment = if (uiModel.courseElement.type == CourseElementType.QUESTION) {
            QuestionViewerFragment.newInstance(
                courseElement = uiModel.courseElement,
                courseId = courseId,
                isOffline = false,
            )
        } else {
            fragmentFactory.newInstance(
                courseElement = uiModel.courseElement,
                courseId = courseId.toId(),
                mode = CourseElementContract.Mode.Viewer,
                presentationType = Course.PresentationType.Slideshow,
                isOffline = false,
            )
        }
        // Replace removes any fragment from an earlier Content model, so repeated emissions never
        // stack fragments in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.courseElementContainer, fragment)
            .commit()
        binding.viewFlipper.displayedChild = binding.viewFlipper.indexOfChild(binding.courseElementContainer)
    }

    private fun setError() {
        binding.viewFlipper.displayedChild = binding.viewFlipper.indexOfChild(binding.errorView)
    }

    override fun onMediaIsNotDownloaded(isPdf: Boolean) {
        mediaSharingNavigator.navigate(MediaSharingNavigation.MediaIsNotDownloaded(isPdf))
    }

    override fun onShareMedia(path: String, isPdf: Boolean) {
        mediaSharingNavigator.navigate(MediaSharingNavigation.ShareMedia(path, isPdf))
    }

    /**
     * The next step is ignored, and closing just finishes the viewer.
     */
    override fun onClose(nextStep: AttemptNextStep?) {
        finish()
    }

    /**
     * This and the callbacks below throw UnsupportedOperationException, so a fragment shown here
     * must not invoke them.
     */
    override fun onNext(courseElementId: String) = throw UnsupportedOperationException()

    override fun onQuestionAnswered(courseElementId: String) = throw UnsupportedOperationException()

    override fun onRetry() = throw UnsupportedOperationException()

    override fun onReview() = throw UnsupportedOperationException()
}
