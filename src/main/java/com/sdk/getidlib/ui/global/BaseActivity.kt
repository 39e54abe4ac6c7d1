package com.sdk.getidlib.ui.global

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.sdk.getidlib.app.navigation.SupportFragmentNavigator
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.dialog.message.MessageDialog
import ru.terrakok.cicerone.Navigator

/**
 * Host activity of the flow: inflates its binding, and while it is resumed its navigator carries
 * out the flow router's commands on its fragment manager.
 */
abstract class BaseActivity<B : ViewBinding, P : BaseContract.Presenter<*>> : AppCompatActivity(),
    BaseContract.View {

    abstract val bindingInflater: (LayoutInflater) -> B
    abstract val presenter: P

    lateinit var binding: B
        private set

    private var navigator: Navigator? = null

    abstract fun setup()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
        setup()
    }

    protected fun setupFragmentManager() {
        navigator = SupportFragmentNavigator().initNavigator(this, supportFragmentManager, null)
    }

    override fun onResume() {
        super.onResume()
        navigator?.let { GetIDSDK.di?.ciceroneNavigation?.navigatorHolder()?.setNavigator(it) }
    }

    override fun onPause() {
        GetIDSDK.di?.ciceroneNavigation?.navigatorHolder()?.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        if (navigator != null) presenter.onStop()
        super.onDestroy()
    }

    protected fun clearBackStackFragments() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun getViewContext(): Context = this

    override fun showErrorDialog(header: String, description: String) {
        MessageDialog.newInstance(header, description).show(supportFragmentManager, "error_dialog")
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
