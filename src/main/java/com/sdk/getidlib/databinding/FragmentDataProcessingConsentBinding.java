/*
 * Binds fragment_data_processing_consent. A button, three image views and three text views are
 * looked up by id, and consentBackground is the root view itself. inflate produces the view tree
 * and hands it to bind. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first missing id. Otherwise it returns a binding whose getRoot
 * and consentBackground refer to the same ConstraintLayout.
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

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDataProcessingConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  /**
   * Same object as rootView: bind assigns the root here, so this field can never trigger the
   * missing-view path.
   */
  @NonNull
  public final ConstraintLayout consentBackground;

  @NonNull
  public final AppCompatImageView ivConsent;

  @NonNull
  public final AppCompatImageView ivConsentCheckMark;

  @NonNull
  public final AppCompatImageView ivPoweredby;

  @NonNull
  public final AppCompatTextView tvConsent;

  @NonNull
  public final AppCompatTextView tvScreen;

  @NonNull
  public final AppCompatTextView tvShortDescription;

  /**
   * Private, so fields are only ever filled by bind with views it has already checked.
   */
  private FragmentDataProcessingConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgree, @NonNull ConstraintLayout consentBackground,
      @NonNull AppCompatImageView ivConsent, @NonNull AppCompatImageView ivConsentCheckMark,
      @NonNull AppCompatImageView ivPoweredby, @NonNull AppCompatTextView tvConsent,
      @NonNull AppCompatTextView tvScreen, @NonNull AppCompatTextView tvShortDescription) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.consentBackground = consentBackground;
    this.ivConsent = ivConsent;
    this.ivConsentCheckMark = ivConsentCheckMark;
    this.ivPoweredby = ivPoweredby;
    this.tvConsent = tvConsent;
    this.tvScreen = tvScreen;
    this.tvShortDescription = tvShortDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataProcessingConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataProcessingConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_processing_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataProcessingConsentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. Leaving the block therefore leaves it on the id that failed,
    // for example R.id.ivConsent when btn_agree was found but the consent image was not.
    missingId: {
      id = R.id.btn_agree;
      AppCompatButton btnAgree = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup. A root of another type throws
      // ClassCastException here, after btn_agree was found but before ivConsent is checked.
      ConstraintLayout consentBackground = (ConstraintLayout) rootView;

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

      id = R.id.tvConsent;
      AppCompatTextView tvConsent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = R.id.tvScreen;
      AppCompatTextView tvScreen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.tvShortDescription;
      // Last lookup; once it passes, all seven id-based children are non-null.
      AppCompatTextView tvShortDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescription == null) {
        break missingId;
      }

      // rootView and consentBackground are passed the same reference.
      return new FragmentDataProcessingConsentBinding((ConstraintLayout) rootView, btnAgree,
          consentBackground, ivConsent, ivConsentCheckMark, ivPoweredby, tvConsent, tvScreen,
          tvShortDescription);
    }
    // The failing id becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
