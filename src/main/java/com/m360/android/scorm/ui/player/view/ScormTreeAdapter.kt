/*
 * Shows a flat list of SCORM tree nodes in a RecyclerView, one inflated row per node. Hierarchy is
 * drawn by indenting each row's icon in proportion to the node's depth rather than by nesting
 * views. Rows show a file or folder icon depending on whether the node is a leaf, bold text for
 * the current activity, and grey text for disabled nodes, and every row forwards its node to the
 * supplied click listener.
 */
package com.m360.android.scorm.ui.player.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.scorm.R
import com.m360.android.scorm.core.entity.ScormTreeNode
import com.m360.android.util.extensions.dpToPx

class ScormTreeAdapter(
    private val nodeList: List<ScormTreeNode>,
    private val onScormNodeClickListener: OnScormNodeClickListener,
) : RecyclerView.Adapter<ScormTreeAdapter.ViewHolder>() {

    fun interface OnScormNodeClickListener {
        fun onClick(node: ScormTreeNode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_scorm_tree_node, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = nodeList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val node = nodeList[position]
        with(holder) {
            // Disabling the container keeps a disabled node from delivering the click listener set
            // on the next line.
            container.isEnabled = node.enabled
            container.setOnClickListener { onScormNodeClickListener.onClick(node) }
            adjustIcon(node)
            adjustTitle(node)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: ViewGroup = view.findViewById(R.id.container)
        val iconImageView = view.findViewById<ImageView>(R.id.iconImageView)
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)

        fun adjustIcon(node: ScormTreeNode) {
            iconImageView.setImageResource(if (node.isLeaf) R.drawable.ic_file else R.drawable.ic_folder)

            val params = iconImageView.layoutParams as LinearLayout.LayoutParams
            // Indent grows by 10 dp per depth level from a 16 dp base, converted by dpToPx; a node
            // at depth 2 gets 16 + 20 = 36 dp.
            params.marginStart = iconImageView.context.dpToPx(16 + (10 * node.depth)).toInt()
            iconImageView.layoutParams = params
        }

        fun adjustTitle(node: ScormTreeNode) {
            titleTextView.text = node.title
            // The style is recomputed on every bind, so a recycled row that showed a bold current
            // activity returns to normal weight.
            titleTextView.typeface = Typeface.create(titleTextView.typeface, if (node.isCurrentAct) Typeface.BOLD else Typeface.NORMAL)
            titleTextView.setTextColor(
                itemView.context.resources.getColor(
                    if (node.enabled) R.color.minShaft else R.color.silverChalice,
                ),
            )
        }
    }
}
