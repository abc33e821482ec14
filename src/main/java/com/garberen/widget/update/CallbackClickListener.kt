/*
 * Runs the given callback on any dialog button click, then dismisses the dialog.
 */
package com.garberen.widget.update

import android.content.DialogInterface

class CallbackClickListener(private val callback: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback()
        dialog.dismiss()
    }
}
