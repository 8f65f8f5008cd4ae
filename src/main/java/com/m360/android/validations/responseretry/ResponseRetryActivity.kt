/*
 * Shows one course element in retry mode for a given correction, switching a view flipper between
 * loading, content and error states as the presenter emits UI models. The presenter lives in a
 * PresenterViewModel that is built lazily. The init block binds the presenter's UI model flow to
 * setUiModel and starts the view model once the lifecycle reaches started. When content arrives,
 * the course element fragment is created at most once and shown in the flipper. As navigator, the
 * activity finishes when the fragment reports an answer or a close, and throws for every other
 * callback.
 */
package com.m360.android.validations.responseretry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.android.validations.databinding.ResponseRetryActivityBinding
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.validations.ui.responseretry.ResponseRetryPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ResponseRetryActivity : AppCompatActivity(), CourseElementContract.Navigator {

    companion object {
        /**
         * Public, unlike the other two keys, so code outside this class can read the course id
         * back from the intent.
         */
        const val EXTRA_COURSE_ID = "courseId"
        private const val EXTRA_ELEMENT_ID = "elementId"
        private const val EXTRA_CORRECTION_ID = "correctionID"

        /**
         * All three extras are required: the lazy getters below throw IllegalStateException on
         * first read if any of them is missing.
         */
        fun createIntent(
            context: Context,
            correctionId: String,
            courseId: Id<ICourse>,
            elementId: Id<ICourseElement>,
        ): Intent =
            Intent(context, ResponseRetryActivity::class.java)
                .putExtra(EXTRA_COURSE_ID, courseId.raw)
                .putExtra(EXTRA_ELEMENT_ID, elementId.raw)
                .putExtra(EXTRA_CORRECTION_ID, correctionId)
    }

    private lateinit var binding: ResponseRetryActivityBinding

    /**
     * Lazy because the intent can only be read once the activity is running, not at construction.
     * check fails when the extra is absent, and !! fails when it is present but null.
     */
    private val courseId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_COURSE_ID)) {
            "Extra $EXTRA_COURSE_ID is required"
        }
        intent.getStringExtra(EXTRA_COURSE_ID)!!
    }

    private val elementId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_ELEMENT_ID)) {
            "Extra $EXTRA_ELEMENT_ID is required"
        }
        intent.getStringExtra(EXTRA_ELEMENT_ID)!!
    }

    private val correctionId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_CORRECTION_ID)) {
            "Extra $EXTRA_CORRECTION_ID is required"
        }
        intent.getStringExtra(EXTRA_CORRECTION_ID)!!
    }

    private val fragmentFactory: CourseElementFragmentFactory by inject()

    /**
     * Held as a Lazy so init can hand it to startBinding during construction.
     * getPresenterViewModel, and with it ViewModelProvider, only runs on first read, after the
     * activity is attached.
     */
    private val presenterViewModelLazy: Lazy<PresenterViewModel<ResponseRetryPresenter>> =
        lazy(LazyThreadSafetyMode.NONE) { getPresenterViewModel() }
    /**
     * Taken from the view model, so click handlers and the view model share one presenter
     * instance, including across recreation.
     */
    private val presenter: ResponseRetryPresenter by lazy {
        presenterViewModelLazy.value.presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        binding = ResponseRetryActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.backView.setOnClickListener { finish() }
        // Retrying from the error state restarts the presenter with the same element id that the
        // view model factory uses.
        binding.errorView.setOnActionButtonClickListener { presenter.start(elementId.toId()) }
    }

    init {
        // Renders the presenter's UI model and starts the view model once the lifecycle is started
        presenterViewModelLazy.startBinding(this, { uiModel.collect(::setUiModel) }, null, emptyList())
        whenStarted { presenterViewModelLazy.value.start() }
    }

    private fun getPresenterViewModel(): PresenterViewModel<ResponseRetryPresenter> {
        val factory = if (this is SavedStateRegistryOwner) {
            // The presenter is resolved from the Koin scope with the factory's scope as its
            // parameter. The second lambda is the start callback that the factory is given.
            PresenterViewModel.Factory(
                { scope ->
                    getKoinScope().get<ResponseRetryPresenter> {
                        parametersOf(
                            scope
                        )
                    }
                },
                { presenter, _ -> presenter.start(elementId.toId()) },
                this
            )
        } else {
            PresenterViewModel.StatelessFactory(
                { scope -> getKoinScope().get<ResponseRetryPresenter> { parametersOf(scope) } },
                { presenter, _ -> presenter.start(elementId.toId()) }
            )
        }
        // Keyed by the presenter class name, so a recreated activity gets back the same stored
        // view model and presenter. The cast is unchecked because the provider returns a raw
        // PresenterViewModel.
        return ViewModelProvider(this, factory).get(
            ResponseRetryPresenter::class.java.name,
            PresenterViewModel::class.java
        ) as PresenterViewModel<ResponseRetryPresenter>
    }

    private fun setUiModel(uiModel: ResponseRetryPresenter.UiModel) {
        when (uiModel) {
            ResponseRetryPresenter.UiModel.Loading -> setLoading()
            is ResponseRetryPresenter.UiModel.Content -> setContent(uiModel)
            ResponseRetryPresenter.UiModel.Error -> setError()
        }
    }

    private fun setLoading() {
        binding.viewFlipper.displayedChild = binding.viewFlipper.indexOfChild(binding.loader.root)
    }

    private fun setContent(uiModel: ResponseRetryPresenter.UiModel.Content) {
        // After recreation the fragment manager restores the previous fragment, so a new one is
        // only built when none exist. This keeps repeated Content emissions from replacing the
        // fragment.
        if (supportFragmentManager.fragments.isEmpty()) {
            val fragment = fragmentFactory.newInstance(
                courseElement = uiModel.courseElement,
                courseId = courseId.toId(),
                mode = CourseElementContract.Mode.Retry(correctionId),
                presentationType = Course.PresentationType.Slideshow,
                isOffline = false,
            )
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.courseElementContainer, fragment)
                .commit()
        }
        // The container is only shown after the fragment is committed, so the placeholder
        // never flashes empty; a restored fragment is shown the same way.
        binding.viewFlipper.displayedChild =
            binding.viewFlipper.indexOfChild(binding.courseElementContainer)
    }

    private fun setError() {
        binding.viewFlipper.displayedChild = binding.viewFlipper.indexOfChild(binding.errorView)
    }

    /**
     * In retry mode, only an answered question or a close are handled; the other navigator calls
     * throw UnsupportedOperationException if the fragment makes them.
     */
    override fun onMediaIsNotDownloaded(isPdf: Boolean) = throw UnsupportedOperationException()

    override fun onShareMedia(path: String, isPdf: Boolean) = throw UnsupportedOperationException()

    override fun onNext(courseElementId: String) = throw UnsupportedOperationException()

    override fun onReview() = throw UnsupportedOperationException()

    /**
     * Answering the retried question ends this screen and returns to the caller.
     */
    override fun onQuestionAnswered(courseElementId: String) = finish()

    override fun onClose(nextStep: AttemptNextStep?) = finish()

    override fun onRetry() = throw UnsupportedOperationException()
}
