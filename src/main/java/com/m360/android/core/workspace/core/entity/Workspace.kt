/*
 * Copies a RealmWorkspace's id lists into mutable string lists tied to a user, and drops completed
 * ids from assigned, notActionable and free so that a completed id shows up only as completed.
 */
package com.m360.android.core.workspace.core.entity

import com.m360.android.core.workspace.data.realm.entity.RealmWorkspace

class Workspace(userId: String, workspace: RealmWorkspace) {

  val userId: String = userId
  /**
   * Must stay declared before the lists whose initializers call removeAll(completed).
   */
  val completed: MutableList<String> = workspace.completed.map { it.value }.toMutableList()
  val assigned: MutableList<String> = workspace.assigned.map { it.value }.toMutableList()
    .apply { removeAll(completed) }
  val notActionable: MutableList<String> = workspace.notActionable.map { it.value }.toMutableList()
    .apply { removeAll(completed) }
  val free: MutableList<String> = workspace.free.map { it.value }.toMutableList()
    .apply { removeAll(completed) }
  /**
   * Unlike the lists above, waitList keeps ids that are also completed and is exposed as a
   * read-only List.
   */
  val waitList: List<String> = workspace.waitList.map { it.value }.toMutableList()

}
