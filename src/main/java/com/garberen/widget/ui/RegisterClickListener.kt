/*
 * Handles the register screen's two buttons. Action 0 validates the three inputs and starts
 * registration; every other id closes the screen.
 */
package com.garberen.widget.ui

import android.util.Patterns
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RegisterClickListener(
    private val activity: RegisterActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val username = activity.binding.pseudoInput.text.toString().trim()
                val email = activity.binding.emailInput.text.toString().trim()
                // The password is trimmed like the other fields, so leading or trailing spaces are
                // dropped before its length check and before it is sent.
                val password = activity.binding.passwordInput.text.toString().trim()

                // Hide error
                activity.binding.errorText.visibility = View.GONE

                // Validation
                when {
                    // Rules are checked top to bottom, and the first failure shows its message and
                    // returns, so only one error appears at a time. Only the two email rules also
                    // mark the field and move focus to it.
                    username.isEmpty() -> {
                        activity.showError("Le pseudo est requis")
                        return
                    }
                    username.length < 3 -> {
                        activity.showError("Le pseudo doit contenir au moins 3 caractères")
                        return
                    }
                    email.isEmpty() -> {
                        activity.showError("L'email est requis")
                        return
                    }
                    !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                        activity.showError("Format d'email invalide. Exemple: nom@domaine.com")
                        activity.binding.emailInput.error = "Email invalide"
                        activity.binding.emailInput.requestFocus()
                        return
                    }
                    // Looks only at the text after the first @, which must contain a dot.
                    !email.contains("@") || !email.substringAfter("@").contains(".") -> {
                        activity.showError("L'email doit contenir @ et un domaine valide")
                        activity.binding.emailInput.error = "Email invalide"
                        activity.binding.emailInput.requestFocus()
                        return
                    }
                    password.isEmpty() -> {
                        activity.showError("Le mot de passe est requis")
                        return
                    }
                    password.length < 6 -> {
                        activity.showError("Le mot de passe doit contenir au moins 6 caractères")
                        return
                    }
                }

                // The loading state is shown before the coroutine starts; performRegister runs in
                // lifecycleScope, so it is cancelled if the activity is destroyed.
                activity.setLoading(true)

                activity.lifecycleScope.launch {
                    activity.performRegister(username, email, password)
                }
            }


            else -> {
                activity.finish()
            }
        }
    }


}
