/*
 * Declares the callbacks a SCORM runtime host uses to report initialization, commits, resource
 * loads, tree and navigation-control changes, and finish.
 */
package com.m360.android.scorm.ui.player.view

import com.m360.android.scorm.core.entity.ScormTreeNode
import com.m360.android.scorm.core.entity.UpdateNavControls

interface ScormListener {
    fun onScormInit()
    fun onScormCommit(data: String)
    fun onScormLoadResourceRequest(path: String, activityId: String)
    fun onScormTreeUpdate(nodes: List<ScormTreeNode>)
    fun onScormNavigationControlsUpdate(navControls: UpdateNavControls)
    fun onScormFinish()
}
