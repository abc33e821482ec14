/*
 * Shows the background shop items in a two-column grid and lets the player apply any background
 * they own. onCreate inflates the layout by hand, looks up the list and toolbar views, and wraps
 * them in a binding. It then gets the repository and sets up the toolbar, the grid and its data. A
 * tap on an owned background saves the pet state with that background, reloads the grid and marks
 * the result RESULT_OK. The repository and adapter must both be set before populateBackgrounds
 * runs, because it reads one and updates the other.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ToolbarListBinding
import com.garberen.widget.R
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.Background
import com.garberen.widget.models.PetState
import com.garberen.widget.models.ShopCategory
import com.garberen.widget.models.ShopItem
import contract.ClaimClickHandler

class BackgroundGalleryActivity : AppCompatActivity() {

    lateinit var binding: ToolbarListBinding
    lateinit var repository: PetRepository
    lateinit var adapter: BackgroundAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Liaison des vues de la mise en page
        val root = layoutInflater.inflate(R.layout.activity_background_gallery, null, false)
        // missingId holds the ID being looked up, so the exception names the view that was not
        // found; the toolbar is only looked up once the list has been found.
        var missingId = R.id.recyclerView
        val recyclerView = views.ViewLookup.findChildView(missingId, root) as RecyclerView?
        val toolbar = if (recyclerView != null) {
            missingId = R.id.toolbar
            views.ViewLookup.findChildView(missingId, root) as Toolbar?
        } else {
            null
        }
        if (recyclerView == null || toolbar == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val layout = root as LinearLayout
        binding = ToolbarListBinding(layout, recyclerView, toolbar)
        setContentView(layout)

        // The repository must be set before the setup calls below, because the click lambda and
        // populateBackgrounds both read petState from it.
        repository = PetRepository.getInstance(this)

        setupToolbar()
        setupRecyclerView()
        // This must come after setupRecyclerView, because populateBackgrounds uses the lateinit
        // adapter.
        populateBackgrounds()
    }

    /**
     * The navigation icon only closes the screen, so the result stays RESULT_OK if a background
     * was applied earlier.
     */
    private fun setupToolbar() {
        (binding.toolbar as Toolbar).setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts empty; populateBackgrounds fills it right after.
        adapter = BackgroundAdapter(
            backgrounds = emptyList(),
            currentBackground = "",
            unlockedBackgrounds = emptyList(),
            onBackgroundClick = { background ->
                val currentState = repository.petState.value
                if (currentState != null &&
                    (currentState.unlockedBackgrounds.contains(background.id) || background.cost <= 0)) {
                    // Nothing happens on a click when the pet state is still null or the
                    // background is neither owned nor free.
                    repository.savePet(currentState.copy(currentBackground = background.id))
                    // Reloading the grid moves the check mark to the new background, and the old
                    // one reverts to unlocked.
                    populateBackgrounds()
                    setResult(RESULT_OK)
                }
            }
        )

        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter
    }

    fun populateBackgrounds() {
        val state = repository.petState.value
        // Before any pet state exists, "garden" is treated as current and garden, house and beach
        // as owned.
        val currentBg = state?.currentBackground ?: "garden"
        val unlockedBgs = state?.unlockedBackgrounds ?: listOf("garden", "house", "beach")
        val backgrounds = ShopItem.getByCategory(ShopCategory.BACKGROUND)
        adapter.updateData(backgrounds, currentBg, unlockedBgs)
    }

    class BackgroundAdapter(
        private var backgrounds: List<ShopItem>,
        private var currentBackground: String,
        private var unlockedBackgrounds: List<String>,
        private val onBackgroundClick: (ShopItem) -> Unit
    ) : RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {

        /**
         * All three values are replaced together, and notifyDataSetChanged rebinds every visible
         * card.
         */
        fun updateData(backgrounds: List<ShopItem>, currentBackground: String, unlockedBackgrounds: List<String>) {
            this.backgrounds = backgrounds
            this.currentBackground = currentBackground
            this.unlockedBackgrounds = unlockedBackgrounds
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_background, parent, false)
            return BackgroundViewHolder(view)
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            holder.bind(backgrounds[position], currentBackground, unlockedBackgrounds, onBackgroundClick)
        }

        override fun getItemCount() = backgrounds.size

        class BackgroundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each child view is found once per holder and reused on every bind.
             */
            private val backgroundPreview: ImageView = itemView.findViewById(R.id.backgroundPreview)
            private val backgroundName: TextView = itemView.findViewById(R.id.backgroundName)
            private val backgroundStatus: TextView = itemView.findViewById(R.id.backgroundStatus)
            private val lockIcon: ImageView = itemView.findViewById(R.id.lockIcon)
            private val checkIcon: ImageView = itemView.findViewById(R.id.checkIcon)

            fun bind(
                background: ShopItem,
                currentBackground: String,
                unlockedBackgrounds: List<String>,
                onBackgroundClick: (ShopItem) -> Unit
            ) {
                backgroundName.text = background.name

                val bgEnum = Background.fromId(background.id)
                backgroundPreview.setImageResource(bgEnum.drawableRes)

                // A background counts as owned if its id is in the list or it costs exactly 0; an
                // item with a negative cost shows as locked but could still be applied by a click.
                val isUnlocked = background.id in unlockedBackgrounds || background.cost == 0
                val isSelected = background.id == currentBackground

                // Being selected takes priority over being unlocked, so the current background
                // shows the check mark and is not clickable. For example, with current "garden"
                // and garden in the owned list, the first branch runs.
                when {
                    isSelected -> {
                        itemView.setBackgroundResource(R.drawable.gradient_green)
                        itemView.elevation = 12f
                        backgroundStatus.text = "✅ Appliqué"
                        backgroundStatus.setTextColor(0xFF4CAF50.toInt())
                        lockIcon.visibility = View.GONE
                        checkIcon.visibility = View.VISIBLE
                        itemView.isClickable = false
                    }
                    isUnlocked -> {
                        itemView.setBackgroundResource(R.drawable.bg_card)
                        itemView.elevation = 6f
                        backgroundStatus.text = "🔓 Débloqué"
                        backgroundStatus.setTextColor(0xFF666666.toInt())
                        lockIcon.visibility = View.GONE
                        checkIcon.visibility = View.GONE
                        itemView.isClickable = true
                        itemView.setOnClickListener {
                            onBackgroundClick(background)
                        }
                    }
                    else -> {
                        itemView.setBackgroundResource(R.drawable.bg_card)
                        itemView.elevation = 3f
                        backgroundStatus.text = "🔒 ${background.cost}💰"
                        backgroundStatus.setTextColor(0xFF999999.toInt())
                        lockIcon.visibility = View.VISIBLE
                        checkIcon.visibility = View.GONE
                        itemView.isClickable = false
                        // Only locked cards are dimmed to 0.4.
                        backgroundPreview.alpha = 0.4f
                    }
                }

                // Recycled holders keep their old alpha, so owned cards reset it to 1. Otherwise a
                // card last bound as locked would stay dimmed.
                if (isUnlocked) {
                    backgroundPreview.alpha = 1.0f
                }
            }

            companion object {
                /**
                 * Forwards the tapped item's id to the host's onBuyItem; the view argument is not
                 * used.
                 */
                @JvmStatic
                fun onItemClick(host: ClaimClickHandler, item: ShopItem, view: View?) = host.onBuyItem(item.id)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
