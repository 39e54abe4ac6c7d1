/*
 * Holds typed references to the six required children of the dialog_message layout, whose root is
 * a FrameLayout. inflate creates the view tree and passes its root to bind. bind fetches each
 * child by id and either reports the first one not found or builds the binding through the private
 * constructor. getRoot returns the FrameLayout that bind was given.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMessageBinding implements ViewBinding {
  /**
   * Cast to FrameLayout in bind; getRoot's covariant return type exposes it as that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * Reachable only from bind, so every field is non-null once an instance exists.
   */
  private DialogMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionsLayout, @NonNull TextView buttonOk,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView header, @NonNull ImageView icon,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.buttonOk = buttonOk;
    this.contentLayout = contentLayout;
    this.header = header;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so addView is never called on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. When attachToParent is true, addView attaches it, and
    // a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    // Six ids are checked in order. The first null result from ViewBindings.findChildViewById stops the block with id still
    // set to that id, and the exception names that resource.
    missingId: {
      id = R.id.actions_layout;
      ConstraintLayout actionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.button_ok;
      // A view with this id that is not a TextView fails the cast with ClassCastException instead
      // of reaching the missing-view exception.
      TextView buttonOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a wrongly typed root is detected only after all six
      // children have been found.
      return new DialogMessageBinding((FrameLayout) rootView, actionsLayout, buttonOk,
          contentLayout, header, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
