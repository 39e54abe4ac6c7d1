/*
 * View binding for a layout whose root is a single radio button: inflate builds the view, bind
 * wraps it, and both fields point at that one view.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds view_document_field, whose root is the only view; radioButton and getRoot are the same
 * AppCompatRadioButton, so it can be added to a RadioGroup as it is.
 */
public final class ViewDocumentFieldBinding implements ViewBinding {
  @NonNull
  private final AppCompatRadioButton rootView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  private ViewDocumentFieldBinding(@NonNull AppCompatRadioButton rootView,
      @NonNull AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root are ignored, since the inflater has
    // nothing to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so bind still
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.view_document_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentFieldBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatRadioButton; nothing is
    // looked up by id.
    AppCompatRadioButton radioButton = (AppCompatRadioButton) rootView;

    return new ViewDocumentFieldBinding((AppCompatRadioButton) rootView, radioButton);
  }
}
