/*
 * Shows a profile form filled in from the session store (email, pseudo) and from the
 * "user_profile" preferences (occupation). performUpdate sends the edits to the server inside
 * lifecycleScope. On success it rewrites the session with the pseudo and email the server returns,
 * saves the occupation, clears three fields and finishes one second later. On failure or exception
 * it shows a message and turns cancelButton back on with its "Sauvegarder" label.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import binding.FormBinding
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.models.UpdateUserRequest
import kotlinx.coroutines.launch

class UserSettingsActivity : AppCompatActivity() {

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FormBinding
    private val userService = ApiClient.apiService
    /**
     * Its prefs supply email, pseudo and role, and saveSession writes them back after an update.
     */
    val sessionStore = ApiClient.tokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Cancel (nextButton) closes without saving; Save (cancelButton) checks and confirms.
        binding.nextButton.setOnClickListener(UserSettingsClickListener(this, 0))
        binding.cancelButton.setOnClickListener(UserSettingsClickListener(this, 1))

        // ================= PRÉ-REMPLISSAGE =================
        // Pseudo et Email : lus depuis la session
        val curEmail = sessionStore.prefs.getString("email", null) ?: ""
        // A missing key becomes an empty string, so the field shows blank rather than "null".
        val curPseudo = sessionStore.prefs.getString("pseudo", null) ?: ""

        (binding.clearButton as TextView).text = curEmail
        (binding.seekBarB as TextView).text = curPseudo

        // Occupation : stockée dans les SharedPreferences standard
        val prefs = getSharedPreferences("user_profile", MODE_PRIVATE)
        // Same file and key that saveOccupation writes, so the choice carries over between
        // openings.
        val savedOccupation = prefs.getString("occupation", null) // student, worker, other

        // Any other value, including null on first launch or "other", selects radioA, which
        // saveOccupation maps back to "other".
        when (savedOccupation) {
            "worker" -> binding.radioC.isChecked = true
            "student" -> binding.radioB.isChecked = true
            else -> binding.radioA.isChecked = true // Par défaut
        }
    }

    /**
     * Returns at once; the request runs in a coroutine that is cancelled if the activity is
     * destroyed.
     */
    fun performUpdate(
        newPseudo: String?,
        newEmail: String?,
        currentPassword: String?,
        newPassword: String?
    ) {
        lifecycleScope.launch {
            try {
                // --- APPEL AU SERVEUR ---
                val request = UpdateUserRequest(
                    pseudo = newPseudo,
                    email = newEmail,
                    currentPassword = currentPassword,
                    newPassword = newPassword
                )

                val response = userService.updateUser(request)

                // Both the HTTP status and the body's success flag must pass; a good status with
                // success false or no body takes the else branch.
                if (response.isSuccessful && response.body()?.success == true) {

                    // On met à jour le stockage local (Session)
                    val dataMap = response.body()!!.data as Map<String, Any>
                    // If "user" is absent or not a map, the session is left as is, but the
                    // occupation is still saved and the success toast still shows.
                    val userMap = dataMap["user"] as? Map<String, Any>

                    if (userMap != null) {
                        val updatedPseudo = userMap["pseudo"] as? String
                        val updatedEmail = userMap["email"] as? String

                        // Both values are needed; a partial reply leaves the stored session
                        // unchanged.
                        if (updatedPseudo != null && updatedEmail != null) {
                            // saveSession takes the whole session, so token, userId and role are
                            // read back and passed again; a missing token becomes "" and a missing
                            // role becomes "user".
                            val currentToken = sessionStore.token ?: "" // On garde le token existant
                            sessionStore.saveSession(
                                token = currentToken,
                                userId = sessionStore.getUserId(),
                                pseudo = updatedPseudo,
                                email = updatedEmail,
                                role = sessionStore.prefs.getString("role", null) ?: "user"
                            )
                        }
                    }

                    // Runs whether or not the session was rewritten.
                    saveOccupation()

                    Toast.makeText(this@UserSettingsActivity, "✅ Profil et infos IA mis à jour !", Toast.LENGTH_LONG).show()

                    // Nettoyage sécurité
                    (binding.seekBarA as TextView).text = ""
                    binding.labelB.text = ""
                    binding.labelA.text = ""

                    // On ferme doucement
                    binding.root.postDelayed({ finish() }, 1000)

                } else {
                    // Uses the server's message when there is one, otherwise this fixed text.
                    val msg = response.body()?.message ?: "Erreur lors de la mise à jour"
                    Log.e("UserSettingsActivity", "❌ Erreur API: $msg")
                    Toast.makeText(this@UserSettingsActivity, msg, Toast.LENGTH_LONG).show()

                    // Turns the button back on and restores its label so the user can try again.
                    binding.cancelButton.isEnabled = true
                    binding.cancelButton.text = "Sauvegarder"
                }

            } catch (e: Exception) {
                Log.e("UserSettingsActivity", "❌ Exception: ${e.message}")
                Toast.makeText(this@UserSettingsActivity, "Erreur réseau: ${e.message}", Toast.LENGTH_LONG).show()
                // Same restore for thrown errors, such as a network failure.
                binding.cancelButton.isEnabled = true
                binding.cancelButton.text = "Sauvegarder"
            }
        }
    }

    /**
     * A checked radioA, or no checked button (id -1), saves "other". profiling_completed is set to
     * true on every successful save.
     */
    private fun saveOccupation() {
        val selectedId = binding.groupRadio.checkedRadioButtonId
        val occupation = when (selectedId) {
            binding.radioB.id -> "student"
            binding.radioC.id -> "worker"
            else -> "other"
        }

        val prefs = getSharedPreferences("user_profile", MODE_PRIVATE)
        prefs.edit()
            .putString("occupation", occupation)
            .putBoolean("profiling_completed", true)
            .apply()
    }

    companion object
}
