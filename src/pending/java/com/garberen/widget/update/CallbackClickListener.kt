package com.garberen.widget.update

import android.content.DialogInterface

/**
 * The holder's b field must hold a Function0, otherwise the cast throws before the dialog is
 * dismissed.
 */
class CallbackClickListener(private val callbackHolder: androidx.emoji2.text.flatbuffer.a_2) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (callbackHolder.b as Function0<*>).invoke()
        dialog.dismiss()
    }
}
