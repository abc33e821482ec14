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
                val targetActivity = activity
                val username = targetActivity.binding.pseudoInput.text.toString().trim()
                val email = targetActivity.binding.emailInput.text.toString().trim()
                val password = targetActivity.binding.passwordInput.text.toString().trim()

                // Hide error
                targetActivity.binding.errorText.visibility = View.GONE

                // Validation
                when {
                    // Checks run in order and stop at the first failure, so only one error shows;
                    // the emptiness checks come before the length and format checks.
                    username.isEmpty() -> {
                        targetActivity.showError("Le pseudo est requis")
                        return
                    }
                    username.length < 3 -> {
                        targetActivity.showError("Le pseudo doit contenir au moins 3 caractères")
                        return
                    }
                    email.isEmpty() -> {
                        targetActivity.showError("L'email est requis")
                        return
                    }
                    !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                        targetActivity.showError("Format d'email invalide. Exemple: nom@domaine.com")
                        targetActivity.binding.emailInput.error = "Email invalide"
                        targetActivity.binding.emailInput.requestFocus()
                        return
                    }
                    // This runs after the platform email pattern and additionally needs a dot
                    // after the first @, e.g. "a@b" is rejected here.
                    !email.contains("@") || !email.substringAfter("@").contains(".") -> {
                        targetActivity.showError("L'email doit contenir @ et un domaine valide")
                        targetActivity.binding.emailInput.error = "Email invalide"
                        targetActivity.binding.emailInput.requestFocus()
                        return
                    }
                    password.isEmpty() -> {
                        targetActivity.showError("Le mot de passe est requis")
                        return
                    }
                    // The password is trimmed before this check, so surrounding spaces do not
                    // count toward the 6 characters.
                    password.length < 6 -> {
                        targetActivity.showError("Le mot de passe doit contenir au moins 6 caractères")
                        return
                    }
                }

                targetActivity.setLoading(true)

                targetActivity.lifecycleScope.launch {
                    targetActivity.performRegister(username, email, password)
                }
            }


            else -> {
                (activity as android.app.Activity).finish()
            }
        }
    }


}
