/*
 * Records a front-camera video with sound and reports the result to its presenter. When the view
 * is created it checks camera access, then microphone access, and shows a
 * PermissionRequestFragment for the first one missing. The CameraView is configured only once both
 * are granted. Pressing the capture button, or the button reaching its time limit, toggles
 * recording through startPauseVideo. Starting calls the presenter and runs a countdown shown as
 * mm:ss. Stopping swaps in the recorded button, cancels the countdown and tells the presenter. The
 * finished file returns to the presenter through cameraListener.
 */
package com.sdk.getidlib.ui.features.video_recording

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.isVisible
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentVideoRecordBinding
import com.sdk.getidlib.presentation.features.video_recording.VideoRecordingContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.ui.view.customViews.OnRecordListener
import com.sdk.getidlib.utils.ColorUtils
import java.io.File

internal class VideoRecordingFragment :
  BaseFragment<FragmentVideoRecordBinding, VideoRecordingContract.Presenter>(),
  VideoRecordingContract.View,
  PermissionRequestFragment.Listener {
  companion object {
    val TAG: String = VideoRecordingFragment::class.java.simpleName
    /**
     * Every recording is written to this same name inside the app's filesDir.
     */
    const val VIDEO_NAME = "video.mp4"
  }

  override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> FragmentVideoRecordBinding =
    FragmentVideoRecordBinding::inflate
  /**
   * Resolved on first use from the SDK's DI container; the `!!` throws if the SDK has not set it
   * up by then.
   */
  override val presenter: VideoRecordingContract.Presenter by lazy { GetIDSDK.di!!.presentation.videoRecording() }

  /**
   * Registered in initCamera and removed in onDestroyView; passes the recorded file straight to
   * the presenter.
   */
  private val cameraListener =
    object : CameraListener() {
      override fun onVideoTaken(result: VideoResult) {
        presenter.onVideoTaken(result.file)
      }
    }
  /**
   * Set true when recording starts in startPauseVideo, and cleared on stop or when the recorded
   * button is clicked.
   */
  private var isPlaying = false
  private lateinit var timer: CountDownTimer
  /**
   * Length of the recording in milliseconds; this default is replaced by presenter.duration in
   * setViews. The capture button's limit and the countdown both use it.
   */
  private var duration: Int = 10000

  /**
   * Returns true when the permission is still missing, not when it is granted.
   */
  private fun checkIsNeedToRecordAudioPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
      requireContext(),
      android.Manifest.permission.RECORD_AUDIO
    ) != PackageManager.PERMISSION_GRANTED
  }

  private fun checkIsNeedToShowCameraPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
      requireContext(),
      android.Manifest.permission.CAMERA
    ) != PackageManager.PERMISSION_GRANTED
  }

  private fun checkPermissionBeforeStartCamera() {
    // Camera access is checked before the microphone, so only one permission fragment is requested
    // at a time. The camera starts only when neither is missing.
    when {
      checkIsNeedToShowCameraPermission() -> startPermissionFragment(android.Manifest.permission.CAMERA)
      checkIsNeedToRecordAudioPermission() -> startPermissionFragment(android.Manifest.permission.RECORD_AUDIO)
      else -> initCamera()
    }
  }

  override fun blink() {
    binding.blinkView.blink()
  }

  /**
   * Showing the panel fills in localized texts, applies theme colors and routes the settings
   * button to the presenter. Hiding it also removes that click listener.
   */
  override fun changeCameraPermissionLayoutVisibility(isVisible: Boolean) {
    if (isVisible) {
      binding.cameraPermission.root.show()
      binding.cameraPermission.tvPermision.text =
        Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOCAMERA)
      binding.cameraPermission.tvPermissionDescription.text =
        Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE)
      binding.cameraPermission.tvGoToSettings.text =
        Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)

      binding.cameraPermission.tvPermision.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
      binding.cameraPermission.tvPermissionDescription.setTextColor(
        ColorUtils.parse(
          ThemeInstance.theme.secondaryTextColor
        )
      )
      binding.cameraPermission.tvGoToSettings.setTextColor(
        ColorUtils.parse(
          ThemeInstance.theme.primaryButtonTextColor
        )
      )
      binding.cameraPermission.tvGoToSettings.setBackgroundColor(
        ColorUtils.parse(
          ThemeInstance.theme.primaryButtonBackgroundColor
        )
      )
      binding.cameraPermission.root.setBackgroundColor(
        ColorUtils.parse(
          ThemeInstance.theme.primaryBackgroundColor
        )
      )

      binding.cameraPermission.tvGoToSettings.setOnClickListener { presenter.onClickToGoSettings() }
    } else {
      binding.cameraPermission.root.gone()
      binding.cameraPermission.tvGoToSettings.setOnClickListener(null)
    }
  }

  override fun onDestroyView() {
    // Removed before super so that the binding can still be reached.
    binding.cameraVideoRecording.removeCameraListener(cameraListener)
    super.onDestroyView()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    checkPermissionBeforeStartCamera()
  }

  /**
   * Opens this app's page in system settings, where the user can grant the permissions by hand.
   */
  override fun openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", requireActivity().packageName, null)
    startActivity(intent)
  }

  override fun permissionDenied(permissionName: String?) {
    // On denial the camera is never initialized; the presenter decides what to show instead.
    presenter.permissionDenied()
    removePermissionFragment()
  }

  /**
   * Granting one permission checks the other one again before the camera starts. The order in
   * checkPermissionBeforeStartCamera decides which permission gets asked for.
   */
  override fun permissionGranted(permissionName: String) {
    removePermissionFragment()
    checkPermissionBeforeStartCamera()
  }

  override fun setTranslation() {
    binding.videoRecordingInstruction.text = Localization.translation(TranslationKey.VIDEO_PREPARATIONS_INSTRUCTIONS_MOBILE)
    binding.progressText.text = Localization.translation(TranslationKey.VIDEO_PREPARATIONS_TAPWHENREADY_MOBILE)
  }

  override fun setup() {
    // The button limit and readable text are read from the presenter before it is given the view
    // and started.
    setViews()
    presenter.view = this
    presenter.onStart()
    setDesign()
  }

  override fun stopVideo() {
    // The isTakingVideo checks make repeated stop or take calls do nothing.
    if (binding.cameraVideoRecording.isTakingVideo) {
      binding.cameraVideoRecording.stopVideo()
    }
  }

  override fun takeVideo() {
    if (!binding.cameraVideoRecording.isTakingVideo) {
      binding.cameraVideoRecording.takeVideo(File(requireContext().filesDir, VIDEO_NAME))
    }
  }

  /**
   * Always configures the front camera with the Camera2 engine, sound on, HDR and a GL surface
   * preview. Tap maps to autofocus and device orientation is ignored. Touch handling is attached
   * last.
   */
  private fun initCamera(): VideoRecordingContract.Presenter {
    binding.run {
      changeCameraPermissionLayoutVisibility(isVisible = false)
      cameraVideoRecording.run {
        // Ties the camera's opening and closing to the fragment's view lifecycle.
        setLifecycleOwner(viewLifecycleOwner)
        addCameraListener(cameraListener)
        audio = Audio.ON
        engine = Engine.CAMERA2
        facing = Facing.FRONT
        mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        mode = Mode.VIDEO
        preview = Preview.GL_SURFACE
        setUseDeviceOrientation(false)
        hdr = Hdr.ON
      }
      return setListeners()
    }
  }

  /**
   * Returns the commit id, or Log.e's result when commit throws IllegalStateException.
   */
  private fun removePermissionFragment(): Int {
    val permissionFragment =
      parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG)
    return try {
      parentFragmentManager.beginTransaction()
        .remove(permissionFragment!!)
        .commit()
    } catch (ex: IllegalStateException) {
      Log.e(TAG, ex.toString())
    }
  }

  private fun setDesign() {
  }

  private fun setListeners(): VideoRecordingContract.Presenter {
    return presenter.apply {
      binding.btnCapture.setOnTouchListener { v, event ->
        if (event?.action == MotionEvent.ACTION_DOWN) {
          startPauseVideo()
          v.performClick()
        }
        v?.onTouchEvent(event) ?: true
      }
    }
  }

  private fun setViews() {
    binding.run {
      tvReadableText.text = presenter.readableText
      duration = presenter.duration
      btnCapture.apply {
        // The button's limit is set from the same duration the countdown uses.
        setMaxMilliSecond(duration)
        setRecordListener(
          object : OnRecordListener() {
            override fun onRecord() {
              Log.e(TAG, "onRecord: ")
            }

            override fun onRecordCancel() {
              Log.e(TAG, "onRecordCancel: ")
            }

            // Fires when the button itself finishes; calling startPauseVideo here stops the
            // recording if it is still running.
            override fun onRecordFinish() {
              Log.e(TAG, "onRecordFinish: ")
              startPauseVideo()
            }

            override fun onRecordStart() {
              Log.e(TAG, "onRecordStart: ")
            }
          },
        )
      }
    }
  }

  /**
   * Toggle driven by isPlaying. A first call starts recording through the presenter, hides the
   * tutorial and starts the countdown. The next call finishes recording.
   */
  private fun startPauseVideo() {
    binding.run {
      if (isPlaying) {
        isPlaying = false
        stoppedVideoRecording()
      } else {
        isPlaying = true
        presenter.onCaptureClicked()
        videoRecordingTutorialLayout.gone()
        startTimer()
      }
    }
  }

  private fun startPermissionFragment(permission: String) {
    val permissionFragment = PermissionRequestFragment().apply {
      setPermissionListener(this@VideoRecordingFragment)
    }
    val fragmentArguments =
      Bundle().apply {
        // PermissionRequestFragment receives the permission and the attempt limit under these
        // keys.
        putString("PERMISSION NAME", permission)
        putInt("ATTEMPT_COUNT_MAX", 4)
      }
    permissionFragment.arguments = fragmentArguments

    // Added under PermissionRequestFragment.TAG so that removePermissionFragment can find it
    // again.
    parentFragmentManager.beginTransaction().add(
      R.id.fragment_permission,
      permissionFragment,
      PermissionRequestFragment.TAG,
    ).commit()
  }

  private fun startTimer() {
    // Cancels any previous countdown so that two timers never write to progressText at once.
    if (::timer.isInitialized) {
      timer.cancel()
    }
    // Ticks once per second across the whole duration.
    timer = object : CountDownTimer(duration.toLong(), 1000) {
      override fun onFinish() {
      }

      override fun onTick(msUntilFinished: Long) {
        // Example: 125000 ms left gives allSecond 125, minutes 2 and second 5, shown as "02:05".
        // With 9500 ms left it shows "00:09".
        val allSecond: Long = msUntilFinished / 1000
        val minutes: Int = if (allSecond > 60) (allSecond / 60).toInt() else 0
        val second: Int = (allSecond % 60).toInt()
        val timer: String = "${if (minutes < 10) "0$minutes" else minutes}:${(if (second < 10) "0$second" else "$second")}"
        binding.apply {
          // Ticks update the text only while recording, before the recorded button appears, so a
          // late tick cannot overwrite the closing message.
          if (!btnVideoRecorded.isVisible() && isPlaying) {
            progressText.text = timer
          }
        }
      }
    }.start()
  }

  /**
   * Replaces the capture button with the recorded button, whose click clears isPlaying and asks
   * the presenter for the preview. The countdown is cancelled before the presenter is told
   * recording stopped.
   */
  private fun stoppedVideoRecording() {
    binding.run {
      btnCapture.gone()
      btnVideoRecorded.show()
      progressText.text = Localization.translation(TranslationKey.GLOBAL_SHARED_WELLDONE)
      btnVideoRecorded.setOnClickListener {
        isPlaying = false
        presenter.showPreview()
      }
      timer.cancel()
      presenter.onStopVideo()
    }
  }
}
