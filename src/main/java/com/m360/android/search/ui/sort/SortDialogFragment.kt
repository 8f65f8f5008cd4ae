/*
 * Shows a bottom sheet of four sort options with the sort from its arguments pre-selected, and
 * reports the user's pick through the fragment result API before closing. Callers create it with
 * newInstance, which stores the Sort under ARG_SORT_ID. They listen for results keyed by TAG,
 * whose bundle holds the chosen Sort's name as a string under that same key.
 */
package com.m360.android.search.ui.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.search.R
import com.m360.android.search.databinding.FragmentSearchSortBinding
import com.m360.android.util.argument
import com.m360.mobile.design.ColorCustomizer
import com.m360.mobile.design.Colors
import com.m360.mobile.search.core.model.Sort

class SortDialogFragment : BottomSheetDialogFragment() {
    private val initialSort: Sort by argument(ARG_SORT_ID)
    private lateinit var binding: FragmentSearchSortBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchSortBinding.inflate(inflater, container, false)
        binding.apply {
            // The initial button is checked before the listener is attached, so restoring the
            // initial choice does not post a result and dismiss the sheet at once.
            toRadioButton(initialSort).isChecked = true
            radioGroup.setOnCheckedChangeListener { _, optionId ->
                setFragmentResult(TAG, bundleOf(ARG_SORT_ID to toSort(optionId).name))
                dismiss()
            }
            val radioButtons = listOf(mostRecent, mostRelevant, aToZ, zToA)
            radioButtons.forEach {
                val tintColor = ColorCustomizer.default.customize(Colors.highlight)
                // Index 2 of the relative drawables is the end drawable, tinted with the light
                // variant of the customized highlight color.
                it.compoundDrawablesRelative[2].setTint(tintColor.light.toInt())
            }
        }

        return binding.root
    }

    private fun toRadioButton(sort: Sort) =
        when (sort) {
            Sort.MostRelevant -> binding.mostRelevant
            Sort.MostRecent -> binding.mostRecent
            Sort.AtoZ -> binding.aToZ
            Sort.ZtoA -> binding.zToA
        }

    private fun toSort(id: Int) = when (id) {
        R.id.mostRelevant -> Sort.MostRelevant
        R.id.mostRecent -> Sort.MostRecent
        R.id.aToZ -> Sort.AtoZ
        R.id.zToA -> Sort.ZtoA
        else -> initialSort
    }

    companion object {
        const val TAG = "SortBottomSheet"
        const val ARG_SORT_ID = "sort"

        fun newInstance(initialSort: Sort): SortDialogFragment = SortDialogFragment().apply {
            arguments = bundleOf(ARG_SORT_ID to initialSort)
        }
    }
}
