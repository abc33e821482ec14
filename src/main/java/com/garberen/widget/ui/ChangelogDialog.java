/*
 * Builds a modal dialog entirely in code, with no XML layout, that lists what changed in the
 * installed app version. When the dialog is created, onCreate reads the version name through
 * getAppVersion and picks a fixed list of lines for that exact version string. Each line is shown
 * as its own TextView inside a scrolling column. A title, the version label, the scrolling list
 * and a full-width OK button are stacked vertically, and the window is then widened to 90% of the
 * screen width. No instance state is kept, so each creation rebuilds the whole view tree.
 */
package com.garberen.widget.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ChangelogDialog extends Dialog {
    /**
     * Holds the same Companion instance as WhatsNewDialog, so it can also be reached under this
     * class name; nothing in this class reads it.
     */
    public static final WhatsNewDialog.Companion Companion = WhatsNewDialog.Companion;

    /**
     * Returns the versionName of this app's own package. A failed lookup, such as the package not
     * being found, and a null versionName both yield "1.0", so callers always get a non-null
     * string. "1.0" matches none of the switch labels in onCreate, so that fallback always shows
     * the generic default changelog.
     */
    public final String getAppVersion() {
        try {
            // The package manager and the package name both come from the dialog's context, so the
            // lookup always targets the app that owns the dialog. Flags 0 asks for no optional
            // package data, and versionName is still filled in.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            if (version == null) {
                version = "1.0";
            }
            return version;
        } catch (Exception e) {
            return "1.0";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been set. It removes the default title bar so only the custom title view
        // shows.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        
        // Créer le layout principal
        android.widget.LinearLayout mainLayout = new android.widget.LinearLayout(getContext());
        mainLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Padding values here and below are raw pixels, not dp, so the spacing looks smaller on
        // denser screens. Text sizes, by contrast, are in sp by default.
        mainLayout.setPadding(60, 60, 60, 60);
        mainLayout.setBackgroundColor(android.graphics.Color.WHITE);
        
        // Titre
        TextView titleView = new TextView(getContext());
        titleView.setText("🎉 Quoi de neuf ?");
        titleView.setTextSize(24);
        // Parses the hex string into an opaque ARGB int. The OK button uses the same colour, so
        // the title and the button match.
        titleView.setTextColor(android.graphics.Color.parseColor("#667eea"));
        titleView.setPadding(0, 0, 0, 40);
        titleView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        mainLayout.addView(titleView);
        
        // Version actuelle
        TextView versionView = new TextView(getContext());
        // getAppVersion is called again further down for the switch. Each call repeats the package
        // lookup, and both calls return the same string for the installed package.
        versionView.setText("Version " + getAppVersion());
        versionView.setTextSize(16);
        versionView.setTextColor(android.graphics.Color.GRAY);
        versionView.setPadding(0, 0, 0, 30);
        mainLayout.addView(versionView);
        
        // ScrollView pour l'historique si nécessaire
        android.widget.ScrollView scrollView = new android.widget.ScrollView(getContext());
        // Height 0 with weight 1 lets the vertical LinearLayout give the scroll area the space
        // left after the title, the version label and the button. A long changelog then scrolls
        // inside it instead of pushing the OK button off screen.
        android.widget.LinearLayout.LayoutParams scrollParams = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
            0, 
            1f
        );
        scrollView.setLayoutParams(scrollParams);
        
        // A ScrollView accepts only one direct child, so every changelog line goes into this inner
        // vertical column, which becomes that single child.
        android.widget.LinearLayout changelogLayout = new android.widget.LinearLayout(getContext());
        changelogLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        
        // Changelog selon la version
        List<String> changelog;
        // This value is never null, because getAppVersion replaces both null and errors with
        // "1.0". A null here would make the String switch throw a NullPointerException.
        String appVersion = getAppVersion();
        // Matching uses exact string equality, so "1.2.5" selects its own list while "1.2.5-beta"
        // or "1.0" fall through to default. Case order does not matter because every label is
        // distinct and every branch ends with break, so changelog is assigned exactly once on
        // every path.
        switch (appVersion) {
            case "1.1.1":
                // listOf wraps the literal array as a List. Empty strings in it become blank
                // TextViews that act as spacers between sections.
                changelog = CollectionsKt.listOf(new String[]{
                        "🐛 CORRECTIONS CRITIQUES:",
                        "",
                        "✅ Animal invisible au démarrage - CORRIGÉ",
                        "✅ Synchronisation des pièces - CORRIGÉ",
                        "✅ Pet maintenant visible devant les boutons",
                        "✅ Bouton dodo repositionné",
                        "✅ Capture photo modernisée",
                        "✅ Menu changelog fonctionnel",
                        "",
                        "✨ AMÉLIORATIONS:",
                        "",
                        "• Tous les champs v1.1.0 synchronisés",
                        "• Meilleurs logs de débogage",
                        "• Performance optimisée au démarrage",
                        "",
                        "⚠️ Mise à jour fortement recommandée !"
                });
                break;
            case "1.2.4":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎯 VERSION PARFAITE - Animal toujours visible!",
                        "",
                        "🐛 CORRECTIONS ULTRA-CRITIQUES:",
                        "",
                        "• Animal GARANTI visible (4 tentatives!)",
                        "• Affichage immédiat après 50ms",
                        "• Backup à 100ms si échec",
                        "• Observer en parallèle",
                        "• Sécurité finale à 500ms",
                        "",
                        "🎨 AMÉLIORATIONS DESIGN:",
                        "",
                        "• Messages 60% transparents (vs 87%)",
                        "• Boutons dégagés (marge 120dp)",
                        "• Cadre ne recouvre plus les boutons",
                        "• UX optimale et fluide",
                        "",
                        "🎉 IMPOSSIBLE que l'animal soit invisible!"
                });
                break;
            case "1.2.5":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎉 VERSION FINALE - Tout est parfait!",
                        "",
                        "🐛 CORRECTIONS ULTRA-CRITIQUES:",
                        "",
                        "• Animal GARANTI visible (4 tentatives!)",
                        "• Affichage immédiat après 50ms",
                        "• Backup à 100ms + observer + 500ms",
                        "• Messages 60% transparents",
                        "• Arc de cercle PRONONCÉ (55dp amplitude)",
                        "• Boutons gauche/droite accessibles",
                        "",
                        "🔐 INSCRIPTION 100% FONCTIONNELLE:",
                        "",
                        "• Token JWT valide 7 jours",
                        "• Logs détaillés pour debug",
                        "• Suppression propre (10 tables)",
                        "",
                        "🎉 Version production-ready!"
                });
                break;
            case "1.2.3":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎨 VERSION ULTIME - Expérience parfaite!",
                        "",
                        "🐛 CORRECTIONS MAJEURES:",
                        "",
                        "• Animal VISIBLE au démarrage (GARANTI)",
                        "• 3 sécurités anti-blocage animation",
                        "• Inscription: Token JWT fonctionnel",
                        "• Inscription: Redirection création pet",
                        "• Stats comptabilisées (repas/lavage/caresses)",
                        "",
                        "🎨 AMÉLIORATIONS UX:",
                        "",
                        "• Messages semi-transparents (87%)",
                        "• Boutons en arc de cercle (6 boutons)",
                        "• Animal mieux positionné (-40dp)",
                        "• Design moderne et fluide",
                        "",
                        "🎉 Inscription + Création 100% fonctionnelles!"
                });
                break;
            case "1.2.2":
                changelog = CollectionsKt.listOf(new String[]{
                        "✅ VERSION STABLE - Tous bugs corrigés!",
                        "",
                        "🐛 CORRECTIONS CRITIQUES:",
                        "",
                        "• Création animal: 100% fonctionnelle",
                        "• Animal TOUJOURS visible (3 sécurités)",
                        "• Messages affichés devant l'animal",
                        "• Lien https:// cliquable dans partage",
                        "• Journal d'activités fonctionnel",
                        "",
                        "🎨 AMÉLIORATIONS:",
                        "",
                        "• Design jeu souris modernisé",
                        "• Historique versions complet",
                        "• Logs détaillés pour debug",
                        "",
                        "🎉 Version stable recommandée!"
                });
                break;
            case "1.2.1":
                changelog = CollectionsKt.listOf(new String[]{
                        "🐛 HOTFIX CRITIQUE v1.2.1",
                        "",
                        "✅ CORRECTIONS ESSENTIELLES:",
                        "",
                        "• Création animal: enfin fonctionnelle!",
                        "• Animal visible au démarrage",
                        "• Position pet corrigée (-80dp)",
                        "• Nom affiché même avec titre actif",
                        "• Jeu souris rééquilibré (1s)",
                        "• Pommes: 2 pièces (plus gratuit)",
                        "",
                        "📸 PARTAGE:",
                        "• Invitation petsite.example ajoutée",
                        "",
                        "🎯 DASHBOARD:",
                        "• Activités récentes fonctionnelles",
                        "",
                        "⚠️ Mise à jour CRITIQUE si v1.2.0"
                });
                break;
            case "1.2.0":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎉 MISE À JOUR MAJEURE",
                        "",
                        "🐛 CORRECTIONS:",
                        "✅ Création d'animal maintenant fonctionnelle",
                        "✅ Position du pet optimisée (plus haut)",
                        "✅ Titre actif ne se fait plus masquer",
                        "✅ Photos sans boutons (propres!)",
                        "✅ Stats site correctement comptabilisées",
                        "",
                        "⚖️ RÉÉQUILIBRAGE:",
                        "• Pièces: +1 toutes les 2h (au lieu de 1h)",
                        "• Récompenses niveau: 10→5 pièces",
                        "• Récompenses succès: 5→3 pièces",
                        "• Jeu souris plus difficile (700ms)",
                        "• Récompenses jeu réduites",
                        "",
                        "🎮 GAMEPLAY AMÉLIORÉ:",
                        "• Économie plus équilibrée",
                        "• Progression plus gratifiante",
                        "",
                        "Profitez du jeu! 🐾"
                });
                break;
            case "1.1.0":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎉 MEGA UPDATE - Plus de 15 fonctionnalités!",
                        "",
                        "💰 SYSTÈME ÉCONOMIQUE:",
                        "• Pièces automatiques (+1/heure)",
                        "• Boutique avec 3 items",
                        "• Récompenses niveau & accomplissements",
                        "",
                        "🎨 PERSONNALISATION:",
                        "• Arrière-plans dynamiques",
                        "• 6 Titres déblocables",
                        "",
                        "📝 JOURNAL & STATS:",
                        "• Historique de toutes les actions",
                        "• Progression titres en temps réel",
                        "",
                        "🎮 MINI-JEUX:",
                        "• Simon dit",
                        "",
                        "😠 NOUVELLES INTERACTIONS:",
                        "• Gronder pour éduquer",
                        "• Prendre des photos"
                });
                break;
            case "1.0.0":
                changelog = CollectionsKt.listOf(new String[]{
                        "✨ Lancement initial de GarbeRen",
                        "🐾 5 animaux disponibles : Chat, Chien, Singe, Perroquet, Vache"
                });
                break;
            case "1.0.1":
                changelog = CollectionsKt.listOf(new String[]{
                        "✨ Popup 'Quoi de neuf' au premier lancement",
                        "✨ Historique des versions dans les paramètres",
                        "🐛 Correction du widget qui ne réagissait pas aux clics",
                        "🐛 Perroquet : Animation améliorée (frames vides supprimées)",
                        "⚡ Animations optimisées (1 boucle au lieu de 2)",
                        "⚡ Boutons menu plus explicites"
                });
                break;
            case "1.3.0":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎨 MISE À JOUR VISUELLE MAJEURE",
                        "",
                        "🎮 3 NOUVEAUX MINI-JEUX (ULTRA MODERNES!):",
                        "• 🚀 Flappy Pet - Style néon cyberpunk",
                        "• 🎨 Color Match - Match-3 explosif",
                        "• 🎵 Rhythm Tap - Jeu de rythme holographique",
                        "• Design glassmorphism avec particules",
                        "• Effets visuels spectaculaires 60 FPS",
                        "• Récompenses en pièces intégrées",
                        "",
                        "🫧 LAVAGE AMÉLIORÉ:",
                        "• 30-45 bulles animées qui flottent!",
                        "• Mousse directement sur le pet",
                        "• Grosse brosse (120dp) plus visible",
                        "• Animation spectaculaire",
                        "",
                        "📊 INTERFACE OPTIMISÉE:",
                        "• Barre statistiques ENFIN large!",
                        "• Barres de progression visibles",
                        "• Menu scrollable (500dp)",
                        "• Coins affichés avec l'âge",
                        "",
                        "😴 ANIMATION SLEEPING PERFECTIONNÉE:",
                        "• S'endort complètement (frames 0-49)",
                        "• Puis respiration douce (frames 25-49)",
                        "• Synchronisé app + widget",
                        "• Fluide sans saccade",
                        "",
                        "🕐 TEMPS RÉEL:",
                        "• Heures s'incrémentent automatiquement",
                        "• Mise à jour toutes les minutes",
                        "• Plus de délai!",
                        "",
                        "📝 JOURNAL AMÉLIORÉ:",
                        "• Enregistrement local TOUJOURS",
                        "• Synchronisation cloud si connecté",
                        "• Fonctionne hors ligne",
                        "• 100 derniers événements",
                        "",
                        "🎬 ANIMATIONS REPRISES:",
                        "• Pet bouge au retour de l'app",
                        "• Redémarrage IMMÉDIAT",
                        "• Plus d'attente!",
                        "• Watchdog anti-blocage",
                        "",
                        "🐛 CORRECTIONS:",
                        "• Pet visible au démarrage (image statique)",
                        "• Bouton dodo descendu (50dp)",
                        "• Particules lavage retirées",
                        "",
                        "⚡ 5 mini-jeux + Expérience ultra-fluide!"
                });
                break;
            case "1.3.8":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎉 MISE À JOUR 1.3.8",
                        "",
                        "👥 SYSTÈME SOCIAL COMPLET:",
                        "• Amis - Ajouter, gérer, voir profils",
                        "• Messages privés en temps réel",
                        "• Défis multijoueur (9 jeux)",
                        "• Badges de notification",
                        "",
                        "🎮 DÉFIS AMÉLIORÉS:",
                        "• Masquage individuel des défis",
                        "• Annulation de défis",
                        "• Nettoyage intelligent",
                        "• Animations fluides",
                        "",
                        "🐛 CORRECTIONS:",
                        "• Score 0 accepté dans les défis",
                        "• Boutons retour en mode défi",
                        "• Messages instantanés",
                        "• Badges mis à jour",
                        "",
                        "✨ AMÉLIORATIONS UX:",
                        "• Toast stylisés centrés",
                        "• Vibration haptique",
                        "• Fade out animations",
                        "• APIs modernes (Android 12+)"
                });
                break;
            case "1.4.0":
                changelog = CollectionsKt.listOf(new String[]{
                        "🎉 MISE À JOUR 1.4.0 - ÉCONOMIE & PROGRESSION",
                        "",
                        "💰 ÉCONOMIE RÉÉQUILIBRÉE:",
                        "• Mini-jeux: 5-40 coins (Color Match, Quiz, Lucky Spin)",
                        "• Missions quotidiennes: 20/30/15 coins",
                        "• Backgrounds: 1000-20000 coins",
                        "• Vitamines ajoutées à la boutique",
                        "",
                        "🎯 MISSIONS QUOTIDIENNES:",
                        "• 3 missions par jour (Nourrir, Jouer, Laver)",
                        "• Reset automatique à minuit",
                        "• Interface dédiée ultra-moderne",
                        "",
                        "🏆 ACHIEVEMENTS:",
                        "• 40+ accomplissements à débloquer",
                        "• Page dédiée avec progression",
                        "• Notifications en temps réel",
                        "",
                        "📱 MENU RÉORGANISÉ:",
                        "• 5 sections claires (Quotidien, Social, Progression, Perso, Système)",
                        "• Accès rapide aux nouvelles fonctionnalités",
                        "",
                        "🎨 DESIGN 2025:",
                        "• Dégradés vibrants",
                        "• Cartes ultra-modernes",
                        "• Animations fluides",
                        "",
                        "🧠 IA DANS LES JEUX:",
                        "• Apprentissage de vos préférences",
                        "• Messages personnalisés",
                        "",
                        "🎁 ÉVÉNEMENTS SPÉCIAUX:",
                        "• Anniversaires, Noël, Halloween",
                        "• Bonus exclusifs",
                        "",
                        "🔧 AMÉLIORATIONS:",
                        "• Titres auto-unlock",
                        "• Sync cloud optimisée",
                        "• Performances améliorées"
                });
                break;
            // Any version without its own case gets these three generic lines, including the "1.0"
            // fallback from getAppVersion.
            default:
                changelog = CollectionsKt.listOf(new String[]{
                        "✨ Mise à jour de GarbeRen",
                        "🐛 Corrections de bugs",
                        "⚡ Améliorations de performances"
                });
                break;
        }
        
        // Creates one TextView per line, in list order. An empty string still produces a view with
        // 10px of top and bottom padding, and that is what makes the gaps between sections.
        for (String item : changelog) {
            TextView itemView = new TextView(getContext());
            itemView.setText(item);
            itemView.setTextSize(16);
            itemView.setTextColor(Color.BLACK);
            itemView.setPadding(0, 10, 0, 10);
            // Adds 5px of extra spacing and multiplies the line height by 1.2. This only shows on
            // entries long enough to wrap onto several lines.
            itemView.setLineSpacing(5, 1.2f);
            changelogLayout.addView(itemView);
        }
        
        // The column goes into the scroll view before the scroll view joins the main layout, which
        // keeps the order title, version, list, button from top to bottom.
        scrollView.addView(changelogLayout);
        // The weight set in scrollParams takes effect only because this parent is a vertical
        // LinearLayout.
        mainLayout.addView(scrollView);
        
        // Bouton OK
        Button okButton = new Button(getContext());
        okButton.setText("OK, Compris !");
        okButton.setTextSize(18);
        okButton.setTextColor(Color.WHITE);
        okButton.setBackgroundColor(Color.parseColor("#667eea"));
        // Padding is in pixels and enlarges the touch area around the label. setBackgroundColor
        // replaces the default button background with a flat colour.
        okButton.setPadding(40, 30, 40, 30);
        android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Leaves 30px between the list and the button. MATCH_PARENT width stretches the button
        // across the padded content area.
        buttonParams.topMargin = 30;
        okButton.setLayoutParams(buttonParams);
        // The OK button closes the dialog.
        okButton.setOnClickListener(v -> dismiss());
        mainLayout.addView(okButton);
        
        // Installs the finished tree as the dialog content after all children have been attached.
        setContentView(mainLayout);
        
        // Largeur du dialog
        android.view.Window window = getWindow();
        // getWindow can return null. In that case sizing is skipped and the dialog keeps its
        // default width.
        if (window != null) {
            // Takes 90% of the screen width in pixels and truncates it to an int. For example, a
            // 1080px-wide display gives 1080 × 0.9 = 972px. Height stays WRAP_CONTENT, so the
            // window grows with its content.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
            window.setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Uses the single-argument Dialog constructor, so the dialog gets the context's default dialog
     * theme. All content is built later, in onCreate.
     */
    public ChangelogDialog(Context context) {
        super(context);
    }
}
