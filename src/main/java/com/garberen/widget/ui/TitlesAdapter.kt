/*
 * Turns a list of titles and one pet state into rows, each showing name, description, progress
 * toward the title's requirement and an equip button. The owner assigns titles and petState
 * directly and then calls notifyDataSetChanged; nothing here watches for changes. For each row,
 * bind computes a 0–100 progress from the requirement type and formats a matching text. It then
 * picks one of three button states, and only an unlocked title that is not equipped forwards its
 * click to onEquipClick.
 */
package com.garberen.widget.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.TitleItemBinding
import com.garberen.widget.models.PetState
import com.garberen.widget.models.Title
import com.garberen.widget.models.TitleRequirement
import contract.ClaimClickHandler

class TitlesAdapter(
    private val onEquipClick: (Title) -> Unit
) : RecyclerView.Adapter<TitlesAdapter.TitleViewHolder>() {

    /**
     * Row positions index straight into this list, so the owner must notify the adapter after
     * replacing it.
     */
    var titles: List<Title> = emptyList()
    /**
     * While this is null, every row shows zero progress with the "0%" text and is treated as not
     * unlocked.
     */
    var petState: PetState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val binding = TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val title = titles[position]
        holder.bind(title, petState, onEquipClick)
    }

    override fun getItemCount(): Int = titles.size

    class TitleViewHolder(private val binding: TitleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            title: Title,
            pet: PetState?,
            onEquipClick: (Title) -> Unit
        ) {
            // The comparison with true turns the null from a missing pet into false.
            val unlocked = pet?.unlockedTitles?.contains(title.id) == true
            val isActive = pet?.activeTitle == title.id

            // Display title info
            binding.title.text = title.displayName
            binding.description.text = title.description

            // Calculate and display requirement progress
            val progress = calculateProgress(title, pet)
            binding.progressBar.progress = progress

            // Text progress
            binding.progressText.text = getProgressText(title, pet, progress)

            // Status icon (unlocked or locked)
            binding.statusIcon.text = if (unlocked) "✅" else "\ud83d\udd12"

            // Button logic
            when {
                // isActive is tested first, so an equipped title reads "Équipé" even if its id is
                // missing from unlockedTitles.
                isActive -> {
                    binding.equipButton.text = "Équipé"
                    binding.equipButton.isEnabled = false
                    binding.equipButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4CAF50"))
                }

                unlocked -> {
                    binding.equipButton.text = "Équiper"
                    binding.equipButton.isEnabled = true
                    binding.equipButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#2196F3"))
                    // Only this branch sets a listener. A recycled holder keeps a listener from an
                    // earlier bind, but the other two branches disable the button.
                    binding.equipButton.setOnClickListener { onEquipClick(title) }
                }

                else -> {
                    binding.equipButton.text = "Verrouillé"
                    binding.equipButton.isEnabled = false
                    binding.equipButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#BDBDBD"))
                }
            }
        }

        /**
         * Calculates progress toward requirement (0-100%)
         */
        private fun calculateProgress(title: Title, pet: PetState?): Int {
            // Matches the "0%" text that getProgressText returns for a null pet.
            if (pet == null) return 0

            // The when is an expression with no else, so any new TitleRequirement subtype needs a
            // branch here and in getProgressText. Counting branches divide current by target,
            // multiply by 100, truncate and clamp: 30 of 40 gives 75, and 150 of 100 gives 150,
            // clamped to 100. A zero target gives infinity, which clamps to 100, or NaN when
            // current is also zero, which toInt turns into 0.
            return when (val requirement = title.requirement) {
                is TitleRequirement.Pets -> {
                    val current = pet.totalPets.toFloat()
                    val max = requirement.count.toFloat()
                    ((current / max) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.Meals -> {
                    val current = pet.totalMeals.toFloat()
                    val max = requirement.count.toFloat()
                    ((current / max) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.MinCleanliness -> {
                    // Special case: progress is binary (met or not)
                    // If min cleanliness is actually met: 100%
                    if (pet.minCleanlinessEver >= requirement.minValue) 100 else 0
                }

                is TitleRequirement.DaysAlive -> {
                    val current = pet.daysAlive.toFloat()
                    val max = requirement.days.toFloat()
                    ((current / max) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.Coins -> {
                    val current = pet.coins.toFloat()
                    val max = requirement.amount.toFloat()
                    ((current / max) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.Washes -> {
                    val current = pet.totalWashes.toFloat()
                    val max = requirement.count.toFloat()
                    ((current / max) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.Intelligence -> {
                    // The intelligence value as a share of the required minimum, like the others
                    ((pet.intelligence.toFloat() / requirement.minValue) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.Affection -> {
                    // The affection level as a share of the required minimum
                    ((pet.affectionLevel.toFloat() / requirement.minValue) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.TimesFed -> {
                    val current = pet.timesFed.toFloat()
                    val max = requirement.count.toFloat()
                    ((current / max) * 100).toInt().coerceIn(0, 100)
                }

                is TitleRequirement.TimesPlayed -> {
                    val current = pet.timesPlayed.toFloat()
                    val max = requirement.count.toFloat()
                    ((current / max) * 100).toInt().coerceIn(0, 100)
                }
            }
        }

        /**
         * Generates progress text display
         */
        private fun getProgressText(title: Title, pet: PetState?, progress: Int): String {
            // Every branch except MinCleanliness shows the raw current and target values beside
            // the clamped percentage, so a count above the target still appears in full, e.g.
            // "150/100 … (100%)".
            if (pet == null) return "0%"

            return when (val requirement = title.requirement) {
                is TitleRequirement.Pets -> {
                    "${pet.totalPets}/${requirement.count} caresses ($progress%)"
                }

                is TitleRequirement.Meals -> {
                    "${pet.totalMeals}/${requirement.count} repas ($progress%)"
                }

                is TitleRequirement.MinCleanliness -> {
                    // This relies on calculateProgress returning exactly 100 for MinCleanliness
                    // only when the recorded minimum reached the required value, and 0 otherwise.
                    if (progress == 100) "✅ Objectif atteint"
                    else "\u26a0\ufe0f Ne jamais descendre sous ${requirement.minValue}%"
                }

                is TitleRequirement.DaysAlive -> {
                    "${pet.daysAlive}/${requirement.days} jours ($progress%)"
                }

                is TitleRequirement.Coins -> {
                    "${pet.coins}/${requirement.amount} pièces ($progress%)"
                }

                is TitleRequirement.Washes -> {
                    "${pet.totalWashes}/${requirement.count} lavages ($progress%)"
                }

                is TitleRequirement.Intelligence -> {
                    "${pet.intelligence}/${requirement.minValue}% intelligence ($progress%)"
                }

                is TitleRequirement.Affection -> {
                    "${pet.affectionLevel}/${requirement.minValue}% affection ($progress%)"
                }

                is TitleRequirement.TimesFed -> {
                    "${pet.timesFed}/${requirement.count} repas ($progress%)"
                }

                is TitleRequirement.TimesPlayed -> {
                    "${pet.timesPlayed}/${requirement.count} parties ($progress%)"
                }
            }
        }

        companion object {
            // Equip button handler, reached through ClickDispatcher
            @JvmStatic
            fun handleEquipClick(listener: ClaimClickHandler, title: Title, view: View?) {
                // Forwards only the title to the handler's onEquipTitle; this path is separate
                // from the onEquipClick lambda that bind attaches to the button.
                listener.onEquipTitle(title)
            }
        }
    }
}
