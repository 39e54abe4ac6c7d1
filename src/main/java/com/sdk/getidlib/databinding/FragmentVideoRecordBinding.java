package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;
import com.sdk.getidlib.R;
import com.sdk.getidlib.ui.view.blink.BlinkView;
import com.sdk.getidlib.ui.view.customViews.RecordButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Extends of ViewBinding
 */
public final class FragmentVideoRecordBinding implements ViewBinding {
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
    public final RecordButton btnCapture;

    /**
     * A bound view
     */
    public final AppCompatImageButton btnVideoRecorded;

    /**
     * A bound view
     */
    public final LayoutCameraPermissionBinding cameraPermission;

    /**
     * A bound view
     */
    public final CameraView cameraVideoRecording;

    /**
     * A bound view
     */
    public final TextView progressText;

    /**
     * A bound view
     */
    public final AppCompatTextView tvReadableText;

    /**
     * A bound view
     */
    public final AppCompatTextView videoRecordingInstruction;

    /**
     * A bound view
     */
    public final AppCompatImageView videoRecordingTooltipImage;

    /**
     * A bound view
     */
    public final ConstraintLayout videoRecordingTutorialLayout;

    /**
     * A bound view
     */
    public final View viewBottom;

    /**
     * The constructor
     *
     * @param rootView                   owner view
     * @param blinkView                  A bound view
     * @param btnCapture                 A bound view
     * @param btnVideoRecorded           A bound view
     * @param cameraPermission           A bound view
     * @param cameraVideoRecording       A bound view
     * @param progressText               A bound view
     * @param tvReadableText             A bound view
     * @param videoRecordingInstruction  A bound view
     * @param videoRecordingTooltipImage A bound view
     * @param videoRecordingTutorialLayout A bound view
     * @param viewBottom A bound view
     */
    private FragmentVideoRecordBinding(ConstraintLayout rootView, BlinkView blinkView,
                                       RecordButton btnCapture, AppCompatImageButton btnVideoRecorded,
                                       LayoutCameraPermissionBinding cameraPermission, CameraView cameraVideoRecording,
                                       TextView progressText, AppCompatTextView tvReadableText,
                                       AppCompatTextView videoRecordingInstruction, AppCompatImageView videoRecordingTooltipImage,
                                       ConstraintLayout videoRecordingTutorialLayout, View viewBottom) {
        // Fields are final and set once here, tying the binding to one inflated view tree.
        this.rootView = rootView;
        this.blinkView = blinkView;
        this.btnCapture = btnCapture;
        this.btnVideoRecorded = btnVideoRecorded;
        this.cameraPermission = cameraPermission;
        this.cameraVideoRecording = cameraVideoRecording;
        this.progressText = progressText;
        this.tvReadableText = tvReadableText;
        this.videoRecordingInstruction = videoRecordingInstruction;
        this.videoRecordingTooltipImage = videoRecordingTooltipImage;
        this.videoRecordingTutorialLayout = videoRecordingTutorialLayout;
        this.viewBottom = viewBottom;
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
     * A function which fills FragmentVideoRecordBinding by the corresponding values
     *
     * @param inflater layout inflater
     * @return a new instance of FragmentVideoRecordBinding
     */
    @NonNull
    public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * A function which fills FragmentVideoRecordBinding by the corresponding values
     *
     * @param inflater     layout inflater
     * @param parent       parent
     * @param attachToRoot flag
     * @return a new instance of FragmentVideoRecordBinding
     */
    @NonNull
    public static FragmentVideoRecordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflation does not attach; the optional attach follows so bind always receives the
        // layout root.
        View view = inflater.inflate(R.layout.fragment_video_record, parent, false);
        if (attachToRoot) {
            // attachToRoot true with a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A function returns a {@link FragmentVideoRecordBinding} object.
     *
     * @param rootView the view bound to <code>R.layout.fragment_video_record</code>
     * @return The corresponding {@link FragmentVideoRecordBinding} object.
     * @throws NullPointerException if any required view is missing a corresponding view id in the provided rootView.
     */
    @NonNull
    public static FragmentVideoRecordBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a failure it holds the id of the first missing
        // view.
        int id;
        {
            // Order matters only for reporting: the chain stops at the first null and names that
            // view.
            id = R.id.blinkView;
            BlinkView blinkView = (BlinkView) ViewBindings.findChildViewById(rootView, id);
            if (blinkView != null) {
                id = R.id.btnCapture;
                RecordButton btnCapture = (RecordButton) ViewBindings.findChildViewById(rootView, id);
                if (btnCapture != null) {
                    id = R.id.btnVideoRecorded;
                    AppCompatImageButton btnVideoRecorded = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (btnVideoRecorded != null) {
                        id = R.id.cameraPermission;
                        View cameraPermission = ViewBindings.findChildViewById(rootView, id);
                        if (cameraPermission != null) {
                            // The permission sub-layout is bound through its own binding class,
                            // which may throw for its own missing views.
                            LayoutCameraPermissionBinding binding_cameraPermission = LayoutCameraPermissionBinding.bind(cameraPermission);
                            id = R.id.camera_video_recording;
                            CameraView cameraVideoRecording = (CameraView) ViewBindings.findChildViewById(rootView, id);
                            if (cameraVideoRecording != null) {
                                id = R.id.progress_text;
                                TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (progressText != null) {
                                    id = R.id.tvReadableText;
                                    AppCompatTextView tvReadableText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvReadableText != null) {
                                        id = R.id.video_recording_instruction;
                                        AppCompatTextView videoRecordingInstruction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (videoRecordingInstruction != null) {
                                            id = R.id.video_recording_tooltip_image;
                                            AppCompatImageView videoRecordingTooltipImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (videoRecordingTooltipImage != null) {
                                                id = R.id.video_recording_tutorial_layout;
                                                // This tutorial layout is a nested ConstraintLayout,
                                                // separate from the root that is cast below.
                                                ConstraintLayout videoRecordingTutorialLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (videoRecordingTutorialLayout != null) {
                                                    // Here the id is viewBottom, and it is kept as a
                                                    // plain View.
                                                    id = R.id.viewBottom;
                                                    View viewBottom = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewBottom != null) {
                                                        // Reached only when all eleven lookups succeeded, so
                                                        // all public fields are non-null.
                                                        return new FragmentVideoRecordBinding((ConstraintLayout) rootView, blinkView,
                                                                btnCapture, btnVideoRecorded, binding_cameraPermission, cameraVideoRecording,
                                                                progressText, tvReadableText, videoRecordingInstruction, videoRecordingTooltipImage,
                                                                videoRecordingTutorialLayout, viewBottom);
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
        // Only hit after a failed lookup; the id saved above is turned into its resource name for
        // the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
