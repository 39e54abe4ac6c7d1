/*
 * Turns one form-field row layout into a typed holder for several input widgets at once. These are
 * a boolean container with its image, mark and text, an EditSpinner, a file image and description,
 * and a Material TextInputLayout. inflate builds the row and hands the root to bind, which looks
 * up all eight children by id in a fixed order. Every one is required, so a row layout lacking any
 * of them fails binding with a NullPointerException naming the first absent id.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.reginald.editspinner.EditSpinner;
import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerFormFieldItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's children rather than taken from the root itself, so it is a
   * ConstraintLayout nested below the row's root.
   */
  @NonNull
  public final ConstraintLayout booleanContainer;

  @NonNull
  public final EditSpinner eSField;

  @NonNull
  public final TextView fileDescription;

  @NonNull
  public final AppCompatImageView fileImage;

  @NonNull
  public final AppCompatImageView ivBooleanField;

  @NonNull
  public final AppCompatImageView ivBooleanFieldMark;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView tvBooleanField;

  private RecyclerFormFieldItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout booleanContainer, @NonNull EditSpinner eSField,
      @NonNull TextView fileDescription, @NonNull AppCompatImageView fileImage,
      @NonNull AppCompatImageView ivBooleanField, @NonNull AppCompatImageView ivBooleanFieldMark,
      @NonNull TextInputLayout textInputLayout, @NonNull AppCompatTextView tvBooleanField) {
    this.rootView = rootView;
    this.booleanContainer = booleanContainer;
    this.eSField = eSField;
    this.fileDescription = fileDescription;
    this.fileImage = fileImage;
    this.ivBooleanField = ivBooleanField;
    this.ivBooleanFieldMark = ivBooleanFieldMark;
    this.textInputLayout = textInputLayout;
    this.tvBooleanField = tvBooleanField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFormFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the row gets no layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFormFieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row layout params from it without
    // adding it. attachToParent true adds the row at once and then requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_form_field_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFormFieldItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      id = R.id.boolean_container;
      ConstraintLayout booleanContainer = ViewBindings.findChildViewById(rootView, id);
      if (booleanContainer == null) {
        break missingId;
      }

      id = R.id.eSField;
      // Typed as EditSpinner from the editspinner library; a view of another class under eSField
      // fails the assignment with ClassCastException.
      EditSpinner eSField = ViewBindings.findChildViewById(rootView, id);
      if (eSField == null) {
        break missingId;
      }

      id = R.id.file_description;
      TextView fileDescription = ViewBindings.findChildViewById(rootView, id);
      if (fileDescription == null) {
        break missingId;
      }

      id = R.id.file_image;
      AppCompatImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.ivBooleanField;
      AppCompatImageView ivBooleanField = ViewBindings.findChildViewById(rootView, id);
      if (ivBooleanField == null) {
        break missingId;
      }

      id = R.id.ivBooleanFieldMark;
      AppCompatImageView ivBooleanFieldMark = ViewBindings.findChildViewById(rootView, id);
      if (ivBooleanFieldMark == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      // Holds the Material TextInputLayout itself; no view inside it is bound here.
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvBooleanField;
      AppCompatTextView tvBooleanField = ViewBindings.findChildViewById(rootView, id);
      if (tvBooleanField == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, so none of the public fields is null.
      return new RecyclerFormFieldItemBinding((ConstraintLayout) rootView, booleanContainer,
          eSField, fileDescription, fileImage, ivBooleanField, ivBooleanFieldMark, textInputLayout,
          tvBooleanField);
    }
    // id still holds the failed lookup, for example R.id.file_image if that image is the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
