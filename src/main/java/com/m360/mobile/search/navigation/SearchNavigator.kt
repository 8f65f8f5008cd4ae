/*
 * Narrows the generic navigator to take only SearchNavigation destinations.
 */
package com.m360.mobile.search.navigation

import com.m360.mobile.navigation.Navigator

public interface SearchNavigator : Navigator<SearchNavigation> {
  public override fun navigate(navigation: SearchNavigation)
}
