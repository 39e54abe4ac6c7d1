/*
 * Binds the layout_liveness_command_dialog tree: a FrameLayout root with a ConstraintLayout
 * container, one image view and one text view. Both inflate overloads build the tree and pass it
 * to bind, which finds the three children by id and throws if any is absent. getRoot returns the
 * root view that bind was given.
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

public final class LayoutLivenessCommandDialogBinding implements ViewBinding {
    public final AppCompatImageView ivCommand;
    public final ConstraintLayout livenessCommandDialogConstraint;
    private final FrameLayout rootView;
    public final AppCompatTextView tvCommand;

    private LayoutLivenessCommandDialogBinding(FrameLayout rootView, AppCompatImageView ivCommand, ConstraintLayout livenessCommandDialogConstraint, AppCompatTextView tvCommand) {
        this.rootView = rootView;
        this.ivCommand = ivCommand;
        this.livenessCommandDialogConstraint = livenessCommandDialogConstraint;
        this.tvCommand = tvCommand;
    }

    public static LayoutLivenessCommandDialogBinding bind(View view) {
        int id;
        AppCompatImageView ivCommand;
        ConstraintLayout livenessCommandDialogConstraint;
        AppCompatTextView tvCommand;
        // The short-circuit order is ivCommand, the constraint, then tvCommand. id is left at the
        // first one not found, which getResourceName turns into the message text.
        if ((ivCommand = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivCommand)) != null && (livenessCommandDialogConstraint = (ConstraintLayout) ViewBindings.findChildViewById(view, id = R.id.livenessCommandDialogConstraint)) != null && (tvCommand = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvCommand)) != null) {
            // The FrameLayout cast throws ClassCastException if the layout's root is another view
            // type.
            return new LayoutLivenessCommandDialogBinding((FrameLayout) view, ivCommand, livenessCommandDialogConstraint, tvCommand);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutLivenessCommandDialogBinding inflate(LayoutInflater layoutInflater) {
        // Passing null as parent and false leaves the view detached, with no parent layout params
        // applied.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutLivenessCommandDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_liveness_command_dialog, viewGroup, false);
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
