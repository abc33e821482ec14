package com.garberen.widget.ui

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import binding.FormBinding
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.models.UpdateUserRequest
import kotlinx.coroutines.launch

class UserSettingsActivity : AppCompatActivity() {

    private lateinit var binding: FormBinding
    private val userService = ApiClient.createApiService()
    private val sessionStore = ApiClient.tokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // The OK button closes without saving, and the Cancel button triggers the save.
        binding.okButton.setOnClickListener { finish() }
        binding.cancelButton.setOnClickListener { saveChanges() }

        // ================= PRÉ-REMPLISSAGE =================
        // Pseudo et Email : lus depuis la session
        val curEmail = sessionStore.email ?: ""
        val curPseudo = sessionStore.pseudo ?: ""

        binding.labelB.setText(curEmail)
        binding.seekBarA.setText(curPseudo)

        // Occupation : stockée dans les SharedPreferences standard
        val prefs = getSharedPreferences("user_profile", 0)
        val savedOccupation = prefs.getString("occupation", null) // student, worker, other

        // A null or unknown stored value, including "other", selects radioA, matching the "other"
        // fallback in saveOccupation.
        when (savedOccupation) {
            "worker" -> binding.radioC.isChecked = true
            "student" -> binding.radioB.isChecked = true
            else -> binding.radioA.isChecked = true // Par défaut
        }
    }

    private fun saveChanges() {
        val newPseudo = binding.seekBarA.text.toString().trim()
        val newEmail = binding.labelB.text.toString().trim()
        val currentPassword = binding.currentPasswordInput.text.toString().trim()
        val password = binding.labelA.text.toString().trim()
        val confirm = binding.clearButton.text.toString().trim()

        // The current password may be empty; only pseudo, email and both new-password fields are
        // required here.
        if (newPseudo.isEmpty() || newEmail.isEmpty() || password.isEmpty() || confirm.isEmpty()) {
            Toast.makeText(this, "Veuillez remplir tous les champs", Toast.LENGTH_SHORT).show()
            return
        }
        if (password != confirm) {
            Toast.makeText(this, "Les mots de passe de ne correspondent pas !", Toast.LENGTH_SHORT).show()
            return
        }

        // The button stays disabled until the request ends, which blocks a second concurrent
        // update; every failure path must re-enable it.
        binding.cancelButton.isEnabled = false
        binding.cancelButton.text = "Enregistrement..."

        performUpdate(newPseudo, newEmail, currentPassword, password)
    }

    private fun performUpdate(
        newPseudo: String,
        newEmail: String,
        currentPassword: String,
        newPassword: String
    ) {
        lifecycleScope.launch {
            try {
                // --- APPEL AU SERVEUR ---
                val request = UpdateUserRequest(
                    pseudo = newPseudo,
                    email = newEmail,
                    oldPassword = currentPassword,
                    newPassword = newPassword
                )

                val response = userService.updateUser(request)

                // Both checks must hold: an HTTP 2xx whose body is missing or reports success =
                // false still goes to the error branch, which shows the body's message or a
                // default text.
                if (response.isSuccessful && response.body()?.success == true) {

                    // On met à jour le stockage local (Session)
                    val dataMap = response.body()!!.data as Map<String, Any>
                    val userMap = dataMap["user"] as? Map<String, Any>

                    if (userMap != null) {
                        val updatedPseudo = userMap["pseudo"] as? String
                        val updatedEmail = userMap["email"] as? String

                        if (updatedPseudo != null && updatedEmail != null) {
                            // The update response carries no token, so the stored one is written
                            // back unchanged; only pseudo and email come from the server, and the
                            // session is left untouched unless both are strings.
                            val currentToken = sessionStore.token ?: "" // On garde le token existant
                            sessionStore.saveSession(
                                token = currentToken,
                                userId = sessionStore.userId,
                                pseudo = updatedPseudo,
                                email = updatedEmail,
                                role = sessionStore.role ?: "user"
                            )
                        }
                    }

                    // Occupation is stored only on device and only after a successful server
                    // update, so a failed save leaves the previous choice in place.
                    saveOccupation()

                    Toast.makeText(this@UserSettingsActivity, "✅ Profil et infos IA mis à jour !", Toast.LENGTH_LONG).show()

                    // Nettoyage sécurité
                    binding.clearButton.setText("")
                    binding.currentPasswordInput.setText("")
                    binding.labelA.setText("")

                    // On ferme doucement
                    binding.root.postDelayed({ finish() }, 1000)

                } else {
                    val msg = response.body()?.message ?: "Erreur lors de la mise à jour"
                    Log.e("UserSettingsActivity", "❌ Erreur API: $msg")
                    Toast.makeText(this@UserSettingsActivity, msg, Toast.LENGTH_LONG).show()

                    binding.cancelButton.isEnabled = true
                    binding.cancelButton.text = "Sauvegarder"
                }

            } catch (e: Exception) {
                Log.e("UserSettingsActivity", "❌ Exception: ${e.message}")
                Toast.makeText(this@UserSettingsActivity, "Erreur réseau: ${e.message}", Toast.LENGTH_LONG).show()
                binding.cancelButton.isEnabled = true
                binding.cancelButton.text = "Sauvegarder"
            }
        }
    }

    private fun saveOccupation() {
        val selectedId = binding.groupRadio.checkedRadioButtonId
        // Any selection other than radioB or radioC, including none (-1), is saved as "other".
        val occupation = when (selectedId) {
            binding.radioB.id -> "student"
            binding.radioC.id -> "worker"
            else -> "other"
        }

        val prefs = getSharedPreferences("user_profile", 0)
        prefs.edit()
            .putString("occupation", occupation)
            .putBoolean("profiling_completed", true)
            .apply()
    }

    companion object
}
