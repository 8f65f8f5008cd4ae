/*
 * Shows one course element full-screen: the three intent extras become presenter params, and the
 * presenter answers through setUiModel, which switches the view flipper between loader, element
 * fragment and error view. The error view's action button restarts the presenter with the same
 * params. Back, and the navigator's onClose, close the screen.
 */
package com.m360.android.player.elementviewer.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Type.QUESTION
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.elementviewer.databinding.ElementViewerActivityBinding
import com.m360.android.player.elementviewer.ElementViewerContract
import com.m360.android.player.elementviewer.ElementViewerContract.UiModel.Content
import com.m360.android.player.elementviewer.ElementViewerContract.UiModel.Error
import com.m360.android.player.elementviewer.ElementViewerContract.UiModel.Loading
import com.m360.android.player.elementviewer.presenter.ElementViewerPresenter
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class ElementViewerActivity : DaggerAppCompatActivity(), ElementViewerContract.View,
    CourseElementContract.Navigator {

    @Inject
    lateinit var presenter: ElementViewerPresenter

    /**
     * Each extra is read on first access, in startPresenter. A missing extra fails the check with
     * IllegalStateException. An extra whose value is not a String gives null from getStringExtra,
     * so the cast fails.
     */
    private val courseId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_COURSE_ID)) { "Extra $EXTRA_COURSE_ID is required" }
        intent
            .getStringExtra(EXTRA_COURSE_ID) as String
    }
    private val elementId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_ELEMENT_ID)) { "Extra $EXTRA_ELEMENT_ID is required" }
        intent
            .getStringExtra(EXTRA_ELEMENT_ID) as String
    }
    /**
     * The type extra is stored as a Serializable enum by createIntent, so it is read back with
     * getSerializableExtra and cast.
     */
    private val elementType: CourseElementEntity.Type by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_ELEMENT_TYPE)) { "Extra $EXTRA_ELEMENT_TYPE is required" }
        intent
            .getSerializableExtra(EXTRA_ELEMENT_TYPE) as CourseElementEntity.Type
    }
    /**
     * This is built at construction with the activity itself, before onCreate runs.
     */
    private val fragmentFactory = CourseElementFragmentFactory(this)
    private lateinit var binding: ElementViewerActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        val binding = ElementViewerActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The binding property must be set before initViews and startPresenter, because both
        // dereference it and would otherwise hit an uninitialized lateinit.
        this.binding = binding
        initViews()
        startPresenter()
    }

    private fun initViews() {
        binding.backView.setOnClickListener { finish() }
        // Retrying calls start again with the same courseId, elementId and elementType.
        binding.errorView.setOnActionButtonClickListener { startPresenter() }
    }

    private fun startPresenter() {
        val params = ElementViewerContract.Params(
            courseId,
            elementId,
            elementType
        )
        presenter.start(params)
    }

    override fun setUiModel(uiModel: ElementViewerContract.UiModel) {
        // Loading and Error are matched by equality and Content by type. The branches cover the
        // three models this view handles.
        when (uiModel) {
            Loading -> setLoading()
            is Content -> setContent(uiModel)
            Error -> setError()
        }
    }

    private fun setLoading() {
        binding.viewFlipper.displayedChild = binding.viewFlipper.indexOfChild(binding.loader.root)
    }

    private fun setContent(uiModel: Content) {
        // QUESTION elements get a dedicated fragment. Every other type goes through the factory.
        // Both receive courseId.
        val fragment: Fragment = when (uiModel.courseElement.type) {
            QUESTION -> QuestionViewerFragment.newInstance(uiModel.courseElement, courseId)
            else -> fragmentFactory.newViewerInstance(uiModel.courseElement, courseId)
        }

        // replace swaps out any fragment shown by an earlier Content, so repeated models do not
        // stack fragments in the container.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.courseElementContainer, fragment)
            .commit()

        // Children are found with indexOfChild, so their order in the layout does not affect which
        // one is displayed.
        binding.viewFlipper.displayedChild =
            binding.viewFlipper.indexOfChild(binding.courseElementContainer)
    }

    private fun setError() {
        binding.viewFlipper.displayedChild = binding.viewFlipper.indexOfChild(binding.errorView)
    }

    override fun onClose() {
        finish()
    }

    /**
     * This screen does not take these navigator callbacks, and any call to either one throws
     * UnsupportedOperationException.
     */
    override fun onQuestionAnswered(courseElementId: String) = throw UnsupportedOperationException()
    override fun onNext(courseElementId: String) = throw UnsupportedOperationException()

    companion object {

        // Puts all three required extras, so every lazy check in the activity passes.
        fun createIntent(
            context: Context,
            courseId: String,
            elementId: String,
            elementType: CourseElementEntity.Type
        ) = Intent(context, ElementViewerActivity::class.java)
            .putExtra(EXTRA_COURSE_ID, courseId)
            .putExtra(EXTRA_ELEMENT_ID, elementId)
            .putExtra(EXTRA_ELEMENT_TYPE, elementType)


        private const val EXTRA_ELEMENT_TYPE = "elementType"
        private const val EXTRA_ELEMENT_ID = "elementId"
        // Only the course id key is public. The other two keys stay private to this class.
        const val EXTRA_COURSE_ID = "courseId"
    }
}
