/*
 * View binding for one welcome page. inflate builds the layout and hands the root to bind, which
 * looks up the three child views by id and fails if any is absent. The binding keeps the root, a
 * ConstraintLayout, and exposes the found views as final fields.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of welcome_item, one page of the welcome pager: its title, short description
 * and the WebView that shows the page's SVG.
 */
public final class WelcomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvShortDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final WebView webView;

  private WelcomeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvShortDescription, @NonNull AppCompatTextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.tvShortDescription = tvShortDescription;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, goes to bind; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.welcome_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so breaking out leaves id at the first missing
    // view, which the thrown message then names. Lookups search the root's descendants, not the
    // root itself.
    missingId: {
      id = R.id.tvShortDescription;
      AppCompatTextView tvShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WelcomeItemBinding((ConstraintLayout) rootView, tvShortDescription, tvTitle,
          webView);
    }
    // Example: with tvTitle missing, id is R.id.tvTitle and the message ends in its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
