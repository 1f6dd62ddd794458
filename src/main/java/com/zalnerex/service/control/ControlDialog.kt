/*
 * Builds its view in code: a vertical layout with the message and one button whose label and
 * callback depend on inControl.
 */
package com.zalnerex.service.control

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Control notice. During a control period its only button exits; before one it lets the user go on.
 */
class ControlDialog(context: Context, message: String, inControl: Boolean, callBack: ControlCallBack?) :
    Dialog(context) {

    interface ControlCallBack {
        fun onSure()

        fun onExit()
    }

    init {
        // Back presses and outside touches can't close it, so the button is the only way out.
        setCancelable(false)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(TextView(context).apply { text = message })
        layout.addView(Button(context).apply {
            text = if (inControl) "退出" else "知道了"
            setOnClickListener {
                // Dismisses before calling back; with a null callback it only dismisses.
                dismiss()
                if (inControl) callBack?.onExit() else callBack?.onSure()
            }
        })
        setContentView(layout)
    }
}
