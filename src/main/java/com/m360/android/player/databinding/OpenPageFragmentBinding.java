package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

/**
 * This class wraps the <code>R.layout.open_page_fragment</code> layout resource.
 * It provides easy access to views defined in this layout file with their correct types.
 */
@SuppressWarnings("PMD")
public final class OpenPageFragmentBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view identified by <pre>@+id/contentView</pre>
     */
    @NonNull
    public final NestedScrollView contentView;

    /**
     * The view identified by <pre>@+id/errorPlaceholderView</pre>
     */
    @NonNull
    public final PlaceholderView errorPlaceholderView;

    /**
     * The view identified by <pre>@+id/loader</pre>
     */
    @NonNull
    public final LoaderBinding loader;

    /**
     * The view identified by <pre>@+id/openPageRecyclerView</pre>
     */
    @NonNull
    public final RecyclerView openPageRecyclerView;

    /**
     * The view identified by <pre>@+id/questionUnavailableText</pre>
     */
    @NonNull
    public final TextView questionUnavailableText;

    /**
     * Five required parts are stored as given, with the loader already bound.
     */
    private OpenPageFragmentBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView contentView,
                                    @NonNull PlaceholderView errorPlaceholderView, @NonNull LoaderBinding loader,
                                    @NonNull RecyclerView openPageRecyclerView,
                                    @NonNull TextView questionUnavailableText) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.errorPlaceholderView = errorPlaceholderView;
        this.loader = loader;
        this.openPageRecyclerView = openPageRecyclerView;
        this.questionUnavailableText = questionUnavailableText;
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
    public static OpenPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes from the XML are ignored.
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
    public static OpenPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated unattached so the FrameLayout root is returned and bound.
        View root = inflater.inflate(R.layout.open_page_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws.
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
    public static OpenPageFragmentBinding bind(@NonNull View rootView) {
        // The ID of the failing lookup is left in id for the exception.
        int id;
        missingId: {
            // Lookups follow a fixed order, so the first missing view in that order is the one
            // reported.
            id = R.id.contentView;
            NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.errorPlaceholderView;
            PlaceholderView errorPlaceholderView = ViewBindings.findChildViewById(rootView, id);
            if (errorPlaceholderView == null) {
                break missingId;
            }

            id = R.id.loader;
            // Found as a plain View because the loader is an included layout; it is bound after
            // the null check.
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // Never receives null, because the check above breaks out first.
            LoaderBinding binding_loader = LoaderBinding.bind(loader);

            id = R.id.openPageRecyclerView;
            RecyclerView openPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (openPageRecyclerView == null) {
                break missingId;
            }

            id = R.id.questionUnavailableText;
            TextView questionUnavailableText = ViewBindings.findChildViewById(rootView, id);
            if (questionUnavailableText == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a FrameLayout.
            return new OpenPageFragmentBinding((FrameLayout) rootView, contentView, errorPlaceholderView, binding_loader,
                    openPageRecyclerView, questionUnavailableText);
        }
        // The message gives the full resource name of the first missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
