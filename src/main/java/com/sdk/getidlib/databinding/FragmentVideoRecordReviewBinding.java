package com.sdk.getidlib.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.getidlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Extends of ViewBinding
 */
public final class FragmentVideoRecordReviewBinding implements ViewBinding {
    /**
     * Owner view
     */
    private final ConstraintLayout rootView;

    /**
     * A bound view
     */
    public final AppCompatImageView ivPlayVideo;

    /**
     * A bound view
     */
    public final SurfaceView ivPreviewVideo;

    /**
     * A bound view
     */
    public final AppCompatImageView ivUseVideo;

    /**
     * A bound view
     */
    public final AppCompatTextView tvRetake;

    /**
     * A bound view
     */
    public final AppCompatTextView tvUseVideo;

    /**
     * A bound view
     */
    public final LayoutVideoRecordingFinishBinding videoRecordingFinish;

    /**
     * The constructor
     *
     * @param rootView           owner view
     * @param ivPlayVideo        A bound view
     * @param ivPreviewVideo     A bound view
     * @param ivUseVideo         A bound view
     * @param tvRetake           A bound view
     * @param tvUseVideo         A bound view
     * @param videoRecordingFinish A bound view
     */
    private FragmentVideoRecordReviewBinding(ConstraintLayout rootView, AppCompatImageView ivPlayVideo,
                                             SurfaceView ivPreviewVideo, AppCompatImageView ivUseVideo,
                                             AppCompatTextView tvRetake, AppCompatTextView tvUseVideo,
                                             LayoutVideoRecordingFinishBinding videoRecordingFinish) {
        // Fields are assigned once and never changed, so a binding stays tied to the view tree it
        // was built from.
        this.rootView = rootView;
        this.ivPlayVideo = ivPlayVideo;
        this.ivPreviewVideo = ivPreviewVideo;
        this.ivUseVideo = ivUseVideo;
        this.tvRetake = tvRetake;
        this.tvUseVideo = tvUseVideo;
        this.videoRecordingFinish = videoRecordingFinish;
    }

    /**
     * The special function
     *
     * @return ConstraintLayout
     */

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout, so the layout's top element must
        // keep that type.
        return rootView;
    }

    /**
     * A function which fills FragmentVideoRecordReviewBinding by the corresponding values
     *
     * @param inflater layout inflater
     * @return a new instance of FragmentVideoRecordReviewBinding
     */
    @NonNull
    public static FragmentVideoRecordReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * A function which fills FragmentVideoRecordReviewBinding by the corresponding values
     *
     * @param inflater     layout inflater
     * @param parent       parent
     * @param attachToRoot flag
     * @return a new instance of FragmentVideoRecordReviewBinding
     */
    @NonNull
    public static FragmentVideoRecordReviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflates without attaching so bind always receives the layout's own root view.
        View view = inflater.inflate(R.layout.fragment_video_record_review, parent, false);
        if (attachToRoot) {
            // A non-null parent is required when attachToRoot is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A function returns a {@link FragmentVideoRecordReviewBinding} object.
     *
     * @param rootView the view bound to <code>R.layout.fragment_video_record_review</code>
     * @return The corresponding {@link FragmentVideoRecordReviewBinding} object.
     * @throws NullPointerException if any required view is missing a corresponding view id in the provided rootView.
     */
    @NonNull
    public static FragmentVideoRecordReviewBinding bind(@NonNull View rootView) {
        // Holds the id currently looked up so the failure message can name the first missing view.
        int id;
        {
            // Views are checked in this order and the chain stops at the first missing one.
            id = R.id.ivPlayVideo;
            AppCompatImageView ivPlayVideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlayVideo != null) {
                id = R.id.ivPreviewVideo;
                SurfaceView ivPreviewVideo = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
                if (ivPreviewVideo != null) {
                    id = R.id.ivUseVideo;
                    AppCompatImageView ivUseVideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivUseVideo != null) {
                        id = R.id.tvRetake;
                        AppCompatTextView tvRetake = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvRetake != null) {
                            id = R.id.tvUseVideo;
                            AppCompatTextView tvUseVideo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvUseVideo != null) {
                                id = R.id.videoRecordingFinish;
                                // The included finish layout is fetched as a plain View, then
                                // wrapped by its own binding class.
                                View videoRecordingFinish = ViewBindings.findChildViewById(rootView, id);
                                if (videoRecordingFinish != null) {
                                    // That binding may throw for its own missing inner views
                                    // before this binding is built.
                                    LayoutVideoRecordingFinishBinding binding_videoRecordingFinish = LayoutVideoRecordingFinishBinding.bind(videoRecordingFinish);

                                    // All lookups succeeded here, so every field, including the
                                    // nested binding, is non-null.
                                    return new FragmentVideoRecordReviewBinding((ConstraintLayout) rootView, ivPlayVideo,
                                            ivPreviewVideo, ivUseVideo, tvRetake, tvUseVideo, binding_videoRecordingFinish);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup; the saved id becomes its resource name in the exception
        // text.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
