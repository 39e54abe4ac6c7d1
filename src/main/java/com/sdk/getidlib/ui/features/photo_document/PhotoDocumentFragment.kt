/*
 * Runs the document photo screen: on each start it checks the camera permission and either adds a
 * permission-request fragment or sets up the camera view, then applies the frame shape. A capture
 * goes from the capture button through the presenter back to takePicture. The camera returns the
 * picture to cameraListener, which turns it into a bitmap, crops it to the overlay frame and hands
 * the result to the presenter. The presenter then drives the screen through the view contract:
 * preview visibility, blink, errors and the use-photo or continue button. isFrameInLandscape is
 * the one piece of mutable state; it sets the frame ratio and so the crop area.
 */
package com.sdk.getidlib.ui.features.photo_document

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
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
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.databinding.FragmentPhotoDocumentBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.photo_document.PhotoDocumentContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

/**
 * Acts as the view for the presenter and as the listener that the permission-request fragment
 * reports its outcome to.
 */
internal abstract class PhotoDocumentFragment : BaseFragment<FragmentPhotoDocumentBinding, PhotoDocumentContract.Presenter>(), PhotoDocumentContract.View, PermissionRequestFragment.Listener {
    companion object {
        /**
         * Used as the log tag by the capture and fragment-removal paths.
         */
        val TAG: String = PhotoDocumentFragment::class.java.simpleName
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPhotoDocumentBinding = FragmentPhotoDocumentBinding::inflate

    /**
     * Starts true, so the frame first shows at 11:7. Only the two shape buttons change it, and it
     * is a plain field, so a recreated fragment goes back to landscape.
     */
    private var isFrameInLandscape : Boolean = true

    /**
     * Only picture results are handled. initCamera registers this listener and onDestroyView
     * removes it.
     */
    private val cameraListener = object : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            convertToBitmap(result)
        }
    }

    /**
     * True when CAMERA is not yet granted, meaning the request flow has to run before the camera
     * can open.
     */
    private fun checkIsNeedToShowCameraPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return true
        } else {
            return false
        }
    }

    private fun checkPermissionBeforeStartCamera() {
        if (checkIsNeedToShowCameraPermission()) {
            startPermissionFragment(android.Manifest.permission.CAMERA)
        } else {
            initCamera()
        }
    }

    /**
     * Removes the listener along with the view, so a picture that finishes later is not delivered
     * to a torn-down screen.
     */
    override fun onDestroyView() {
        binding.camera.removeCameraListener(cameraListener)
        super.onDestroyView()
    }

    /**
     * Runs on every start, including a return from the system settings page, so a permission
     * granted there is picked up. It also reapplies the frame ratio from isFrameInLandscape.
     */
    override fun onStart() {
        super.onStart()
        checkPermissionBeforeStartCamera()
        configureRectangle()
    }

    /**
     * Opens this app's system details page, where the user can grant the camera permission by
     * hand. onStart checks it again on return.
     */
    override fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * The permission name is ignored. The presenter is told before the request fragment is
     * removed.
     */
    override fun permissionDenied(permissionName: String?) {
        presenter.permissionDenied()
        removePermissionFragment()
    }

    /**
     * initCamera also hides the no-access layout, so granting the permission restores the camera
     * screen.
     */
    override fun permissionGranted(permissionName: String) {
        initCamera()
        removePermissionFragment()
    }

    override fun blink() {
        binding.blinkView.blink()
    }

    /**
     * Showing the layout themes it and wires the settings button to the presenter. Hiding it also
     * clears that click listener, so the gone button cannot trigger the settings action.
     */
    override fun changeCameraPermissionLayoutVisibility(visible: Boolean) {
        val permissionBinding = binding.cameraPermission
        if (visible) {
            permissionBinding.root.show()
            permissionBinding.root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            permissionBinding.tvPermision.text = Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOCAMERA)
            permissionBinding.tvPermissionDescription.text = Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE)
            permissionBinding.tvGoToSettings.text = Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)

            permissionBinding.tvPermision.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            permissionBinding.tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))

            permissionBinding.tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
            permissionBinding.tvGoToSettings.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))
            permissionBinding.root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))


            permissionBinding.tvGoToSettings.setOnClickListener {
                presenter.onClickToGoSettings()
            }
        } else {
            permissionBinding.root.gone()
            permissionBinding.tvGoToSettings.setOnClickListener(null)
        }
    }

    /**
     * Re-enables both preview buttons, which their click handlers disable. The capture button is
     * shown again only when the preview closes, because a capture click hides it.
     */
    override fun changePreviewVisibility(visible: Boolean) {
        binding.photoPreview.tvUsePhoto.isEnabled = true
        binding.photoPreview.tvRetake.isEnabled = true
        if (!visible) {
            binding.btnCapture.show()
        }
        binding.photoPreview.clPhotoPreview.setVisibility(visible, true)
    }

    /**
     * Back is swallowed while the presenter reports a request in progress, so the user cannot
     * leave mid-upload.
     */
    override fun onBackPressed() {
        if (!presenter.isRequestInProgress) {
            super.onBackPressed()
        }
    }

    /**
     * Replaces the use-photo click handler on each call. Both variants disable both buttons after
     * a click, so a second tap cannot send a second request. changePreviewVisibility or
     * showErrorDialog turns them back on.
     */
    override fun setContinueMode(isContinue: Boolean) {
        with (binding.photoPreview) {
            if (isContinue) {
                tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_CONTINUE)
                tvUsePhoto.setOnClickListener {
                    presenter.onContinueClicked()
                    tvUsePhoto.isEnabled = false
                    tvRetake.isEnabled = false
                }
            } else {
                tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_USEPHOTO_MOBILE)
                tvUsePhoto.setOnClickListener {
                    presenter.onUsePhotoClicked()
                    tvUsePhoto.isEnabled = false
                    tvRetake.isEnabled = false
                }
            }
        }
    }

    /**
     * The use-photo text set here is replaced whenever setContinueMode runs.
     */
    override fun setTranslation() {
        with(binding.photoPreview) {
            tvRetake.text = Localization.translation(TranslationKey.GLOBAL_SHARED_RETAKE)
            tvUsePhoto.text = Localization.translation(TranslationKey.GLOBAL_SHARED_USEPHOTO_MOBILE)
        }
    }

    /**
     * The presenter gets its view before onStart, so any view calls it makes during start reach
     * this fragment.
     */
    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        presenter.view = this
        presenter.onStart()
        setDesign()
    }

    /**
     * This override and the similar one-line overrides below keep the inherited behaviour
     * unchanged.
     */
    override fun showAcceptableCountryError(isShown: Boolean) = super.showAcceptableCountryError(isShown)

    override fun showAcceptableDocumentsError(isShown: Boolean) = super.showAcceptableDocumentsError(isShown)

    override fun showBadPhotoError(isShown: Boolean) = super.showBadPhotoError(isShown)

    /**
     * Names the PhotoDocumentContract.View supertype explicitly, because Kotlin requires it when
     * more than one supertype provides this method.
     */
    override fun showError(title: String?, message: String, isShown: Boolean) = super<PhotoDocumentContract.View>.showError(title, message, isShown)

    /**
     * Both the text button and the icon only hide the dialog. Re-enabling the preview buttons lets
     * the user retake the photo or try sending it again after a failed request.
     */
    override fun showErrorDialog(header: String, description: String) {
        with (binding.documentErrorDialog) {
            root.show()
            tvTitle.text = header
            tvDescription.text = description
            tvStatusDialogAccept.text = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT)
            tvStatusDialogAccept.setOnClickListener {
                root.hide()
            }
            ivStatusDialogAccept.setOnClickListener {
                root.hide()
            }

            ivStatusDialogAccept.setColorFilter(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor), PorterDuff.Mode.SRC_IN)
            documentErrorDialogConstraint.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            ivStatus.background.setTint(ColorUtils.parse(ThemeInstance.theme.warningColor))

            tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvStatusDialogAccept.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        }
        binding.photoPreview.tvUsePhoto.isEnabled = true
        binding.photoPreview.tvRetake.isEnabled = true
    }

    override fun showExpiredError(isShown: Boolean) = super.showExpiredError(isShown)

    override fun showPreviewPicture(image: Bitmap) {
        binding.photoPreview.ivPreview.setImageBitmap(image)
    }

    /**
     * Decodes the file at path. If BitmapUtil returns null, nothing is set and the current preview
     * stays.
     */
    override fun showPreviewPicture(path: String?) {
        val image = BitmapUtil.getImage(path)
        image?.let { showPreviewPicture(it) }
    }

    override fun showTooOldError(age: Int?, isShown: Boolean) = super.showTooOldError(age, isShown)

    override fun showTooYoungError(age: Int?, isShown: Boolean) = super.showTooYoungError(age, isShown)

    override fun showUnknownSidesError(isShown: Boolean) = super.showUnknownSidesError(isShown)

    /**
     * Returns at once. The picture arrives later through cameraListener.onPictureTaken.
     */
    override fun takePicture() {
        binding.camera.takePicture()
    }

    /**
     * INVISIBLE rather than gone keeps the layout space of the shape switch when switching is not
     * allowed. dimensionRatio is width:height, so a landscape frame 1100 px wide becomes 700 px
     * tall. Reassigning layoutParams makes the view lay out again with the new ratio.
     */
    private fun configureRectangle() {
        with(binding.rectangleButtonBackground) {
            root.visibility = if (presenter.isSwitchShapeAllowed) View.VISIBLE else View.INVISIBLE
            btnRectLandscape.isSelected = isFrameInLandscape
            btnRectPortrait.isSelected = !isFrameInLandscape
        }
        binding.viewOverlayFrame.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = if (isFrameInLandscape) "11:7" else "7:11"
            }.let { layoutParams = it }
        }
    }

    /**
     * toBitmap calls back asynchronously, so the view check stops work after the view is
     * destroyed, and requireContext is reached only while attached. A null bitmap or a failed crop
     * still reaches the presenter, as a null state.
     */
    private fun convertToBitmap(result : PictureResult) {
        result.toBitmap { bitmap ->
            if (view == null) return@toBitmap
            bitmap ?: showToast("bitmap == null")
            val state = try {
                bitmap?.let { resizeBitmapByFrame(it) }
            } catch (exception: Exception) {
                Log.d(TAG, exception.toString())
                null
            }
            with (requireContext()) { presenter.onPictureTaken(state, this) }
        }
    }

    /**
     * Adds the camera listener each time it runs; onStart can call it repeatedly, so any earlier
     * registration of the same listener is removed first.
     */
    private fun initCamera() {
        // Hides the no-access layout first, since this path runs only once the permission is
        // granted. Click listeners are set only after the camera is configured.
        changeCameraPermissionLayoutVisibility(false)
        with(binding.camera) {
            // Tying the camera to the view lifecycle opens and closes it with the fragment's view
            // rather than the fragment.
            setLifecycleOwner(viewLifecycleOwner)
            removeCameraListener(cameraListener)
            addCameraListener(cameraListener)
            setAudio(Audio.OFF)
            engine = Engine.CAMERA2
            facing = Facing.BACK
            mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
            mode = Mode.PICTURE
            preview = Preview.SURFACE
            useDeviceOrientation = false // Ignore the device orientation when taking pictures
            hdr = Hdr.ON
        }
        setListeners()
    }

    /**
     * Returns the commit identifier, or null when no fragment has the tag. When commit throws
     * IllegalStateException, for example after state is saved, the exception is logged and the
     * fragment stays. Callers here ignore the value.
     */
    private fun removePermissionFragment(): Int? {
        val item = parentFragmentManager.let { manager ->
            manager.findFragmentByTag(PermissionRequestFragment.TAG)?.let {
                try {
                    manager.beginTransaction()
                        .remove(it)
                        .commit()
                } catch (exception: IllegalStateException) {
                    Log.e(TAG, exception.toString())
                }
            }
        }
        return item
    }

    /**
     * Crops to the current overlay frame inside the camera view through the three-argument
     * overload, so the result depends on the ratio set by configureRectangle.
     */
    private fun resizeBitmapByFrame(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        return resizeBitmapByFrame(bitmap, binding.viewOverlayFrame, binding.camera)
    }

    /**
     * Paints one side view around the frame in the overlay colour. setDesign applies it to all
     * four sides.
     */
    private fun setBackgroundColor(view: View?) {
        view?.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.cameraOverlayBackgroundColor))
    }

    /**
     * Applies theme colours to the frame, the capture button, the side views, the preview panel
     * and the permission layout. The preview panel's layout direction follows presenter.isRTL.
     */
    private fun setDesign() {
        with(binding) {
            viewOverlayFrame.drawable.setColorFilter(
                PorterDuffColorFilter(ColorUtils.parse(ThemeInstance.theme.accentColor), PorterDuff.Mode.SRC_OUT)
            )
            btnCapture.drawable.setTint(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
            setBackgroundColor(viewTop)
            setBackgroundColor(viewBottom)
            setBackgroundColor(viewStart)
            setBackgroundColor(viewEnd)

            photoPreview.clPhotoPreview.layoutDirection = if (presenter.isRTL) ConstraintLayout.LAYOUT_DIRECTION_RTL else ConstraintLayout.LAYOUT_DIRECTION_LTR
            photoPreview.clPhotoPreview.background.setTint(ColorUtils.parse(ThemeInstance.theme.mobileCameraBackgroundColor))

            with (cameraPermission) {
                tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                tvGoToSettings.background?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                        BlendModeCompat.SRC_IN
                    )
                tvGoToSettings.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                root.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            }

            viewBottomCapture.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraBackgroundColor))
        }
    }

    /**
     * Hiding the capture button blocks repeated captures until the preview closes. Retake resets
     * the button to use-photo mode before telling the presenter. The initial
     * setContinueMode(false) gives the use-photo button its first handler.
     */
    private fun setListeners() {
        with(binding) {
            btnCapture.setOnClickListener {
                presenter.onCaptureClicked()
                btnCapture.hide()
            }

            photoPreview.tvRetake.setOnClickListener {
                setContinueMode(false)
                presenter.onRetakeClicked()
            }

            setContinueMode(false)
            photoPreview.tvRetake.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
            photoPreview.tvUsePhoto.setTextColor(ColorUtils.parse(ThemeInstance.theme.mobileCameraButtonColor))
            // Each shape button updates the field and reapplies the frame ratio at once, so the
            // next crop uses the new shape.
            rectangleButtonBackground.btnRectLandscape.setOnClickListener {
                isFrameInLandscape = true
                configureRectangle()
            }
            rectangleButtonBackground.btnRectPortrait.setOnClickListener {
                isFrameInLandscape = false
                configureRectangle()
            }
        }
    }

    /**
     * The tag check stops a second request fragment from being added when onStart runs again while
     * one is already showing.
     */
    private fun startPermissionFragment(permission: String) {
        if (parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG) != null) return

        val permissionFragment = PermissionRequestFragment()
        permissionFragment.setPermissionListener(this)
        // Passes the permission to request and a maximum of 4 attempts to the request fragment,
        // under the two argument keys given here.
        permissionFragment.arguments = Bundle().apply {
            putString("PERMISSION NAME", permission)
            putInt("ATTEMPT_COUNT_MAX", 4)
        }
        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_permission, permissionFragment, PermissionRequestFragment.TAG)
            .commit()
    }

}
