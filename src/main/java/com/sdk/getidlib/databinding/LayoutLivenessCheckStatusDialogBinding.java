/*
 * Binds the layout_liveness_check_status_dialog tree: a FrameLayout root holding a
 * ConstraintLayout, two image views and three text views, exposed as public final fields. bind
 * resolves all six by id and either returns a fully populated binding or throws. inflate creates
 * the view tree and routes it through bind, and getRoot returns the FrameLayout that bind
 * received. The field names and child ids match LayoutDocumentErrorDialogBinding, except for the
 * id of the constraint container.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLivenessCheckStatusDialogBinding implements ViewBinding {
    public final AppCompatImageView ivStatus;
    public final AppCompatImageView ivStatusDialogAccept;
    public final ConstraintLayout livenessCheckStatusDialogConstraint;
    private final FrameLayout rootView;
    public final AppCompatTextView tvDescription;
    public final AppCompatTextView tvStatusDialogAccept;
    public final AppCompatTextView tvTitle;

    private LayoutLivenessCheckStatusDialogBinding(FrameLayout rootView, AppCompatImageView ivStatus, AppCompatImageView ivStatusDialogAccept, ConstraintLayout livenessCheckStatusDialogConstraint, AppCompatTextView tvDescription, AppCompatTextView tvStatusDialogAccept, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.ivStatusDialogAccept = ivStatusDialogAccept;
        this.livenessCheckStatusDialogConstraint = livenessCheckStatusDialogConstraint;
        this.tvDescription = tvDescription;
        this.tvStatusDialogAccept = tvStatusDialogAccept;
        this.tvTitle = tvTitle;
    }

    public static LayoutLivenessCheckStatusDialogBinding bind(View view) {
        int id;
        AppCompatImageView ivStatus;
        AppCompatImageView ivStatusDialogAccept;
        ConstraintLayout livenessCheckStatusDialogConstraint;
        AppCompatTextView tvDescription;
        AppCompatTextView tvStatusDialogAccept;
        AppCompatTextView tvTitle;
        // Unlike the document error dialog, ivStatus is checked first here. So when several
        // children are missing, the message names the first one in this order, e.g. ivStatus
        // rather than the constraint. id is assigned inside each test, which is why it holds the
        // failing id once && short-circuits.
        if ((ivStatus = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivStatus)) != null && (ivStatusDialogAccept = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivStatusDialogAccept)) != null && (livenessCheckStatusDialogConstraint = (ConstraintLayout) ViewBindings.findChildViewById(view, id = R.id.livenessCheckStatusDialogConstraint)) != null && (tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvDescription)) != null && (tvStatusDialogAccept = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvStatusDialogAccept)) != null && (tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvTitle)) != null) {
            return new LayoutLivenessCheckStatusDialogBinding((FrameLayout) view, ivStatus, ivStatusDialogAccept, livenessCheckStatusDialogConstraint, tvDescription, tvStatusDialogAccept, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutLivenessCheckStatusDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to inflate only so the root's layout params can be resolved against it.
     * attachToRoot stays false and addView below does the attaching, which needs a non-null
     * viewGroup.
     */
    public static LayoutLivenessCheckStatusDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_liveness_check_status_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
