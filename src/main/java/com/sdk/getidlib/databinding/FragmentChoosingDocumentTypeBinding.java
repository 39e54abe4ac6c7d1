/*
 * Binds fragment_choosing_document_type, giving typed access to its button, EditSpinner field,
 * image, radio group and description text on a ConstraintLayout root. inflate turns the layout
 * into views and passes the root to bind. bind looks up the five children in a fixed order and
 * either constructs the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.reginald.editspinner.EditSpinner;
import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChoosingDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnChooseDocument;

  /**
   * The EditSpinner type comes from the com.reginald.editspinner library, and bind casts the found
   * view to it.
   */
  @NonNull
  public final EditSpinner eSField;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView tvChooseDocumentDescription;

  /**
   * Private, so every instance comes from bind after all five lookups returned non-null views.
   */
  private FragmentChoosingDocumentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnChooseDocument, @NonNull EditSpinner eSField,
      @NonNull AppCompatImageView ivPoweredby, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatTextView tvChooseDocumentDescription) {
    this.rootView = rootView;
    this.btnChooseDocument = btnChooseDocument;
    this.eSField = eSField;
    this.ivPoweredby = ivPoweredby;
    this.radioGroup = radioGroup;
    this.tvChooseDocumentDescription = tvChooseDocumentDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosingDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosingDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. addView attaches it only when requested, and it needs
    // a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_choosing_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosingDocumentTypeBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order. If both radioGroup and tv_chooseDocumentDescription
    // are absent, id still holds R.id.radioGroup when the block is left, so only that name is
    // reported.
    missingId: {
      id = R.id.btn_chooseDocument;
      AppCompatButton btnChooseDocument = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChooseDocument == null) {
        break missingId;
      }

      id = R.id.eSField;
      EditSpinner eSField = (EditSpinner) ViewBindings.findChildViewById(rootView, id);
      if (eSField == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_chooseDocumentDescription;
      AppCompatTextView tvChooseDocumentDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDocumentDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found; a root of
      // another type throws ClassCastException.
      return new FragmentChoosingDocumentTypeBinding((ConstraintLayout) rootView,
          btnChooseDocument, eSField, ivPoweredby, radioGroup, tvChooseDocumentDescription);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
