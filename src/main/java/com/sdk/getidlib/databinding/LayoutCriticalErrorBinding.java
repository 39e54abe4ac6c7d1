/*
 * Binds the layout_critical_error tree, whose ConstraintLayout root is exposed twice: as the
 * private root and as the public clError field. Two image views and three text views sit alongside
 * it. bind casts the root first, then looks up the five children by id. inflate builds the tree
 * and routes it through bind, so both entry points enforce the same checks.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCriticalErrorBinding implements ViewBinding {
    public final ConstraintLayout clError;
    public final AppCompatImageView ivCrError;
    public final AppCompatImageView ivOk;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvCrError;
    public final AppCompatTextView tvCriticalErrorDescription;
    public final AppCompatTextView tvOk;

    private LayoutCriticalErrorBinding(ConstraintLayout rootView, ConstraintLayout clError, AppCompatImageView ivCrError, AppCompatImageView ivOk, AppCompatTextView tvCrError, AppCompatTextView tvCriticalErrorDescription, AppCompatTextView tvOk) {
        this.rootView = rootView;
        this.clError = clError;
        this.ivCrError = ivCrError;
        this.ivOk = ivOk;
        this.tvCrError = tvCrError;
        this.tvCriticalErrorDescription = tvCriticalErrorDescription;
        this.tvOk = tvOk;
    }

    public static LayoutCriticalErrorBinding bind(View view) {
        // The root layout doubles as clError
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id;
        AppCompatImageView ivCrError;
        AppCompatImageView ivOk;
        AppCompatTextView tvCrError;
        AppCompatTextView tvCriticalErrorDescription;
        AppCompatTextView tvOk;
        // Lookups run in field order and short-circuit, so id keeps the first id that came back
        // null. For example, it holds R.id.ivOk when ivCrError exists but ivOk does not.
        if ((ivCrError = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivCrError)) != null && (ivOk = (AppCompatImageView) ViewBindings.findChildViewById(view, id = R.id.ivOk)) != null && (tvCrError = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvCrError)) != null && (tvCriticalErrorDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvCriticalErrorDescription)) != null && (tvOk = (AppCompatTextView) ViewBindings.findChildViewById(view, id = R.id.tvOk)) != null) {
            // The same object goes in as rootView and clError, so getRoot() and clError refer to
            // one view.
            return new LayoutCriticalErrorBinding(constraintLayout, constraintLayout, ivCrError, ivOk, tvCrError, tvCriticalErrorDescription, tvOk);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutCriticalErrorBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes have no parent to build LayoutParams
        // from, and the view is left unattached.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutCriticalErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_critical_error, viewGroup, false);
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
