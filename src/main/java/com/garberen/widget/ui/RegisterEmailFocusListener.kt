/*
 * Checks the register email field when it loses focus, flagging a non-blank address that fails the
 * platform email pattern and clearing the flag once it matches.
 */
package com.garberen.widget.ui

class RegisterEmailFocusListener(val activity: RegisterActivity) : android.view.View.OnFocusChangeListener {
    override fun onFocusChange(v: android.view.View, hasFocus: Boolean) {
        if (!hasFocus) {
            val email = activity.binding.emailInput.text.toString().trim()
            // A blank field keeps whatever error it already had.
            if (email.isNotEmpty()) {
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    activity.binding.emailInput.error = "Format d'email invalide"
                } else {
                    activity.binding.emailInput.error = null
                }
            }
        }
    }
}
