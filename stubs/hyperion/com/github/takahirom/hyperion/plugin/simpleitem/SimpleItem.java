// Stand-in for the Hyperion "simple item" plugin (com.github.takahirom.hyperion.plugin.simpleitem,
// served by no registry here): one entry of the debug menu, a title, a text, an icon and what a
// tap on it runs. Only the members the app calls.
package com.github.takahirom.hyperion.plugin.simpleitem;

public final class SimpleItem {

    public final String title;
    public final String text;
    public final int image;
    public final Runnable clickListener;

    private SimpleItem(Builder builder) {
        title = builder.title;
        text = builder.text;
        image = builder.image;
        clickListener = builder.clickListener;
    }

    public static final class Builder {
        private String title;
        private String text;
        private int image;
        private Runnable clickListener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder clickListener(Runnable clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public SimpleItem build() {
            return new SimpleItem(this);
        }
    }
}
