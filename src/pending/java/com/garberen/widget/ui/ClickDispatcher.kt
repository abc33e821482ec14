package com.garberen.widget.ui

import android.view.View
import android.widget.Toast
import com.garberen.widget.ai.ActionType
import com.garberen.widget.models.ColorMatchLevel
import com.garberen.widget.models.MissionType
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.ShopItem
import com.garberen.widget.models.Title
import com.garberen.widget.utils.SoundEffect
import contract.ClaimClickHandler

/** Routes a click to the handler selected by [type], passing [target] and [data] along. */
class ClickDispatcher(private val type: Int, private val target: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The type codes must match those passed by the view holders; any code not listed,
        // including 4 from TitlesAdapter, falls through to the title equip handler.
        when (type) {
            0 -> ColorMatchMenuActivity.LevelAdapter.handleLevelClick(target as ColorMatchMenuActivity.LevelAdapter, data as ColorMatchLevel, v)
            1 -> ActionCarouselView.ActionAdapter.ViewHolder.handleButtonClick(target as ActionCarouselView.ActionAdapter.ViewHolder, data as ActionCarouselView.ActionItem, v)
            3 -> MiniGamesMenuActivity.GamesAdapter.ViewHolder.invokeGameClick(target as MiniGamesMenuActivity.GamesAdapter, data as MiniGamesMenuActivity.MiniGame, v)
            2 -> {
                val activity = target as MainActivity
                val itemId = data as String
                val item = ShopItem.ALL_ITEMS.find { it.id == itemId }
                if (item != null) {
                    val currentState = activity.repository.petState.value
                    if (currentState != null) {
                        // A missing entry counts as 0, which makes the item show as used up
                        // instead of failing.
                        val currentQty = currentState.inventory[itemId] ?: 0
                        if (currentQty > 0) {
                            val mInventory = currentState.inventory.toMutableMap()
                            val newQty = currentQty - 1
                            // An entry that drops to zero is removed, not stored as 0, so
                            // inventory holds only quantities above zero.
                            if (newQty == 0) mInventory.remove(itemId) else mInventory[itemId] = newQty
                            val now = System.currentTimeMillis()
                            // Hunger is capped at 100, e.g. 90 plus a bonus of 25 gives 100. Both
                            // feed timestamps share one clock reading.
                            val newState = currentState.copy(
                                hungerLevel = minOf(100, currentState.hungerLevel + item.hungerBonus),
                                lastFedTime = now,
                                lastNeedUpdate = now,
                                inventory = mInventory,
                                totalMeals = currentState.totalMeals + 1,
                                timesFed = currentState.timesFed + 1
                            )
                            // The state is saved before achievements and missions are checked, and
                            // those checks get the new state, so they count this meal.
                            activity.repository.savePet(newState)
                            activity.repository.checkAchievements(newState)
                            activity.repository.setAnimation(PetAnimation.EATING)
                            activity.showBubble("Miam! J'adore ${item.name}! 😋")
                            activity.soundManager.play(SoundEffect.FEED)
                            activity.playEffect("hearts")
                            activity.petBrain.recordAction(ActionType.FEED)
                            activity.missionRepository.updateProgress(MissionType.FEED)
                            activity.recordMilestones()
                            Toast.makeText(activity, "✅ ${item.name} utilisé! +${item.hungerBonus}% faim", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(activity, "❌ Item épuisé!", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(activity, "❌ Item inconnu", Toast.LENGTH_SHORT).show()
                }
            }
            else -> TitlesAdapter.TitleViewHolder.bindEquipClick(target as ClaimClickHandler, data as Title, v)
        }
    }
}
