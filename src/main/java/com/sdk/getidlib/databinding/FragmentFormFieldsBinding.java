/*
 * Binds fragment_form_fields. It collects the accept button, form title, a Guideline, three image
 * views, a RecyclerView and a consent text view by id, and sets formContainer to the root view
 * itself. The inflate methods inflate the layout and delegate to bind. bind resolves the children
 * in a fixed order and builds the binding only when all of them exist; the first missing id is
 * reported by name in a NullPointerException.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFormFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final AppCompatTextView formTitle;

  /**
   * A Guideline is a view in the hierarchy, so bind finds and null-checks it like the other
   * children.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView ivConsent;

  @NonNull
  public final AppCompatImageView ivConsentCheckMark;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvConsent;

  /**
   * Private, so every instance has passed all eight id checks in bind.
   */
  private FragmentFormFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull ConstraintLayout formContainer,
      @NonNull AppCompatTextView formTitle, @NonNull Guideline guideline2,
      @NonNull AppCompatImageView ivConsent, @NonNull AppCompatImageView ivConsentCheckMark,
      @NonNull AppCompatImageView ivPoweredby, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvConsent) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.formContainer = formContainer;
    this.formTitle = formTitle;
    this.guideline2 = guideline2;
    this.ivConsent = ivConsent;
    this.ivConsentCheckMark = ivConsentCheckMark;
    this.ivPoweredby = ivPoweredby;
    this.recyclerView = recyclerView;
    this.tvConsent = tvConsent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToParent false mean addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. With attachToParent true, addView attaches it, and that
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_form_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormFieldsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress. If btn_accept is found but form_title is not, the block is
    // left with id equal to R.id.form_title and that name is reported.
    missingId: {
      id = R.id.btn_accept;
      AppCompatButton btnAccept = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // Root cast without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, between the btn_accept and form_title checks.
      ConstraintLayout formContainer = (ConstraintLayout) rootView;

      id = R.id.form_title;
      AppCompatTextView formTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // A view with this id that is not a Guideline fails the cast with ClassCastException instead
      // of taking the missing-id path.
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivConsent;
      AppCompatImageView ivConsent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConsent == null) {
        break missingId;
      }

      id = R.id.ivConsentCheckMark;
      AppCompatImageView ivConsentCheckMark = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConsentCheckMark == null) {
        break missingId;
      }

      id = R.id.iv_poweredby;
      AppCompatImageView ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredby == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvConsent;
      AppCompatTextView tvConsent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      // rootView and formContainer receive the same reference.
      return new FragmentFormFieldsBinding((ConstraintLayout) rootView, btnAccept, formContainer,
          formTitle, guideline2, ivConsent, ivConsentCheckMark, ivPoweredby, recyclerView,
          tvConsent);
    }
    // Builds the message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
