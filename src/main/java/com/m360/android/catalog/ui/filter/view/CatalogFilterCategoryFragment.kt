/*
 * Shows one filter category's items as a list of checkboxes, with a placeholder shown when the
 * list is empty. The host assigns items, which go to a DiffUtil-backed adapter once the view
 * exists; onViewCreated applies anything assigned earlier. A checkbox toggle goes from the view
 * holder to the adapter's listener, then to the fragment, which adds its category id and passes it
 * to the hosting activity if that activity implements Listener.
 */
package com.m360.android.catalog.ui.filter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.catalog.R
import com.m360.android.catalog.ui.filter.model.CatalogFilterCategoryId
import com.m360.android.catalog.ui.filter.model.CatalogFilterItem
import com.m360.android.design.list.ListItemView
import com.m360.android.design.list.PlaceholderView
import com.m360.android.util.argument
import com.m360.mobile.design.ErrorUiModel
import kotlin.properties.Delegates

internal class CatalogFilterCategoryFragment : Fragment() {

   interface Listener {
      fun onItemCheckedChange(
         categoryId: CatalogFilterCategoryId,
         item: CatalogFilterItem,
         checked: Boolean,
      )
   }

   /**
    * Items may be assigned before the view exists. In that case only the field is stored, because
    * hydrateViews touches lateinit views that are not yet set; onViewCreated applies the stored
    * list later.
    */
   var items: List<CatalogFilterItem> = emptyList()
      set(value) {
         field = value
         if (view != null) {
            hydrateViews()
         }
      }

   private val categoryId by argument<CatalogFilterCategoryId>(ARG_CATEGORY_ID)

   /**
    * This is looked up again on every toggle. It is null when the fragment is detached or the
    * activity does not implement Listener, and in that case toggles are silently dropped.
    */
   val listener get() = activity as? Listener

   private lateinit var emptyView: PlaceholderView
   private lateinit var recyclerView: RecyclerView

   /**
    * The adapter is created with the fragment, not with its view, so it keeps its last items
    * across view recreation. categoryId is read only when a toggle fires, after newInstance has
    * set the arguments.
    */
   private val recyclerAdapter = FilterItemAdapter().apply {
      listener = object : FilterItemAdapter.Listener {
         override fun onItemCheckedChange(
            item: CatalogFilterItem,
            checked: Boolean,
         ) {
            this@CatalogFilterCategoryFragment.listener?.onItemCheckedChange(
               categoryId = categoryId,
               item = item,
               checked = checked,
            )
         }
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
   ): View {
      return inflater.inflate(
         R.layout.fragment_catalog_filter_category,
         container,
         false,
      )
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      emptyView = view.findViewById<PlaceholderView>(R.id.emptyView).apply {
         // No action text: the placeholder shows no button.
         bind(ErrorUiModel(icon = R.drawable.ic_placeholder_no_content, title = getString(getEmptyViewText()), errorDescription = ""))
      }
      recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
         adapter = recyclerAdapter
      }
      // Pushes any items that were assigned before the view was created.
      hydrateViews()
   }

   private fun hydrateViews() {
      recyclerAdapter.items = items
      // Visibility depends on the whole list: zero items shows the placeholder, and one or more
      // items hides it.
      emptyView.isVisible = items.isEmpty()
   }

   @StringRes
   private fun getEmptyViewText(): Int = when (categoryId) {
      CatalogFilterCategoryId.SKILLS -> R.string.placeholder_catalog_filter_skills
      CatalogFilterCategoryId.GROUPS -> R.string.placeholder_group_filter_skills
   }

   companion object {

      private const val ARG_CATEGORY_ID = "categoryId"

      /**
       * The category id is stored in the arguments bundle so it survives fragment recreation. A
       * fragment built with the plain constructor has no argument for categoryId to read.
       */
      fun newInstance(categoryId: CatalogFilterCategoryId): CatalogFilterCategoryFragment {
         return CatalogFilterCategoryFragment().apply {
            arguments = bundleOf(
               ARG_CATEGORY_ID to categoryId,
            )
         }
      }
   }

   private class FilterItemAdapter : RecyclerView.Adapter<FilterItemViewHolder>() {

      interface Listener {
         fun onItemCheckedChange(
            item: CatalogFilterItem,
            isChecked: Boolean,
         )
      }

      var listener: Listener? = null

      /**
       * Each assignment diffs the old list against the new one on the calling thread and
       * dispatches item-level insert, remove, move and change updates. For example, toggling one
       * item's checked flag with an unchanged id produces a single change at that position.
       */
      var items: List<CatalogFilterItem> by Delegates.observable(emptyList()) { _, old, new ->
         DiffUtil.calculateDiff(CatalogFilterDiffUtilCallback(old, new))
            .dispatchUpdatesTo(this)
      }

      override fun getItemCount(): Int = items.size

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
         return FilterItemViewHolder.create(parent)
      }

      override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
         val item = items[position]
         holder.bind(item)
         // The lambda captures the item bound at this moment, so a toggle reports that bound
         // snapshot and its position-independent identity, not whatever currently sits at the
         // position.
         holder.listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            listener?.onItemCheckedChange(item, isChecked)
         }
      }
   }

   private class FilterItemViewHolder(
      val view: ListItemView,
   ) : RecyclerView.ViewHolder(view) {

      companion object {
         fun create(parent: ViewGroup): FilterItemViewHolder {
            val view = ListItemView(parent.context).apply {
               setMode(ListItemView.Mode.CHECKBOX)
               layoutParams = ViewGroup.LayoutParams(
                  MATCH_PARENT,
                  WRAP_CONTENT,
               )
            }
            return FilterItemViewHolder(view)
         }
      }

      var listener: CompoundButton.OnCheckedChangeListener? = null
         set(value) {
            field = value
            // The listener is applied to the view immediately, so replacing it in onBindViewHolder
            // overrides whatever bind reattached.
            view.setOnToggleListener(value)
         }

      fun bind(filterItem: CatalogFilterItem) {
         view.setTitle(filterItem.name)
         // The toggle listener is detached while the checked state is set, so restoring a recycled
         // row's state does not report a toggle the user never made; it is reattached afterwards.
         view.setOnToggleListener(null)
         view.setChecked(filterItem.checked)
         view.setOnToggleListener(listener)
      }
   }
}
