/*
 * Shows the validation filter screen as one of three ViewFlipper children: a loading view, an
 * error placeholder, or content with the filter list, sort radios and a mine-only switch. A
 * presenter obtained from Koin drives the screen through setUiModel, and each user action goes
 * back to that presenter. start is called on every onStart. A persistent snackbar, whose save
 * action closes the screen, is visible only while content is shown.
 */
package com.m360.mobile.validations.filter.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.m360.android.design.disableSwipe
import com.m360.android.design.initTheme
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.FilterSortViewBinding
import com.m360.mobile.validations.databinding.ValidationFilterListActivityBinding
import com.m360.mobile.validations.filter.ContextValidationFilterNavigator
import com.m360.mobile.validations.filters.core.entity.ValidationSorting
import com.m360.mobile.validations.filters.core.entity.ValidationSorting.Newest
import com.m360.mobile.validations.filters.core.entity.ValidationSorting.Oldest
import com.m360.mobile.validations.filters.core.entity.ValidationSorting.Session
import com.m360.mobile.validations.filters.ui.list.ValidationFilterListContract
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ValidationFilterListActivity : AppCompatActivity(), ValidationFilterListContract.View, KoinComponent {

  companion object {

    fun createIntent(context: Context): Intent =
      Intent(context, ValidationFilterListActivity::class.java)
  }

  /**
   * The lambda reads presenter only when a row is tapped, and it forwards just the filter's id.
   */
  private val adapter = FiltersAdapter { presenter.onFilterSelected(it.id) }

  /**
   * Koin resolves this lazily on first use, passing this activity's lifecycle scope, the activity
   * itself as the view, and a navigator built on it.
   */
  private val presenter: ValidationFilterListContract.ValidationFilterListContractPresenter by inject {
    parametersOf(
      lifecycleScope,
      this,
      ContextValidationFilterNavigator(this)
    )
  }

  private lateinit var binding: ValidationFilterListActivityBinding

  /**
   * Built on first use because it needs binding.root, so it must not be touched before onCreate
   * inflates the binding. Its indefinite length keeps it up until showSnackbar dismisses it.
   */
  private val snackbar by lazy(LazyThreadSafetyMode.NONE) {
    Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.action_save) { finish() }
      .initTheme()
      .disableSwipe()
  }

  /**
   * The retry button calls presenter.start, the same call that onStart makes.
   */
  private val errorPlaceholderModel = PlaceholderViewUiModel(
    R.drawable.ic_placeholder_no_connection,
    R.string.error,
    R.string.error_failed_to_load_filters,
    R.string.try_again,
    View.OnClickListener { presenter.start() }
  )

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ValidationFilterListActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.backButton.setOnClickListener { finish() }

    setupRecycler()
  }

  private fun setupRecycler() {
    binding.recyclerView.adapter = adapter
    binding.recyclerView.addItemDecoration(
      DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
        setDrawable(ContextCompat.getDrawable(this@ValidationFilterListActivity, R.drawable.list_divider)!!)
      }
    )
  }

  override fun onStart() {
    super.onStart()

    // Runs each time the screen becomes visible, not only the first time, so start is called again
    // after returning from another activity.
    presenter.start()
  }

  override fun setUiModel(model: ValidationFilterListContract.UiModel) {
    when (model) {
      ValidationFilterListContract.UiModel.Loading -> showLoading()
      ValidationFilterListContract.UiModel.Error -> showError()
      is ValidationFilterListContract.UiModel.Content -> showContent(model)
    }
  }

  private fun showContent(content: ValidationFilterListContract.UiModel.Content) {
    binding.displayChild(ViewState.CONTENT)

    adapter.items = content.availableFilters

    binding.sortItemView.setup(content.sorting)
    // The switch takes its state from the model, then gets a fresh listener that replaces any
    // listener set by an earlier Content.
    binding.mineItemView.switchButton.isChecked = content.showOnlyMine
    binding.mineItemView.switchButton.setOnCheckedChangeListener { _, isChecked ->
      presenter.onMineToggled(isChecked)
    }

    showSnackbar(show = true)
  }

  /**
   * Checks only the radio that matches the model's sorting; for example, Oldest leaves just
   * radioOldest checked. A click only reports the choice, and the radios are set again when the
   * next Content arrives.
   */
  private fun FilterSortViewBinding.setup(sorting: ValidationSorting) {
    val isNewest = sorting == Newest
    val isOldest = sorting == Oldest
    val isSession = sorting == Session
    radioNewest.isChecked = isNewest
    radioOldest.isChecked = isOldest
    radioSession.isChecked = isSession

    radioNewest.setOnClickListener { presenter.onSortSelected(Newest) }
    radioOldest.setOnClickListener { presenter.onSortSelected(Oldest) }
    radioSession.setOnClickListener { presenter.onSortSelected(Session) }
  }

  private fun showError() {
    binding.displayChild(ViewState.PLACEHOLDER)
    binding.placeholderView.setContent(errorPlaceholderModel)
    showSnackbar(show = false)

  }

  private fun showLoading() {
    binding.displayChild(ViewState.LOADING)
    showSnackbar(show = false)
  }

  /**
   * Acts only on a change, so repeated Content or Loading models neither re-show nor re-dismiss
   * the snackbar.
   */
  private fun showSnackbar(show: Boolean) {
    if (show && !snackbar.isShown) snackbar.show()
    else if (!show && snackbar.isShown) snackbar.dismiss()
  }

  // Child order in the flipper follows the ViewState declaration order
  private fun ValidationFilterListActivityBinding.displayChild(state: ViewState) {
    // The ordinal is used as the child index, so LOADING is child 0 and PLACEHOLDER is child 2.
    // The assignment is skipped when that child is already displayed.
    if (viewFlipper.displayedChild != state.ordinal) viewFlipper.displayedChild = state.ordinal
  }

  private enum class ViewState {
    LOADING,
    CONTENT,
    PLACEHOLDER
  }
}
