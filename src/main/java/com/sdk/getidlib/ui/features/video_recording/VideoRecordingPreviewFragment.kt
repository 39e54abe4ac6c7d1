/*
 * Shows a recorded video file for review, so the user can play it, retake it or accept it, and
 * acts as the view for a presenter. setup gives the presenter this fragment as its view before
 * calling onStart, and the presenter's callbacks then drive the screen through showPreview,
 * retakeVideo and showVideoRecordingFinishScreen. A single MediaPlayer is the shared state.
 * showPreview creates it, and releaseMediaPlayer frees it on view destruction, retake, back
 * navigation and the finish screen.
 */
package com.sdk.getidlib.ui.features.video_recording

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.ViewGroup

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentVideoRecordReviewBinding
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingPreviewContract
import com.sdk.getidlib.ui.global.BaseFragment

import java.io.File

class VideoRecordingPreviewFragment :
    BaseFragment<FragmentVideoRecordReviewBinding, VideoRecordingPreviewContract.Presenter>(),
    VideoRecordingPreviewContract.View {

    /**
     * Set back to null after release, so repeated releaseMediaPlayer calls do nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var surfaceHolder: SurfaceHolder

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoRecordReviewBinding
        get() = FragmentVideoRecordReviewBinding::inflate

    override val presenter: VideoRecordingPreviewContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.videoRecordingPreview()
    }

    /**
     * Stops only a playing player, then releases it and clears the reference. Exceptions from stop
     * or release are printed rather than thrown, so the caller's navigation still runs.
     */
    private fun releaseMediaPlayer() {
        try {
            mediaPlayer?.run {
                if (isPlaying) {
                    stop()
                }
                release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // Released before super so the player does not outlive the view and its surface.
        releaseMediaPlayer()
        super.onDestroyView()
    }

    private fun setDesign() {}

    /**
     * Run inside presenter.apply so onRetakeClicked and onUseVideoClicked resolve to the
     * presenter. Retake frees the player before handing control over, and both use-video controls
     * share one action.
     */
    private fun setListeners() = presenter.apply {
        binding.tvRetake.setOnClickListener {
            releaseMediaPlayer()
            onRetakeClicked()
        }
        binding.tvUseVideo.setOnClickListener {
            onUseVideoClicked()
        }
        binding.ivUseVideo.setOnClickListener {
            onUseVideoClicked()
        }
    }

    private fun setViews() {
        setListeners()
    }

    override fun onBackPressed() {
        // When the finish overlay is visible, back hides it, calls the presenter's onStart again
        // and restores the play icon instead of leaving the screen. Otherwise it frees the player
        // and falls back to the default handling.
        binding.videoRecordingFinish.clVideoRecordingFinish.let { it ->
            if (it.isShown) {
                presenter.onStart()
                binding.ivPlayVideo.show()
                binding.videoRecordingFinish.clVideoRecordingFinish.gone()
            } else {
                releaseMediaPlayer()
                super.onBackPressed()
            }
        }
    }

    override fun retakeVideo() {
        showToast(Localization.translation(TranslationKey.VIDEO_PREVIEW_RETAKE))
        // Reuses the back handling, so if the finish overlay is showing, this only closes the
        // overlay.
        onBackPressed()
    }

    override fun setTranslation() {
        binding.apply {
            tvRetake.text = Localization.translation(TranslationKey.VIDEO_PREVIEW_RETAKE)
            tvUseVideo.text = Localization.translation(TranslationKey.VIDEO_PREVIEW_APPROVE)

            videoRecordingFinish.apply {
                videoRecorded.text =
                    Localization.translation(TranslationKey.VIDEO_COMPLETION_TITLE)
                shortDescr.text =
                    Localization.translation(TranslationKey.VIDEO_COMPLETION_DESCRIPTION)
                tvVideoRecordedFinishNext.text =
                    Localization.translation(TranslationKey.GLOBAL_SHARED_NEXT)
            }
        }
    }

    override fun setup() {
        presenter.apply {
            // Assigned before onStart so that any view callbacks the presenter makes during
            // onStart reach this fragment.
            view = this@VideoRecordingPreviewFragment
            onStart()
            setViews()
            setDesign()
        }
    }

    override fun showPreview(file: File) {
        binding.apply {

            try {
                // The audio attributes mark the playback as media content.
                mediaPlayer = MediaPlayer().apply {
                    setDataSource(file!!.absolutePath)
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                }
                surfaceHolder = ivPreviewVideo.holder
                ivPreviewVideo.invalidate()
                surfaceHolder.addCallback(object : SurfaceHolder.Callback {
                    override fun surfaceCreated(holder: SurfaceHolder) {
                        // Once the surface exists, the player draws on it, and seeking to 1 ms
                        // renders an early frame as a still preview before any tap.
                        mediaPlayer?.setDisplay(surfaceHolder)
                        mediaPlayer?.seekTo(1)
                    }

                    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                    }

                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                    }
                })
                // Synchronous prepare, which must come after setDataSource and before any start in
                // the tap handler.
                mediaPlayer!!.prepare()

                ivPreviewVideo.setOnClickListener {
                    ivPlayVideo.gone()
                    // Each tap reattaches the display and seeks back to 1 ms before starting, so
                    // playback always restarts from the beginning.
                    mediaPlayer!!.setDisplay(surfaceHolder)
                    mediaPlayer!!.seekTo(1)
                    mediaPlayer!!.start()
                }
                mediaPlayer!!.setOnCompletionListener {
                    // Brings back the play icon that the tap hid, marking the end of playback.
                    ivPlayVideo.show()
                }
            } catch (e: Exception) {
                // A bad path or a failed prepare is only printed, and the preview stays blank.
                e.printStackTrace()
            }
        }
    }

    override fun showVideoRecordingFinishScreen() {
        // Playback is stopped before the overlay covers the preview. Both the next icon and the
        // next text finish the step through the presenter.
        releaseMediaPlayer()
        binding.videoRecordingFinish.apply {
            clVideoRecordingFinish.show()

            ivVideoRecordedFinishNext.setOnClickListener {
                presenter.finishVideoRecordingStep()
            }

            tvVideoRecordedFinishNext.setOnClickListener {
                presenter.finishVideoRecordingStep()
            }
        }
    }
}
