/*
 * Shows a front-camera selfie screen that starts the camera once camera permission is confirmed,
 * sends capture, retake and use-photo taps to the presenter, and renders what the presenter
 * requests through the View contract. onViewCreated either starts the camera right away or adds a
 * permission-request fragment, whose callbacks then start the camera or report denial. A finished
 * capture goes from the camera listener through bitmap conversion and a crop to the overlay frame,
 * then on to the presenter with the context. The presenter controls preview visibility, the blink
 * effect, the capture button and video recording through the overridden methods.
 */
package com.sdk.getidlib.ui.features.selfie

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.otaliastudios.cameraview.CameraListener

import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing

import com.otaliastudios.cameraview.PictureResult
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentSelfieBinding
import com.sdk.getidlib.presentation.features.selfie.SelfieContract
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentFragment
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

import java.io.File

/**
 * Serves both as the presenter's view and as the permission fragment's listener, so permission
 * results come back here through permissionGranted and permissionDenied.
 */
internal class SelfieFragment : BaseFragment<FragmentSelfieBinding, SelfieContract.Presenter>(),
    SelfieContract.View, PermissionRequestFragment.Listener {

    /**
     * Resolved lazily on first access; the !! throws if the SDK's di container is still null at
     * that point.
     */
    override val presenter: SelfieContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.selfie()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelfieBinding
        get() = FragmentSelfieBinding::inflate

    /**
     * Kept as a field so that the same instance added in initCamera can be removed in
     * onDestroyView, because removal needs the identical object.
     */
    private val cameraListener = object : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            convertToBitmap(result)
        }
    }

    /**
     * Returns true when camera permission is not granted, meaning the permission screen has to be
     * shown.
     */
    private fun checkIsNeedToShowCameraPermission(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
        return cameraPermission
    }

    private fun checkPermissionBeforeStartCamera() {
        if (checkIsNeedToShowCameraPermission()) {
            startPermissionFragment(Manifest.permission.CAMERA)
        } else {
            initCamera()
        }
    }

    /**
     * The conversion runs asynchronously, and the callback returns early once the fragment's view
     * is gone, since the crop reads views from the binding. The logged time runs from the start of
     * conversion to the end of the callback.
     */
    private fun convertToBitmap(result: PictureResult) {
        val before = System.currentTimeMillis()

        result.toBitmap { bitmap ->
            if (view == null) return@toBitmap
            if (bitmap == null) {
                showToast("bitmap == null")
            }
            var resizeBitmap: Bitmap? = null
            try {
                resizeBitmap = resizeBitmapByFrame(bitmap)
            } catch (ex: Exception) {
                Log.d(PhotoDocumentFragment.TAG, ex.toString())
            }
            // Called even when resizeBitmap is null, so the presenter receives null for a null
            // bitmap or a crop that threw.
            presenter.onPictureTaken(resizeBitmap, requireContext())

            val after = System.currentTimeMillis()

            Log.d("NV21", "Conversion to Bitmap: " + (after - before) + "ms")
        }
    }

    /**
     * Hides the permission layout, then ties the camera to the view lifecycle so it opens and
     * closes with the view, and attaches the capture listener.
     */
    private fun initCamera() {
        changeCameraPermissionLayoutVisibility(false)
        binding.camera.apply {
            setLifecycleOwner(viewLifecycleOwner)
            addCameraListener(cameraListener)
            // Picture mode with audio off: the camera takes pictures only, and records video
            // only in Mode.VIDEO.
            audio = com.otaliastudios.cameraview.controls.Audio.OFF
            // Camera2 engine, front lens, tap to autofocus, surface preview; with
            // useDeviceOrientation false, picture orientation is not adjusted for device rotation.
            engine = Engine.CAMERA2
            facing = Facing.FRONT
            mapGesture(com.otaliastudios.cameraview.gesture.Gesture.TAP, com.otaliastudios.cameraview.gesture.GestureAction.AUTO_FOCUS)
            mode = com.otaliastudios.cameraview.controls.Mode.PICTURE
            preview = com.otaliastudios.cameraview.controls.Preview.SURFACE
            useDeviceOrientation = false
            hdr = com.otaliastudios.cameraview.controls.Hdr.ON
        }
        // Capture and preview listeners are attached only here, so the capture button has no
        // handler while permission is still pending.
        setListeners()
    }

    /**
     * Looks up the permission fragment by its tag and does nothing when none is found. A commit
     * that throws IllegalStateException, for example after state is saved, is logged rather than
     * rethrown.
     */
    private fun removePermissionFragment(): Int? {
        return parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG)?.let {
            try {
                parentFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
            } catch (ex: IllegalStateException) {
                Log.e(TAG, ex.toString())
            }
        }
    }

    /**
     * A null bitmap gives null; otherwise the bitmap is cropped to where viewOverlayFrame sits
     * over the camera preview, using the three-argument resizeBitmapByFrame.
     */
    private fun resizeBitmapByFrame(it: Bitmap?) =
        it?.let { bitmap ->
            binding.run {
                resizeBitmapByFrame(
                    originalBitmap = bitmap,
                    resizeAreaView = viewOverlayFrame,
                    previewView = camera,
                )
            }
        }

    private fun setBackgroundColor(view: View?) {
        view?.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.cameraOverlayBackgroundColor))
    }

    /**
     * Applies theme colors, and the preview's layout direction follows the presenter's RTL flag.
     * The four edge views around the overlay frame share the overlay background color with the
     * frame's own background.
     */
    private fun setDesign() {
        binding.run {
            photoPreview.root.layoutDirection =
                if (presenter.isRTL()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

            viewOverlayFrame.drawable.setTint(ColorUtils.parse(ThemeInstance.theme.accentColor))
            btnCapture.drawable?.setTint(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
            cameraPermission.apply {
                tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                // SRC_IN paints the button background's shape in the theme color while keeping its
                // alpha outline.
                tvGoToSettings.background?.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                        BlendModeCompat.SRC_IN
                    )
                )
                tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                root.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            }
            viewOverlayFrame.background.setTint(ColorUtils.parse(ThemeInstance.theme.cameraOverlayBackgroundColor))
            setBackgroundColor(viewTop)
            setBackgroundColor(viewBottom)
            setBackgroundColor(viewStart)
            setBackgroundColor(viewEnd)
        }
    }

    /**
     * Disabling the capture button on tap blocks repeated captures until retake, use-photo or
     * captureButtonAvailable enables it again.
     */
    private fun setListeners() {
        binding.run {
            btnCapture.setOnClickListener {
                binding.btnCapture.isEnabled = false
                presenter.onCaptureClicked()
            }
            photoPreview.run {
                tvRetake.setOnClickListener {
                    binding.btnCapture.isEnabled = true
                    presenter.onRetakeClicked()
                }
                tvUsePhoto.setOnClickListener {
                    binding.btnCapture.isEnabled = true
                    presenter.onUsePhotoClicked()
                }
                tvRetake.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
                tvUsePhoto.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
            }
        }
    }

    private fun setViews() {

    }

    /**
     * Passes the permission name and an attempt limit of 4, and tags the fragment so
     * removePermissionFragment can find it later.
     */
    private fun startPermissionFragment(permissionName: String) {
        val fragment = PermissionRequestFragment().apply {
            permissionListener = this@SelfieFragment
            arguments = Bundle().apply {
                putString("PERMISSION NAME", permissionName)
                putInt("ATTEMPT_COUNT_MAX", 4)
            }
        }
        parentFragmentManager.beginTransaction()
            .add(com.sdk.getidlib.R.id.fragment_permission, fragment, PermissionRequestFragment.TAG)
            .commit()
    }

    // SelfieContract.View
    override fun blink() {
        binding.blinkView.blink()
    }

    override fun captureButtonAvailable() {
        binding.btnCapture.isEnabled = true
    }

    /**
     * When visible, shows the localized, themed no-camera-access message and sends go-to-settings
     * taps to the presenter; when hidden, that click listener is cleared.
     */
    override fun changeCameraPermissionLayoutVisibility(visible: Boolean) {
        binding.cameraPermission.apply {
            if (visible) {
                root.show()
                tvPermision.text =
                    Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOCAMERA)
                tvPermissionDescription.text =
                    Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE)
                tvGoToSettings.text =
                    Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)
                tvPermision.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
                tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                tvGoToSettings.setBackgroundColor(
                    ColorUtils.parse(
                        ThemeInstance.theme.primaryButtonBackgroundColor
                    )
                )
                root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
                tvGoToSettings.setOnClickListener {
                    presenter.onClickToGoSettings()
                }
            } else {
                root.gone()
                tvGoToSettings.setOnClickListener(null)
            }
        }
    }

    /**
     * While the preview is shown, the capture button is INVISIBLE rather than GONE, so it keeps
     * its space in the layout.
     */
    override fun changePreviewVisibility(visible: Boolean) {
        binding.run {
            photoPreview.root.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                btnCapture.visibility = View.INVISIBLE
            } else {
                btnCapture.show()
            }
        }
    }

    /**
     * Back presses are ignored while the presenter reports that a request is in progress.
     */
    override fun onBackPressed() {
        if (!presenter.isRequestInProgress()) {
            super.onBackPressed()
        }
    }

    /**
     * The listener is removed before super, while the binding can still be accessed.
     */
    override fun onDestroyView() {
        binding.camera.removeCameraListener(cameraListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkPermissionBeforeStartCamera()
    }

    /**
     * Opens the system details page for this app's package, where the user can grant camera
     * access.
     */
    override fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        startActivity(intent)
    }

    /**
     * The presenter is told first, and then the permission fragment is removed.
     */
    override fun permissionDenied(permissionName: String?) {
        presenter.permissionDenied()
        removePermissionFragment()
    }

    /**
     * The camera is started before the permission fragment is removed.
     */
    override fun permissionGranted(permissionName: String) {
        initCamera()
        removePermissionFragment()
    }

    override fun setTranslation() {
        binding.photoPreview.run {
            tvRetake.text = Localization.translation(TranslationKey.GLOBAL_SHARED_RETAKE)
            tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_USEPHOTO_MOBILE)
        }
    }

    /**
     * The presenter's view is assigned before onStart, so the presenter can already call back into
     * this fragment during start.
     */
    override fun setup() {
        setViews()
        setLogoImageView(binding.ivPoweredby)
        presenter.run {
            view = this@SelfieFragment
            onStart()
        }
        setDesign()
    }

    override fun showPreviewPicture(image: Bitmap) {
        binding.photoPreview.ivPreview.setImageBitmap(image)
    }

    /**
     * Checks isTakingVideo so that a stop is issued only while recording.
     */
    override fun stopVideo() {
        with(binding.camera) {
            if (isTakingVideo) {
                stopVideo()
            }
        }
    }

    override fun takePicture() {
        binding.camera.takePicture()
    }

    /**
     * Starts only when not already recording, and always writes to the same VIDEO_NAME path in the
     * app's files directory.
     */
    override fun takeVideo() {
        with(binding.camera) {
            if (!isTakingVideo) {
                takeVideo(File(requireContext().filesDir, VIDEO_NAME))
            }
        }
    }

    companion object {
        const val VIDEO_NAME = "video.mp4"
        val TAG = SelfieFragment::class.java.simpleName
    }
}
