package contract

import com.garberen.widget.models.Title

/** What a shop or title row asks its host to do when one of its buttons is clicked. */
interface ClaimClickHandler {
    fun onFeedPet(itemId: String)
    fun onBuyItem(itemId: String)
    fun onEquipTitle(title: Title)
}
