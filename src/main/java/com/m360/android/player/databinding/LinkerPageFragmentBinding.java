package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

/**
 * This class wraps the <code>R.layout.linker_page_fragment</code> layout resource.
 * It provides easy access to views defined in this layout file with their correct types.
 */
@SuppressWarnings("PMD")
public final class LinkerPageFragmentBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view identified by <pre>@+id/errorPlaceholderView</pre>
     */
    @NonNull
    public final PlaceholderView errorPlaceholderView;

    /**
     * The view identified by <pre>@+id/linkerPageRecyclerView</pre>
     */
    @NonNull
    public final RecyclerView linkerPageRecyclerView;

    /**
     * The view identified by <pre>@+id/loader</pre>
     */
    @NonNull
    public final LoaderBinding loader;

    /**
     * Takes the loader as a LoaderBinding, so callers reach the included layout's views through
     * loader rather than a bare View.
     */
    private LinkerPageFragmentBinding(@NonNull FrameLayout rootView, @NonNull PlaceholderView errorPlaceholderView,
                                      @NonNull RecyclerView linkerPageRecyclerView, @NonNull LoaderBinding loader) {
        this.rootView = rootView;
        this.errorPlaceholderView = errorPlaceholderView;
        this.linkerPageRecyclerView = linkerPageRecyclerView;
        this.loader = loader;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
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
    public static LinkerPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no parent layout params, so its layout_* attributes are ignored.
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
    public static LinkerPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflates unattached so this method returns the FrameLayout root, not the parent.
        View root = inflater.inflate(R.layout.linker_page_fragment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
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
    public static LinkerPageFragmentBinding bind(@NonNull View rootView) {
        // The last assigned ID decides which view the exception reports.
        int id;
        missingId: {
            id = R.id.errorPlaceholderView;
            PlaceholderView errorPlaceholderView = ViewBindings.findChildViewById(rootView, id);
            if (errorPlaceholderView == null) {
                break missingId;
            }

            id = R.id.linkerPageRecyclerView;
            RecyclerView linkerPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (linkerPageRecyclerView == null) {
                break missingId;
            }

            id = R.id.loader;
            // Looked up as a plain View because the loader is an included layout; it is wrapped in
            // its own binding after the null check.
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // Bound only after the null check, so LoaderBinding.bind never receives null from
            // here.
            LoaderBinding binding_loader = LoaderBinding.bind(loader);

            // The cast throws ClassCastException unless the layout root is a FrameLayout.
            return new LinkerPageFragmentBinding((FrameLayout) rootView, errorPlaceholderView, linkerPageRecyclerView,
                    binding_loader);
        }
        // Reached only after a break, when id holds the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
