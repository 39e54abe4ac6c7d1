/*
 * Runs a front-camera liveness check and shows its prompts and results. Each time the fragment
 * starts it checks the CAMERA permission. If the permission is missing it adds a
 * permission-request child fragment; if granted it configures the camera and asks the presenter to
 * start recognition. The presenter then drives the screen through the View callbacks, which switch
 * between overlays on the UI thread: the info dialog, the task prompt, the success command and the
 * status dialog. Accepting the info dialog installs a frame processor. It throttles camera frames,
 * turns each into a scaled, rotated, mirrored JPEG and passes the bytes to the presenter.
 */
package com.sdk.getidlib.ui.features.liveness

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.YuvImage
import android.graphics.drawable.Drawable
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.Size
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.isVisible
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentLivenessBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.liveness.LivenessContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

import java.io.ByteArrayOutputStream

import constants.BULLET_POINT

/**
 * Acts as the presenter's View and as the listener of the permission-request fragment, whose
 * permissionGranted and permissionDenied callbacks are handled below.
 */
class LivenessFragment : BaseFragment<FragmentLivenessBinding, LivenessContract.Presenter>(), LivenessContract.View,
    PermissionRequestFragment.Listener {

    companion object {
        /**
         * Used as the log tag when removing the permission fragment fails.
         */
        val TAG: String = LivenessFragment::class.java.simpleName
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLivenessBinding =
        FragmentLivenessBinding::inflate

    /**
     * Resolved once, on first use, from the SDK's DI container; the `!!` throws if GetIDSDK.di is
     * still null at that moment.
     */
    override val presenter: LivenessContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.livenessCheck()
    }

    /**
     * onStart also runs when the user comes back from the system settings screen, so the
     * permission is checked again there.
     */
    override fun onStart() {
        super.onStart()
        checkPermissionBeforeStartCamera()
    }

    /**
     * Returns true when the permission is NOT granted, meaning the request screen has to be shown.
     */
    private fun checkIsNeedToShowCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
    }

    private fun checkPermissionBeforeStartCamera() {
        if (checkIsNeedToShowCameraPermission()) {
            startPermissionFragment(Manifest.permission.CAMERA)
        } else {
            initCamera()
        }
    }

    /**
     * Maps a task identifier from the presenter to its localized action name for warning text; for
     * example "smile" gives the smile action name. Any identifier not listed, such as "blink", is
     * returned unchanged.
     */
    private fun getCorrectError(task: String): String {
        return when (task) {
            "tiltLeft" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_TILTLEFTACTIONNAME)
            }
            "tiltRight" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_TILTRIGHTACTIONNAME)
            }
            "closeAnyEye" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEANYEYEACTIONNAME)
            }
            "closeEyes" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEEYESACTIONNAME)
            }
            "turnRight" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNRIGHTACTIONNAME)
            }
            "turnLeft" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNLEFTACTIONNAME)
            }
            "smile" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_SMILEACTIONNAME)
            }
            "leanForward" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_LEANFORWARDACTIONNAME)
            }
            "leanBack" -> {
                Localization.translation(TranslationKey.LIVENESS_ACTIONS_LEANBACKACTIONNAME)
            }
            else -> {
                task
            }
        }
    }

    /**
     * Called from both the permission check and permissionGranted. It hides the permission layout,
     * configures the CameraView and then starts recognition in the presenter. setLifecycleOwner
     * ties opening and closing the camera to the view lifecycle.
     */
    private fun initCamera() {
        changeCameraPermissionLayoutVisibility(false)
        binding.camera.run {
            setLifecycleOwner(viewLifecycleOwner)
            // These set the number of frame processor threads and the frame pool size used by the
            // processor added in showLivenessInfoDialog.
            frameProcessingExecutors = 4
            frameProcessingPoolSize = 5
            audio = com.otaliastudios.cameraview.controls.Audio.OFF
            engine = com.otaliastudios.cameraview.controls.Engine.CAMERA2
            facing = com.otaliastudios.cameraview.controls.Facing.FRONT
            // Device orientation is not used here; each frame later gets a fixed 270-degree
            // rotation and a mirror in the frame processor.
            setUseDeviceOrientation(false)
            mapGesture(com.otaliastudios.cameraview.gesture.Gesture.TAP, GestureAction.AUTO_FOCUS)
            mode = com.otaliastudios.cameraview.controls.Mode.PICTURE
            setPreview(Preview.GL_SURFACE)
            setHdr(com.otaliastudios.cameraview.controls.Hdr.ON)
        }
        // Recognition is started only after the camera settings above have been applied.
        presenter.startRecognize()
    }

    /**
     * Looks the permission fragment up by the tag it was added with. commit throws
     * IllegalStateException once state is saved; that case is only logged, so the fragment can
     * stay attached.
     */
    private fun removePermissionFragment() {
        parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG)?.let {
            try {
                parentFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
            } catch (e: IllegalStateException) {
                Log.e(TAG, e.toString())
            }
        }
    }

    /**
     * Applies ThemeInstance colors to the overlays and is called from setup after the presenter
     * has started. The go-to-settings text gets a 90% transparency variant of the button text
     * color, and its background is tinted with the button color through SRC_IN.
     */
    private fun setDesign() {
        val binding = binding

        val cameraPermissionBinding = binding.cameraPermission
        cameraPermissionBinding.root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
        cameraPermissionBinding.tvGoToSettings.setTextColor(
            ColorTransparentUtils.transparentColor90(
                ColorUtils.getHex(ThemeInstance.theme.primaryButtonTextColor)
            )
        )
        cameraPermissionBinding.tvPermissionDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
        cameraPermissionBinding.tvGoToSettings.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
                BlendModeCompat.SRC_IN
            )

        val livenessTaskBinding = binding.livenessTask
        livenessTaskBinding.ivTask.setColorFilter(
            ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
            PorterDuff.Mode.SRC_IN
        )
        livenessTaskBinding.livenessTaskDialogConstraint.background.setTint(
            ColorUtils.parse(
                ThemeInstance.theme.cameraOverlayBackgroundColor
            )
        )

        // One tinted done icon is shared by the three checklist rows below.
        val drawableDone =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_done).apply {
                addTint(this, ColorUtils.getHex(ThemeInstance.theme.successColor), true)
            }
        // The presenter's RTL flag decides which side of each checklist row gets the icon.
        val isRightToLeft = presenter.isRTL

        val livenessInfoBinding = binding.livenessInfo

        val drawableArrow =
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_btn_main_gradient_short
            ).apply {
                addTint(this, ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), true)
            }

        livenessInfoBinding.run {
            setDoneIcon(tvFaceInFrame, isRightToLeft, drawableDone)
            setDoneIcon(tvOnlyYouInFrame, isRightToLeft, drawableDone)
            setDoneIcon(tvFaceIsWellLit, isRightToLeft, drawableDone)
            ivInfoDialogAccept.setImageDrawable(drawableArrow)
            tvInfoDialogAccept.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
            livenessInfoDialogConstraint.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            tvLivenessTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvFaceInFrame.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvOnlyYouInFrame.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            tvFaceIsWellLit.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
        }

        val livenessCommandBinding = binding.livenessCommand
        livenessCommandBinding.livenessCommandDialogConstraint.background.setTint(
            ColorUtils.parse(
                ThemeInstance.theme.primaryBackgroundColor
            )
        )

        val livenessCheckStatusBinding = binding.livenessCheckStatus
        livenessCheckStatusBinding.ivStatusDialogAccept.setColorFilter(
            ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor),
            PorterDuff.Mode.SRC_IN
        )
        livenessCheckStatusBinding.livenessCheckStatusDialogConstraint.background.setTint(
            ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor)
        )
    }

    /**
     * In RTL the icon goes on the right, otherwise on the left; a null view is skipped.
     */
    private fun setDoneIcon(view: AppCompatTextView?, isRightToLeft: Boolean, icon: Drawable?) {
        if (isRightToLeft) {
            if (view != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            }
        } else {
            if (view != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
        }
    }

    /**
     * Adds the request fragment into the R.id.fragment_permission container under
     * PermissionRequestFragment.TAG, which is how removePermissionFragment finds it later. The
     * permission name and an attempt count of 4 travel in its arguments, and this fragment
     * receives its result callbacks.
     */
    private fun startPermissionFragment(permission: String) {
        val fragment = PermissionRequestFragment().apply {
            setPermissionListener(this@LivenessFragment)
        }
        fragment.arguments = Bundle().apply {
            putString("PERMISSION NAME", permission)
            putInt("ATTEMPT_COUNT_MAX", 4)
        }
        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_permission, fragment, PermissionRequestFragment.TAG)
            .commit()
    }

    /**
     * When shown, fills in the localized texts and theme colors and routes the button to
     * presenter.onClickToGoSettings. When hidden, it clears that click listener. initCamera calls
     * it with false.
     */
    override fun changeCameraPermissionLayoutVisibility(visible: Boolean) {
        val cameraPermissionBinding = binding.cameraPermission
        if (visible) {
            cameraPermissionBinding.root.show()
            cameraPermissionBinding.tvPermision.text =
                Localization.translation(TranslationKey.ERRORS_SHARED_NOACCESSTOCAMERA)
            cameraPermissionBinding.tvPermissionDescription.text =
                Localization.translation(TranslationKey.GLOBAL_SHARED_ACCESSTOCAMERADESCRIPTION_MOBILE)
            cameraPermissionBinding.tvGoToSettings.text =
                Localization.translation(TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE)

            cameraPermissionBinding.tvPermision.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            cameraPermissionBinding.tvPermissionDescription.setTextColor(
                ColorUtils.parse(
                    ThemeInstance.theme.secondaryTextColor
                )
            )
            cameraPermissionBinding.tvGoToSettings.setTextColor(
                ColorUtils.parse(
                    ThemeInstance.theme.primaryButtonTextColor
                )
            )
            cameraPermissionBinding.tvGoToSettings.setBackgroundColor(
                ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor)
            )
            cameraPermissionBinding.root.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))

            cameraPermissionBinding.tvGoToSettings.setOnClickListener {
                presenter.onClickToGoSettings()
            }
        } else {
            cameraPermissionBinding.root.gone()
            cameraPermissionBinding.tvGoToSettings.setOnClickListener(null)
        }
    }

    /**
     * Posted to the UI thread so the presenter can call it from any thread; runOnUiThread runs the
     * block at once when already on that thread.
     */
    override fun hideLivenessCommandDialog() {
        requireActivity().runOnUiThread {
            binding.run {
                livenessTask.root.hide()
                livenessCommand.root.hide()
            }
        }
    }

    /**
     * Uses gone for the status dialog, the same as its own accept handler.
     */
    override fun hideLivenessWarning() {
        requireActivity().runOnUiThread {
            binding.run {
                livenessCheckStatus.root.gone()
            }
        }
    }

    /**
     * Opens the system app-details screen for this app's package, built as a "package:" URI. When
     * the user returns, onStart checks the permission again.
     */
    override fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri =
            Uri.fromParts(
                "package",
                requireActivity().packageName,
                null
            )
        intent.data = uri
        startActivity(intent)
    }

    /**
     * The message is ignored. The presenter is told first, and then the request fragment is
     * removed.
     */
    override fun permissionDenied(message: String?) {
        presenter.permissionDenied()
        removePermissionFragment()
    }

    /**
     * The camera is configured before the request fragment is removed.
     */
    override fun permissionGranted(permissionName: String) {
        initCamera()
        removePermissionFragment()
    }

    /**
     * Only the info dialog's texts are set here; the other overlays get their text when they are
     * shown.
     */
    override fun setTranslation() {
        with(binding.livenessInfo) {
            tvLivenessTitle.text = Localization.translation(TranslationKey.LIVENESS_INFO_TITLE)

            tvFaceInFrame.text = Localization.translation(TranslationKey.LIVENESS_INFO_FACEINFRAME)
            tvOnlyYouInFrame.text = Localization.translation(TranslationKey.LIVENESS_INFO_ALONE)
            tvFaceIsWellLit.text = Localization.translation(TranslationKey.LIVENESS_INFO_WELLLIT)

            tvInfoDialogAccept.text = Localization.translation(TranslationKey.LIVENESS_PREPARATIONS_NEXT_MOBILE)
        }
    }

    /**
     * presenter.view is assigned before presenter.onStart so that any View callback made during
     * start already reaches this fragment.
     */
    override fun setup() {

        setLogoImageView(binding.ivPoweredby)

        presenter.view = this

        presenter.onStart()

        setDesign()
    }

    /**
     * Shows the shared status dialog with a cross icon in the error color and the given text;
     * accepting it calls onClickStatusErrorDialog.
     */
    override fun showLivenessCheckStatusError(text: String) {
        showLivenessStatusDialog(
            iconRes = R.drawable.ic_cross,
            color = ColorUtils.parse(ThemeInstance.theme.errorColor),
            title = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR),
            description = text,
            buttonTitle = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT)
        ) {
            presenter.onClickStatusErrorDialog()
        }
    }

    /**
     * Success variant of the status dialog with fixed localized texts; accepting it calls
     * onClickStatusOkDialog.
     */
    override fun showLivenessCheckStatusOk() {
        showLivenessStatusDialog(
            iconRes = R.drawable.ic_done_empty,
            color = ColorUtils.parse(ThemeInstance.theme.successColor),
            title = Localization.translation(TranslationKey.GLOBAL_SHARED_WELLDONE),
            description = Localization.translation(TranslationKey.LIVENESS_SESSION_SUCCESS),
            buttonTitle = Localization.translation(TranslationKey.GLOBAL_SHARED_FINISH)
        ) {
            presenter.onClickStatusOkDialog()
        }
    }

    override fun showLivenessCommandCloseAnyEyes() {
        updateLivenessCommand(
            text = Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEANYEYECOMMAND),
            resId = R.drawable.ic_liveness_close_left_eye
        )
    }

    override fun showLivenessCommandCloseEyes() {
        updateLivenessCommand(
            text = Localization.translation(TranslationKey.LIVENESS_ACTIONS_CLOSEEYESCOMMAND),
            resId = R.drawable.ic_close_eye
        )
    }

    /**
     * Replaces the info and task overlays with the command overlay showing the success message and
     * a success-tinted done icon. It then vibrates for 150 ms: VibrationEffect on API 26 and
     * later, and the older vibrate(long) below that.
     */
    override fun showLivenessCommandGood() {
        requireActivity().runOnUiThread {
            binding.run {
                livenessInfo.root.gone()
                livenessTask.root.gone()
                livenessCommand.root.show()
            }

            // The joined text is "<well done><BULLET_POINT><task complete>", with BULLET_POINT
            // placed only between the two strings.
            listOf(
                Localization.translation(TranslationKey.GLOBAL_SHARED_WELLDONE),
                Localization.translation(TranslationKey.LIVENESS_SESSION_TASKCOMPLETE)
            ).joinToString(separator = BULLET_POINT).also { task ->
                binding.livenessCommand.run {
                    tvCommand.text = task
                    tvCommand.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
                    with(ivCommand) {
                        background?.colorFilter = PorterDuffColorFilter(
                            ColorUtils.parse(ThemeInstance.theme.successColor),
                            PorterDuff.Mode.SRC_IN
                        )
                        setImageResource(R.drawable.ic_done_empty)
                    }
                    livenessCommandDialogConstraint.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
                }
            }

            val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(150)
            }
        }
    }

    override fun showLivenessCommandSmile() {
        updateLivenessCommand(
            text = Localization.translation(TranslationKey.LIVENESS_ACTIONS_SMILECOMMAND),
            resId = R.drawable.ic_smile
        )
    }

    override fun showLivenessCommandTurnLeft() {
        updateLivenessCommand(
            text = Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNLEFTCOMMAND),
            resId = R.drawable.ic_turn_left
        )
    }

    override fun showLivenessCommandTurnRight() {
        updateLivenessCommand(
            text = Localization.translation(TranslationKey.LIVENESS_ACTIONS_TURNRIGHTCOMMAND),
            resId = R.drawable.ic_turn_right
        )
    }

    /**
     * The info dialog opens only when neither the status dialog nor the command overlay is
     * visible. Its accept button hides it, notifies the presenter and only then starts sending
     * camera frames.
     */
    override fun showLivenessInfoDialog() {
        binding.run {
            if (!livenessCheckStatus.root.isVisible() && !livenessCommand.root.isVisible()) {
                with(livenessInfo) {
                    root.show()
                    ivInfoDialogAccept.setOnClickListener {
                        root.gone()
                        presenter.onClickStatusInfoDialog()

                        // lastFrameTime lives inside the click listener, so each tap on the accept
                        // button starts from zero. Each tap also replaces any earlier frame
                        // processor on the camera, so only one of them sends frames.
                        var lastFrameTime = 0L
                        binding.camera.clearFrameProcessors()
                        binding.camera.addFrameProcessor { frame ->
                            // Skip frames arriving less than 75 ms after the last processed one
                            if (frame.time - lastFrameTime < 75L) return@addFrameProcessor
                            lastFrameTime = frame.time
                            val size: Size = frame.size
                            // Convert the NV21 preview frame to JPEG, then to a bitmap
                            val data = frame.getData<Any>()
                            // Camera2 can deliver frames as an Image, which is first repacked into
                            // NV21. Any other data is cast to a ByteArray and read as NV21, and
                            // the cast throws for other types.
                            val yuvImage = YuvImage(
                                if (data is Image) imageToNv21(data) else data as ByteArray,
                                ImageFormat.NV21, size.width, size.height, null
                            )
                            val byteArrayOutputStream = ByteArrayOutputStream()
                            // The full frame is encoded at quality 100, so the only lossy step
                            // before scaling is the final quality-75 encode.
                            yuvImage.compressToJpeg(
                                android.graphics.Rect(0, 0, size.width, size.height),
                                100, byteArrayOutputStream
                            )
                            val byteArray = byteArrayOutputStream.toByteArray()

                            val bitmap =
                                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                            // Each BitmapUtil extension result becomes the receiver of the next
                            // run: scale, then rotate by 270 degrees, then mirror. The final
                            // bitmap is encoded as JPEG at quality 75 and the bytes go to
                            // presenter.sendFrame on the frame processor thread.
                            with(BitmapUtil) { bitmap.scale() }
                                .run { with(BitmapUtil) { rotate(270f) } }
                                .run { with(BitmapUtil) { mirrorImage() } }
                                .run {
                                    ByteArrayOutputStream().run {
                                        compress(Bitmap.CompressFormat.JPEG, 75, this)
                                        presenter.sendFrame(toByteArray())
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an NV21 buffer: width*height luma bytes, then one V,U pair for each 2x2 pixel block,
     * for width*height*3/2 bytes in all. For 640x480 that is 307200 Y bytes plus 153600 VU bytes,
     * 460800 in total. Planes 0, 1 and 2 are read as Y, U and V. Absolute reads with rowStride and
     * pixelStride skip row padding and plane interleaving.
     */
    private fun imageToNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        val nv21 = ByteArray(width * height * 3 / 2)
        val y = image.planes[0]
        val u = image.planes[1]
        val v = image.planes[2]
        var pos = 0
        for (row in 0 until height) {
            for (col in 0 until width) {
                nv21[pos++] = y.buffer.get(row * y.rowStride + col * y.pixelStride)
            }
        }
        // Each chroma row covers two image rows. V is written before U because NV21 stores chroma
        // in VU order.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[pos++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
                nv21[pos++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
            }
        }
        return nv21
    }

    /**
     * Warning variant of the status dialog; accepting it calls onClickStatusWarningDialog.
     */
    override fun showLivenessWarning(text: String) {
        showLivenessStatusDialog(
            iconRes = R.drawable.ic_warning,
            color = ColorUtils.parse(ThemeInstance.theme.warningColor),
            title = Localization.translation(TranslationKey.GLOBAL_SESSION_WARNING),
            description = text,
            buttonTitle = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT)
        ) {
            presenter.onClickStatusWarningDialog()
        }
    }

    /**
     * Builds a three-line warning: the follow-instructions text, the detected action and the
     * expected action, each line after the first starting with a space. For detected "turnLeft"
     * and task "smile" the last two lines end with the localized turn-left and smile names.
     */
    override fun showLivenessWarningOtherAction(detected: String, task: String) {
        showLivenessWarning(
            buildString {
                append(Localization.translation(TranslationKey.LIVENESS_ERRORS_FOLLOWINSTRUCTIONS))
                append("\n ")
                append(Localization.translation(TranslationKey.LIVENESS_SESSION_DETECTEDTASK))
                append(" ")
                append(getCorrectError(detected))
                append("\n ")
                append(Localization.translation(TranslationKey.LIVENESS_SESSION_EXPECTEDTASK))
                append(" ")
                append(getCorrectError(task))
            }
        )
    }

    /**
     * Shared by the error, ok and warning dialogs. It hides the info dialog and shows the status
     * dialog, tinting the icon background with the given color. Its accept button hides the dialog
     * before running onClick. Inside, this@run resolves to the innermost run receiver, the
     * livenessCheckStatus binding.
     */
    private fun showLivenessStatusDialog(
        iconRes: Int,
        color: Int,
        title: String,
        description: String,
        buttonTitle: String,
        onClick: () -> Unit
    ) {
        requireActivity().runOnUiThread {
            binding.run {
                livenessInfo.root.gone()
                livenessCheckStatus.run {
                    root.show()
                    with(ivStatus) {
                        setImageResource(iconRes)
                        background?.colorFilter =
                            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                    this@run.tvTitle.text = title
                    this@run.tvDescription.text = description
                    this@run.tvStatusDialogAccept.text = buttonTitle
                    this@run.tvDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
                    this@run.tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
                    this@run.tvStatusDialogAccept.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
                    this@run.livenessCheckStatusDialogConstraint.background?.colorFilter =
                        PorterDuffColorFilter(
                            ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor),
                            PorterDuff.Mode.SRC_IN
                        )
                    this@run.ivStatusDialogAccept.setOnClickListener {
                        this@run.root.gone()
                        onClick.invoke()
                    }
                }
            }
        }
    }

    /**
     * Shows one task prompt and hides the command and info overlays. The new image is set before
     * its drawable is tinted, so the tint lands on that image. Text and icon share the camera
     * overlay text color.
     */
    private fun updateLivenessCommand(text: String, resId: Int) {
        requireActivity().runOnUiThread {
            binding.run {
                livenessCommand.root.gone()
                livenessInfo.root.gone()
                livenessTask.run {
                    root.show()
                    ivTask.setImageResource(resId)
                    tvTask.text = text
                    tvTask.setTextColor(ColorUtils.parse(ThemeInstance.theme.cameraOverlayTextColor))
                    ivTask.drawable?.setTint(ColorUtils.parse(ThemeInstance.theme.cameraOverlayTextColor))
                }
            }
        }
    }
}
