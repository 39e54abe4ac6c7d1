/*
 * Turns the video-recording finish layout into a typed holder with a status image, a next-step
 * image and text, and two plain TextViews. inflate builds the views and passes the root to bind.
 * bind casts the root to ConstraintLayout as clVideoRecordingFinish and then looks up five
 * children by id in a fixed order. The first missing child ends binding with a
 * NullPointerException naming its id, and every field of a returned holder is non-null.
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

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVideoRecordingFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoRecordingFinish;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatImageView ivVideoRecordedFinishNext;

  /**
   * Plain TextView rather than the AppCompat type, so any TextView subclass carrying short_descr
   * passes the cast.
   */
  @NonNull
  public final TextView shortDescr;

  @NonNull
  public final AppCompatTextView tvVideoRecordedFinishNext;

  @NonNull
  public final TextView videoRecorded;

  private LayoutVideoRecordingFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoRecordingFinish, @NonNull AppCompatImageView ivStatus,
      @NonNull AppCompatImageView ivVideoRecordedFinishNext, @NonNull TextView shortDescr,
      @NonNull AppCompatTextView tvVideoRecordedFinishNext, @NonNull TextView videoRecorded) {
    this.rootView = rootView;
    this.clVideoRecordingFinish = clVideoRecordingFinish;
    this.ivStatus = ivStatus;
    this.ivVideoRecordedFinishNext = ivVideoRecordedFinishNext;
    this.shortDescr = shortDescr;
    this.tvVideoRecordedFinishNext = tvVideoRecordedFinishNext;
    this.videoRecorded = videoRecorded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoRecordingFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoRecordingFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params. The check below attaches the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_recording_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoRecordingFinishBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      // No lookup for this field: it is the root cast, so a root that is not a ConstraintLayout
      // fails with ClassCastException before id is set.
      ConstraintLayout clVideoRecordingFinish = (ConstraintLayout) rootView;

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivVideoRecordedFinishNext;
      AppCompatImageView ivVideoRecordedFinishNext = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecordedFinishNext == null) {
        break missingId;
      }

      // Lookups run in field order, so if ivStatus and short_descr were both absent the message
      // would name ivStatus.
      id = R.id.short_descr;
      TextView shortDescr = ViewBindings.findChildViewById(rootView, id);
      if (shortDescr == null) {
        break missingId;
      }

      id = R.id.tvVideoRecordedFinishNext;
      AppCompatTextView tvVideoRecordedFinishNext = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRecordedFinishNext == null) {
        break missingId;
      }

      id = R.id.video_recorded;
      TextView videoRecorded = ViewBindings.findChildViewById(rootView, id);
      if (videoRecorded == null) {
        break missingId;
      }

      // The root appears twice, as the holder's root and as clVideoRecordingFinish.
      return new LayoutVideoRecordingFinishBinding((ConstraintLayout) rootView,
          clVideoRecordingFinish, ivStatus, ivVideoRecordedFinishNext, shortDescr,
          tvVideoRecordedFinishNext, videoRecorded);
    }
    // getResourceName gives the package-qualified name of the id, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
