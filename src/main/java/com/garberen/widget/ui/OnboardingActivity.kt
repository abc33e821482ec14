/*
 * Runs a swipeable ten-slide introduction to the app and, when it ends, saves that it was seen and
 * hands over to the login screen. onCreate inflates the layout, checks that the required views
 * exist, wraps them in a binding and feeds a ViewPager2 from the pages list through the inner
 * adapter, with a TabLayout showing one untitled tab per page. A page-change callback sets the
 * back, next and skip buttons for the current position, and clicks on those buttons go to
 * OnboardingClickListener objects built with this activity. finishOnboarding stores a preference
 * flag and replaces the task with LoginActivity.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import binding.FabListBinding
import com.garberen.widget.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import views.ViewLookup

class OnboardingActivity : AppCompatActivity() {
    
    /**
     * Assigned in onCreate before the pager, callback and listeners that read it are set up;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FabListBinding
    
    /**
     * Content of one slide: a title, a description, an image resource and the tip lines that the
     * adapter inflates one row each.
     */
    data class OnboardingPage(
        val title: String,
        val description: String,
        val imageRes: Int,
        val tips: List<String>,
        val widgetInstructions: Boolean = false
    )
    
    /**
     * Slides are shown in list order, so index 0 is the first page and pages.size - 1 (9 here) is
     * the last; the page callback uses both ends to switch button states. Tip counts vary from 3
     * to 9 per slide, and the adapter builds as many rows as each list holds.
     */
    val pages = listOf(
        // Slide 1: Bienvenue
        OnboardingPage(
            title = "Bienvenue sur GarbeRen! 🐾",
            description = "Adopte et prends soin de ton animal virtuel directement sur ton téléphone!",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "Nourris ton animal régulièrement",
                "Joue avec lui pour le rendre heureux",
                "Laisse-le dormir la nuit"
            )
        ),
        
        // Slide 2: Gestion du Pet
        OnboardingPage(
            title = "Prends soin de ton animal 🍎",
            description = "Surveille ses statistiques et réponds à ses besoins!",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "🍎 Faim: Nourris-le quand il a faim",
                "😊 Bonheur: Joue avec lui régulièrement",
                "⚡ Énergie: Laisse-le se reposer",
                "🎓 Dressage: Entraîne-le pour augmenter son intelligence"
            )
        ),
        
        // Slide 3: Interactions
        OnboardingPage(
            title = "Interactions disponibles 🎮",
            description = "6 actions pour interagir avec ton animal:",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "🍎 Nourrir - Restaure la faim",
                "💃 Danser - Animation amusante",
                "🎮 Jouer - Augmente le bonheur",
                "😊 Câlin - Rend ton animal heureux",
                "🛁 Laver - Garde ton animal propre",
                "🏪 Boutique - Achète de la nourriture"
            )
        ),
        
        // Slide 4: Nouvelles fonctionnalités
        OnboardingPage(
            title = "Nouvelles Fonctionnalités! 🎯",
            description = "Découvre les systèmes avancés:",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "🎁 Cadeau du jour - 1 spin gratuit quotidien (1-20 pièces)",
                "🎯 Missions Quotidiennes - Objectifs du jour avec récompenses",
                "💬 Style de Langage - Cool/Normal/Mignon (dans Paramètres)",
                "🎭 Personnalité Unique - Ton pet a son caractère",
                "💰 Gagne des Pièces - Joue aux 11 mini-jeux",
                "🏪 Boutique - Achète nourriture et items"
            )
        ),
        
        // Slide 5: Mini-jeux
        OnboardingPage(
            title = "11 Mini-Jeux! 🎮",
            description = "Joue pour gagner des pièces et augmenter l'intelligence:",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "🚀 Flappy Pet - Évite les obstacles et vole haut",
                "🎨 Color Match - Match-3 coloré et explosif",
                "🎵 Rhythm Tap - Tape au bon rythme musical",
                "🧠 Simon Says - Mémorise les séquences",
                "🎯 Morpion vs Pet - Bat ton animal intelligent",
                "🌈 Color Tap - Tape la bonne couleur rapidement",
                "🎪 Stack Tower - Empile les blocs au timing parfait",
                "🐾 Pet Says - Ton pet te teste!",
                "📚 Quiz Trivia - Culture générale fun"
            )
        ),
        
        // Slide 6: Système Social
        OnboardingPage(
            title = "Système Social 👥",
            description = "Connecte-toi avec d'autres joueurs!",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "👥 Ajoute des amis et vois leurs pets",
                "💬 Envoie des messages privés",
                "🎮 Lance des défis multijoueur (9 jeux)",
                "🏆 Compare tes scores avec tes amis",
                "🔔 Reçois des notifications en temps réel",
                "📊 Vois qui est en ligne"
            )
        ),
        
        // Slide 7: Intelligence Artificielle
        OnboardingPage(
            title = "Intelligence Artificielle 🧠",
            description = "Ton animal APPREND tes habitudes!",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "🧠 Ton animal observe ce que tu fais",
                "💭 Il apprend à prédire tes actions",
                "⭐ Plus tu joues, plus il devient intelligent (Niveau 0-5)",
                "🔮 Il t'envoie des messages personnalisés avec ton nom",
                "📊 Consulte son profil IA dans le menu",
                "🎯 Exemple: 'Tu nourris toujours ton Chat vers 18h!'"
            )
        ),
        
        // Slide 8: Widget Android
        OnboardingPage(
            title = "Ajoute le Widget! 📱",
            description = "Ton animal sur ton écran d'accueil!",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "1. Appuie longuement sur l'écran d'accueil",
                "2. Sélectionne \"Widgets\"",
                "3. Cherche \"GarbeRen Widget\"",
                "4. Glisse-le sur ton écran"
            ),
            widgetInstructions = true
        ),
        
        // Slide 9: Instructions spécifiques au téléphone
        OnboardingPage(
            title = "Widget selon ton téléphone 📲",
            description = "Instructions spécifiques:",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "Samsung: Menu > Widgets > GarbeRen",
                "Xiaomi: Pincer l'écran > Widgets",
                "OnePlus: Appui long > Widgets",
                "Google Pixel: Appui long > Widgets",
                "Huawei: Pincer l'écran > Widgets",
                "Autres: Appui long > Widgets"
            ),
            widgetInstructions = true
        ),
        
        // Slide 10: C'est parti!
        OnboardingPage(
            title = "Tout est prêt! 🎉",
            description = "Commence ton aventure avec ton nouvel animal intelligent!",
            imageRes = R.drawable.ic_launcher_foreground,
            tips = listOf(
                "✅ Synchronise avec ton compte petclub.example",
                "✅ Reçois des notifications",
                "✅ Débloque des accomplissements",
                "🧠 Ton animal apprend dès maintenant!",
                "✅ Amuse-toi bien!"
            )
        )
    )
    
    companion object {
        // Index of the first slide; the back button is hidden when the pager is at this position.
        const val START_PAGE = 0
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, because the root view is passed to
        // setContentView further down.
        val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
        
        // Look up the required views; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Only checks that the bottom bar exists; the looked-up view is not kept.
        ViewLookup.findChildView(R.id.bottomBar, view) as LinearLayout? ?: missingView(R.id.bottomBar)
        val backButton = ViewLookup.findChildView(R.id.btnPrevious, view) as MaterialButton? ?: missingView(R.id.btnPrevious)
        val nextButton = ViewLookup.findChildView(R.id.btnNext, view) as MaterialButton? ?: missingView(R.id.btnNext)
        val skipButton = ViewLookup.findChildView(R.id.btnSkip, view) as MaterialButton? ?: missingView(R.id.btnSkip)
        val tabLayout = ViewLookup.findChildView(R.id.tabLayout, view) as TabLayout? ?: missingView(R.id.tabLayout)
        val viewPager = ViewLookup.findChildView(R.id.viewPager, view) as ViewPager2? ?: missingView(R.id.viewPager)
        // The root must be a ConstraintLayout; any other root type makes this cast throw
        // ClassCastException.
        val root = view as ConstraintLayout
        // From the casts below: toolbar is used as the ViewPager2, fab as the TabLayout,
        // emptyState as the next button, loadingIndicator as the skip button and recyclerView as
        // the back button.
        binding = FabListBinding(root, nextButton, backButton, skipButton, tabLayout, viewPager)
        // The lookups above run on the detached view, so a missing view throws before anything is
        // shown.
        setContentView(root)
        
        // Setup ViewPager
        (binding.toolbar as ViewPager2).adapter = OnboardingAdapter(pages)
        
        // Setup TabLayout indicators
        TabLayoutMediator(binding.fab as TabLayout, binding.toolbar as ViewPager2) { _, _ -> }.attach()
        
        // Setup page change listener
        (binding.toolbar as ViewPager2).registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            // For example, position 0 hides back and shows "Suivant" and skip, while position 9
            // shows back, hides skip and changes next to "Commencer! 🎉".
            override fun onPageSelected(position: Int) {
                // Hide back button on first page
                (binding.recyclerView as MaterialButton).visibility = if (position == START_PAGE) android.view.View.GONE else android.view.View.VISIBLE
                
                // Update next button text depending on position
                val nextText = if (position == pages.size - 1) {
                    "Commencer! 🎉"
                } else {
                    "Suivant"
                }
                (binding.emptyState as MaterialButton).text = nextText
                
                // Hide skip button on last page
                (binding.loadingIndicator as MaterialButton).visibility = if (position == pages.size - 1) {
                    // Positions 0 to 8 keep skip visible; only the last slide removes it, leaving
                    // next as the way forward.
                    android.view.View.GONE
                } else {
                    android.view.View.VISIBLE
                }
            }
        })
        
        // Next, Skip and Back
        (binding.emptyState as MaterialButton).setOnClickListener(OnboardingClickListener(this, 1))
        (binding.loadingIndicator as MaterialButton).setOnClickListener(OnboardingClickListener(this, 0))
        (binding.recyclerView as MaterialButton).setOnClickListener(OnboardingClickListener(this, 2))
    }
    
    /**
     * apply() updates the preferences in memory at once and writes them to disk in the background,
     * so the flag can be read before the write finishes.
     */
    fun finishOnboarding() {
        // Save onboarding completed flag
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        prefs.edit().putBoolean("onboarding_completed", true).apply()
        
        // Navigate to login
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes this activity and any screen under it from the
        // stack, so pressing back on the login screen does not return to the slides.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Also ends this activity directly once the login screen has been started.
        finish()
    }
    
    /**
     * Gets the same list the activity holds and renders one page per entry, reusing view holders
     * as the pager recycles them.
     */
    inner class OnboardingAdapter(
        private val pages: List<OnboardingPage>
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<OnboardingAdapter.ViewHolder>() {
        
        inner class ViewHolder(view: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
            /**
             * Nullable because the page layout may lack a scroll view; scrollToTop then does
             * nothing.
             */
            val scrollView: ScrollView? = view.findViewById(R.id.pageScrollView)
            val imageView: ImageView = view.findViewById(R.id.onboardingImage)
            val titleText: TextView = view.findViewById(R.id.titleText)
            val descriptionText: TextView = view.findViewById(R.id.onboardingDescription)
            val tipsContainer: ViewGroup = view.findViewById(R.id.tipsContainer)
            
            /**
             * Scrolls smoothly to the top-left corner of the page.
             */
            fun scrollToTop() {
                scrollView?.smoothScrollTo(0, 0)
            }
        }
        
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ViewHolder {
            val view = android.view.LayoutInflater.from(parent.context)
                .inflate(R.layout.item_onboarding_page, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // position ranges from 0 to getItemCount() - 1, so it always points into the list.
            val page = pages[position]
            
            // Scroll to top when changing pages
            holder.scrollToTop()
            
            // A recycled holder can still show the scroll offset of the page it held before, which
            // is why the scroll is reset before the new content goes in.
            holder.imageView.setImageResource(page.imageRes)
            holder.titleText.text = page.title
            holder.descriptionText.text = page.description
            
            // Clear old tips and add new ones
            holder.tipsContainer.removeAllViews()
            page.tips.forEach { tip ->
                val tipView = android.view.LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.item_onboarding_tip, holder.tipsContainer, false)
                tipView.findViewById<android.widget.TextView>(R.id.tipText).text = tip
                holder.tipsContainer.addView(tipView)
            }
            
            // Animation
            holder.itemView.alpha = 0f
            // Each bind starts the page fully transparent and fades it in over 400 ms, including
            // pages brought back after recycling.
            holder.itemView.animate().alpha(1f).setDuration(400).start()
        }
        
        /**
         * Equals the number of slides, 10 for the list above, which is also the number of tabs the
         * mediator creates.
         */
        override fun getItemCount() = pages.size
    }
}
