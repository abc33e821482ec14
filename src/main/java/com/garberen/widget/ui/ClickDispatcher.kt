/*
 * Implements one View.OnClickListener that dispatches to five click behaviours, chosen by an
 * integer code fixed at construction. Each branch casts target and data to the types it expects
 * and forwards them, with the clicked view, to the matching adapter, view holder or activity
 * method.
 */
package com.garberen.widget.ui

import android.view.View
import com.garberen.widget.models.ColorMatchLevel
import com.garberen.widget.models.Title
import contract.ClaimClickHandler

/** Routes a click to the handler selected by [type], passing [target] and [data] along. */
class ClickDispatcher(private val type: Int, private val target: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any code other than 0 to 3 falls to the title equip branch, and a target or data of the
        // wrong type throws ClassCastException when the click happens.
        when (type) {
            0 -> ColorMatchMenuActivity.LevelAdapter.handleLevelClick(target as ColorMatchMenuActivity.LevelAdapter, data as ColorMatchLevel, v)
            1 -> ActionCarouselView.ActionAdapter.ViewHolder.handleButtonClick(target as ActionCarouselView.ActionAdapter.ViewHolder, data as ActionCarouselView.ActionItem, v)
            3 -> MiniGamesMenuActivity.GamesAdapter.ViewHolder.invokeGameClick(target as MiniGamesMenuActivity.GamesAdapter, data as MiniGamesMenuActivity.MiniGame, v)
            2 -> (target as MainActivity).useFoodItem(data as String)
            else -> TitlesAdapter.TitleViewHolder.handleEquipClick(target as ClaimClickHandler, data as Title, v)
        }
    }
}
