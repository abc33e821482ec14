/*
 * Lets the user name a new pet and pick its type, then creates it locally and in the cloud. The
 * adapter callback stores the chosen type, and the create button's handler checks both inputs
 * before launching createPet in lifecycleScope. createPet generates daily missions, clears two
 * preference stores, creates and saves the pet locally, waits 300 ms, then syncs it to the cloud.
 * On success it opens MainActivity in a fresh task; on failure or exception it re-enables the
 * button so the user can retry.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.MissionRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.databinding.PetSelectionBinding
import com.garberen.widget.models.PetType
import com.garberen.widget.ui.adapters.PetTypeAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PetSelectionActivity : AppCompatActivity() {

    lateinit var binding: PetSelectionBinding
    private lateinit var repository: PetRepository
    private lateinit var adapter: PetTypeAdapter
    /**
     * Stays null until the user taps a row; there is no default, so creation is refused until
     * then.
     */
    var selectedPetType: PetType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PetSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before any click, since createPet uses it.
        repository = PetRepository.getInstance(this)

        setupRecyclerView()
        setupCreateButton()
    }

    private fun setupRecyclerView() {
        val petTypes = listOf(
            PetTypeItem(PetType.CAT, "Mignon et câlin", "🐱"),
            PetTypeItem(PetType.DOG, "Fidèle et joueur", "🐶"),
            PetTypeItem(PetType.PARROT, "Coloré et bavard", "🦜"),
            PetTypeItem(PetType.COW, "Douce et tranquille", "\uD83E\uDFAE")
        )

        // The callback only records the latest tapped type; nothing is created here.
        adapter = PetTypeAdapter(petTypes) { petType ->
            selectedPetType = petType
        }

        binding.rvPetTypes.layoutManager = LinearLayoutManager(this)
        binding.rvPetTypes.adapter = adapter
    }

    private fun setupCreateButton() {
        binding.btnCreate.setOnClickListener {
            // Trimming makes a whitespace-only name such as "  " become "" and fail the empty
            // check below.
            val name = binding.etPetName.text?.toString()?.trim()

            if (name.isNullOrEmpty()) {
                Toast.makeText(
                    this,
                    "⚠️ Donne un nom à ton animal de compagnie",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Copying the var property into a local val lets the null check smart-cast it to a
            // non-null PetType.
            val type = selectedPetType
            if (type == null) {
                Toast.makeText(
                    this,
                    "⚠️ Sélectionne un type d'animal",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Désactiver le bouton pendant la création
            binding.btnCreate.isEnabled = false
            // Disabling the button stops a second tap from launching a second createPet while the
            // first is still running.
            binding.btnCreate.text = "Création en cours..."

            // Lancer la création dans une coroutine :
            // génération des missions avant la création du pet et la première sync
            lifecycleScope.launch { createPet(name, type) }
        }
    }

    /**
     * Called from lifecycleScope, so it resumes on the main thread and can touch views and show
     * Toasts directly.
     */
    suspend fun createPet(name: String, type: PetType) {
        try {
            // Générer les missions AVANT de créer le pet
            val missionRepo = MissionRepository.getInstance(this@PetSelectionActivity)
            missionRepo.generateDailyMissions()

            // Réinitialiser les cooldowns
            val cooldownsPrefs = getSharedPreferences("pet_cooldowns", MODE_PRIVATE)
            // clear() removes every key in the store, and apply() writes the change to disk
            // asynchronously.
            cooldownsPrefs.edit().clear().apply()

            val actionLimitsPrefs = getSharedPreferences("action_limits", MODE_PRIVATE)
            actionLimitsPrefs.edit().clear().apply()

            // Créer le pet puis le sauvegarder en local et dans le cloud
            val pet = repository.createPet(type, name)

            // Sauvegarder en local d'abord
            repository.savePet(pet)

            // Petit délai avant la sync
            delay(300)

            // Sauvegarder sur le cloud
            val syncRepo = PetSyncRepository.getInstance(this@PetSelectionActivity)
            // Any result other than Success counts as a failure, even though the pet is already
            // saved locally.
            val syncResult = syncRepo.savePetToCloud(pet)

            if (syncResult is PetSyncRepository.SyncResult.Success) {
                Toast.makeText(this@PetSelectionActivity, "✅ $name créé avec succès!", Toast.LENGTH_SHORT).show()
            } else {
                // La sync cloud a échoué — le pet est sauvegardé en local mais pas dans le cloud
                Log.e("PetSelection", "❌ Échec sync cloud: $syncResult")
                Toast.makeText(
                    this@PetSelectionActivity,
                    "❌ Impossible de sauvegarder le pet. Vérifie ta connexion internet.",
                    Toast.LENGTH_LONG
                ).show()
                // Restoring the button lets the user retry, but a retry runs createPet from the
                // start, creating a new pet and generating missions again.
                binding.btnCreate.isEnabled = true
                binding.btnCreate.text = "Créer mon animal"
                return
            }

            // Retour à MainActivity (le pet est déjà dans le cloud)
            val intent = Intent(this@PetSelectionActivity, MainActivity::class.java).apply {
                putExtra("just_created", true)
                putExtra("force_visible", true)
                putExtra("skip_cloud_sync", true)
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return
                // to this screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()

        } catch (e: Exception) {
            // Catches failures from any step, including mission generation. If it fails after the
            // preferences were cleared, those stores stay empty.
            Log.e("PetSelection", "❌ Erreur création pet", e)
            Toast.makeText(this@PetSelectionActivity, "❌ Erreur: ${e.message}", Toast.LENGTH_LONG).show()
            binding.btnCreate.isEnabled = true
            binding.btnCreate.text = "Créer mon animal"
        }
    }
}
