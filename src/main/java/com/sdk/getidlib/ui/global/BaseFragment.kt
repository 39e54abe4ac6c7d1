package com.sdk.getidlib.ui.global

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.ui.dialog.message.MessageDialog
import com.sdk.getidlib.ui.listener.OnBackPressedListener
import com.sdk.getidlib.utils.getRectFromView
import com.sdk.getidlib.utils.getTransformedRect
import com.sdk.getidlib.utils.matchBitmap

/**
 * One screen of the flow: inflates its binding, attaches and starts its presenter in setup, and
 * hands the toolbar, loading and error calls on to the host activity.
 */
abstract class BaseFragment<B : ViewBinding, P : BaseContract.Presenter<*>> : Fragment(),
    BaseContract.View, OnBackPressedListener {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
    abstract val presenter: P

    private var _binding: B? = null
    val binding: B
        get() = _binding!!

    private var logoImageView: ImageView? = null

    abstract fun setup()

    abstract fun setTranslation()

    private val host: BaseContract.View?
        get() = activity as? BaseContract.View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        setTranslation()
    }

    override fun onDestroyView() {
        presenter.onStop()
        logoImageView = null
        _binding = null
        super.onDestroyView()
    }

    /** The view setLogo fills. */
    protected fun setLogoImageView(imageView: ImageView) {
        logoImageView = imageView
    }

    /** A hidden logo is gone; a custom one is loaded in place of the layout's own. */
    override fun setLogo(logo: Logo?) {
        val imageView = logoImageView ?: return
        when {
            logo == null -> imageView.show()
            logo.isHidden -> imageView.gone()
            else -> {
                imageView.show()
                logo.customLogoUrl?.let { Glide.with(this).load(it).into(imageView) }
            }
        }
    }

    /**
     * The part of a camera picture under the frame view: the frame's place in the preview scaled to
     * the picture's size; null when nothing of it is left.
     */
    protected fun resizeBitmapByFrame(originalBitmap: Bitmap, resizeAreaView: View, previewView: View): Bitmap? {
        if (previewView.width == 0 || previewView.height == 0) return null
        val rect = getRectFromView(resizeAreaView).getTransformedRect(
            originalBitmap.width.toFloat() / previewView.width,
            originalBitmap.height.toFloat() / previewView.height
        ).matchBitmap(originalBitmap)
        val width = rect.width().toInt()
        val height = rect.height().toInt()
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(originalBitmap, rect.left.toInt(), rect.top.toInt(), width, height)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun getViewContext(): Context? = context

    override fun changeToolbarMode(mode: ActionBarMode) {
        host?.changeToolbarMode(mode)
    }

    override fun changeTitleToolbar(title: Int) {
        host?.changeTitleToolbar(title)
    }

    override fun changeTitleToolbar(title: String) {
        host?.changeTitleToolbar(title)
    }

    override fun showLoading() {
        host?.showLoading()
    }

    override fun hideLoading() {
        host?.hideLoading()
    }

    override fun showError(error: String?) {
        host?.showError(error)
    }

    override fun showErrorScreen(description: String) {
        host?.showErrorScreen(description)
    }

    override fun showErrorDialog(header: String, description: String) {
        MessageDialog.newInstance(header, description).show(parentFragmentManager, "error_dialog")
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun goBack() {
        host?.goBack()
    }

    override fun showKeyboard(v: View) {
        host?.showKeyboard(v)
    }

    override fun hideKeyboard() {
        host?.hideKeyboard()
    }

    override fun finish() {
        activity?.finish()
    }
}
