/*
 * Turns the sending-data layout into a holder for its animation image and status text. bind casts
 * the root to ConstraintLayout as clSending, then finds ivAnim and tvSending by id. It throws a
 * NullPointerException that names whichever of them is missing first.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSendingDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, so clSending and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout clSending;

  @NonNull
  public final AppCompatImageView ivAnim;

  @NonNull
  public final AppCompatTextView tvSending;

  private LayoutSendingDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSending, @NonNull AppCompatImageView ivAnim,
      @NonNull AppCompatTextView tvSending) {
    this.rootView = rootView;
    this.clSending = clSending;
    this.ivAnim = ivAnim;
    this.tvSending = tvSending;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendingDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. The flag below decides attachment and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.layout_sending_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendingDataBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      ConstraintLayout clSending = (ConstraintLayout) rootView;

      id = R.id.ivAnim;
      AppCompatImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      // Only looked up after ivAnim is found, so if both are missing the message names ivAnim.
      id = R.id.tvSending;
      AppCompatTextView tvSending = ViewBindings.findChildViewById(rootView, id);
      if (tvSending == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clSending, so both fields hold one
      // view.
      return new LayoutSendingDataBinding((ConstraintLayout) rootView, clSending, ivAnim, tvSending);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
