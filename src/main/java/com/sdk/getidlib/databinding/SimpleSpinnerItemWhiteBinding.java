/*
 * Wraps a layout whose root is itself a single AppCompatTextView, so bind does no id lookup and
 * rootView and text1 hold the same object.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;

public final class SimpleSpinnerItemWhiteBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private SimpleSpinnerItemWhiteBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerItemWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerItemWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so any parent only shapes layout params; attaching is left to the flag
    // check.
    View root = inflater.inflate(R.layout.simple_spinner_item_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerItemWhiteBinding bind(@NonNull View rootView) {
    // Checks for null explicitly despite the annotation, so a null argument fails with the message
    // rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is any other view type.
    AppCompatTextView text1 = (AppCompatTextView) rootView;

    return new SimpleSpinnerItemWhiteBinding((AppCompatTextView) rootView, text1);
  }
}
