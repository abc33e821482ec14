package com.garberen.widget.models

/**
 * 🛍️ Objets disponibles dans le magasin
 * 
 * Sealed class pour garantir le typage des objets
 */
sealed class ShopItem(
    val id: String,
    val name: String,
    val emoji: String,
    val cost: Int,
    val hungerBonus: Int,
    val description: String,
    val category: ShopCategory = ShopCategory.FOOD
) {
    // 🍎 ALIMENTS
    object Apple : ShopItem("apple", "Pomme", "🍎", 5, 10, "Une pomme fraîche et croquante")
    /**
     * For food, cost is in coins and hungerBonus is what eating restores. For example, Apple costs
     * 5 and gives 10, while Gourmet costs 100 and gives 50, so cheaper items return more hunger
     * per coin.
     */
    object Banana : ShopItem("banana", "Banane", "🍌", 5, 10, "Riche en potassium")
    object Water : ShopItem("water", "Eau", "💧", 3, 5, "Eau pure et rafraîchissante")
    object Cookie : ShopItem("cookie", "Cookie", "🍪", 8, 10, "Cookie aux pépites de chocolat")
    object Donut : ShopItem("donut", "Donut", "🍩", 10, 12, "Donut moelleux au sucre")
    object Juice : ShopItem("juice", "Jus", "🧃", 8, 8, "Jus de fruits frais")
    object IceCream : ShopItem("icecream", "Glace", "🍦", 12, 15, "Glace rafraîchissante")
    
    object Burger : ShopItem("burger", "Burger", "🍔", 15, 25, "Un burger bien garni")
    object Smoothie : ShopItem("smoothie", "Smoothie", "🥤", 15, 12, "Smoothie vitaminé")
    object Steak : ShopItem("steak", "Steak", "🥩", 20, 30, "Un steak juteux et savoureux")
    object Pizza : ShopItem("pizza", "Pizza", "🍕", 30, 35, "Pizza italienne authentique")
    object Sushi : ShopItem("sushi", "Sushi", "🍣", 50, 40, "Sushi frais du Japon")
    object Cake : ShopItem("cake", "Gâteau", "🎂", 80, 45, "Gâteau d'anniversaire délicieux")
    /**
     * Emojis written as escapes carry a variation selector (U+FE0F) after the base character, so
     * the string is longer than one code point. Keep the selector when editing these.
     */
    object Gourmet : ShopItem("gourmet", "Festin Royal", "\uD83C\uDF7D\uFE0F", 100, 50, "Un festin digne d'un roi")
    
    // 💊 VITAMINES
    object VitaminC : ShopItem(
        "vitamin_c", "Vitamine C", "💊", 25, 0,
        "+20 énergie, animation spéciale", ShopCategory.VITAMIN
    )
    /**
     * Vitamins pass 0 as hungerBonus. Their effect exists only as text in description, so nothing
     * in this file applies the energy value.
     */
    object VitaminB : ShopItem(
        "vitamin_b", "Vitamine B", "💊", 30, 0,
        "+30 énergie, animation spéciale", ShopCategory.VITAMIN
    )
    object SuperVitamin : ShopItem(
        "super_vitamin", "Super Vitamine", "💊", 50, 0,
        "+50 énergie, animation spectaculaire", ShopCategory.VITAMIN
    )
    
    // ⚡ BOOSTS TEMPORAIRES
    object HappinessBoost : ShopItem(
        "boost_happiness", "Boost de Bonheur", "\u26A1", 150, 0, 
        "×2 gains bonheur, -50% dégradation (1h)", ShopCategory.BOOST
    )
    /**
     * Boosts also pass 0 as hungerBonus. Their multiplier and one-hour duration are stated only in
     * description.
     */
    object IntelligenceBoost : ShopItem(
        "boost_intelligence", "Boost d'Intelligence", "🧠", 200, 0, 
        "×2 gains intelligence (1h)", ShopCategory.BOOST
    )
    object EnergyBoost : ShopItem(
        "boost_energy", "Boost d'Énergie", "💪", 175, 0, 
        "-50% dégradation faim (1h)", ShopCategory.BOOST
    )
    object CoinsBoost : ShopItem(
        "boost_coins", "Boost de Pièces", "💰", 250, 0, 
        "×2 tous les gains de pièces (1h)", ShopCategory.BOOST
    )
    
    // 🎮 PASS SPÉCIAUX
    object MiniGamesBoost : ShopItem(
        "boost_minigames", "Boost de Mini-jeux", "🎮", 200, 0, 
        "×1.5 score dans les jeux (1h)", ShopCategory.BOOST
    )
    
    // 🌄 FONDS VISUELS
    object GardenBackground : ShopItem(
        "garden", "Forêt Luxuriante", "🌲", 0, 0, "Background gratuit - Forêt paisible", ShopCategory.BACKGROUND
    )
    object HouseBackground : ShopItem(
        "house", "Maison Chaleureuse", "🏠", 0, 0, "Background gratuit - Intérieur cosy", ShopCategory.BACKGROUND
    )
    object BeachBackground : ShopItem(
        "beach", "Plage Tropicale", "\uD83C\uDFD6\uFE0F", 0, 0, "Background gratuit - Bord de mer", ShopCategory.BACKGROUND
    )
    
    /**
     * Paid backgrounds use a "bg_" id prefix, while the three free ones use bare ids ("garden",
     * "house", "beach"). Ids are matched exactly, so renaming one makes fromId return null for any
     * stored copy of the old id.
     */
    object MountainBackground : ShopItem(
        "bg_mountain_village", "Nuit étoilée en montagne", "\uD83C\uDFD4\uFE0F", 1000, 0, 
        "Village montagnard sous les étoiles", ShopCategory.BACKGROUND
    )
    object BlackBeachBackground : ShopItem(
        "bg_black_beach", "Rivage mystérieux", "\uD83C\uDF2B\uFE0F", 1000, 0, 
        "Plage de sable noir envoûtante", ShopCategory.BACKGROUND
    )
    object ApplePlanetBackground : ShopItem(
        "bg_apple_planet", "Planète Pomme", "🍎", 2500, 0, 
        "Monde fantastique fruité", ShopCategory.BACKGROUND
    )
    object DreamTreeBackground : ShopItem(
        "bg_dream_tree", "Arbre des rêves", "🌸", 2500, 0, 
        "Cerisier géant magique", ShopCategory.BACKGROUND
    )
    /**
     * The id says arctic_glacier while the object is named SnowBackground. Lookups go only by id,
     * so the object name can change freely but the id cannot.
     */
    object SnowBackground : ShopItem(
        "bg_arctic_glacier", "Aurores polaires", "\u2744\uFE0F", 1000, 0, 
        "Spectacle lumineux arctique", ShopCategory.BACKGROUND
    )
    object NYCBackground : ShopItem(
        "bg_nyc_avenue", "Rivière de taxis", "🚕", 1000, 0, 
        "Avenue new-yorkaise animée", ShopCategory.BACKGROUND
    )
    object StarryStreetBackground : ShopItem(
        "bg_starry_street", "Ruelle enchantée", "🌃", 2500, 0, 
        "Rue japonaise sous les étoiles", ShopCategory.BACKGROUND
    )
    object MistyParkBackground : ShopItem(
        "bg_misty_park", "Allée des lumières", "🏮", 10000, 0, 
        "Parc brumeux avec lanternes", ShopCategory.BACKGROUND
    )
    object AutumnBackground : ShopItem(
        "bg_autumn_promenade", "Promenade d'automne", "🍂", 2500, 0, 
        "Allée bordée d'arbres orangés", ShopCategory.BACKGROUND
    )
    object FantasyRealmBackground : ShopItem(
        "bg_fantasy_realm", "Royaume des songes", "🌈", 5000, 0, 
        "Paysage onirique surréaliste", ShopCategory.BACKGROUND
    )
    object DarkSpiderBackground : ShopItem(
        "bg_dark_spider", "Ombre arachnéenne", "\uD83D\uDD77\uFE0F", 5000, 0, 
        "Forêt sombre et mystique", ShopCategory.BACKGROUND
    )
    object CosmicJellyfishBackground : ShopItem(
        "bg_cosmic_jellyfish", "Méduse céleste", "\uD83E\uDEBC", 10000, 0, 
        "Créature cosmique flottante", ShopCategory.BACKGROUND
    )
    object FairytaleCastleBackground : ShopItem(
        "bg_fairytale_castle", "Château enchanté", "🏰", 20000, 0, 
        "Forteresse de conte de fées", ShopCategory.BACKGROUND
    )
    
    companion object {
        // Declaration order here is the order that fromId scans and the order of every filtered
        // list. Any item missing from this list is unreachable by id, whatever its category.
        val ALL_ITEMS: List<ShopItem> = listOf(
            // Food Category
            Apple, Banana, Water, Cookie, Donut, Juice, IceCream,
            Burger, Smoothie, Steak, Pizza, Sushi, Cake, Gourmet,

            // Vitamin Category
            VitaminC, VitaminB, SuperVitamin,
            
            // Boost Category
            HappinessBoost, IntelligenceBoost, EnergyBoost, CoinsBoost, MiniGamesBoost,
            
            // Background Category
            GardenBackground, HouseBackground, BeachBackground, // IDs gratuits
            MountainBackground, SnowBackground, BlackBeachBackground, NYCBackground,
            StarryStreetBackground, ApplePlanetBackground, AutumnBackground,
            DreamTreeBackground, FantasyRealmBackground, DarkSpiderBackground,
            MistyParkBackground, CosmicJellyfishBackground, FairytaleCastleBackground
        )
        
        // The three lists are computed once, when the companion object is first touched, and keep
        // the order of ALL_ITEMS. An item added to ALL_ITEMS appears in its category list without
        // further change.
        val FOOD_ITEMS: List<ShopItem> = ALL_ITEMS.filter { it.category == ShopCategory.FOOD }
        val BOOST_ITEMS: List<ShopItem> = ALL_ITEMS.filter { it.category == ShopCategory.BOOST }
        val BACKGROUND_ITEMS: List<ShopItem> = ALL_ITEMS.filter { it.category == ShopCategory.BACKGROUND }
        
        // Returns null for any id not in ALL_ITEMS. Ids must stay unique across categories because find returns the first
        // match only.
        fun fromId(id: String): ShopItem? {
            return ALL_ITEMS.find { it.id == id }
        }
        
        // Unlike the cached lists above, this filters again on every call.
        fun getByCategory(category: ShopCategory): List<ShopItem> {
            return ALL_ITEMS.filter { it.category == category }
        }
    }
}
