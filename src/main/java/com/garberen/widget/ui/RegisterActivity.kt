/*
 * Creates an account. The register button and the login link share one listener class, told apart
 * by 0 and 1, and a focus listener watches the email field. performRegister awaits the
 * repository's result, then either starts profiling in a fresh task or shows the error and
 * re-enables the form.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import binding.RegisterBinding
import com.garberen.widget.api.AuthRepository
import com.garberen.widget.data.PetRepository

/**
 * Account creation: RegisterClickListener checks the form and calls performRegister.
 */
class RegisterActivity : AppCompatActivity() {

    lateinit var binding: RegisterBinding
    private val authRepository = AuthRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.registerButton.setOnClickListener(RegisterClickListener(this, 0))
        binding.loginLink.setOnClickListener(RegisterClickListener(this, 1))
        binding.emailInput.onFocusChangeListener = RegisterEmailFocusListener(this)
    }

    /**
     * Suspends on the register call. Loading is turned off only on error, since on success the
     * screen finishes.
     */
    suspend fun performRegister(pseudo: String, email: String, password: String) {
        when (val result = authRepository.register(pseudo, email, password)) {
            is AuthRepository.AuthResult.Success -> {
                // Clear existing user data once the new account exists; a failed registration keeps it
                val widgetRepo = PetRepository.getInstance(this)
                widgetRepo.clearAllData()
                val next = Intent(this, UserProfilingActivity::class.java)
                // CLEAR_TASK with NEW_TASK drops every activity below the new one, so back cannot
                // return to this form or to any earlier screen.
                next.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(next)
                finish()
            }
            is AuthRepository.AuthResult.Error -> {
                setLoading(false)
                showError(result.message)
            }
        }
    }

    fun showError(message: String) {
        binding.errorText.text = message
        binding.errorText.visibility = View.VISIBLE
    }

    fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // Disabling the button while loading keeps a second tap from sending another registration.
        binding.registerButton.isEnabled = !loading
    }
}
