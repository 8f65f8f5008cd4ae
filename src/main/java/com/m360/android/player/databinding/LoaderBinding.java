package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.player.R;

/**
 * This class wraps the <code>R.layout.loader</code> layout resource.
 * It provides easy access to views defined in this layout file with their correct types.
 */
@SuppressWarnings("PMD")
public final class LoaderBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view identified by <pre>@+id/loader</pre>
     */
    @NonNull
    public final LinearLayout loader;

    /**
     * loader and rootView are always the same LinearLayout instance.
     */
    private LoaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loader) {
        this.rootView = rootView;
        this.loader = loader;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of this binding.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout
     * @return A newly created binding.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout
     * @param parent   The parent of the generated hierarchy; required when <code>attachToParent</code> is <pre>true</pre>.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A newly created binding.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Inflated unattached so the LinearLayout root itself is returned and bound.
        View root = inflater.inflate(R.layout.loader, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided rootView to a new instance of this binding.
     *
     * @param rootView converted into this binding.
     * @return A newly created binding.
     */
    @NonNull
    public static LoaderBinding bind(@NonNull View rootView) {
        // Explicit check despite @NonNull, because Java callers can still pass null; the message
        // names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is itself the view with ID loader, so no child lookup is done; the cast fails
        // if the root is not a LinearLayout.
        return new LoaderBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }
}
