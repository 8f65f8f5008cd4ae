// Stand-in for the Hyperion "simple item" plugin (com.github.takahirom.hyperion.plugin.simpleitem,
// served by no registry here): the list of entries that the debug menu shows. Hyperion's menu
// itself, a debug overlay, is not rebuilt. Only the members the app calls.
package com.github.takahirom.hyperion.plugin.simpleitem;

import java.util.ArrayList;
import java.util.List;

public final class SimpleItemHyperionPlugin {

    private static final List<SimpleItem> items = new ArrayList<>();

    private SimpleItemHyperionPlugin() {
    }

    public static void addItem(SimpleItem item) {
        // Items are only kept here and never shown, as they would be in Hyperion's menu.
        items.add(item);
    }
}
