/*
 * Wraps a vertical RecyclerView of SCORM tree nodes in a LinearLayout whose width animates open
 * and closed. Each tree update installs a fresh ScormTreeAdapter, whose clicks are filtered so the
 * current activity is ignored, and the rest are passed to whatever listener is set on the view at
 * click time. Expand and collapse flip the isExpanded flag and animate the layout width between 0
 * and 300 dp over 300 ms.
 */
package com.m360.android.scorm.ui.player.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.scorm.R
import com.m360.android.scorm.core.entity.ScormTreeNode
import com.m360.android.util.extensions.dpToPx

class ScormTreeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView

    private var isExpanded = false
    /**
     * 300 dp converted to pixels once at construction; on a density-2 screen this is 600 px.
     */
    private var expandedWidth = context.dpToPx(EXPANDED_WIDTH_DP).toInt()

    /**
     * Read inside each click, so it can be set before or after updateNavigationTree is called.
     */
    var onScormNodeClickListener: ScormTreeAdapter.OnScormNodeClickListener? = null

    init {
        inflate(context, R.layout.view_scorm_tree, this)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Replaces the whole adapter rather than updating the old one, so each call rebinds every row
     * from the new list.
     */
    fun updateNavigationTree(nodeList: List<ScormTreeNode>) {
        recyclerView.adapter = ScormTreeAdapter(
            nodeList,
            onScormNodeClickListener = { if (!it.isCurrentAct) onScormNodeClickListener?.onClick(it) },
        )
    }

    fun toggle() {
        if (isExpanded) collapse() else expand()
    }

    /**
     * Posting defers the animation to the view's message queue, after the current pass, and each
     * frame writes the animated width into the layout params and requests a new layout.
     */
    fun expand() {
        isExpanded = !isExpanded
        post {
            ValueAnimator.ofInt(0, expandedWidth).apply {
                duration = 300
                addUpdateListener {
                    val layoutParams = layoutParams
                    layoutParams.width = it.animatedValue as Int
                    requestLayout()
                }
            }.start()
        }
    }

    /**
     * Mirrors expand, shrinking the width from the expanded value back to 0 over the same 300 ms.
     */
    fun collapse() {
        isExpanded = !isExpanded
        post {
            ValueAnimator.ofInt(expandedWidth, 0).apply {
                duration = 300
                addUpdateListener {
                    val layoutParams = layoutParams
                    layoutParams.width = it.animatedValue as Int
                    requestLayout()
                }
            }.start()
        }
    }

    companion object {
        private const val EXPANDED_WIDTH_DP = 300
    }
}
