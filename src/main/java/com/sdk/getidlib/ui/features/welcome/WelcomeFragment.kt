/*
 * Shows a paged welcome walkthrough: the presenter supplies the items, a ViewPager2 shows one item
 * per page, and a TabLayout row of dots marks the current page. setup wires the done button,
 * attaches and starts the presenter, and then builds the pager from the item list, so the items
 * must already be set once onStart returns. prevPage is the shared state that links the page
 * callback, the dot highlighting and the button's choice to advance or finish.
 */
package com.sdk.getidlib.ui.features.welcome

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentWelcomeBinding
import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.presentation.features.welcome.WelcomeContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

class WelcomeFragment : BaseFragment<FragmentWelcomeBinding, WelcomeContract.Presenter>(), WelcomeContract.View {

    /**
     * Assigned only in setItemsList; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemList: List<WelcomeItem>
    /**
     * Index of the page last selected in the pager. The page callback updates it, and the done
     * button reads it.
     */
    var prevPage = 0

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWelcomeBinding =
        FragmentWelcomeBinding::inflate

    override val presenter: WelcomeContract.Presenter by lazy {
        // Resolved on first access; the !! throws if the SDK's dependency container is null.
        GetIDSDK.di!!.presentation.welcome()
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        presenter.view = this
        // Must run before the adapter is built below, because itemList has to be set by then.
        presenter.onStart()
        setDesign()

        val adapter = WelcomeItemsAdapter(itemList)
        binding.viewPager.setAdapter(adapter)

        // Each drawable is created once, and the same instance is given to every tab that shows
        // it.
        val pageSelector = tintedDrawable(com.sdk.getidlib.R.drawable.tab_pager_selector)
        val pageDefault = tintedDrawable(com.sdk.getidlib.R.drawable.default_pager_dot)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.viewPager.let { pager ->
                    binding.pagerTabLayout.getTabAt(prevPage)?.view?.background = pageDefault
                    prevPage = pager.currentItem
                    binding.pagerTabLayout.getTabAt(prevPage)?.view?.background = pageSelector
                }
            }
        })

        // Creates one tab per adapter page, each starting with the default dot. The page callback
        // above marks the selected tab.
        TabLayoutMediator(binding.pagerTabLayout, binding.viewPager) { tab, _ ->
            tab.view.background = pageDefault
        }.attach()

    }

    override fun setItemsList(items: List<WelcomeItem>) {
        itemList = items
    }

    override fun setTranslation() {
    }


    private fun setDesign() {
        binding.apply {
            btnDone.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
            pagerTabLayout.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            changeAcceptBackground()
        }
    }


    private fun changeAcceptBackground() {
        val drawable =
            AppCompatResources.getDrawable(requireContext(), com.sdk.getidlib.R.drawable.ic_btn_main_gradient)
        // Tints the gradient background with the theme's primary button colour before it is
        // applied.
        drawable.addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), true)
        binding.btnDone.background = drawable
    }

    private fun setViews() {
        binding.btnDone.setOnClickListener {
            // Finishes on the last page and otherwise moves forward one page. For example, with
            // three items, prevPage 2 equals 3 - 1, so presenter.next() runs; with prevPage 1, the
            // pager moves to page 2.
            if (isLastItem()) {
                presenter.next()
            } else {
                binding.viewPager.currentItem = prevPage + 1
            }
        }
    }

    private fun isLastItem(): Boolean {
        return prevPage == itemList.size - 1
    }

    /**
     * SRC_ATOP paints the theme accent colour only over the drawable's opaque pixels, so the dot
     * keeps its shape but takes that colour. Returns null if the resource cannot be loaded.
     */
    private fun tintedDrawable(@DrawableRes id: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, id, null)?.apply {
            setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ColorUtils.parse(ThemeInstance.theme.accentColor),
                    BlendModeCompat.SRC_ATOP
                )
            )
        }
    }

    /**
     * The same button both advances the pages and finishes the walkthrough, so this title covers
     * both actions.
     */
    override fun setAgreeButtonTitle(title: String) {
        binding.btnDone.text = title
    }

}
