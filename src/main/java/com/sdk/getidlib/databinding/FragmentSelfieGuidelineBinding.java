package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Extends of ViewBinding
 */
public final class FragmentSelfieGuidelineBinding implements ViewBinding {
    /**
     * Owner view
     */
    private final ConstraintLayout rootView;

    /**
     * A bound view
     */
    public final AppCompatButton btnChooseDocument;

    /**
     * A bound view
     */
    public final AppCompatImageView ivPoweredby;

    /**
     * A bound view
     */
    public final RecyclerView rulesList;

    /**
     * A bound view
     */
    public final AppCompatTextView tvGuidelineTitle;

    /**
     * A bound view
     */
    public final WebView webView;

    /**
     * The constructor
     *
     * @param rootView             owner view
     * @param btnChooseDocument    A bound view
     * @param ivPoweredby          A bound view
     * @param rulesList            A bound view
     * @param tvGuidelineTitle     A bound view
     * @param webView              A bound view
     */
    private FragmentSelfieGuidelineBinding(ConstraintLayout rootView, AppCompatButton btnChooseDocument,
                                           AppCompatImageView ivPoweredby, RecyclerView rulesList,
                                           AppCompatTextView tvGuidelineTitle, WebView webView) {
        // Fields are final and set once, keeping the binding tied to the view tree it was built
        // from.
        this.rootView = rootView;
        this.btnChooseDocument = btnChooseDocument;
        this.ivPoweredby = ivPoweredby;
        this.rulesList = rulesList;
        this.tvGuidelineTitle = tvGuidelineTitle;
        this.webView = webView;
    }

    /**
     * The special function
     *
     * @return ConstraintLayout
     */

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root cast to ConstraintLayout in bind; the layout's top element must stay a
        // ConstraintLayout.
        return rootView;
    }

    /**
     * A function which fills FragmentSelfieGuidelineBinding by the corresponding values
     *
     * @param inflater layout inflater
     * @return a new instance of FragmentSelfieGuidelineBinding
     */
    @NonNull
    public static FragmentSelfieGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root receives no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * A function which fills FragmentSelfieGuidelineBinding by the corresponding values
     *
     * @param inflater     layout inflater
     * @param parent       parent
     * @param attachToRoot flag
     * @return a new instance of FragmentSelfieGuidelineBinding
     */
    @NonNull
    public static FragmentSelfieGuidelineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflation never attaches by itself; attaching is done explicitly below so bind always
        // gets the layout's own root.
        View view = inflater.inflate(R.layout.fragment_selfie_guideline, parent, false);
        if (attachToRoot) {
            // Requires a non-null parent when attachToRoot is true, otherwise
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A function returns a {@link FragmentSelfieGuidelineBinding} object.
     *
     * @param rootView the view bound to <code>R.layout.fragment_selfie_guideline</code>
     * @return The corresponding {@link FragmentSelfieGuidelineBinding} object.
     * @throws NullPointerException if any required view is missing a corresponding view id in the provided rootView.
     */
    @NonNull
    public static FragmentSelfieGuidelineBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the error below names the first view that was not
        // found.
        int id;
        {
            // Lookups stop at the first missing view in this order; later missing views go
            // unreported.
            id = R.id.btn_chooseDocument;
            AppCompatButton btnChooseDocument = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnChooseDocument != null) {
                id = R.id.iv_poweredby;
                AppCompatImageView ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivPoweredby != null) {
                    id = R.id.rulesList;
                    RecyclerView rulesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (rulesList != null) {
                        id = R.id.tv_guideline_title;
                        AppCompatTextView tvGuidelineTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvGuidelineTitle != null) {
                            id = R.id.webView;
                            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                            if (webView != null) {
                                // Only reached when all five views were found, so every field is
                                // non-null.
                                return new FragmentSelfieGuidelineBinding((ConstraintLayout) rootView,
                                        btnChooseDocument, ivPoweredby, rulesList, tvGuidelineTitle, webView);
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a failed lookup; converts the saved id to its resource name for the
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
