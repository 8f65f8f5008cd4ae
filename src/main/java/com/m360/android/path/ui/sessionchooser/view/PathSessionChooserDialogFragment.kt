/*
 * Lets the user pick a session of a path in a dialog whose visible state comes from a presenter.
 * The path id travels in the fragment arguments, is read in onCreate and is passed to the
 * presenter on start and again on each error retry. The presenter's ui model stream switches the
 * dialog between its loading, content and error views, and its dismiss stream closes the dialog.
 * Clicks on the close button and on list items are sent back to the presenter.
 */
package com.m360.android.path.ui.sessionchooser.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.m360.android.design.list.VerticalMiddleDividerItemDecoration
import com.m360.android.path.R
import com.m360.android.path.databinding.FragmentPathSessionChooserBinding
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.path.ui.sessionchooser.PathSessionChooserPresenter
import com.m360.mobile.path.ui.sessionchooser.PathSessionChooserUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class PathSessionChooserDialogFragment : DialogFragment() {

    companion object {
        /**
         * This is the only place EXTRA_PATH_ID is put into the arguments, so onCreate depends on
         * the fragment being built here.
         */
        fun newInstance(pathId: String): PathSessionChooserDialogFragment {
            return PathSessionChooserDialogFragment().apply {
                arguments = bundleOf(EXTRA_PATH_ID to pathId)
            }
        }

        private const val EXTRA_PATH_ID = "path_id"
    }

    /**
     * The start lambda reads the lateinit pathId, so it must run after onCreate has assigned it or
     * the read throws.
     */
    private val presenter by presenterInViewModel(
        { scope -> getKoinScope().get<PathSessionChooserPresenter>(null) { parametersOf(scope) } },
        { start(pathId) },
        { uiModel.collect(this@PathSessionChooserDialogFragment::setUiModel) },
        { dismissNavigation.collect { dismiss() } },
    )
    private lateinit var pathId: String
    private val adapter = PathSessionChooserAdapter()
    private lateinit var binding: FragmentPathSessionChooserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.M360Theme_Light)
        // The !! throws if the arguments lack the path id, for example when the fragment is built
        // without newInstance.
        pathId = requireArguments().getString(EXTRA_PATH_ID)!!
    }

    override fun dismiss() {
        (requireActivity() as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val divider = VerticalMiddleDividerItemDecoration(requireContext(), R.drawable.list_divider)
        binding = FragmentPathSessionChooserBinding.inflate(layoutInflater, container, false)
        binding.closeButton.setOnClickListener { presenter.onCancel() }
        binding.errorView.setOnActionButtonClickListener {
            // Retrying reruns start with the same path id instead of offering a separate reload
            // path.
            presenter.start(pathId)
        }
        binding.itemsRecycler.adapter = adapter
        binding.itemsRecycler.addItemDecoration(divider)
        adapter.itemClickHandler = { presenter.onSelectSession(it.id) }
        return binding.root
    }

    private fun setUiModel(uiModel: PathSessionChooserUiModel) {
        // Each branch leaves exactly one of the recycler, loading and error views visible.
        when (uiModel) {
            is PathSessionChooserUiModel.Loading -> showLoading()
            is PathSessionChooserUiModel.Content -> showContent(uiModel.items)
            is PathSessionChooserUiModel.Error -> showError()
        }
    }

    private fun showContent(items: List<PathSessionChooserUiModel.Content.Item>) {
        adapter.items = items
        binding.itemsRecycler.isVisible = true
        binding.loadingView.isVisible = false
        binding.errorView.isVisible = false
    }

    private fun showError() {
        binding.itemsRecycler.isVisible = false
        binding.loadingView.isVisible = false
        binding.errorView.isVisible = true
    }

    private fun showLoading() {
        binding.itemsRecycler.isVisible = false
        binding.loadingView.isVisible = true
        binding.errorView.isVisible = false
    }
}
