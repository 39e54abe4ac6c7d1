/*
 * Feeds the welcome pages to the pager, one page per WelcomeItem in list order. Each page shows a
 * title, a description and an SVG image drawn in a WebView. Views are inflated in
 * onCreateViewHolder and filled in onBindViewHolder, where the text colours are read from the
 * current theme each time a page is bound.
 */
package com.sdk.getidlib.ui.features.welcome

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.databinding.WelcomeItemBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.utils.ColorUtils

class WelcomeItemsAdapter(private val itemsList: List<WelcomeItem>) :
    RecyclerView.Adapter<WelcomeItemsAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: WelcomeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemsList[position]
        holder.binding.apply {
            tvTitle.text = item.title
            tvTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
            tvShortDescription.text = item.description
            tvShortDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
            // The SVG markup is loaded as raw data of type image/svg+xml with no base URL. A null
            // result from loadSvg becomes an empty string, so the image area stays blank.
            webView.loadDataWithBaseURL(
                null,
                BitmapUtil.loadSvg(item.svg, webView.context) ?: "",
                "image/svg+xml",
                "utf-8",
                null
            )
            // Transparent so that the page background shows around the image.
            webView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            WelcomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }
}
