/*
 * Binds the layout_camera_permission tree: a ConstraintLayout root with two image views, a button
 * and two text views, exposed as public final fields. inflate builds the tree and delegates to
 * bind, which looks up each child by id in a fixed order and stops at the first one missing. The
 * constructor only stores what bind found, so every field is non-null once an instance exists.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCameraPermissionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivError;
    public final AppCompatImageView ivPoweredby;
    public final AppCompatButton tvGoToSettings;
    public final AppCompatTextView tvPermision;
    public final AppCompatTextView tvPermissionDescription;

    private LayoutCameraPermissionBinding(ConstraintLayout rootView, AppCompatImageView ivError, AppCompatImageView ivPoweredby, AppCompatButton tvGoToSettings, AppCompatTextView tvPermision, AppCompatTextView tvPermissionDescription) {
        this.rootView = rootView;
        this.ivError = ivError;
        this.ivPoweredby = ivPoweredby;
        this.tvGoToSettings = tvGoToSettings;
        this.tvPermision = tvPermision;
        this.tvPermissionDescription = tvPermissionDescription;
    }

    public static LayoutCameraPermissionBinding bind(View view) {
        int id;
        AppCompatImageView ivError;
        AppCompatImageView ivPoweredby;
        AppCompatButton tvGoToSettings;
        AppCompatTextView tvPermision;
        AppCompatTextView tvPermissionDescription;
        // The && chain short-circuits, so id ends up holding the first id whose lookup returned
        // null. For example, if tvGoToSettings is absent, tvPermision and tvPermissionDescription
        // are never searched and the message names tvGoToSettings.
        if ((ivError = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivError)) != null && (ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.iv_poweredby)) != null && (tvGoToSettings = (AppCompatButton) ViewBindings.findChildViewById(view, id = R.id.tvGoToSettings)) != null && (tvPermision = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvPermision)) != null && (tvPermissionDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvPermissionDescription)) != null) {
            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // element is another type.
            return new LayoutCameraPermissionBinding((ConstraintLayout) view, ivError, ivPoweredby, tvGoToSettings, tvPermision, tvPermissionDescription);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutCameraPermissionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutCameraPermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_camera_permission, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
