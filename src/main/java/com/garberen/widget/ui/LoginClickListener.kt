/*
 * Handles the login screen buttons. Action 0 reads the email and password from the activity's
 * binding, validates them and starts a login, and any other action opens RegisterActivity.
 * Validation stops at the first failing check, shows its message via showError and returns before
 * showLoading or performLogin run.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.util.Patterns
import android.view.View
import android.widget.TextView

class LoginClickListener(private val activity: LoginActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            when (action) {
                0 -> {
                    // Both inputs are trimmed, so an entry of only spaces counts as empty. The
                    // password comes from the binding field named scrollView, and the cast throws
                    // if that view is not a TextView.
                    val email = (binding.inputField as TextView).text.toString().trim()
                    val password = (binding.scrollView as TextView).text.toString().trim()

                    binding.titleView.visibility = View.GONE

                    // Validation
                    when {
                        email.isEmpty() -> {
                            showError("L'email est requis")
                            return
                        }
                        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                            showError("Email invalide")
                            return
                        }
                        password.isEmpty() -> {
                            showError("Le mot de passe est requis")
                            return
                        }
                        // Length is counted after trimming. For example, " abc12 " leaves 5
                        // characters and is rejected.
                        password.length < 6 -> {
                            showError("Le mot de passe doit contenir au moins 6 caractères")
                            return
                        }
                    }

                    // Perform login
                    showLoading(true)
                    performLogin(email, password)
                }
                else -> {
                    startActivity(Intent(this, RegisterActivity::class.java))
                }
            }
        }
    }
}
