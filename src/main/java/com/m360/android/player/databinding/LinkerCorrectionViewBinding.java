package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;

/**
 * This class wraps the <code>R.layout.linker_correction_view</code> layout resource.
 * It provides easy access to views defined in this layout file with their correct types.
 */
@SuppressWarnings("PMD")
public final class LinkerCorrectionViewBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view identified by <pre>@+id/contentView</pre>
     */
    @NonNull
    public final ConstraintLayout contentView;

    /**
     * The view identified by <pre>@+id/itemsView</pre>
     */
    @NonNull
    public final RecyclerView itemsView;

    /**
     * The view identified by <pre>@+id/questionView</pre>
     */
    @NonNull
    public final TextView questionView;

    /**
     * The view identified by <pre>@+id/richTextView</pre>
     */
    @NonNull
    public final ComposeView richTextView;

    /**
     * Every argument must already be a view from the same inflated hierarchy; the constructor only
     * stores them and checks nothing.
     */
    private LinkerCorrectionViewBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout contentView, @NonNull RecyclerView itemsView,
                                        @NonNull TextView questionView, @NonNull ComposeView richTextView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.itemsView = itemsView;
        this.questionView = questionView;
        this.richTextView = richTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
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
    public static LinkerCorrectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params, so its layout_* attributes from
        // the XML are not applied.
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
    public static LinkerCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the inflated root, not the parent, is returned;
        // the parent still supplies layout params for the root's layout_* attributes.
        View root = inflater.inflate(R.layout.linker_correction_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Runs the same required-view checks as a direct bind call, so a layout that lacks an ID
        // fails here.
        return bind(root);
    }

    /**
     * Binds the provided rootView to a new instance of this binding.
     *
     * @param rootView converted into this binding.
     * @return A newly created binding.
     */
    @NonNull
    public static LinkerCorrectionViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so the exception after the block names the first
        // view that was not found.
        int id;
        missingId: {
            // contentView is the root itself, not a child, so both fields refer to the same
            // ConstraintLayout; the cast throws ClassCastException if the root is another type.
            ConstraintLayout contentView = (ConstraintLayout) rootView;

            id = R.id.itemsView;
            // findChildViewById searches the root's descendants, so the view may sit at any depth.
            RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
            if (itemsView == null) {
                break missingId;
            }

            id = R.id.questionView;
            TextView questionView = ViewBindings.findChildViewById(rootView, id);
            if (questionView == null) {
                break missingId;
            }

            id = R.id.richTextView;
            ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
            if (richTextView == null) {
                break missingId;
            }

            // Reached only when every required view was found; breaking out of the block skips it.
            return new LinkerCorrectionViewBinding((ConstraintLayout) rootView, contentView, itemsView,
                    questionView, richTextView);
        }
        // Resolves the failing ID to its full resource name, such as package:id/itemsView, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
