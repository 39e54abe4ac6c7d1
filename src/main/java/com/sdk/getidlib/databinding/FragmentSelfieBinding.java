package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;
import com.sdk.getidlib.R;
import com.sdk.getidlib.ui.view.blink.BlinkView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Extends of ViewBinding
 */
public final class FragmentSelfieBinding implements ViewBinding {
    /**
     * Owner view
     */
    private final ConstraintLayout rootView;

    /**
     * A bound view
     */
    public final BlinkView blinkView;

    /**
     * A bound view
     */
    public final AppCompatImageButton btnCapture;

    /**
     * A bound view
     */
    public final CameraView camera;

    /**
     * A bound view
     */
    public final LayoutCameraPermissionBinding cameraPermission;

    /**
     * A bound view
     */
    public final AppCompatImageView ivPoweredby;

    /**
     * A bound view
     */
    public final LayoutPhotoPreviewBinding photoPreview;

    /**
     * A bound view
     */
    public final View viewBottom;

    /**
     * A bound view
     */
    public final LinearLayout viewBottom1;

    /**
     * A bound view
     */
    public final View viewEnd;

    /**
     * A bound view
     */
    public final AppCompatImageView viewOverlayFrame;

    /**
     * A bound view
     */
    public final View viewStart;

    /**
     * A bound view
     */
    public final View viewTop;

    /**
     * The constructor
     *
     * @param rootView         owner view
     * @param blinkView        A bound view
     * @param btnCapture       A bound view
     * @param camera           A bound view
     * @param cameraPermission A bound view
     * @param ivPoweredby      A bound view
     * @param photoPreview     A bound view
     * @param viewBottom       A bound view
     * @param viewBottom1      A bound view
     * @param viewEnd          A bound view
     * @param viewOverlayFrame A bound view
     * @param viewStart        A bound view
     * @param viewTop          A bound view
     */
    private FragmentSelfieBinding(ConstraintLayout rootView, BlinkView blinkView,
                                  AppCompatImageButton btnCapture, CameraView camera,
                                  LayoutCameraPermissionBinding cameraPermission, AppCompatImageView ivPoweredby,
                                  LayoutPhotoPreviewBinding photoPreview, View viewBottom, LinearLayout viewBottom1,
                                  View viewEnd, AppCompatImageView viewOverlayFrame, View viewStart, View viewTop) {
        // Every field is assigned exactly once here and never reassigned, so a binding stays tied
        // to the view tree it was built from; a fresh inflate is needed for a new tree.
        this.rootView = rootView;
        this.blinkView = blinkView;
        this.btnCapture = btnCapture;
        this.camera = camera;
        this.cameraPermission = cameraPermission;
        this.ivPoweredby = ivPoweredby;
        this.photoPreview = photoPreview;
        this.viewBottom = viewBottom;
        this.viewBottom1 = viewBottom1;
        this.viewEnd = viewEnd;
        this.viewOverlayFrame = viewOverlayFrame;
        this.viewStart = viewStart;
        this.viewTop = viewTop;
    }

    /**
     * The special function
     *
     * @return ConstraintLayout
     */

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root passed to the constructor, which bind casts to ConstraintLayout,
        // so the layout's top element must stay a ConstraintLayout or bind throws
        // ClassCastException.
        return rootView;
    }

    /**
     * A function which fills FragmentSelfieBinding by the corresponding values
     *
     * @param inflater layout inflater
     * @return a new instance of FragmentSelfieBinding
     */
    @NonNull
    public static FragmentSelfieBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false means the root gets no parent layout
        // params; callers that need them should use the three-argument form.
        return inflate(inflater, null, false);
    }

    /**
     * A function which fills FragmentSelfieBinding by the corresponding values
     *
     * @param inflater     layout inflater
     * @param parent       parent
     * @param attachToRoot flag
     * @return a new instance of FragmentSelfieBinding
     */
    @NonNull
    public static FragmentSelfieBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflates with attachToRoot forced to false and adds the view by hand below, so the
        // parent is used only for layout params during inflation.
        View view = inflater.inflate(R.layout.fragment_selfie, parent, false);
        if (attachToRoot) {
            // Parent must be non-null when attachToRoot is true, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A function returns a {@link FragmentSelfieBinding} object.
     *
     * @param rootView the view bound to <code>R.layout.fragment_selfie</code>
     * @return The corresponding {@link FragmentSelfieBinding} object.
     * @throws NullPointerException if any required view is missing a corresponding view id in the provided rootView.
     */
    @NonNull
    public static FragmentSelfieBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so after a failed lookup it names exactly the
        // first missing view for the error message.
        int id;
        {
            // Lookups run in a fixed order and stop at the first null; if several views are
            // missing, only the first in this order is reported.
            id = R.id.blinkView;
            BlinkView blinkView = (BlinkView) ViewBindings.findChildViewById(rootView, id);
            if (blinkView != null) {
                id = R.id.btnCapture;
                AppCompatImageButton btnCapture = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                if (btnCapture != null) {
                    id = R.id.camera;
                    CameraView camera = (CameraView) ViewBindings.findChildViewById(rootView, id);
                    if (camera != null) {
                        id = R.id.cameraPermission;
                        View cameraPermission = ViewBindings.findChildViewById(rootView, id);
                        if (cameraPermission != null) {
                            // The included layout is bound by its own binding class, which may
                            // throw its own exception if one of its inner views is missing.
                            LayoutCameraPermissionBinding binding_cameraPermission = LayoutCameraPermissionBinding.bind(cameraPermission);
                            id = R.id.iv_poweredby;
                            AppCompatImageView ivPoweredby = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivPoweredby != null) {
                                id = R.id.photoPreview;
                                View photoPreview = ViewBindings.findChildViewById(rootView, id);
                                if (photoPreview != null) {
                                    LayoutPhotoPreviewBinding binding_photoPreview = LayoutPhotoPreviewBinding.bind(photoPreview);
                                    // Both view_bottom and viewBottom are looked up: two distinct
                                    // ids, mapped to the fields viewBottom and viewBottom1.
                                    id = R.id.view_bottom;
                                    View viewBottom = ViewBindings.findChildViewById(rootView, id);
                                    if (viewBottom != null) {
                                        id = R.id.viewBottom;
                                        LinearLayout viewBottom1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (viewBottom1 != null) {
                                            id = R.id.view_end;
                                            View viewEnd = ViewBindings.findChildViewById(rootView, id);
                                            if (viewEnd != null) {
                                                id = R.id.viewOverlayFrame;
                                                AppCompatImageView viewOverlayFrame = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (viewOverlayFrame != null) {
                                                    id = R.id.view_start;
                                                    View viewStart = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewStart != null) {
                                                        id = R.id.view_top;
                                                        View viewTop = ViewBindings.findChildViewById(rootView, id);
                                                        if (viewTop != null) {
                                                            // Reached only when every lookup returned non-null,
                                                            // so all public fields of the new binding are
                                                            // non-null.
                                                            return new FragmentSelfieBinding((ConstraintLayout) rootView, blinkView,
                                                                    btnCapture, camera, binding_cameraPermission,
                                                                    ivPoweredby, binding_photoPreview, viewBottom, viewBottom1,
                                                                    viewEnd, viewOverlayFrame, viewStart, viewTop);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; getResourceName turns the id saved above into
        // a readable name such as package:id/view_top for the exception text.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
