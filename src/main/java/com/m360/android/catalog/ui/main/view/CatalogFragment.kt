/*
 * Displays the training catalog as one of five screens in a ViewFlipper: loading, a shared
 * placeholder for empty or error, sectioned content, offline content, or filtered content. The
 * presenter pushes a CatalogUiModel through setUiModel, and configureView picks the flipper child
 * and fills it. The latest model is cached, so a model that arrives while no view exists is
 * applied once onViewCreated runs. Clicks and list events go back to the presenter. Navigation
 * goes through the flow controller or new activities, and a confirmed filter result reports a
 * filter change.
 */
package com.m360.android.catalog.ui.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams

import com.m360.android.catalog.R
import com.m360.android.catalog.databinding.FragmentCatalogBinding
import com.m360.android.catalog.ui.CatalogFlowController
import com.m360.android.catalog.ui.filter.view.CatalogFilterActivity
import com.m360.android.catalog.ui.main.CatalogContract
import com.m360.android.catalog.ui.main.model.CatalogSection
import com.m360.android.catalog.ui.main.model.CatalogUiModel
import com.m360.android.catalog.ui.section.view.CatalogSectionActivity
import com.m360.android.core.utils.LocaleFinder
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.mobile.design.TrainingUiModel

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class CatalogFragment : DaggerFragment(), CatalogContract.View {

  /**
   * Used by the show* routing methods to open a course, program or path from the hosting activity.
   */
  @Inject lateinit var flowController: CatalogFlowController
  @Inject lateinit var localeFinder: LocaleFinder
  @Inject lateinit var presenter: CatalogContract.Presenter

  private lateinit var binding: FragmentCatalogBinding

  /**
   * Holds the last model from the presenter, whether or not a view existed then, so onViewCreated
   * can draw it after the view is recreated.
   */
  private var uiModel: CatalogUiModel? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = FragmentCatalogBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Stores the language in use, so that after recreation didLanguageChange can compare it with
    // the current one.
    outState.putString(LANG, localeFinder.getCurrentLanguage())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    // isFirstStart is true only when there is no saved state, that is, not after a configuration
    // change or process restore.
    presenter.start(isFirstStart = savedInstanceState == null,
        languageChanged = didLanguageChange(savedInstanceState))
    // Redraws the cached model, if any, now that the binding and listeners exist.
    uiModel?.let { configureView(it) }
  }

  private fun didLanguageChange(savedInstanceState: Bundle?): Boolean {
    val currentLanguage = localeFinder.getCurrentLanguage()
    // If there is no saved state or no stored key, this falls back to the current language and the
    // result is false. For example, saved "fr" with current "en" gives true.
    val savedLanguage = savedInstanceState?.getString(LANG) ?: currentLanguage
    return savedLanguage != currentLanguage
  }

  private fun initViews() {
    with(binding) {
      filter.setOnClickListener { presenter.onFilterClick() }
      filterReset.setOnClickListener { presenter.onResetFilterClick() }
      // The search field opens search through the presenter on click rather than taking text input
      // here.
      searchEditText.setOnClickListener { presenter.onSearchSelected(searchEditText) }
      refreshLayout.setOnRefreshListener { presenter.onRefresh() }
    }
  }

  override fun setUiModel(uiModel: CatalogUiModel) {
    this.uiModel = uiModel
    // Without a view, for example before onCreateView or after the view is destroyed, the model is
    // only cached and is applied later in onViewCreated.
    if (view != null) {
      configureView(uiModel)
    }
  }

  private fun configureView(uiModel: CatalogUiModel) {
    when (uiModel) {
      // The when is exhaustive over every CatalogUiModel case. Each branch sets the filter button,
      // the filter header, the refresh state and the flipper child.
      CatalogUiModel.Loading -> showLoading()
      is CatalogUiModel.Empty -> showEmpty(uiModel)
      CatalogUiModel.Error -> showError()
      is CatalogUiModel.Content -> showContent(uiModel)
      is CatalogUiModel.OfflineContent -> showOfflineContent(uiModel)
      is CatalogUiModel.FilteredContent -> showFilteredContent(uiModel)
    }
  }

  // Switches only when another child is displayed
  private inline fun ViewFlipper.showViewWithState(state: Enum<*>) {
    // The enum ordinal is used as the child index, so ViewState order must match the flipper's
    // child order, or the casts to the content view types below will fail.
    if (displayedChild != state.ordinal) {
      displayedChild = state.ordinal
    }
  }

  private fun showLoading() = with(binding) {
    setFilterHeaderVisible(false)
    filter.visibility = View.GONE
    viewFlipper.showViewWithState(ViewState.LOADING)
    // Pull-to-refresh is turned off while the first load is shown.
    updateRefreshLayoutState(isEnabled = false)
  }

  private fun updateRefreshLayoutState(isEnabled: Boolean = true,
      isRefreshing: Boolean = false) = with(binding) {
    // With the defaults, a call such as updateRefreshLayoutState(isRefreshing = loading) also
    // re-enables pull-to-refresh. Only loading and error pass isEnabled = false.
    refreshLayout.isRefreshing = isRefreshing
    refreshLayout.isEnabled = isEnabled
  }

  private fun showEmpty(uiModel: CatalogUiModel.Empty) = with(binding) {
    setFilterHeaderVisible(false)
    filter.visibility = View.GONE

    updateRefreshLayoutState(isRefreshing = uiModel.loading)

    val emptyUiModel = PlaceholderViewUiModel(
        iconResourceId = R.drawable.ic_placeholder_no_content,
        titleResourceId = R.string.catalog_empty_title,
        descriptionResourceId = R.string.catalog_empty_description
    )

    // Empty and Error share the single PLACEHOLDER child, so its content is rewritten on every
    // call rather than kept between states.
    viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
    (viewFlipper.currentView as PlaceholderView).setContent(emptyUiModel)
  }

  private fun showError() = with(binding) {
    setFilterHeaderVisible(false)
    filter.visibility = View.GONE
    updateRefreshLayoutState(isEnabled = false)
    // Unlike the empty state, this placeholder has a retry button that triggers the same refresh
    // as a pull gesture.
    val errorUiModel = PlaceholderViewUiModel(
        iconResourceId = R.drawable.ic_placeholder_no_connection,
        titleResourceId = R.string.placeholder_no_connection_title,
        descriptionResourceId = R.string.placeholder_no_connection_description,
        actionNameResourceId = R.string.try_again,
        actionButtonClickListener = View.OnClickListener { presenter.onRefresh() }
    )

    viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
    (viewFlipper.currentView as PlaceholderView).setContent(errorUiModel)
  }

  private fun showContent(uiModel: CatalogUiModel.Content) = with(binding) {
    setFilterHeaderVisible(false)
    filter.visibility = View.VISIBLE
    updateRefreshLayoutState(isRefreshing = uiModel.loading)
    viewFlipper.showViewWithState(ViewState.CONTENT)

    val catalogView = viewFlipper.currentView as CatalogContentView
    // A new listener is attached on each update, so the view's callbacks always reach this
    // fragment's presenter.
    catalogView.listener = ContentListener()
    catalogView.setContent(uiModel.sections)
  }

  private fun showOfflineContent(uiModel: CatalogUiModel.OfflineContent) = with(binding) {
    setFilterHeaderVisible(false)
    filter.visibility = View.GONE
    updateRefreshLayoutState(isRefreshing = uiModel.loading)
    viewFlipper.showViewWithState(ViewState.OFFLINE_CONTENT)

    val offlineContentView = viewFlipper.currentView as CatalogOfflineContentView
    offlineContentView.listener = ContentListener()
    offlineContentView.setContent(uiModel.trainings)
  }

  private fun showFilteredContent(uiModel: CatalogUiModel.FilteredContent) = with(binding) {
    setFilterHeaderVisible(true)
    filter.visibility = View.VISIBLE
    // filterTitle is shown as given, with no formatting here.
    filterCount.text = uiModel.filterTitle
    updateRefreshLayoutState(isRefreshing = uiModel.loading)
    viewFlipper.showViewWithState(ViewState.FILTERED_CONTENT)

    val filteredContentView = viewFlipper.currentView as CatalogFilteredContentView
    filteredContentView.setListener(ContentListener())
    filteredContentView.setContent(uiModel.trainings)
  }

  private fun setFilterHeaderVisible(visible: Boolean) = with(binding) {
    // When the filter header is shown, the search field's bottom margin drops to 0 so the header
    // sits directly under it. Otherwise the catalog_search_margin_bottom dimension is used.
    val searchBottomMargin = if (visible) 0 else resources.getDimensionPixelSize(
        R.dimen.catalog_search_margin_bottom)
    searchEditText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      setMargins(leftMargin, topMargin, rightMargin, searchBottomMargin)
    }
    filterHeader.isGone = visible.not()
  }

  override fun showCourse(courseId: String) {
    flowController.routeToCourse(requireActivity(), courseId)
  }

  override fun showProgram(programId: String) {
    flowController.routeToProgram(requireActivity(), programId)
  }

  override fun showPath(pathId: String) {
    flowController.routeToPath(requireActivity(), pathId)
  }

  override fun showFilters() {
    // The result comes back in onActivityResult, matched by REQUEST_CODE_FILTER.
    startActivityForResult(
        CatalogFilterActivity.newIntent(requireContext()),
        REQUEST_CODE_FILTER
    )
  }

  override fun showCatalogSection(catalogSection: CatalogSection) {
    startActivity(CatalogSectionActivity.newIntent(requireContext(),
        catalogSection.sectionId,
        catalogSection.title))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when {
      // Only a confirmed (RESULT_OK) filter screen triggers a reload. A cancelled filter screen or
      // any other request code is ignored.
      requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK -> {
        presenter.onFilterChange()
      }
    }
  }

  /**
   * One class implements all three listener interfaces, so the same kind of object can be attached
   * to the content, offline and filtered views. Each callback forwards to the presenter.
   */
  private inner class ContentListener : TrainingAdapter.Listener,
      CatalogContentView.Listener, CatalogOfflineContentView.Listener {
    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
      presenter.onTrainingClick(trainingUiModel)
    }

    override fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
      presenter.onTrainingFavoriteClick(trainingUiModel)
    }

    override fun onDiscoverMoreClick(section: CatalogSection) {
      presenter.onDiscoverMoreClick(section)
    }

    /**
     * The retry inside a content view uses the same path as pull-to-refresh.
     */
    override fun onTryAgainClick() {
      presenter.onRefresh()
    }

    /**
     * Sections report their see-all through onDiscoverMoreClick; nothing to do here.
     */
    override fun onTrainingSeeAllClick() {
    }

    /**
     * Scrolling to the end of a list is reported to the presenter as reaching the end of the
     * catalog.
     */
    override fun onEndOfListReached() {
      presenter.onEndOfCatalogReached()
    }

    override fun onTrainingDiscoverClick(discoverUiModel: TrainingDiscoverUiModel) {
      // Ignored in the catalog
    }
  }

  /**
   * The order here defines the flipper child indices used by showViewWithState and displayedChild,
   * and it must match the layout's children.
   */
  private enum class ViewState {
    LOADING,
    PLACEHOLDER,
    CONTENT,
    OFFLINE_CONTENT,
    FILTERED_CONTENT
  }

  companion object {
    /**
     * Compared only in onActivityResult to recognize the filter screen's result.
     */
    private const val REQUEST_CODE_FILTER = 12
    /**
     * Bundle key for the language saved in onSaveInstanceState and read back in didLanguageChange.
     */
    private const val LANG = "language"

    fun newInstance() = CatalogFragment()
  }
}
