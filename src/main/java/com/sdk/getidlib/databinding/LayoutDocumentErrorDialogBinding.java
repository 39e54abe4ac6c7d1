/*
 * Binds the layout_document_error_dialog tree: a FrameLayout root wrapping a ConstraintLayout,
 * with two image views and three text views. All of these except the root are exposed as public
 * final fields. bind looks up the six children by id in a fixed order and constructs the binding
 * only if all are present. Both inflate overloads produce the view and pass it through bind, and
 * getRoot hands back the FrameLayout.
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

public final class LayoutDocumentErrorDialogBinding implements ViewBinding {
    /**
     * Unlike the root, documentErrorDialogConstraint is a child found by id, so it is a different
     * view from getRoot().
     */
    public final ConstraintLayout documentErrorDialogConstraint;
    public final AppCompatImageView ivStatus;
    public final AppCompatImageView ivStatusDialogAccept;
    private final FrameLayout rootView;
    public final AppCompatTextView tvDescription;
    public final AppCompatTextView tvStatusDialogAccept;
    public final AppCompatTextView tvTitle;

    private LayoutDocumentErrorDialogBinding(FrameLayout rootView, ConstraintLayout documentErrorDialogConstraint, AppCompatImageView ivStatus, AppCompatImageView ivStatusDialogAccept, AppCompatTextView tvDescription, AppCompatTextView tvStatusDialogAccept, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.documentErrorDialogConstraint = documentErrorDialogConstraint;
        this.ivStatus = ivStatus;
        this.ivStatusDialogAccept = ivStatusDialogAccept;
        this.tvDescription = tvDescription;
        this.tvStatusDialogAccept = tvStatusDialogAccept;
        this.tvTitle = tvTitle;
    }

    public static LayoutDocumentErrorDialogBinding bind(View view) {
        int id;
        ConstraintLayout documentErrorDialogConstraint;
        AppCompatImageView ivStatus;
        AppCompatImageView ivStatusDialogAccept;
        AppCompatTextView tvDescription;
        AppCompatTextView tvStatusDialogAccept;
        AppCompatTextView tvTitle;
        // Each assignment both sets id and fetches the view, and && stops at the first null, so
        // the exception names that id. For example, it names ivStatusDialogAccept if the dialog
        // constraint and ivStatus were found but it was not. The ids ivStatus,
        // ivStatusDialogAccept, tvDescription, tvStatusDialogAccept and tvTitle are also used by
        // LayoutLivenessCheckStatusDialogBinding; lookups stay within the view passed in, so the
        // two do not mix.
        if ((documentErrorDialogConstraint = (ConstraintLayout) ViewBindings.findChildViewById(view, id = R.id.documentErrorDialogConstraint)) != null && (ivStatus = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivStatus)) != null && (ivStatusDialogAccept = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivStatusDialogAccept)) != null && (tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvDescription)) != null && (tvStatusDialogAccept = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvStatusDialogAccept)) != null && (tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvTitle)) != null) {
            // The root must be a FrameLayout or the cast throws ClassCastException.
            return new LayoutDocumentErrorDialogBinding((FrameLayout) view, documentErrorDialogConstraint, ivStatus, ivStatusDialogAccept, tvDescription, tvStatusDialogAccept, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutDocumentErrorDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutDocumentErrorDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_document_error_dialog, viewGroup, false);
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
