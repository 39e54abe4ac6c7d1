/*
 * Lets the user pick document photos from the device gallery, either one image or a front and back
 * pair, and shows each pick as a preview before passing it to the presenter. On start the fragment
 * checks storage access. If access is missing, a PermissionRequestFragment is added, and the tap
 * listeners on the image containers are installed only once access exists. A tap records the
 * chosen slot in selectedImage and launches the system picker; Glide then decodes the returned URI
 * into a Bitmap, which is previewed and handed to presenter.saveImage. The presenter drives
 * everything else through the View callbacks, while bProcessingImage blocks new taps until a pick
 * resolves.
 */
package com.sdk.getidlib.ui.features.photo_document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.PermissionRequestFragment
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey.DOCUMENT_FROMGALLERY_BACKSIDE
import com.sdk.getidlib.app.common.objects.TranslationKey.DOCUMENT_FROMGALLERY_BOTTOMPAGE
import com.sdk.getidlib.app.common.objects.TranslationKey.DOCUMENT_FROMGALLERY_DESCRIPTION
import com.sdk.getidlib.app.common.objects.TranslationKey.DOCUMENT_FROMGALLERY_FRONTSIDE
import com.sdk.getidlib.app.common.objects.TranslationKey.DOCUMENT_FROMGALLERY_TOPPAGE
import com.sdk.getidlib.app.common.objects.TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO
import com.sdk.getidlib.app.common.objects.TranslationKey.ERRORS_SHARED_NOACCESSTOGALLERY
import com.sdk.getidlib.app.common.objects.TranslationKey.GLOBAL_SHARED_ACCESSTOGALLERYDESCRIPTION_MOBILE
import com.sdk.getidlib.app.common.objects.TranslationKey.GLOBAL_SHARED_GOTOSETTINGS_MOBILE
import com.sdk.getidlib.app.common.objects.TranslationKey.GLOBAL_SHARED_OKGOTIT
import com.sdk.getidlib.app.utils.ColorTransparentUtils.transparentColor70
import com.sdk.getidlib.app.utils.ColorTransparentUtils.transparentColor80
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentPhotoDocumentLibraryBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.features.photo_document.LibraryPhotoDocumentContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils.getHex
import com.sdk.getidlib.utils.ColorUtils.parse

import java.io.FileNotFoundException

/**
 * Screen side of LibraryPhotoDocumentContract; it also receives the grant and deny outcome of the
 * permission fragment through PermissionRequestFragment.Listener.
 */
internal class LibraryDocumentFragment : BaseFragment<FragmentPhotoDocumentLibraryBinding, LibraryPhotoDocumentContract.Presenter>(),
    LibraryPhotoDocumentContract.View, PermissionRequestFragment.Listener {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPhotoDocumentLibraryBinding = FragmentPhotoDocumentLibraryBinding::inflate
    /**
     * Resolved on first use from the SDK's DI container; the !! throws if GetIDSDK.di is still
     * null at that moment.
     */
    override val presenter: LibraryPhotoDocumentContract.Presenter by lazy { GetIDSDK.di!!.presentation.libraryPhotoDocument() }

    /**
     * Slot that the next picked image belongs to; it is written on each tap and read when Glide
     * delivers the bitmap, so it decides both the preview target and the type passed to saveImage.
     */
    private var selectedImage: ImageType = ImageType.SINGLE
    /**
     * Layout mode set by the presenter: SINGLE shows one container, and any other value shows the
     * front and back pair.
     */
    private var documentType: DocumentState = DocumentState.SINGLE

    companion object {
        val TAG: String = LibraryDocumentFragment::class.java.simpleName
    }

    /**
     * True from the moment the picker is launched until the pick resolves (loaded, cleared,
     * failed, cancelled or FileNotFoundException). While it is true, container taps are ignored,
     * so a second picker or a second Glide load cannot start.
     */
    private var bProcessingImage: Boolean = false

    /**
     * Registered as a property initializer so that it exists before the fragment is started, which
     * the Activity Result API requires; the lambda runs when the picker returns.
     */
    private val chooseFileResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    // Content URI of the picked image; on RESULT_OK both the Intent and its data
                    // are assumed non-null.
                    val imageUri = result.data!!.data!!
                    // Glide decodes asynchronously, so the lock is released inside the target
                    // callbacks and not after this call returns.
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(imageUri)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // selectedImage still holds the tapped slot here, because taps
                                // stay blocked until this callback clears bProcessingImage. Any
                                // value other than FRONT, BACK or SINGLE gets no preview but is
                                // still saved.
                                when (selectedImage) {
                                    ImageType.FRONT -> {
                                        showImagePreview(
                                            binding.frontImg,
                                            binding.addFrontImageLayout,
                                            binding.frontPencil,
                                            resource
                                        )
                                    }

                                    ImageType.BACK -> {
                                        showImagePreview(
                                            binding.backImg,
                                            binding.addBackImageLayout,
                                            binding.backPencil,
                                            resource
                                        )
                                    }

                                    ImageType.SINGLE -> {
                                        showImagePreview(
                                            binding.singleImg,
                                            binding.addSingleImageLayout,
                                            binding.singlePencil,
                                            resource
                                        )
                                    }

                                    else -> {}
                                }

                                // Saved after the preview is drawn; the presenter receives the
                                // same bitmap together with the slot it was picked for.
                                presenter.saveImage(resource, requireContext(), selectedImage)

                                bProcessingImage = false
                            }

                            // A cleared or failed load only releases the tap lock; no preview is
                            // drawn and nothing is saved.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                bProcessingImage = false
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                bProcessingImage = false
                            }
                        })
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    Log.e("Get image from library", "Something went wrong")
                    bProcessingImage = false
                }
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // Backing out of the picker releases the lock and leaves all previews as they
                // were.
                bProcessingImage = false
            }
        }

    /**
     * Enabled uses the full gradient drawable and disabled uses the alpha variant; either one is
     * tinted with the theme's primary button background color, and the enabled flag is passed
     * through to addTint.
     */
    private fun changeAcceptBackground(bIsEnable: Boolean) {

        @DrawableRes val drawable = if (bIsEnable) {
            R.drawable.ic_btn_main_gradient
        } else {
            R.drawable.ic_btn_main_gradient_alpha
        }

        val background = AppCompatResources.getDrawable(requireContext(), drawable)
        addTint(
            background,
            getHex(ThemeInstance.theme.primaryButtonBackgroundColor),
            bIsEnable
        )
        binding.btnNext.background = background
    }

    /**
     * Returns true while READ_EXTERNAL_STORAGE is not granted, meaning the request flow is still
     * needed.
     */
    private fun checkIsNeedToShowCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs on every onStart, so returning from system settings re-checks access. The granted path
     * repeats permissionGranted: it drops any leftover request fragment, hides the no-access
     * overlay and wires the containers. Otherwise it requests READ_MEDIA_IMAGES on API 33 and
     * above, and READ_EXTERNAL_STORAGE below that.
     */
    private fun checkPermission() {
        if (!checkIsNeedToShowCameraPermission()) {
            removePermissionFragment()
            changeCameraPermissionLayoutVisibility(false)

            setListeners()
        } else {
            startPermissionFragment(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    private fun getImageFromLibrary() {
        bProcessingImage = true

        val gallery = Intent(Intent.ACTION_PICK)
        gallery.type = "image/*"
        chooseFileResultLauncher.launch(gallery)
    }

    /**
     * Applies the current documentType to the containers and labels and starts with Next disabled.
     * Its click listener is set anyway so that it works as soon as the button is enabled.
     */
    private fun initScreen() {
        updateDocState()

        binding.btnNext.isEnabled = false
        binding.btnNext.setOnClickListener { presenter.onClickAgree() }
    }

    /**
     * Finds the request fragment by the tag that startPermissionFragment used. Returns null if
     * none is attached, otherwise the commit result. commit throws IllegalStateException once the
     * host has saved its state, and that case is logged instead of crashing.
     */
    private fun removePermissionFragment(): Int? {
        return parentFragmentManager.findFragmentByTag(PermissionRequestFragment.TAG)?.let {
            try {
                parentFragmentManager.beginTransaction().remove(it).commit()
            } catch (ex: IllegalStateException) {
                Log.e(TAG, ex.toString())
            }
        }
    }

    /**
     * The disabled state uses the 70 transparency variant of the button text color; nothing is set
     * while the fragment has no context.
     */
    private fun setBtnAcceptTextColor(bIsEnable: Boolean) {
        val color =
            if (bIsEnable) parse(ThemeInstance.theme.primaryButtonTextColor)
            else transparentColor70(getHex(ThemeInstance.theme.primaryButtonTextColor))
        context?.apply { binding.btnNext.setTextColor(color) }
    }

    /**
     * Paints the theme colors. The three image views start tinted with the accent color, so empty
     * placeholders show in that color until showImagePreview removes the tint.
     */
    private fun setDesign() {
        binding.root.background.setTint(parse(ThemeInstance.theme.primaryBackgroundColor))

        setLayoutDirection(presenter.isRTL)

        val mainColor = getHex(ThemeInstance.theme.accentColor)

        listOf(binding.singleImg, binding.frontImg, binding.backImg).forEach {
            it.clearColorFilter()
        }
        // Plus icons and placeholder images get the 80 variant of the accent color in SRC_IN mode,
        // which keeps each drawable's shape but replaces its color.
        listOf(binding.singlePlus, binding.frontPlus, binding.backPlus).forEach {
            it.setColorFilter(transparentColor80(mainColor), PorterDuff.Mode.SRC_IN)
        }
        listOf(binding.singleImg, binding.frontImg, binding.backImg).forEach {
            it.setColorFilter(transparentColor80(mainColor), PorterDuff.Mode.SRC_IN)
        }

        // Pencil icons are tinted through their background drawable rather than the image, using
        // the compat blend-mode filter.
        listOf(binding.singlePencil, binding.frontPencil, binding.backPencil).forEach {
            it.background.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    transparentColor80(mainColor),
                    BlendModeCompat.SRC_IN
                )
            )
        }

        binding.photoDocumentLibraryTitle.setTextColor(parse(ThemeInstance.theme.primaryTextColor))

        binding.frontText.setTextColor(parse(ThemeInstance.theme.primaryTextColor))
        binding.backText.setTextColor(parse(ThemeInstance.theme.primaryTextColor))
        binding.singleText.setTextColor(parse(ThemeInstance.theme.primaryTextColor))
    }

    /**
     * A true argument (passed presenter.isRTL) sets the three add-image rows to right-to-left, and
     * false sets them to left-to-right.
     */
    private fun setLayoutDirection(isLeftToRight: Boolean) {
        binding.addSingleImageLayout.layoutDirection = if (isLeftToRight)
            View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        binding.addFrontImageLayout.layoutDirection = if (isLeftToRight)
            View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        binding.addBackImageLayout.layoutDirection = if (isLeftToRight)
            View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Installed only after storage access is confirmed, so before that a tap on a container does
     * nothing; calling it again replaces the earlier listeners.
     */
    private fun setListeners() {
        setupClickListener(binding.frontContainer, ImageType.FRONT)

        setupClickListener(binding.backContainer, ImageType.BACK)

        setupClickListener(binding.singleContainer, ImageType.SINGLE)
    }

    private fun setupClickListener(targetLayout: ConstraintLayout, imageType: ImageType) {
        targetLayout.setOnClickListener {
            // Taps are dropped while the presenter has a request running or while a pick is still
            // being processed.
            if (presenter.isRequestInProgress || bProcessingImage) return@setOnClickListener

            selectedImage = imageType
            getImageFromLibrary()
        }
    }

    /**
     * Puts a picked or restored bitmap into a slot, hides the add prompt and shows the pencil to
     * mark the slot as filled and replaceable.
     */
    private fun showImagePreview(
        previewImg: AppCompatImageView,
        addLayout: LinearLayout,
        pencil: AppCompatImageView,
        resource: Bitmap?
    ) {
        // A fully transparent color in SRC_OVER leaves the pixels unchanged. This replaces the
        // accent tint set by setDesign or clearPreview, so the photo shows in its true colors.
        previewImg.setColorFilter(0, PorterDuff.Mode.SRC_OVER)
        previewImg.setImageBitmap(resource)
        hide(addLayout)
        show(pencil)
    }

    /**
     * Adds the request fragment into the R.id.fragment_permission container under
     * PermissionRequestFragment.TAG, which is how removePermissionFragment finds it later; this
     * fragment registers itself to receive the outcome.
     */
    private fun startPermissionFragment(permissionName: String) {

        val fragment = PermissionRequestFragment()
        fragment.setPermissionListener(this)

        val args = Bundle()
        // The permission name and a maximum attempt count of 4 are passed as arguments under these
        // keys.
        args.putString("PERMISSION NAME", permissionName)
        args.putInt("ATTEMPT_COUNT_MAX", 4)
        fragment.arguments = args

        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_permission, fragment, PermissionRequestFragment.TAG)
            .commit()
    }

    /**
     * Example: SINGLE leaves singleContainer VISIBLE and the front and back containers GONE.
     * TOP_BOTTOM, or any other non-SINGLE value, flips all three. Labels are refreshed afterwards
     * because TOP_BOTTOM changes their wording.
     */
    private fun updateDocState() {

        var baseContainer = View.VISIBLE
        var backContainer = View.GONE
        var frontContainer = View.GONE

        if (documentType != DocumentState.SINGLE) {
            baseContainer = View.GONE
            backContainer = View.VISIBLE
            frontContainer = View.VISIBLE
        }

        binding.singleContainer.visibility = baseContainer
        binding.backContainer.visibility = backContainer
        binding.frontContainer.visibility = frontContainer

        setCompositionText()
    }

    /**
     * Besides styling, this sets isEnabled. The click listener is set again when enabling; when
     * disabling it is left in place, because isEnabled false already blocks clicks.
     */
    override fun changeAcceptButtonState(bIsEnable: Boolean) {
        changeAcceptBackground(bIsEnable)
        setBtnAcceptTextColor(bIsEnable)

        binding.btnNext.isEnabled = bIsEnable
        if (bIsEnable) binding.btnNext.setOnClickListener { presenter.onClickAgree() }
    }

    /**
     * When shown, the overlay gets its translated no-access texts, a settings button routed to the
     * presenter, and theme colors. When hidden it is set to gone so it takes no space, and the
     * settings listener is dropped.
     */
    override fun changeCameraPermissionLayoutVisibility(bIsVisible: Boolean) {
        val permissionLayout = binding.readFilesPermission
        if (bIsVisible) {
            show(permissionLayout.clReadPermission)

            permissionLayout.tvPermision.text = Localization.translation(ERRORS_SHARED_NOACCESSTOGALLERY)
            permissionLayout.tvPermissionDescription.text = Localization.translation(
                GLOBAL_SHARED_ACCESSTOGALLERYDESCRIPTION_MOBILE
            )
            permissionLayout.tvGoToSettings.text = Localization.translation(
                GLOBAL_SHARED_GOTOSETTINGS_MOBILE
            )
            permissionLayout.tvGoToSettings.setOnClickListener { presenter.onClickGoToSettings() }


            permissionLayout.tvPermissionDescription.setTextColor(parse(ThemeInstance.theme.secondaryTextColor))
            permissionLayout.tvPermision.setTextColor(parse(ThemeInstance.theme.primaryTextColor))
            permissionLayout.tvGoToSettings.setTextColor(parse(ThemeInstance.theme.primaryButtonTextColor))
            permissionLayout.tvGoToSettings.setBackgroundColor(parse(ThemeInstance.theme.primaryButtonBackgroundColor))
            permissionLayout.clReadPermission.setBackgroundColor(parse(ThemeInstance.theme.primaryBackgroundColor))

        } else {
            gone(permissionLayout.clReadPermission)

            permissionLayout.tvGoToSettings.setOnClickListener(null)
        }
    }

    /**
     * Resets the front slot (true) or the back slot (false) to empty: an accent-tinted border
     * drawable, a visible add prompt and a hidden pencil. The single slot is not touched here.
     */
    override fun clearPreview(isFront: Boolean) {
        val hexColor = getHex(ThemeInstance.theme.accentColor)
        if (isFront) {
            binding.frontImg.setColorFilter(transparentColor80(hexColor), PorterDuff.Mode.SRC_IN)
            binding.frontImg.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.border_image_library
                )
            )
            show(binding.addFrontImageLayout)
            hide(binding.frontPencil)
        } else {
            binding.backImg.setColorFilter(transparentColor80(hexColor), PorterDuff.Mode.SRC_IN)
            binding.backImg.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.border_image_library
                )
            )
            show(binding.addBackImageLayout)
            hide(binding.backPencil)
        }

        setCompositionText()
    }

    /**
     * Back presses are ignored while the presenter reports a request in progress, so the screen
     * cannot be left mid-request.
     */
    override fun onBackPressed() {
        if (presenter.isRequestInProgress) return
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        checkPermission()
    }

    override fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package-scheme URI points system settings at this app's own details page, where
        // storage access can be granted.
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivity(intent)
    }

    /**
     * Tells the presenter first, then removes the request fragment. This method does not show the
     * no-access overlay itself.
     */
    override fun permissionDenied(permission: String?) {
        presenter.permissionDenied()
        removePermissionFragment()
    }

    /**
     * Same steps as the granted branch of checkPermission.
     */
    override fun permissionGranted(permissionName: String) {
        removePermissionFragment()
        changeCameraPermissionLayoutVisibility(false)

        setListeners()
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnNext.text = title
    }

    /**
     * With TOP_BOTTOM, the front slot shows the bottom-page label and the back slot shows the
     * top-page label; every other state uses the front side and back side labels.
     */
    internal fun setCompositionText() {
        if (documentType == DocumentState.TOP_BOTTOM) {
            binding.frontText.text = Localization.translation(DOCUMENT_FROMGALLERY_BOTTOMPAGE)
            binding.backText.text = Localization.translation(DOCUMENT_FROMGALLERY_TOPPAGE)
        } else {
            binding.frontText.text = Localization.translation(DOCUMENT_FROMGALLERY_FRONTSIDE)
            binding.backText.text = Localization.translation(DOCUMENT_FROMGALLERY_BACKSIDE)
        }
    }

    /**
     * Stores the mode before rebuilding visibility, so later calls to updateDocState or
     * setCompositionText see the new value.
     */
    override fun setDocState(docType: DocumentState) {
        documentType = docType

        updateDocState()
    }

    override fun setTranslation() {
        binding.photoDocumentLibraryTitle.text = Localization.translation(DOCUMENT_FROMGALLERY_DESCRIPTION)
        setCompositionText()
        binding.singleText.text = Localization.translation(DOCUMENT_SHARED_DOCUMENTPHOTO)
    }

    /**
     * Design comes first so the views are themed. The view is assigned before presenter.onStart so
     * the presenter has a view when it starts. initScreen then applies the document state, and
     * finally the presenter is asked to disable the accept button.
     */
    override fun setup() {
        setDesign()
        setLogoImageView(binding.ivPoweredby)
        presenter.view = this
        presenter.onStart()
        initScreen()
        presenter.changeAcceptButtonState(false)
    }

    /**
     * Restores the back slot from a stored path; if BitmapUtil returns null, the slot is reset to
     * empty instead.
     */
    override fun showBackPreview(path: String?) {
        val bitmap = BitmapUtil.getImage(path)
        if (bitmap == null) clearPreview(false)
        else
            showImagePreview(
                binding.backImg,
                binding.addBackImageLayout,
                binding.backPencil,
                bitmap
            )
    }

    /**
     * Both the accept text and the accept icon close the panel. It is only hidden, and its texts
     * and listeners are overwritten on the next call.
     */
    override fun showErrorDialog(header: String, description: String) {
        val errorPanel = binding.errorDialog

        show(errorPanel.root)

        errorPanel.tvTitle.text = header
        errorPanel.tvDescription.text = description
        errorPanel.tvStatusDialogAccept.text = Localization.translation(GLOBAL_SHARED_OKGOTIT)

        errorPanel.tvStatusDialogAccept.setOnClickListener { hide(errorPanel.root) }
        errorPanel.ivStatusDialogAccept.setOnClickListener { hide(errorPanel.root) }

        errorPanel.documentErrorDialogConstraint.background.setTint(parse(ThemeInstance.theme.primaryBackgroundColor))
        errorPanel.tvTitle.setTextColor(parse(ThemeInstance.theme.primaryTextColor))
        errorPanel.tvDescription.setTextColor(parse(ThemeInstance.theme.secondaryTextColor))
        errorPanel.ivStatus.background.setTint(parse(ThemeInstance.theme.warningColor))
        errorPanel.ivStatusDialogAccept.setColorFilter(parse(ThemeInstance.theme.primaryButtonBackgroundColor), PorterDuff.Mode.SRC_IN)
    }

    /**
     * isSingle chooses the single slot or the front slot. A null bitmap always resets the front
     * slot through clearPreview(true), even when isSingle is true.
     */
    override fun showFrontPreview(path: String?, isSingle: Boolean) {
        val bitmap = BitmapUtil.getImage(path)
        if (bitmap == null) clearPreview(true)
        else
            if (isSingle) showImagePreview(
                binding.singleImg,
                binding.addSingleImageLayout,
                binding.singlePencil,
                bitmap
            )
            else showImagePreview(
                binding.frontImg,
                binding.addFrontImageLayout,
                binding.frontPencil,
                bitmap
            )
    }
}
