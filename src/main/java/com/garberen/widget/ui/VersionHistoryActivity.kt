/*
 * Builds a scrollable changelog screen entirely in code, with no layout resource. onCreate
 * assembles a hard-coded list of VersionData entries, newest first. The first entry becomes a card
 * that is always visible, and every remaining entry goes into a container that starts GONE.
 * createVersionCard builds each card from createHeaderView and createBulletItem, and all three use
 * this activity as the Context. A button placed between the two groups passes a shared
 * Ref.BooleanRef flag, the hidden container, itself and the ScrollView to VersionToggleListener,
 * and the finished tree is attached with setContentView at the very end of onCreate.
 */
package com.garberen.widget.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class VersionHistoryActivity : AppCompatActivity() {

    /**
     * One changelog entry. The three lists hold the bullet lines for the Nouveautés, Corrections
     * and Améliorations sections of its card, and an empty list makes createVersionCard leave out
     * that whole section, header included. versionName appears as "Version <name>" and date is
     * displayed exactly as given, without any parsing.
     */
    data class VersionData(
        val versionName: String,
        val versionCode: Int,
        val date: String,
        val newFeatures: List<String>,
        val fixes: List<String>,
        val improvements: List<String>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Root of the hierarchy. A ScrollView takes a single direct child, so everything is
         * gathered into mainLayout and added to it once, near the end of onCreate.
         */
        val scrollView = ScrollView(this)
        scrollView.setBackgroundColor(Color.parseColor("#F5F5F5"))

        val mainLayout = LinearLayout(this)
        mainLayout.orientation = LinearLayout.VERTICAL
        /**
         * setPadding takes raw pixels, not dp, so this 40 px inset looks smaller on denser
         * screens.
         */
        mainLayout.setPadding(40, 40, 40, 40)

        // Titre
        val titleText = TextView(this)
        titleText.text = "📋 Historique des Versions"
        /**
         * The Kotlin textSize setter calls setTextSize(float), which reads the value as scaled
         * pixels (sp), unlike the pixel-based padding around it.
         */
        titleText.textSize = 28f
        titleText.setTextColor(Color.parseColor("#667eea"))
        titleText.setPadding(0, 0, 0, 40)
        titleText.typeface = android.graphics.Typeface.DEFAULT_BOLD
        mainLayout.addView(titleText)

        // Données d'historique
        val versions = listOf(
            // Version 1.3.8 - ACTUELLE
            VersionData(
                "1.3.8",
                22,
                "22 octobre 2025",
                emptyList(),
                listOf(
                    "Pièces qui reviennent après fermeture: RÉSOLU",
                    "onPause ne sauvegarde plus vers cloud",
                    "onResume charge TOUJOURS le cloud",
                    "Particules cœurs pour bouton Bonheur",
                    "Pièces automatiques passives désactivées",
                    "Synchronisation cloud améliorée",
                    "Modifications admin respectées"
                ),
                listOf(
                    "Système de synchronisation revu",
                    "Performance améliorée au lancement",
                    "Gestion cloud plus fiable"
                )
            ),

            // Version 1.2.5
            VersionData(
                "1.2.5",
                13,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Animal GARANTI visible: 4 tentatives (50ms, 100ms, observer, 500ms)",
                    "Messages 60% transparents (animal visible derrière)",
                    "Arc de cercle PRONONCÉ: 55dp amplitude (vs 35dp avant)",
                    "Boutons gauche/droite: Espacés 150dp (cliquables sans superposition)",
                    "Inscription: Token JWT valide 7 jours",
                    "Inscription: Logs détaillés pour debug",
                    "Dashboard: Suppression propre dans 10 tables",
                    "Stats comptabilisées: totalMeals, totalWashes, totalPets"
                ),
                listOf(
                    "Cadre animal avec marge 120dp (boutons dégagés)",
                    "Arc parfait en demi-cercle (forme harmonieuse)",
                    "Logs ultra-détaillés avec émojis (🚀 🎬 ✅)",
                    "Dashboard admin avec suppression intelligente",
                    "Version production-ready!"
                )
            ),

            // Version 1.2.4
            VersionData(
                "1.2.4",
                12,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Animal GARANTI visible: 4 tentatives d'affichage",
                    "Tentative #1: Affichage immédiat à 50ms",
                    "Tentative #2: Backup à 100ms si échec",
                    "Tentative #3: Observer en parallèle",
                    "Tentative #4: Sécurité finale à 500ms",
                    "Flag hasAnimationStartedOnce (garantit démarrage)",
                    "Préchargement sprites AVANT affichage"
                ),
                listOf(
                    "Messages 60% transparents (vs 87% avant)",
                    "Cadre animal avec marge 120dp (boutons dégagés)",
                    "clipChildren=false (animation fluide)",
                    "Logs détaillés pour chaque tentative",
                    "UX parfaite garantie"
                )
            ),

            // Version 1.2.3
            VersionData(
                "1.2.3",
                11,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Animal VISIBLE au démarrage: 3 sécurités anti-blocage",
                    "Inscription: Token JWT au lieu de session_id",
                    "Inscription: Redirection vers création pet garantie",
                    "Stats comptabilisées sur le site (repas/lavage/caresses)",
                    "checkAuthAndSync() skip si just_created"
                ),
                listOf(
                    "Messages semi-transparents (87% opacité)",
                    "Boutons en arc de cercle (disposition moderne)",
                    "Animal repositionné -40dp (mieux visible)",
                    "Design fluide et ergonomique",
                    "Expérience utilisateur optimale"
                )
            ),

            // Version 1.2.2
            VersionData(
                "1.2.2",
                10,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Création animal: 100% fonctionnelle (return PetState)",
                    "Animal TOUJOURS visible (3 sécurités + observer)",
                    "Messages affichés devant l'animal",
                    "Lien https:// cliquable dans partage",
                    "Journal d'activités fonctionnel (API endpoint)",
                    "Logs détaillés pour debug"
                ),
                listOf(
                    "Historique versions complet (v1.2.2 → v1.0.0)",
                    "Historique versions complet (v1.2.2 → v1.0.0)",
                    "Code optimisé et sécurisé",
                    "Version stable recommandée"
                )
            ),

            // Version 1.2.1
            VersionData(
                "1.2.1",
                9,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Création animal: enfin fonctionnelle!",
                    "Animal visible au démarrage",
                    "Position pet corrigée (-80dp)",
                    "Nom affiché même avec titre actif",
                    "Jeu souris rééquilibré (1s)",
                    "Pommes: 2 pièces (plus gratuit)",
                    "Journal d'activités fonctionnel"
                ),
                listOf(
                    "Messages devant l'animal (elevation 25dp)",
                    "Police titre réduite (24sp)",
                    "Lien https:// cliquable dans partage",
                    "Design jeu souris modernisé"
                )
            ),

            // Version 1.2.0
            VersionData(
                "1.2.0",
                8,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Création d'animal maintenant fonctionnelle",
                    "Position du pet optimisée (plus haut)",
                    "Titre actif ne se fait plus masquer",
                    "Photos sans boutons (propres!)",
                    "Stats site correctement comptabilisées"
                ),
                listOf(
                    "Pièces: +1 toutes les 2h (au lieu de 1h)",
                    "Récompenses niveau: 10→5 pièces",
                    "Récompenses succès: 5→3 pièces",
                    "Économie plus équilibrée",
                    "Économie plus équilibrée"
                )
            ),

            // Version 1.1.1
            VersionData(
                "1.1.1",
                7,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Animal invisible au démarrage - CORRIGÉ",
                    "Synchronisation des pièces - CORRIGÉ",
                    "Pet maintenant visible devant les boutons",
                    "Bouton dodo repositionné",
                    "Capture photo modernisée",
                    "Menu changelog fonctionnel"
                ),
                listOf(
                    "Tous les champs v1.1.0 synchronisés",
                    "Meilleurs logs de débogage",
                    "Performance optimisée au démarrage"
                )
            ),

            // Version 1.1.0
            VersionData(
                "1.1.0",
                6,
                "4 octobre 2025",
                listOf(
                    "💰 Système économique: Pièces automatiques (+1/heure)",
                    "🛒 Boutique avec 3 items",
                    "🏅 6 Titres déblocables",
                    "🎨 Arrière-plans dynamiques",
                    "📝 Journal & stats en temps réel",
                    "🎮 1 Mini-jeu: Simon dit",
                    "😠 Nouvelle interaction: Gronder pour éduquer",
                    "📸 Prendre des photos du pet"
                ),
                emptyList(),
                listOf(
                    "Récompenses niveau & accomplissements",
                    "Progression titres en temps réel",
                    "Interface enrichie"
                )
            ),

            // Version 1.0.3
            VersionData(
                "1.0.3",
                4,
                "4 octobre 2025",
                emptyList(),
                listOf(
                    "Création d'un nouveau pet ne fonctionnait pas",
                    "Pet invisible au lancement de l'app",
                    "Bouton 'Coucher' chevauchait les boutons d'action"
                ),
                listOf(
                    "Bouton sommeil renommé '😴 Dodo' et repositionné",
                    "Visibilité du pet améliorée au démarrage"
                )
            ),

            // Version 1.0.2
            VersionData(
                "1.0.2",
                3,
                "4 octobre 2025",
                listOf(
                    "BootReceiver : Widget se relance après redémarrage",
                    "Icônes devant les stats (🍎😊⚡🎓)",
                    "4 boutons d'actions séparés (Nourrir, Danser, Jouer, Happy)",
                    "Tutoriel interactif au premier lancement"
                ),
                listOf(
                    "Widget ne répond plus aux clics après redémarrage",
                    "Widget figé après inactivité",
                    "Pet disparaît après inactivité",
                    "Animation ANGRY persiste maintenant",
                    "Intelligence/Dressage ne redescend plus à 0"
                ),
                listOf(
                    "Service d'animation plus fiable",
                    "Interface d'actions remaniée",
                    "Réveil automatique amélioré"
                )
            ),

            // Version 1.0.1
            VersionData(
                "1.0.1",
                2,
                "3 octobre 2025",
                listOf(
                    "Popup 'Quoi de neuf' au premier lancement après mise à jour",
                    "Historique des versions accessible depuis les paramètres",
                    "Site web de téléchargement avec changelog intégré"
                ),
                listOf(
                    "Correction du widget qui ne réagissait pas aux clics",
                    "Suppression du système de croissance (simplifié)",
                    "Perroquet : Suppression des 13 premières frames vides"
                ),
                listOf(
                    "Boutons menu plus explicites (\u2699\uFE0F Menu, Actions)",
                    "Animations optimisées (1 boucle au lieu de 2)",
                    "Bouton '💤 Coucher' pour endormir l'animal",
                    "Interface utilisateur améliorée"
                )
            ),

            // Version 1.0.0
            VersionData(
                "1.0.0",
                1,
                "3 octobre 2025",
                listOf(
                    "Lancement initial de GarbeRen",
                    "3 animaux disponibles : Chat, Chien, Perroquet",
                    "Widget animé sur l'écran d'accueil",
                    "Système de faim, bonheur, énergie et dressage",
                    "5 animations différentes par animal",
                    "Système de niveaux et d'accomplissements",
                    "Interface utilisateur moderne et intuitive"
                ),
                emptyList(),
                listOf(
                    "Protection du code avec ProGuard/R8",
                    "Communications HTTPS uniquement",
                    "Sauvegarde sécurisée des données"
                )
            )
        )

        // Section version actuelle (v1.3.8) - TOUJOURS AFFICHÉE
        mainLayout.addView(createVersionCard(versions[0]))

        // Variable pour suivre l'état d'expansion
        val isExpanded = Ref.BooleanRef()

        // Bouton toggle pour afficher/masquer les autres versions
        val toggleButton = Button(this)
        /**
         * By this point the first element of versions has already become the visible card, so list
         * order matters: index 0 is the entry always shown, and the list must stay non-empty or
         * versions[0] throws. isExpanded is a Ref.BooleanRef whose element starts false, matching
         * the GONE container. A holder object is used so the listener can share the same mutable
         * value, which a local Boolean val could not provide. This starting label matches that
         * collapsed state.
         */
        toggleButton.text = "📜 Voir les anciennes versions"
        toggleButton.textSize = 16f
        toggleButton.setTextColor(Color.WHITE)
        /**
         * setBackgroundColor replaces the button's default background drawable with a flat color,
         * so the platform button styling is not shown.
         */
        toggleButton.setBackgroundColor(Color.parseColor("#667eea"))
        toggleButton.setPadding(60, 40, 60, 40)
        /**
         * WRAP_CONTENT on both axes sizes the button to its label plus the 60/40 px padding,
         * instead of stretching it across mainLayout.
         */
        val buttonParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        /**
         * Margins are in pixels and space the button from the current-version card above and from
         * the hidden container below.
         */
        buttonParams.topMargin = 20
        buttonParams.bottomMargin = 20
        /**
         * Gravity on a child's LinearLayout params positions that child inside a vertical parent,
         * so this centres the button horizontally.
         */
        buttonParams.gravity = android.view.Gravity.CENTER_HORIZONTAL
        /**
         * Set before mainLayout.addView, so the parent keeps these params instead of generating
         * default ones.
         */
        toggleButton.layoutParams = buttonParams

        // Conteneur pour les versions cachées
        val hiddenVersionsContainer = LinearLayout(this)
        hiddenVersionsContainer.orientation = LinearLayout.VERTICAL
        /**
         * GONE rather than INVISIBLE, so the collapsed container takes no space and the page ends
         * just below the button.
         */
        hiddenVersionsContainer.visibility = View.GONE

        // Ajouter toutes les autres versions dans le container caché
        for (version in versions.drop(1)) {
            // drop(1) gives a new list without the first entry. With the 13 entries above, that
            // builds 12 cards here at creation time, while the container is still hidden.
            hiddenVersionsContainer.addView(createVersionCard(version))
        }

        // Action du bouton toggle
        toggleButton.setOnClickListener(VersionToggleListener(isExpanded, hiddenVersionsContainer, toggleButton, scrollView))

        /**
         * The button is added before the container, so the older versions sit directly below it in
         * mainLayout.
         */
        mainLayout.addView(toggleButton)
        mainLayout.addView(hiddenVersionsContainer)

        /**
         * mainLayout becomes the ScrollView's only child, so the whole page scrolls as one column.
         */
        scrollView.addView(mainLayout)
        /**
         * Installs the finished tree as the activity's content. Every card, including the hidden
         * ones, already exists at this point.
         */
        setContentView(scrollView)
    }

    /**
     * Builds one white card: a "Version <name>" header, a date line, then up to three titled
     * sections in fixed order (new features, fixes, improvements), each skipped when its list is
     * empty. For 1.3.8, newFeatures is empty, so the card shows the header, the date, a
     * Corrections section with 7 bullets and an Améliorations section with 3. The card comes back
     * unattached, carrying LinearLayout params, so it must be added to a LinearLayout parent, as
     * both callers in onCreate do.
     */
    fun createVersionCard(version: VersionData): LinearLayout {
        val card = LinearLayout(this)
        card.orientation = LinearLayout.VERTICAL
        card.setBackgroundColor(Color.WHITE)
        card.setPadding(30, 30, 30, 30)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The bottom margin separates consecutive cards stacked in the same vertical parent. Like
        // the padding, it is in pixels.
        params.bottomMargin = 30
        card.layoutParams = params
        // An elevation of 8 px casts a shadow from the solid white background, setting the card
        // off from the gray page behind it.
        card.elevation = 8f

        // En-tête version
        val versionHeader = TextView(this)
        versionHeader.text = "Version ${version.versionName}"
        versionHeader.textSize = 22f
        versionHeader.setTextColor(Color.parseColor("#333333"))
        versionHeader.typeface = android.graphics.Typeface.DEFAULT_BOLD
        card.addView(versionHeader)

        // Date
        val dateText = TextView(this)
        dateText.text = "📅 ${version.date}"
        dateText.textSize = 14f
        dateText.setTextColor(Color.GRAY)
        // The 30 px bottom padding separates the date from the first section header that follows.
        dateText.setPadding(0, 10, 0, 30)
        card.addView(dateText)

        // Nouveautés
        if (version.newFeatures.isNotEmpty()) {
            card.addView(createHeaderView("✨ Nouveautés"))
            // forEach keeps list order, so bullets appear exactly in the order written in
            // VersionData, one TextView each.
            version.newFeatures.forEach { card.addView(createBulletItem(it)) }
        }

        // Corrections
        if (version.fixes.isNotEmpty()) {
            card.addView(createHeaderView("🐛 Corrections"))
            version.fixes.forEach { card.addView(createBulletItem(it)) }
        }

        // Améliorations
        if (version.improvements.isNotEmpty()) {
            card.addView(createHeaderView("⚡ Améliorations"))
            version.improvements.forEach { card.addView(createBulletItem(it)) }
        }

        return card
    }

    /**
     * Shared style for section titles. The 20 px top padding separates a title from the previous
     * section's last bullet, and the 15 px bottom padding separates it from its own first bullet.
     * The accent color matches the page title and the toggle button.
     */
    fun createHeaderView(headerText: String): TextView {
        val headerView = TextView(this)
        headerView.text = headerText
        headerView.textSize = 16f
        headerView.setTextColor(Color.parseColor("#667eea"))
        headerView.typeface = android.graphics.Typeface.DEFAULT_BOLD
        headerView.setPadding(0, 20, 0, 15)

        return headerView
    }

    fun createBulletItem(text: String): TextView {
        val tv = TextView(this)
        // The bullet is plain text prefixed to the string, so wrapped continuation lines start
        // under the bullet character rather than under the text after it.
        tv.text = "• $text"
        tv.textSize = 15f
        tv.setTextColor(Color.parseColor("#333333"))
        // The 20 px left padding indents bullets relative to section headers, which have none. The
        // 8 px top and bottom padding sets the gap between separate items.
        tv.setPadding(20, 8, 0, 8)
        // setLineSpacing(add, mult) adds 5 px and scales by 1.2 between wrapped lines of the same
        // item. It has no effect on spacing between separate bullet views.
        tv.setLineSpacing(5f, 1.2f)

        return tv
    }
}
