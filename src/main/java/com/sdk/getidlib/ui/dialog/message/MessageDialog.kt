package com.sdk.getidlib.ui.dialog.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sdk.getidlib.databinding.DialogMessageBinding
import com.sdk.getidlib.utils.ColorUtils
import com.sdk.getidlib.utils.argument

/**
 * A dialog with a header, a message and an OK button that closes it. With a primary colour
 * ("#RRGGBB"), the header and the button take it.
 */
internal class MessageDialog : DialogFragment() {

    private val header: String by argument(HEADER, "")
    private val message: String by argument(MESSAGE, "")
    private val primaryColor: String? by argument(PRIMARY_COLOR)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogMessageBinding.inflate(inflater, container, false)
        with(binding) {
            header.text = this@MessageDialog.header
            message.text = this@MessageDialog.message
            buttonOk.setText(android.R.string.ok)
            primaryColor?.let {
                val color = ColorUtils.parse(it)
                header.setTextColor(color)
                buttonOk.setTextColor(color)
            }
            buttonOk.setOnClickListener { dismiss() }
        }
        return binding.root
    }

    companion object {
        private const val HEADER = "header"
        private const val MESSAGE = "message"
        private const val PRIMARY_COLOR = "primary_color"

        fun newInstance(header: String, message: String, primaryColor: String? = null) =
            MessageDialog().apply {
                arguments = Bundle().apply {
                    putString(HEADER, header)
                    putString(MESSAGE, message)
                    putString(PRIMARY_COLOR, primaryColor)
                }
            }
    }
}
