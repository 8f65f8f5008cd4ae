/*
 * Shows the trainings of one catalog section in a list, launched through newIntent with the
 * section id and title carried as intent extras. onCreate inflates the layout, binds the views in
 * initViews and only then calls presenter.start, so the lateinit views exist before any state
 * comes back. The presenter pushes CatalogSectionUiModel states through setUiModel, which shows
 * exactly one of the loading view, the error view or the list. Item clicks travel from the adapter
 * listener to the presenter, and its showCourse or showProgram answers are passed to the flow
 * controller for navigation.
 */
package com.m360.android.catalog.ui.section.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.catalog.R
import com.m360.android.catalog.core.entity.CatalogSectionId
import com.m360.android.catalog.ui.CatalogFlowController
import com.m360.android.catalog.ui.main.view.TrainingAdapter
import com.m360.android.catalog.ui.section.CatalogSectionContract
import com.m360.android.catalog.ui.section.model.CatalogSectionUiModel
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

import dagger.android.support.DaggerAppCompatActivity

import java.io.Serializable

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode.NONE

internal class CatalogSectionActivity :
    DaggerAppCompatActivity(),
    CatalogSectionContract.View,
    TrainingAdapter.Listener {

    companion object {
        private const val EXTRA_SECTION_ID = "sectionId"
        private const val EXTRA_SECTION_TITLE = "sectionTitle"

        /**
         * These keys must match the ones read by the sectionId and sectionTitle delegates; if
         * either side is renamed, the check in getExtra fails as soon as the screen opens.
         */
        fun newIntent(context: Context, sectionId: CatalogSectionId, sectionTitle: String): Intent =
            Intent(context, CatalogSectionActivity::class.java)
                .putExtra(EXTRA_SECTION_ID, sectionId)
                .putExtra(EXTRA_SECTION_TITLE, sectionTitle)
    }

    @Inject
    lateinit var presenter: CatalogSectionContract.Presenter

    @Inject
    lateinit var flowController: CatalogFlowController

    /**
     * Both extras are read on first access, which happens in onCreate, so a missing extra throws
     * an IllegalStateException there rather than later.
     */
    private val sectionId: CatalogSectionId by lazy(NONE) { getExtra<CatalogSectionId>(EXTRA_SECTION_ID) }
    private val sectionTitle: String by lazy(NONE) { getExtra<String>(EXTRA_SECTION_TITLE) }
    /**
     * The adapter is created with the activity and sends its click callbacks back to this
     * activity, which forwards them to the presenter.
     */
    private val adapter = TrainingAdapter(TrainingViewHolder.Mode.HORIZONTAL).apply { listener = this@CatalogSectionActivity }

    private lateinit var titleView: TextView
    private lateinit var loadingView: View
    private lateinit var errorView: PlaceholderView
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalog_section)
        initViews()
        presenter.start(sectionId, sectionTitle)
    }

    /**
     * The return type Nothing marks this callback as one that never returns. Since this list holds
     * no discover items, any call crashes with UnsupportedOperationException.
     */
    override fun onTrainingDiscoverClick(discoverUiModel: TrainingDiscoverUiModel): Nothing {
        throw UnsupportedOperationException("There is no discover item here!")
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }

        titleView = findViewById<TextView>(R.id.title).apply {
            text = sectionTitle
        }

        loadingView = findViewById(R.id.loadingView)
        errorView = findViewById<PlaceholderView>(R.id.errorView).apply {

            setOnActionButtonClickListener {
                // The retry button only reports the click, and the presenter decides what to
                // reload.
                presenter.onTryAgainClick()
            }
        }

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@CatalogSectionActivity.adapter
            addItemDecoration(MarginItemDecoration(
                resources = resources, bottom = R.dimen.recycler_view_inter_margin
            ))
        }
    }

    /**
     * Loading and Error are matched as single instances, while Content is matched by type because
     * it carries the trainings.
     */
    override fun setUiModel(uiModel: CatalogSectionUiModel) {
        when (uiModel) {
            CatalogSectionUiModel.Loading -> showLoading()
            CatalogSectionUiModel.Error   -> showError()
            is CatalogSectionUiModel.Content -> showContent(uiModel)
        }
    }

    private fun showLoading() {
        loadingView.isVisible = true
        errorView.isVisible = false
        recyclerView.isVisible = false
    }

    private fun showError() {
        loadingView.isVisible = false
        errorView.isVisible = true
        recyclerView.isVisible = false
    }

    private fun showContent(uiModel: CatalogSectionUiModel.Content) {
        loadingView.isVisible = false
        errorView.isVisible = false
        recyclerView.isVisible = true

        // Only this state replaces the list contents. Loading and Error hide the list but leave
        // its old items in place.
        adapter.trainings = uiModel.trainings
    }

    override fun showCourse(courseId: String) {
        flowController.routeToCourse(this, courseId)
    }

    override fun showProgram(programId: String) {
        flowController.routeToProgram(this, programId)
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        presenter.onTrainingClick(trainingUiModel)
    }

    fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
        presenter.onTrainingFavoriteClick(trainingUiModel)
    }

    // The list shows no see-all entry.
    override fun onTrainingSeeAllClick() = Unit

    // Reads a required intent extra of type T; fails if it is absent or of an unsupported type.
    private inline fun <reified T : Any> getExtra(key: String): T {
        // This check comes before any typed read because the typed getters fall back to defaults.
        // For example, if the key holds a String but T is Int, getIntExtra returns Int.MIN_VALUE
        // instead of failing.
        check(intent.hasExtra(key)) { "Extra $key is required" }
        return when {
            T::class == Int::class -> intent.getIntExtra(key, Int.MIN_VALUE) as T
            T::class == Long::class -> intent.getLongExtra(key, Long.MIN_VALUE) as T
            T::class == Float::class -> intent.getFloatExtra(key, Float.NaN) as T
            T::class == Double::class -> intent.getDoubleExtra(key, Double.NaN) as T
            T::class == String::class -> intent.getStringExtra(key) as T
            // The Parcelable branch is tested before the Serializable one, so a type that
            // implements both is read as Parcelable.
            Parcelable::class.java.isAssignableFrom(T::class.java) -> intent.getParcelableExtra<Parcelable>(key) as T
            Serializable::class.java.isAssignableFrom(T::class.java) -> intent.getSerializableExtra(key) as T
            else -> throw IllegalArgumentException("Extra $key of class ${T::class} is not supported")
        }
    }
}
