/*
 * Feeds a fixed list of rule strings into a RecyclerView, one themed TextView row per string, with
 * a tinted rule icon placed before or after the text depending on layout direction. The row count
 * equals the list size. Each bind sets the text, colour and icon again because rows are reused.
 */
package com.sdk.getidlib.ui.features.guideline

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.databinding.ItemGuidelineRulesBinding
import com.sdk.getidlib.utils.ColorUtils

class GuidelineRulesAdapter(
    private val rulesList: List<String>,
    private val context: Context,
    private val isRTL: Boolean
) : RecyclerView.Adapter<GuidelineRulesAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemGuidelineRulesBinding) : RecyclerView.ViewHolder(binding.root) {

        var ruleTextView: TextView = binding.tvGuidelineRule
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGuidelineRulesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rulesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.ruleTextView.text = rulesList[position]
        holder.ruleTextView.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))

        // A new icon drawable is fetched on every bind and tinted with the theme's success colour.
        val ruleIcon = AppCompatResources.getDrawable(context, R.drawable.ic_rule_guideline)
        ruleIcon.addTint(ColorUtils.getHex(ThemeInstance.theme.successColor), true)

        // The compound drawable slots are ordered left, top, right, bottom, so right-to-left puts
        // the icon on the right and it still comes before the text in reading order.
        if (isRTL) {
            holder.ruleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ruleIcon, null)
        } else {
            holder.ruleTextView.setCompoundDrawablesWithIntrinsicBounds(ruleIcon, null, null, null)
        }
    }
}
