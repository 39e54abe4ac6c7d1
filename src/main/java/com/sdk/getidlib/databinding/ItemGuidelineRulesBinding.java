/*
 * Wraps the inflated item_guideline_rules layout, a ConstraintLayout root holding one TextView, so
 * callers get that TextView as a typed field. Either inflate overload builds the view tree and
 * hands it to bind, which finds the child and casts the root before the constructor runs. getRoot
 * returns the same view bind received.
 */
package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGuidelineRulesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvGuidelineRule;

    private ItemGuidelineRulesBinding(ConstraintLayout rootView, TextView tvGuidelineRule) {
        this.rootView = rootView;
        this.tvGuidelineRule = tvGuidelineRule;
    }

    public static ItemGuidelineRulesBinding bind(View view) {
        int id;
        TextView tvGuidelineRule;
        // The id is stored during the lookup so the exception below can name the missing view's
        // resource.
        if ((tvGuidelineRule = (TextView) ViewBindings.findChildViewById(view, id = R.id.tv_guideline_rule)) != null) {
            return new ItemGuidelineRulesBinding((ConstraintLayout) view, tvGuidelineRule);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemGuidelineRulesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemGuidelineRulesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built against it; attaching is
        // done by hand below.
        View inflate = layoutInflater.inflate(R.layout.item_guideline_rules, viewGroup, false);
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
