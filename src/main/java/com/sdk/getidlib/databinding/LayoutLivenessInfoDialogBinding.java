/*
 * Binds the layout_liveness_info_dialog tree: a FrameLayout root around a ConstraintLayout, one
 * image view and five text views. inflate builds the tree and hands it to bind, which looks up all
 * seven children by id in a fixed order. It builds the binding only when every lookup succeeds,
 * and otherwise throws naming the first missing id. getRoot returns the FrameLayout, which is
 * distinct from the livenessInfoDialogConstraint child.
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

public final class LayoutLivenessInfoDialogBinding implements ViewBinding {
    /**
     * Every public field is final and set once by the constructor from bind's results, so none is
     * null on a constructed instance.
     */
    public final AppCompatImageView ivInfoDialogAccept;
    public final ConstraintLayout livenessInfoDialogConstraint;
    private final FrameLayout rootView;
    public final AppCompatTextView tvFaceInFrame;
    public final AppCompatTextView tvFaceIsWellLit;
    public final AppCompatTextView tvInfoDialogAccept;
    public final AppCompatTextView tvLivenessTitle;
    public final AppCompatTextView tvOnlyYouInFrame;

    private LayoutLivenessInfoDialogBinding(FrameLayout rootView, AppCompatImageView ivInfoDialogAccept, ConstraintLayout livenessInfoDialogConstraint, AppCompatTextView tvFaceInFrame, AppCompatTextView tvFaceIsWellLit, AppCompatTextView tvInfoDialogAccept, AppCompatTextView tvLivenessTitle, AppCompatTextView tvOnlyYouInFrame) {
        this.rootView = rootView;
        this.ivInfoDialogAccept = ivInfoDialogAccept;
        this.livenessInfoDialogConstraint = livenessInfoDialogConstraint;
        this.tvFaceInFrame = tvFaceInFrame;
        this.tvFaceIsWellLit = tvFaceIsWellLit;
        this.tvInfoDialogAccept = tvInfoDialogAccept;
        this.tvLivenessTitle = tvLivenessTitle;
        this.tvOnlyYouInFrame = tvOnlyYouInFrame;
    }

    public static LayoutLivenessInfoDialogBinding bind(View view) {
        int id;
        AppCompatImageView ivInfoDialogAccept;
        ConstraintLayout livenessInfoDialogConstraint;
        AppCompatTextView tvFaceInFrame;
        AppCompatTextView tvFaceIsWellLit;
        AppCompatTextView tvInfoDialogAccept;
        AppCompatTextView tvLivenessTitle;
        AppCompatTextView tvOnlyYouInFrame;
        // Lookups run ivInfoDialogAccept, livenessInfoDialogConstraint, tvFaceInFrame,
        // tvFaceIsWellLit, tvInfoDialogAccept, tvLivenessTitle, then tvOnlyYouInFrame. If, say,
        // the fourth and sixth are absent, && stops at the fourth and id holds
        // R.id.tvFaceIsWellLit.
        if ((ivInfoDialogAccept = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivInfoDialogAccept)) != null && (livenessInfoDialogConstraint = (ConstraintLayout) ViewBindings.findChildViewById(view, id = R.id.livenessInfoDialogConstraint)) != null && (tvFaceInFrame = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvFaceInFrame)) != null && (tvFaceIsWellLit = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvFaceIsWellLit)) != null && (tvInfoDialogAccept = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvInfoDialogAccept)) != null && (tvLivenessTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvLivenessTitle)) != null && (tvOnlyYouInFrame = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvOnlyYouInFrame)) != null) {
            return new LayoutLivenessInfoDialogBinding((FrameLayout) view, ivInfoDialogAccept, livenessInfoDialogConstraint, tvFaceInFrame, tvFaceIsWellLit, tvInfoDialogAccept, tvLivenessTitle, tvOnlyYouInFrame);
        }
        // id is never read uninitialized here, because the first test assigns it before any null
        // check can fail.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutLivenessInfoDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutLivenessInfoDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Layout params come from viewGroup when one is given, yet attachToRoot is false.
        // Attaching is left to addView, so bind always receives the layout's own root rather than
        // the parent.
        View inflate = layoutInflater.inflate(R.layout.layout_liveness_info_dialog, viewGroup, false);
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
