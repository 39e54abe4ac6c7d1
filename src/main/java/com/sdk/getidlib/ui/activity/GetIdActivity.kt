/*
 * Runs a fragment-based flow in one activity. It reads launch parameters from its intent, hands
 * them to a presenter, then carries out the presenter's view commands: toolbar modes, colors,
 * titles, loading, errors and keyboard. setup works in a fixed order: it sets the theme and a
 * white status bar, and only if the dependency container exists does it bind the presenter, set up
 * fragments, the toolbar, intent data, presenter start and device metadata. The menu item, the
 * icon mode and the accent color are kept in fields so that later presenter calls can use them.
 * Back presses and the custom menu action go to listener fragments first.
 */
package com.sdk.getidlib.ui.activity

import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.sdk.getidlib.R
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.ActivityGetidBinding
import com.sdk.getidlib.model.app.auth.AcceptableDocuments
import com.sdk.getidlib.model.app.auth.Label
import com.sdk.getidlib.model.app.auth.ProfileData
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.presentation.activity.GetIdContract
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.ui.common.ClickActionMenuListener
import com.sdk.getidlib.ui.common.CustomMenuIconMode
import com.sdk.getidlib.ui.dialog.message.MessageDialog
import com.sdk.getidlib.ui.global.BaseActivity
import com.sdk.getidlib.ui.listener.OnBackPressedListener
import com.sdk.getidlib.utils.ColorUtils

import java.util.Locale

internal class GetIdActivity :
    BaseActivity<ActivityGetidBinding, GetIdContract.Presenter>(),
    GetIdContract.View {

    /**
     * Intent extra keys that setupDataToPresenter reads; whatever launches this activity must put
     * its values under these same strings.
     */
    companion object {
        const val LOCALE = "locale"
        const val TOKEN = "token"
        const val API_KEY = "api_key"
        const val CUSTOMER_ID = "customer_id"
        const val FLOW_NAME = "flow_name"
        const val DICTIONARY = "dictionary"
        const val METADATA = "metadata"
        const val PROFILE_DATA = "profile_data"
        const val ACCEPTABLE_DOCUMENTS = "acceptable_documents"
        const val EXTERNAL_ID = "externalId"
        const val URL_KEY = "url"
    }

    override val bindingInflater: (LayoutInflater) -> ActivityGetidBinding
        get() = ActivityGetidBinding::inflate

    /**
     * Resolved on first access, and the `!!` throws if GetIDSDK.di is null, so setup checks di
     * before anything touches presenter.
     */
    override val presenter: GetIdContract.Presenter by lazy { GetIDSDK.di!!.presentation.activity() }

    private var inputMethodManager: InputMethodManager? = null

    /**
     * Assigned in onCreateOptionsMenu and null until the menu exists, which is why every toolbar
     * mode method checks it before showing or hiding it.
     */
    private var menuItem: MenuItem? = null

    /**
     * When non-null, showError passes it to the error dialog; otherwise the dialog is built
     * without a color.
     */
    private var primaryColor: String? = null

    /**
     * Saved by setBaseColors so that setRTLDirection can tint the RTL arrow later; if
     * setRTLDirection runs first, the arrow stays untinted.
     */
    private var accentColor: String? = null

    /**
     * Starts as PLUS, is switched by plusToolbarMode and doneToolbarMode, and is read by
     * onPrepareOptionsMenu to pick the action icon.
     */
    private var customMenuIconMode: CustomMenuIconMode = CustomMenuIconMode.PLUS


    override fun setup() {
        setTheme(R.style.GetIdTheme)

        window.statusBarColor = ColorUtils.parse("#FFFFFF")
        val insetsController = WindowInsetsControllerCompat(window, window.decorView.rootView)
        insetsController.isAppearanceLightStatusBars = true

        // Returns after the default theme and status bar are set but before presenter is read,
        // because its lazy getter would throw on a null container.
        if (GetIDSDK.di == null) return

        // The view is attached before init and onStart so that presenter callbacks made during
        // them can reach this activity.
        presenter.view = this

        presenter.init(this)

        setupFragmentManager()

        inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        initToolbar()

        setupDataToPresenter()

        presenter.onStart()

        addMetadata()
    }

    /**
     * Sends the app's version name, the first configured locale and the device ANDROID_ID to the
     * presenter in one call. If the package lookup fails, the exception is only printed and no
     * metadata is sent.
     */
    private fun addMetadata() {
        try {
            val manager = this.packageManager
            val info = manager.getPackageInfo(
                this.packageName, 0
            )
            val appVersion = info.versionName

            // Index 0 is the highest-priority locale in the current configuration.
            val locale = ConfigurationCompat.getLocales(getResources().configuration)[0]
            val uuid =
                Settings.Secure.getString(
                    this.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
            presenter.addMetadata(appVersion, locale, uuid)

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * A null or blank color leaves the existing root background unchanged.
     */
    private fun setBackgroundColor(color: String?) {
        if (!color.isNullOrBlank()) {
            binding.rootLayout.setBackgroundColor(ColorUtils.parse(color))
        }
    }

    private fun setToolbarBackgroundColor(color: String) {
        with(binding.toolbar) {
            setBackgroundColor(ColorUtils.parse(color))
        }
    }

    private fun setToolbarColor(color: String) =
        setToolbarBackgroundColor(ColorUtils.getHex(color))

    private fun setupDataToPresenter() {
        val token = intent.getStringExtra(TOKEN)
        val apiKey = intent.getStringExtra(API_KEY)
        val customerId = intent.getStringExtra(CUSTOMER_ID)
        val externalId = intent.getStringExtra(EXTERNAL_ID)
        // The URL falls back to an empty string, while the other string extras are passed on as
        // null when absent.
        val url = intent.getStringExtra(URL_KEY) ?: ""
        val flowName = intent.getStringExtra(FLOW_NAME)
        val locale = intent.getStringExtra(LOCALE)
        val dictionary = intent.getStringExtra(DICTIONARY)
        val metadata = intent.getParcelableExtra<Label>(METADATA)

        // The optional parcelable extras are forwarded only when present. setExternalId and
        // setData always run, possibly with nulls, and setData goes last.
        if (metadata != null) {
            presenter.setMetadataLabel(metadata)
        }
        intent.getParcelableExtra<ProfileData>(PROFILE_DATA)?.let { presenter.setProfileData(it) }
        intent.getParcelableExtra<AcceptableDocuments>(ACCEPTABLE_DOCUMENTS)
            ?.let { presenter.setAcceptableDocumentsByClient(it) }
        presenter.setExternalId(externalId)
        presenter.setData(token, apiKey, customerId, url, flowName, locale, dictionary)
    }

    /**
     * Applies the presenter's palette. The status bar takes the primary background, and the
     * light-appearance flag is its inverse darkness: a white background gives isDark false, so the
     * bar is drawn with dark icons. The toolbar and root background use the same color, the title
     * uses the text color, and the accent color tints the spinner and the back arrow.
     */
    override fun setBaseColors(
        primaryBackgroundColor: String,
        primaryTextColor: String,
        accentColor: String
    ) {
        this.accentColor = accentColor

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val color = ColorUtils.parse(primaryBackgroundColor)
        window.statusBarColor = color
        val isDark = ColorUtils.isDark(color)

        val insetsController = WindowInsetsControllerCompat(window, window.decorView.rootView)
        insetsController.isAppearanceLightStatusBars = !isDark

        setToolbarColor(primaryBackgroundColor)
        setBackgroundColor(primaryBackgroundColor)
        with(binding) {
            toolbar.setTitleTextColor(ColorUtils.parse(primaryTextColor))
            // SRC_IN keeps the spinner's shape but replaces its pixels with the accent color; the
            // back arrow below uses SRC_ATOP.
            progressBar.indeterminateDrawable?.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ColorUtils.parse(accentColor),
                    BlendModeCompat.SRC_IN
                )
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)
            drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ColorUtils.parse(accentColor),
                BlendModeCompat.SRC_ATOP
            )
            supportActionBar?.setHomeAsUpIndicator(drawable)
        }
    }

    /**
     * Sets the locale on the resources configuration, the JVM default locale and, on API 24+, the
     * default LocaleList. When direction is true the toolbar is forced to RTL and gets the
     * mirrored arrow; when it is false the toolbar is reset to LTR only if it is not already LTR.
     */
    fun setRTLDirection(locale: Locale, direction: Boolean) {
        val config = resources.configuration
        config.setLocale(locale)

        Locale.setDefault(locale)

        config.setLayoutDirection(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val ll = LocaleList(locale)
            LocaleList.setDefault(ll)
            applicationContext.createConfigurationContext(config)
        } else {
            @Suppress("Deprecation")
            resources.updateConfiguration(config, resources.displayMetrics)
        }

        val toolbar = binding.toolbar

        if (direction) {
            toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_rtl, null)
            accentColor?.let {
                drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ColorUtils.parse(it),
                    BlendModeCompat.SRC_ATOP
                )
            }
            supportActionBar?.setHomeAsUpIndicator(drawable)
        } else if (toolbar.layoutDirection != View.LAYOUT_DIRECTION_LTR) {
            toolbar.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    override fun setLogo(logo: Logo?) {

    }

    override fun changeTitleToolbar(title: Int) {
        binding.toolbar.title = getString(title)
    }

    override fun changeTitleToolbar(title: String) {
        binding.toolbar.title = title
    }

    override fun changeToolbarMode(mode: ActionBarMode) {
        presenter.changeToolbarMode(mode)
    }

    /**
     * Fragments are checked in the manager's order. The first one implementing
     * OnBackPressedListener takes the press and the method returns; goBack runs only when none
     * does.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments.forEach {
            if (it is OnBackPressedListener) {
                it.onBackPressed()
                return
            }
        }
        goBack()
    }

    /**
     * The presenter receives the back stack depth and decides from it what going back means.
     */
    override fun goBack() {
        val count = supportFragmentManager.backStackEntryCount
        presenter.backPressed(count)
    }

    /**
     * goneToolbarMode, backToolbarMode and hideToolbarMode all hide the action item and differ
     * only in what they do to the toolbar.
     */
    override fun goneToolbarMode() {
        if (menuItem != null) hide(menuItem!!)
        gone(binding.toolbar)
    }

    override fun backToolbarMode() {
        if (menuItem != null) hide(menuItem!!)
        show(binding.toolbar)
    }

    override fun hideToolbarMode() {
        if (menuItem != null) hide(menuItem!!)
        hide(binding.toolbar)
    }

    /**
     * plusToolbarMode and doneToolbarMode show the item and record the mode; the icon itself is
     * replaced only when onPrepareOptionsMenu next runs.
     */
    override fun plusToolbarMode() {
        if (menuItem != null) show(menuItem!!)
        show(binding.toolbar)
        customMenuIconMode = CustomMenuIconMode.PLUS
    }

    override fun doneToolbarMode() {
        if (menuItem != null) show(menuItem!!)
        show(binding.toolbar)
        customMenuIconMode = CustomMenuIconMode.DONE
    }

    override fun clearFragmentManager() {
        clearBackStackFragments()
    }

    /**
     * Shows the critical error overlay with the given text; tapping either the OK icon or the OK
     * text finishes the activity.
     */
    override fun showErrorScreen(description: String) {
        with(binding.lCriticalError) {
            show(clError)
            tvCriticalErrorDescription.text = description
            ivOk.setOnClickListener {
                finish()
            }
            tvOk.setOnClickListener {
                finish()
            }
        }
    }

    override fun showLoading() = show(binding.progressBar)


    override fun hideLoading() = gone(binding.progressBar)

    /**
     * Null or blank errors are ignored, so no empty dialog is ever shown.
     */
    override fun showError(error: String?) {
        if (error.isNullOrBlank()) return
        val message = getString(R.string.error)
        val dialog = if (primaryColor != null) MessageDialog.newInstance(
            message,
            error,
            primaryColor!!
        ) else MessageDialog.newInstance(message, error)
        dialog.show(supportFragmentManager, "error_dialog")
    }

    override fun showKeyboard(v: View) {
        inputMethodManager?.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun hideKeyboard() {
        // The soft keyboard is hidden only when the input method manager exists and reports itself
        // active.
        if (inputMethodManager != null && inputMethodManager!!.isActive) {
            inputMethodManager?.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
        }
    }

    /**
     * menuItem is captured before setFirstActionBarMode, so the presenter's first toolbar mode can
     * already show or hide the item.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_activity_main, menu)
        menuItem = menu?.findItem(R.id.action_custom)
        presenter.setFirstActionBarMode()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow goes through onBackPressed so that fragment back listeners handle it
            // the same way as the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_custom -> {
                presenter.onClickActionMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Walks fragments from the last-added to the first and, unlike back handling, notifies every
     * ClickActionMenuListener, not just the first.
     */
    override fun onClickActionMenu() {
        val fragments = supportFragmentManager.fragments.reversed()
        for (fragment in fragments) {
            if (fragment !is ClickActionMenuListener) continue

            fragment.onActionMenuPressed()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val customMenuIcon = when (customMenuIconMode) {
            CustomMenuIconMode.PLUS -> R.drawable.ic_add_white
            CustomMenuIconMode.DONE -> R.drawable.ic_done
        }
        // The `!!` throws if the menu is null or lacks the action_custom item.
        menu?.findItem(R.id.action_custom)!!.icon =
            ContextCompat.getDrawable(this, customMenuIcon)
        return super.onPrepareOptionsMenu(menu)
    }
}
