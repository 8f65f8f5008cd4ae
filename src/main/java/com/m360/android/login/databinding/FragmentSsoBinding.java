/*
 * Holds typed references to the views of the fragment_sso layout. inflate builds the tree from
 * that layout, optionally adds it to a parent, and passes the root to bind. bind looks up every
 * required child by ID and, if one is absent, fails with that ID's resource name rather than
 * return a partial binding.
 */
package com.m360.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class FragmentSsoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView email;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final WebView webView;

  private FragmentSsoBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView email, @NonNull RelativeLayout loading, @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.email = email;
    this.loading = loading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view by hand keeps root as the layout's own view rather
    // than the parent; passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID being sought; for
    // example, if back is found but email is not, the error names R.id.email.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = (TextView) rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = (RelativeLayout) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast to hold.
      return new FragmentSsoBinding((FrameLayout) rootView, back, email, loading, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
