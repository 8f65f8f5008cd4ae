/*
 * Opens GroupActivity for the groupId of any GroupNavigation request. The request type is never
 * checked, so every variant leads to the same screen.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import com.m360.android.mygroups.ui.group.GroupActivity
import com.m360.mobile.group.navigation.GroupNavigation
import com.m360.mobile.group.navigation.GroupNavigator

class ContextGroupNavigator(private val context: Activity) : GroupNavigator {

  override fun navigate(groupNavigation: GroupNavigation) {
    context.startActivity(GroupActivity.createIntent(context, groupNavigation.groupId))
  }
}
