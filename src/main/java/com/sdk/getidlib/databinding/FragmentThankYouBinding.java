package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Extends of ViewBinding
 */
public final class FragmentThankYouBinding implements ViewBinding {
    /**
     * Owner view
     */
    private final ConstraintLayout rootView;

    /**
     * A bound view
     */
    public final AppCompatButton btnDone;

    /**
     * A bound view
     */
    public final AppCompatImageView ivError;

    /**
     * A bound view
     */
    public final AppCompatImageView ivPoweredby;

    /**
     * A bound view
     */
    public final AppCompatTextView tvShortDescription;

    /**
     * A bound view
     */
    public final AppCompatTextView tvTitle;

    /**
     * The constructor
     *
     * @param rootView           owner view
     * @param btnDone            A bound view
     * @param ivError            A bound view
     * @param ivPoweredby        A bound view
     * @param tvShortDescription A bound view
     * @param tvTitle            A bound view
     */
    private FragmentThankYouBinding(ConstraintLayout rootView, AppCompatButton btnDone,
                                    AppCompatImageView ivError, AppCompatImageView ivPoweredby,
                                    AppCompatTextView tvShortDescription, AppCompatTextView tvTitle) {
        // Each field is assigned once from bind's lookups and never changed afterwards.
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.ivError = ivError;
        this.ivPoweredby = ivPoweredby;
        this.tvShortDescription = tvShortDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * The special function
     *
     * @return ConstraintLayout
     */

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // The root was cast to ConstraintLayout in bind, so the layout must keep that type at its
        // top.
        return rootView;
    }

    /**
     * A function which fills FragmentThankYouBinding by the corresponding values
     *
     * @param inflater layout inflater
     * @return a new instance of FragmentThankYouBinding
     */
    @NonNull
    public static FragmentThankYouBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching, so the root view gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * A function which fills FragmentThankYouBinding by the corresponding values
     *
     * @param inflater     layout inflater
     * @param parent       parent
     * @param attachToRoot flag
     * @return a new instance of FragmentThankYouBinding
     */
    @NonNull
    public static FragmentThankYouBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflates without attaching so the returned view is always the layout root that bind
        // expects.
        View view = inflater.inflate(R.layout.fragment_thank_you, parent, false);
        if (attachToRoot) {
            // Needs a non-null parent whenever attachToRoot is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A function returns a {@link FragmentThankYouBinding} object.
     *
     * @param rootView the view bound to <code>R.layout.fragment_thank_you</code>
     * @return The corresponding {@link FragmentThankYouBinding} object.
     * @throws NullPointerException if any required view is missing a corresponding view id in the provided rootView.
     */
    @NonNull
    public static FragmentThankYouBinding bind(@NonNull View rootView) {
        // Tracks the id of the view currently looked up, used for the error message if it is
        // missing.
        int id;
        {
            // Views are checked in this fixed order; only the first missing one is reported.
            id = R.id.btn_done;
            AppCompatButton btnDone = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDone != null) {
                id = R.id.ivError;
                AppCompatImageView ivError = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivError != null) {
                    id = R.id.iv_poweredby;
                    AppCompatImageView ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivPoweredby != null) {
                        id = R.id.tvShortDescription;
                        AppCompatTextView tvShortDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvShortDescription != null) {
                            id = R.id.tvTitle;
                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                // All five lookups succeeded at this point, so no field of the
                                // binding is null.
                                return new FragmentThankYouBinding((ConstraintLayout) rootView,
                                        btnDone, ivError, ivPoweredby, tvShortDescription, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the saved id becomes a readable resource name in the
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
