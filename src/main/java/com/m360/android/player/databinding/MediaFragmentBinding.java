package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.forumhighlights.ForumHighlightsView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.design.reactions.PlayerReactionsBar;
import com.m360.android.media.ui.viewer.embed.EmbedMediaView;
import com.m360.android.player.R;
import com.m360.mobile.media.preview.MediaPreviewView;

/**
 * This class wraps the <code>R.layout.media_fragment</code> layout resource.
 * It provides easy access to views defined in this layout file with their correct types.
 */
@SuppressWarnings("PMD")
public final class MediaFragmentBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view identified by <pre>@+id/buttonsComposeView</pre>
     */
    @NonNull
    public final ComposeView buttonsComposeView;

    /**
     * The view identified by <pre>@+id/contentView</pre>
     */
    @NonNull
    public final NestedScrollView contentView;

    /**
     * The view identified by <pre>@+id/embedMediaView</pre>
     */
    @NonNull
    public final EmbedMediaView embedMediaView;

    /**
     * The view identified by <pre>@+id/errorView</pre>
     */
    @NonNull
    public final PlaceholderView errorView;

    /**
     * The view identified by <pre>@+id/forumHighlightsView</pre>
     */
    @NonNull
    public final ForumHighlightsView forumHighlightsView;

    /**
     * The view identified by <pre>@+id/imageMediaProgressView</pre>
     */
    @NonNull
    public final ProgressBar imageMediaProgressView;

    /**
     * The view identified by <pre>@+id/imageMediaView</pre>
     */
    @NonNull
    public final ImageView imageMediaView;

    /**
     * The view identified by <pre>@+id/loader</pre>
     */
    @NonNull
    public final LoaderBinding loader;

    /**
     * The view identified by <pre>@+id/mediaContentBarrier</pre>
     */
    @NonNull
    public final Barrier mediaContentBarrier;

    /**
     * The view identified by <pre>@+id/mediaView</pre>
     */
    @NonNull
    public final MediaPreviewView mediaView;

    /**
     * The view identified by <pre>@+id/reactions</pre>
     */
    @NonNull
    public final PlayerReactionsBar reactions;

    /**
     * The view identified by <pre>@+id/titleView</pre>
     */
    @NonNull
    public final TextView titleView;

    /**
     * Takes all twelve views from one hierarchy, with the loader already wrapped as a
     * LoaderBinding.
     */
    private MediaFragmentBinding(@NonNull FrameLayout rootView, @NonNull ComposeView buttonsComposeView,
                                 @NonNull NestedScrollView contentView,
                                 @NonNull EmbedMediaView embedMediaView, @NonNull PlaceholderView errorView,
                                 @NonNull ForumHighlightsView forumHighlightsView,
                                 @NonNull ProgressBar imageMediaProgressView, @NonNull ImageView imageMediaView,
                                 @NonNull LoaderBinding loader, @NonNull Barrier mediaContentBarrier,
                                 @NonNull MediaPreviewView mediaView, @NonNull PlayerReactionsBar reactions,
                                 @NonNull TextView titleView) {
        this.rootView = rootView;
        this.buttonsComposeView = buttonsComposeView;
        this.contentView = contentView;
        this.embedMediaView = embedMediaView;
        this.errorView = errorView;
        this.forumHighlightsView = forumHighlightsView;
        this.imageMediaProgressView = imageMediaProgressView;
        this.imageMediaView = imageMediaView;
        this.loader = loader;
        this.mediaContentBarrier = mediaContentBarrier;
        this.mediaView = mediaView;
        this.reactions = reactions;
        this.titleView = titleView;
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
    public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not applied.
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
    public static MediaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated unattached so the returned root is the FrameLayout, then added by hand if
        // requested.
        View root = inflater.inflate(R.layout.media_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws a
            // NullPointerException.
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
    public static MediaFragmentBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup, so the error reports the first missing one in this
        // order.
        int id;
        missingId: {
            // Lookups run in a fixed order; with several views missing, only the first missing one
            // is reported.
            id = R.id.buttonsComposeView;
            ComposeView buttonsComposeView = ViewBindings.findChildViewById(rootView, id);
            if (buttonsComposeView == null) {
                break missingId;
            }

            id = R.id.contentView;
            NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.embedMediaView;
            EmbedMediaView embedMediaView = ViewBindings.findChildViewById(rootView, id);
            if (embedMediaView == null) {
                break missingId;
            }

            id = R.id.errorView;
            PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.forumHighlightsView;
            ForumHighlightsView forumHighlightsView = ViewBindings.findChildViewById(rootView, id);
            if (forumHighlightsView == null) {
                break missingId;
            }

            id = R.id.imageMediaProgressView;
            ProgressBar imageMediaProgressView = ViewBindings.findChildViewById(rootView, id);
            if (imageMediaProgressView == null) {
                break missingId;
            }

            id = R.id.imageMediaView;
            ImageView imageMediaView = ViewBindings.findChildViewById(rootView, id);
            if (imageMediaView == null) {
                break missingId;
            }

            id = R.id.loader;
            // The included loader layout is found by its include ID and bound separately below.
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // Binding the loader here does not guarantee success; a later missing view still
            // throws and discards it.
            LoaderBinding binding_loader = LoaderBinding.bind(loader);

            id = R.id.mediaContentBarrier;
            // A Barrier is a ConstraintLayout helper view, but it still needs an ID in the tree
            // and is required like the others.
            Barrier mediaContentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (mediaContentBarrier == null) {
                break missingId;
            }

            id = R.id.mediaView;
            MediaPreviewView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.reactions;
            PlayerReactionsBar reactions = ViewBindings.findChildViewById(rootView, id);
            if (reactions == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a FrameLayout.
            return new MediaFragmentBinding((FrameLayout) rootView, buttonsComposeView, contentView, embedMediaView,
                    errorView, forumHighlightsView, imageMediaProgressView, imageMediaView, binding_loader,
                    mediaContentBarrier, mediaView, reactions, titleView);
        }
        // Reached only via break, with id set to the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
