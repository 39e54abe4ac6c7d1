package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Extends of ViewBinding
 */
public final class FragmentWelcomeBinding implements ViewBinding {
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
    public final AppCompatImageView ivPoweredby;

    /**
     * A bound view
     */
    public final TabLayout pagerTabLayout;

    /**
     * A bound view
     */
    public final ViewPager2 viewPager;

    /**
     * The constructor
     *
     * @param rootView      owner view
     * @param btnDone       A bound view
     * @param ivPoweredby   A bound view
     * @param pagerTabLayout A bound view
     * @param viewPager     A bound view
     */
    private FragmentWelcomeBinding(ConstraintLayout rootView, AppCompatButton btnDone, AppCompatImageView ivPoweredby,
                                   TabLayout pagerTabLayout, ViewPager2 viewPager) {
        // Each field is set once from bind's lookups and never changed afterwards.
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.ivPoweredby = ivPoweredby;
        this.pagerTabLayout = pagerTabLayout;
        this.viewPager = viewPager;
    }

    /**
     * The special function
     *
     * @return ConstraintLayout
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root cast in bind; the layout's top element must remain a ConstraintLayout.
        return rootView;
    }

    /**
     * A function which fills FragmentWelcomeBinding by the corresponding values
     *
     * @param inflater layout inflater
     * @return a new instance of FragmentWelcomeBinding
     */
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root view gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * A function which fills FragmentWelcomeBinding by the corresponding values
     *
     * @param inflater     layout inflater
     * @param parent       parent
     * @param attachToRoot flag
     * @return a new instance of FragmentWelcomeBinding
     */
    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflates without attaching; the explicit add below keeps the returned view as the layout
        // root.
        @NonNull View view = inflater.inflate(R.layout.fragment_welcome, parent, false);
        if (attachToRoot) {
            // Throws NullPointerException if attachToRoot is true and parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A function returns a {@link FragmentWelcomeBinding} object.
     *
     * @param rootView the view bound to <code>R.layout.fragment_welcome</code>
     * @return The corresponding {@link FragmentWelcomeBinding} object.
     * @throws NullPointerException if any required view is missing a corresponding view id in the provided rootView.
     */
    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View rootView) {
        // Remembers the id of the current lookup for the error message on failure.
        int id;
        {
            // Lookups run in this fixed order and only the first missing view is reported.
            id = R.id.btn_done;
            AppCompatButton btnDone = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDone != null) {
                id = R.id.iv_poweredby;
                AppCompatImageView ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivPoweredby != null) {
                    id = R.id.pager_tab_layout;
                    TabLayout pagerTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                    if (pagerTabLayout != null) {
                        id = R.id.viewPager;
                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            // All four views were found here, so the binding has no null fields.
                            return new FragmentWelcomeBinding((ConstraintLayout) rootView, btnDone, ivPoweredby, pagerTabLayout, viewPager);
                        }
                    }
                }
            }
        }
        // Runs only after a failed lookup, turning the saved id into its resource name for the
        // message.
        @NonNull String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
