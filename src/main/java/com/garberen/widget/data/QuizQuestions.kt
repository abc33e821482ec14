/*
 * Holds a fixed French-language quiz bank in three tiers and hands out a shuffled pool of
 * questions whose range widens as the player's count of correct answers grows. Each entry pairs a
 * prompt with its answer options and the position of the right one, and is tagged with a tier. The
 * three tier lists are built once, when the object is first used, and never change.
 * getQuestionsForScore only reads them: it picks which tiers to include from the score, joins them
 * and returns them in a random order, so callers can take questions from the front without seeing
 * the same sequence each time.
 */
package com.garberen.widget.data

/**
 * A Kotlin object, so there is one shared instance, and its three lists are created on first
 * access and then reused by every caller. The lists are read-only List values that nothing here
 * modifies, so getQuestionsForScore can be called any number of times from anywhere without
 * changing the bank. Each call returns a fresh list, and the source lists keep the order in which
 * they are written.
 */
object QuizQuestions {

    /**
     * Tags each Question with its tier. getQuestionsForScore never reads this tag. It chooses
     * questions by which list they sit in, so a question's tier in practice comes from its list,
     * not from this value. Code that displays or counts by difficulty should read this field. Code
     * that changes which questions are served at a given score must move the entry between lists,
     * since editing the tag alone has no effect on selection.
     */
    enum class Difficulty { EASY, MEDIUM, HARD }

    /**
     * One multiple-choice item. correct is a zero-based position in answers, not the answer text.
     * For the first easy entry, answers is 4, 5, 6, 10 and correct is 1, which selects "5".
     * Because correct points at a position, anyone who reorders or shuffles answers must remap
     * correct to match, or the wrong option will be marked right. As a data class, two Questions
     * are equal when all four fields match, so identical entries would count as duplicates in sets
     * or in distinct().
     */
    data class Question(
        val question: String,
        val answers: List<String>,
        val correct: Int,
        val difficulty: Difficulty
    )

    // ==========================================================
    // 🟢 EASY (Niveau 0-2) - 99 questions
    // ==========================================================
    val easyQuestions = listOf(
        Question("Combien de doigts a une main?", listOf("4","5","6","10"), 1, Difficulty.EASY),
        Question("Quel animal fait 'miaou'?", listOf("Chien","Chat","Vache","Oiseau"), 1, Difficulty.EASY),
        Question("Quelle couleur: bleu + jaune?", listOf("Vert","Orange","Violet","Marron"), 0, Difficulty.EASY),
        Question("Quel fruit est jaune et courbé?", listOf("Pomme","Orange","Banane","Citron"), 2, Difficulty.EASY),
        Question("Couleur du ciel par beau temps?", listOf("Rouge","Vert","Bleu","Jaune"), 2, Difficulty.EASY),
        Question("Combien de pattes a un chat?", listOf("2","4","6","8"), 1, Difficulty.EASY),
        Question("Quel animal aboie?", listOf("Chat","Chien","Vache","Mouton"), 1, Difficulty.EASY),
        Question("Forme d'un ballon de foot?", listOf("Carré","Triangle","Rond","Rectangle"), 2, Difficulty.EASY),
        Question("Combien font 2 + 2?", listOf("3","4","5","6"), 1, Difficulty.EASY),
        Question("Contraire de 'chaud'?", listOf("Tiède","Froid","Doux","Dur"), 1, Difficulty.EASY),
        Question("Combien de roues a une voiture?", listOf("2","3","4","6"), 2, Difficulty.EASY),
        Question("Quel animal pond des œufs?", listOf("Vache","Chien","Poule","Chat"), 2, Difficulty.EASY),
        Question("Quelle saison est la plus chaude?", listOf("Hiver","Printemps","Automne","Été"), 3, Difficulty.EASY),
        Question("Combien font 5 + 5?", listOf("8","9","10","11"), 2, Difficulty.EASY),
        Question("Quel jour vient après lundi?", listOf("Dimanche","Mardi","Mercredi","Vendredi"), 1, Difficulty.EASY),
        Question("Couleur d'une tomate?", listOf("Bleu","Rouge","Vert","Jaune"), 1, Difficulty.EASY),
        Question("Combien de pattes a un chien?", listOf("2","4","6","8"), 1, Difficulty.EASY),
        Question("Quel animal fait 'meuh'?", listOf("Chat","Chien","Vache","Mouton"), 2, Difficulty.EASY),
        Question("Couleur du soleil?", listOf("Bleu","Vert","Jaune","Rouge"), 2, Difficulty.EASY),
        Question("Combien font 3 + 3?", listOf("5","6","7","8"), 1, Difficulty.EASY),
        Question("Quel fruit est rouge et rond?", listOf("Banane","Pomme","Orange","Citron"), 1, Difficulty.EASY),
        Question("Jours dans une semaine?", listOf("5","6","7","8"), 2, Difficulty.EASY),
        Question("Quel animal vole?", listOf("Chien","Chat","Oiseau","Poisson"), 2, Difficulty.EASY),
        Question("Couleur de l'herbe?", listOf("Rouge","Bleu","Vert","Jaune"), 2, Difficulty.EASY),
        Question("Combien font 10 - 5?", listOf("3","4","5","6"), 2, Difficulty.EASY),
        Question("Quel animal nage?", listOf("Chat","Chien","Poisson","Oiseau"), 2, Difficulty.EASY),
        Question("Mois dans une année?", listOf("10","11","12","13"), 2, Difficulty.EASY),
        Question("Forme d'une boîte?", listOf("Rond","Carré","Triangle","Ovale"), 1, Difficulty.EASY),
        Question("Combien font 4 + 4?", listOf("6","7","8","9"), 2, Difficulty.EASY),
        Question("Quel animal fait 'bêê'?", listOf("Vache","Chat","Mouton","Chien"), 2, Difficulty.EASY),
        Question("Couleur de la neige?", listOf("Noir","Bleu","Blanc","Vert"), 2, Difficulty.EASY),
        Question("Combien font 6 + 2?", listOf("6","7","8","9"), 2, Difficulty.EASY),
        Question("Quel animal rugit?", listOf("Chat","Lion","Chien","Vache"), 1, Difficulty.EASY),
        Question("Saisons dans une année?", listOf("2","3","4","5"), 2, Difficulty.EASY),
        Question("Couleur d'une orange?", listOf("Bleu","Orange","Vert","Rouge"), 1, Difficulty.EASY),
        Question("Combien font 7 + 3?", listOf("9","10","11","12"), 1, Difficulty.EASY),
        Question("Animal à rayures?", listOf("Lion","Zèbre","Éléphant","Girafe"), 1, Difficulty.EASY),
        Question("Côtés d'un triangle?", listOf("2","3","4","5"), 1, Difficulty.EASY),
        Question("Couleur d'une carotte?", listOf("Rouge","Orange","Vert","Bleu"), 1, Difficulty.EASY),
        Question("Combien font 9 - 4?", listOf("4","5","6","7"), 1, Difficulty.EASY),
        Question("Animal avec une trompe?", listOf("Lion","Zèbre","Éléphant","Girafe"), 2, Difficulty.EASY),
        Question("Yeux d'une personne?", listOf("1","2","3","4"), 1, Difficulty.EASY),
        Question("Couleur du feu?", listOf("Bleu","Vert","Rouge","Jaune"), 2, Difficulty.EASY),
        Question("Combien font 8 + 2?", listOf("9","10","11","12"), 1, Difficulty.EASY),
        Question("Animal avec des plumes?", listOf("Chat","Chien","Oiseau","Poisson"), 2, Difficulty.EASY),
        Question("Côtés d'un carré?", listOf("3","4","5","6"), 1, Difficulty.EASY),
        Question("Couleur d'un citron?", listOf("Rouge","Vert","Jaune","Orange"), 2, Difficulty.EASY),
        Question("Combien font 6 + 6?", listOf("10","11","12","13"), 2, Difficulty.EASY),
        Question("Animal vivant dans l'eau?", listOf("Chat","Chien","Poisson","Oiseau"), 2, Difficulty.EASY),
        Question("Nez d'une personne?", listOf("1","2","3","4"), 0, Difficulty.EASY),
        Question("Forme d'une pizza?", listOf("Carré","Triangle","Rond","Rectangle"), 2, Difficulty.EASY),
        Question("Combien font 5 + 4?", listOf("8","9","10","11"), 1, Difficulty.EASY),
        Question("Animal qui fait du miel?", listOf("Abeille","Mouche","Papillon","Fourmi"), 0, Difficulty.EASY),
        Question("Oreilles d'un chat?", listOf("1","2","3","4"), 1, Difficulty.EASY),
        Question("Couleur d'un cœur?", listOf("Bleu","Rouge","Vert","Jaune"), 1, Difficulty.EASY),
        Question("Combien font 7 + 2?", listOf("8","9","10","11"), 1, Difficulty.EASY),
        Question("Animal avec un long cou?", listOf("Lion","Girafe","Éléphant","Zèbre"), 1, Difficulty.EASY),
        Question("Pattes d'un oiseau?", listOf("1","2","3","4"), 1, Difficulty.EASY),
        Question("Rouge + blanc = ?", listOf("Orange","Rose","Violet","Marron"), 1, Difficulty.EASY),
        Question("Combien font 4 + 5?", listOf("8","9","10","11"), 1, Difficulty.EASY),
        Question("Animal qui pique?", listOf("Chat","Hérisson","Chien","Lapin"), 1, Difficulty.EASY),
        Question("Queues d'un chat?", listOf("0","1","2","3"), 1, Difficulty.EASY),
        Question("Couleur de la lune?", listOf("Jaune","Blanc","Bleu","Vert"), 1, Difficulty.EASY),
        Question("Combien font 10 - 3?", listOf("6","7","8","9"), 1, Difficulty.EASY),
        Question("Animal qui saute?", listOf("Poisson","Kangourou","Vache","Mouton"), 1, Difficulty.EASY),
        Question("Têtes d'une personne?", listOf("1","2","3","4"), 0, Difficulty.EASY),
        Question("Forme d'une pièce?", listOf("Carré","Triangle","Rond","Rectangle"), 2, Difficulty.EASY),
        Question("Combien font 8 + 1?", listOf("8","9","10","11"), 1, Difficulty.EASY),
        Question("Animal avec des cornes?", listOf("Chat","Chèvre","Chien","Lapin"), 1, Difficulty.EASY),
        Question("Bras d'une personne?", listOf("1","2","3","4"), 1, Difficulty.EASY),
        Question("Couleur d'un pneu?", listOf("Blanc","Noir","Rouge","Bleu"), 1, Difficulty.EASY),
        Question("Combien font 9 + 1?", listOf("9","10","11","12"), 1, Difficulty.EASY),
        Question("Animal qui fait 'coin coin'?", listOf("Canard","Poule","Oiseau","Chat"), 0, Difficulty.EASY),
        Question("Jambes d'un chat?", listOf("2","4","6","8"), 1, Difficulty.EASY),
        Question("Couleur des nuages?", listOf("Rouge","Blanc","Vert","Noir"), 1, Difficulty.EASY),
        Question("Combien font 10 - 6?", listOf("3","4","5","6"), 1, Difficulty.EASY),
        Question("Animal qui grimpe?", listOf("Poisson","Écureuil","Vache","Mouton"), 1, Difficulty.EASY),
        Question("Bouches d'une personne?", listOf("1","2","3","4"), 0, Difficulty.EASY),
        Question("Forme d'un œuf?", listOf("Carré","Rond","Ovale","Triangle"), 2, Difficulty.EASY),
        Question("Combien font 5 + 3?", listOf("7","8","9","10"), 1, Difficulty.EASY),
        Question("Animal dans une ruche?", listOf("Fourmi","Abeille","Mouche","Papillon"), 1, Difficulty.EASY),
        Question("Pieds d'un chien?", listOf("2","4","6","8"), 1, Difficulty.EASY),
        Question("Couleur du chocolat?", listOf("Blanc","Jaune","Marron","Rouge"), 2, Difficulty.EASY),
        Question("Combien font 6 + 3?", listOf("8","9","10","11"), 1, Difficulty.EASY),
        Question("Animal qui porte sa maison?", listOf("Chat","Escargot","Chien","Oiseau"), 1, Difficulty.EASY),
        Question("Ailes d'un oiseau?", listOf("1","2","3","4"), 1, Difficulty.EASY),
        Question("Couleur d'une fraise?", listOf("Bleu","Rouge","Jaune","Vert"), 1, Difficulty.EASY),
        Question("Combien font 7 + 1?", listOf("7","8","9","10"), 1, Difficulty.EASY),
        Question("Animal qui fait 'hi-han'?", listOf("Cheval","Âne","Vache","Mouton"), 1, Difficulty.EASY),
        Question("Langues d'une personne?", listOf("1","2","3","4"), 0, Difficulty.EASY),
        Question("Forme d'un livre?", listOf("Rond","Carré","Rectangle","Triangle"), 2, Difficulty.EASY),
        Question("Combien font 9 - 5?", listOf("3","4","5","6"), 1, Difficulty.EASY),
        Question("Animal avec des écailles?", listOf("Chat","Chien","Poisson","Oiseau"), 2, Difficulty.EASY),
        Question("Dents d'un bébé né?", listOf("0","2","4","6"), 0, Difficulty.EASY),
        Question("Couleur d'une coccinelle?", listOf("Bleu","Rouge","Vert","Jaune"), 1, Difficulty.EASY),
        Question("Combien font 10 + 0?", listOf("0","5","10","15"), 2, Difficulty.EASY),
        Question("Animal volant la nuit?", listOf("Chien","Chat","Chauve-souris","Poisson"), 2, Difficulty.EASY),
        Question("Genoux d'une personne?", listOf("1","2","3","4"), 1, Difficulty.EASY),
        Question("Couleur du lait?", listOf("Jaune","Blanc","Rouge","Bleu"), 1, Difficulty.EASY)
    )

    // ==========================================================
    // 🟡 MEDIUM (Niveau 3-5) - 98 questions
    // ==========================================================
    val mediumQuestions = listOf(
        Question("Continents sur Terre?", listOf("5","6","7","8"), 2, Difficulty.MEDIUM),
        Question("Plus grand océan?", listOf("Atlantique","Indien","Pacifique","Arctique"), 2, Difficulty.MEDIUM),
        Question("Capitale de la France?", listOf("Lyon","Paris","Marseille","Nice"), 1, Difficulty.MEDIUM),
        Question("Pattes d'une araignée?", listOf("6","8","10","12"), 1, Difficulty.MEDIUM),
        Question("Planète plus proche du Soleil?", listOf("Vénus","Mercure","Mars","Terre"), 1, Difficulty.MEDIUM),
        Question("7 × 8 = ?", listOf("54","56","58","60"), 1, Difficulty.MEDIUM),
        Question("Roi de la savane?", listOf("Tigre","Lion","Éléphant","Girafe"), 1, Difficulty.MEDIUM),
        Question("Jours en année bissextile?", listOf("364","365","366","367"), 2, Difficulty.MEDIUM),
        Question("Plus grand animal terrestre?", listOf("Girafe","Rhinocéros","Éléphant","Hippopotame"), 2, Difficulty.MEDIUM),
        Question("Côtés d'un hexagone?", listOf("5","6","7","8"), 1, Difficulty.MEDIUM),
        Question("Capitale du Japon?", listOf("Osaka","Kyoto","Tokyo","Hiroshima"), 2, Difficulty.MEDIUM),
        Question("Saison après l'été?", listOf("Printemps","Hiver","Automne","Été"), 2, Difficulty.MEDIUM),
        Question("100 ÷ 4 = ?", listOf("20","25","30","35"), 1, Difficulty.MEDIUM),
        Question("Oiseau qui ne vole pas?", listOf("Aigle","Autruche","Pigeon","Corbeau"), 1, Difficulty.MEDIUM),
        Question("Lettres alphabet français?", listOf("24","25","26","27"), 2, Difficulty.MEDIUM),
        Question("Capitale de l'Italie?", listOf("Milan","Rome","Venise","Florence"), 1, Difficulty.MEDIUM),
        Question("12 × 12 = ?", listOf("120","132","144","156"), 2, Difficulty.MEDIUM),
        Question("Animal le plus rapide?", listOf("Lion","Guépard","Léopard","Tigre"), 1, Difficulty.MEDIUM),
        Question("Cordes guitare classique?", listOf("4","5","6","7"), 2, Difficulty.MEDIUM),
        Question("Plus grande planète?", listOf("Saturne","Jupiter","Uranus","Neptune"), 1, Difficulty.MEDIUM),
        Question("15 × 6 = ?", listOf("80","85","90","95"), 2, Difficulty.MEDIUM),
        Question("Animal vivant le plus longtemps?", listOf("Éléphant","Baleine","Tortue","Perroquet"), 2, Difficulty.MEDIUM),
        Question("Capitale de l'Espagne?", listOf("Barcelone","Madrid","Séville","Valence"), 1, Difficulty.MEDIUM),
        Question("Touches piano standard?", listOf("76","82","88","92"), 2, Difficulty.MEDIUM),
        Question("Plus petit océan?", listOf("Indien","Arctique","Atlantique","Pacifique"), 1, Difficulty.MEDIUM),
        Question("144 ÷ 12 = ?", listOf("10","11","12","13"), 2, Difficulty.MEDIUM),
        Question("Planète avec anneaux?", listOf("Mars","Jupiter","Saturne","Neptune"), 2, Difficulty.MEDIUM),
        Question("Côtés d'un octogone?", listOf("6","7","8","9"), 2, Difficulty.MEDIUM),
        Question("Capitale de l'Allemagne?", listOf("Munich","Hambourg","Berlin","Francfort"), 2, Difficulty.MEDIUM),
        Question("9 × 9 = ?", listOf("72","77","81","85"), 2, Difficulty.MEDIUM),
        Question("Plus grand mammifère marin?", listOf("Requin","Orque","Baleine bleue","Dauphin"), 2, Difficulty.MEDIUM),
        Question("Joueurs équipe de football?", listOf("9","10","11","12"), 2, Difficulty.MEDIUM),
        Question("Capitale du Canada?", listOf("Toronto","Vancouver","Ottawa","Montréal"), 2, Difficulty.MEDIUM),
        Question("17 × 5 = ?", listOf("75","80","85","90"), 2, Difficulty.MEDIUM),
        Question("Plus haut sommet du monde?", listOf("K2","Mont Blanc","Everest","Kilimandjaro"), 2, Difficulty.MEDIUM),
        Question("Valves du cœur humain?", listOf("2","3","4","5"), 2, Difficulty.MEDIUM),
        Question("Capitale de l'Australie?", listOf("Sydney","Melbourne","Canberra","Brisbane"), 2, Difficulty.MEDIUM),
        Question("18 × 4 = ?", listOf("68","70","72","74"), 2, Difficulty.MEDIUM),
        Question("Animal changeant de couleur?", listOf("Lézard","Caméléon","Serpent","Grenouille"), 1, Difficulty.MEDIUM),
        Question("Continents avec 'Amérique'?", listOf("1","2","3","4"), 1, Difficulty.MEDIUM),
        Question("Capitale de la Suisse?", listOf("Zurich","Genève","Berne","Lausanne"), 2, Difficulty.MEDIUM),
        Question("13 × 7 = ?", listOf("87","89","91","93"), 2, Difficulty.MEDIUM),
        Question("Organe produisant insuline?", listOf("Foie","Pancréas","Estomac","Rein"), 1, Difficulty.MEDIUM),
        Question("Dents d'un adulte?", listOf("28","30","32","34"), 2, Difficulty.MEDIUM),
        Question("Capitale de la Belgique?", listOf("Anvers","Bruges","Bruxelles","Gand"), 2, Difficulty.MEDIUM),
        Question("16 × 6 = ?", listOf("88","92","96","100"), 2, Difficulty.MEDIUM),
        Question("Métal le plus précieux?", listOf("Or","Platine","Rhodium","Argent"), 2, Difficulty.MEDIUM),
        Question("Secondes dans une minute?", listOf("50","60","70","80"), 1, Difficulty.MEDIUM),
        Question("Capitale de la Russie?", listOf("St-Pétersbourg","Moscou","Kiev","Minsk"), 1, Difficulty.MEDIUM),
        Question("11 × 11 = ?", listOf("111","121","131","141"), 1, Difficulty.MEDIUM),
        Question("Animal symbole de sagesse?", listOf("Aigle","Hibou","Corbeau","Faucon"), 1, Difficulty.MEDIUM),
        Question("Minutes dans une heure?", listOf("50","60","70","80"), 1, Difficulty.MEDIUM),
        Question("Capitale des Pays-Bas?", listOf("Rotterdam","Amsterdam","La Haye","Utrecht"), 1, Difficulty.MEDIUM),
        Question("14 × 8 = ?", listOf("102","108","112","116"), 2, Difficulty.MEDIUM),
        Question("Plus long fleuve du monde?", listOf("Nil","Amazone","Yangtsé","Mississippi"), 0, Difficulty.MEDIUM),
        Question("Os dans corps humain adulte?", listOf("196","206","216","226"), 1, Difficulty.MEDIUM),
        Question("Capitale du Portugal?", listOf("Porto","Lisbonne","Faro","Braga"), 1, Difficulty.MEDIUM),
        Question("19 × 5 = ?", listOf("85","90","95","100"), 2, Difficulty.MEDIUM),
        Question("Animal le plus intelligent?", listOf("Chien","Dauphin","Singe","Éléphant"), 1, Difficulty.MEDIUM),
        Question("Continents habités?", listOf("4","5","6","7"), 2, Difficulty.MEDIUM),
        Question("Capitale de la Grèce?", listOf("Thessalonique","Athènes","Patras","Héraklion"), 1, Difficulty.MEDIUM),
        Question("20 × 3 = ?", listOf("50","60","70","80"), 1, Difficulty.MEDIUM),
        Question("Plus grand désert?", listOf("Sahara","Gobi","Antarctique","Arabie"), 2, Difficulty.MEDIUM),
        Question("Chromosomes d'un humain?", listOf("42","44","46","48"), 2, Difficulty.MEDIUM),
        Question("Capitale de l'Autriche?", listOf("Salzbourg","Vienne","Graz","Innsbruck"), 1, Difficulty.MEDIUM),
        Question("25 × 4 = ?", listOf("90","95","100","105"), 2, Difficulty.MEDIUM),
        Question("Animal régénérant sa queue?", listOf("Serpent","Lézard","Crocodile","Tortue"), 1, Difficulty.MEDIUM),
        Question("Côtés d'un pentagone?", listOf("4","5","6","7"), 1, Difficulty.MEDIUM),
        Question("Capitale de la Suède?", listOf("Göteborg","Malmö","Stockholm","Uppsala"), 2, Difficulty.MEDIUM),
        Question("30 × 3 = ?", listOf("80","85","90","95"), 2, Difficulty.MEDIUM),
        Question("Organe le plus grand?", listOf("Foie","Poumon","Peau","Cerveau"), 2, Difficulty.MEDIUM),
        Question("Fuseaux horaires France?", listOf("1","2","3","4"), 0, Difficulty.MEDIUM),
        Question("Capitale de la Norvège?", listOf("Bergen","Trondheim","Oslo","Stavanger"), 2, Difficulty.MEDIUM),
        Question("40 × 2 = ?", listOf("70","75","80","85"), 2, Difficulty.MEDIUM),
        Question("Animal avec trois cœurs?", listOf("Poulpe","Requin","Dauphin","Baleine"), 0, Difficulty.MEDIUM),
        Question("Vertèbres colonne vertébrale?", listOf("28","30","33","36"), 2, Difficulty.MEDIUM),
        Question("Capitale du Danemark?", listOf("Aarhus","Copenhague","Odense","Aalborg"), 1, Difficulty.MEDIUM),
        Question("45 × 2 = ?", listOf("80","85","90","95"), 2, Difficulty.MEDIUM),
        Question("Plus grand lac du monde?", listOf("Supérieur","Victoria","Caspienne","Michigan"), 2, Difficulty.MEDIUM),
        Question("Paires de côtes humain?", listOf("10","11","12","13"), 2, Difficulty.MEDIUM),
        Question("Capitale de la Finlande?", listOf("Turku","Tampere","Helsinki","Espoo"), 2, Difficulty.MEDIUM),
        Question("50 × 2 = ?", listOf("90","95","100","105"), 2, Difficulty.MEDIUM),
        Question("Symbole de la paix?", listOf("Aigle","Colombe","Hibou","Corbeau"), 1, Difficulty.MEDIUM),
        Question("Planètes du système solaire?", listOf("7","8","9","10"), 1, Difficulty.MEDIUM),
        Question("Capitale de l'Irlande?", listOf("Cork","Galway","Dublin","Limerick"), 2, Difficulty.MEDIUM),
        Question("35 × 2 = ?", listOf("60","65","70","75"), 2, Difficulty.MEDIUM),
        Question("Animal vivant le plus vieux?", listOf("Éléphant","Tortue","Baleine","Requin"), 3, Difficulty.MEDIUM),
        Question("Couleur obtenue: rouge + bleu?", listOf("Orange","Vert","Violet","Marron"), 2, Difficulty.MEDIUM),
        Question("Capitale de la Pologne?", listOf("Cracovie","Varsovie","Gdansk","Wroclaw"), 1, Difficulty.MEDIUM),
        Question("22 × 4 = ?", listOf("84","86","88","90"), 2, Difficulty.MEDIUM),
        Question("Plus petit os du corps?", listOf("Marteau","Enclume","Étrier","Rotule"), 2, Difficulty.MEDIUM),
        Question("Vitesse de la lumière?", listOf("300 km/s","3000 km/s","30000 km/s","300000 km/s"), 3, Difficulty.MEDIUM),
        Question("Capitale de la Tchéquie?", listOf("Brno","Prague","Ostrava","Plzen"), 1, Difficulty.MEDIUM),
        Question("28 × 3 = ?", listOf("78","81","84","87"), 2, Difficulty.MEDIUM),
        Question("Animal dormant le plus?", listOf("Chat","Koala","Paresseux","Chauve-souris"), 2, Difficulty.MEDIUM),
        Question("Année premier pas sur Lune?", listOf("1965","1967","1969","1971"), 2, Difficulty.MEDIUM),
        Question("Capitale de la Hongrie?", listOf("Debrecen","Szeged","Budapest","Pécs"), 2, Difficulty.MEDIUM),
        Question("33 × 3 = ?", listOf("96","99","102","105"), 1, Difficulty.MEDIUM)
    )

    // ==========================================================
    // 🔴 HARD (Niveau 6+) - 106 questions
    // ==========================================================
    val hardQuestions = listOf(
        Question("Constante de Planck (h)?", listOf("6.626×10⁻³⁴","9.109×10⁻³¹","1.380×10⁻²³","1.602×10⁻¹⁹"), 0, Difficulty.HARD),
        Question("Premier élément du tableau périodique?", listOf("Hélium","Hydrogène","Lithium","Béryllium"), 1, Difficulty.HARD),
        Question("Température du Soleil (surface)?", listOf("3700°C","4700°C","5700°C","6700°C"), 2, Difficulty.HARD),
        Question("Nombre d'or (Phi)?", listOf("1.414","1.618","2.718","3.142"), 1, Difficulty.HARD),
        Question("Capitale du Kazakhstan?", listOf("Almaty","Astana","Shymkent","Karaganda"), 1, Difficulty.HARD),
        Question("Inventeur du World Wide Web?", listOf("Bill Gates","Steve Jobs","Tim Berners-Lee","Mark Zuckerberg"), 2, Difficulty.HARD),
        Question("Nombre de cartes Tarot?", listOf("56","66","78","88"), 2, Difficulty.HARD),
        Question("Plus petite unité de vie?", listOf("Atome","Molécule","Cellule","Tissu"), 2, Difficulty.HARD),
        Question("Créateur de la théorie relativité?", listOf("Newton","Einstein","Hawking","Bohr"), 1, Difficulty.HARD),
        Question("Langue la plus parlée?", listOf("Anglais","Mandarin","Espagnol","Hindi"), 1, Difficulty.HARD),
        Question("Distance Terre-Lune (km)?", listOf("284000","334000","384000","434000"), 2, Difficulty.HARD),
        Question("Inventeur de l'ampoule?", listOf("Tesla","Edison","Franklin","Bell"), 1, Difficulty.HARD),
        Question("Nombre de touches piano?", listOf("78","82","88","92"), 2, Difficulty.HARD),
        Question("Plus ancien empire?", listOf("Romain","Égyptien","Akkadien","Chinois"), 2, Difficulty.HARD),
        Question("Vitesse du son (m/s)?", listOf("243","293","343","393"), 2, Difficulty.HARD),
        Question("Créateur de Microsoft?", listOf("Steve Jobs","Bill Gates","Jeff Bezos","Elon Musk"), 1, Difficulty.HARD),
        Question("Nombre de symphonies Beethoven?", listOf("7","8","9","10"), 2, Difficulty.HARD),
        Question("pH neutre?", listOf("5","6","7","8"), 2, Difficulty.HARD),
        Question("Capitale du Myanmar?", listOf("Yangon","Naypyidaw","Mandalay","Bagan"), 1, Difficulty.HARD),
        Question("Inventeur du téléphone?", listOf("Edison","Bell","Tesla","Marconi"), 1, Difficulty.HARD),
        Question("Nombre de livres Bible?", listOf("56","66","76","86"), 1, Difficulty.HARD),
        Question("Plus profonde fosse océanique?", listOf("Marianas","Tonga","Philippines","Kermadec"), 0, Difficulty.HARD),
        Question("Durée révolution Terre (jours)?", listOf("365.24","365.25","365.26","365.27"), 1, Difficulty.HARD),
        Question("Créateur de Facebook?", listOf("Gates","Jobs","Zuckerberg","Bezos"), 2, Difficulty.HARD),
        Question("Nombre de cases échiquier?", listOf("48","56","64","72"), 2, Difficulty.HARD),
        Question("Point d'ébullition eau (°C)?", listOf("90","95","100","105"), 2, Difficulty.HARD),
        Question("Capitale du Canada avant Ottawa?", listOf("Toronto","Montréal","Kingston","Québec"), 2, Difficulty.HARD),
        Question("Inventeur de la pénicilline?", listOf("Pasteur","Fleming","Koch","Jenner"), 1, Difficulty.HARD),
        Question("Nombre d'éléments tableau périodique?", listOf("108","112","118","122"), 2, Difficulty.HARD),
        Question("Plus grand nombre premier <100?", listOf("89","91","93","97"), 3, Difficulty.HARD),
        Question("Masse de la Terre (kg)?", listOf("5.97×10²⁴","6.97×10²⁴","7.97×10²⁴","8.97×10²⁴"), 0, Difficulty.HARD),
        Question("Créateur d'Apple?", listOf("Gates","Jobs","Wozniak","Cook"), 1, Difficulty.HARD),
        Question("Nombre de degrés cercle?", listOf("180","270","360","450"), 2, Difficulty.HARD),
        Question("Vitesse lumière (km/s)?", listOf("280000","290000","300000","310000"), 2, Difficulty.HARD),
        Question("Capitale de l'Éthiopie?", listOf("Nairobi","Addis-Abeba","Khartoum","Kampala"), 1, Difficulty.HARD),
        Question("Inventeur de la dynamite?", listOf("Nobel","Edison","Curie","Tesla"), 0, Difficulty.HARD),
        Question("Nombre de minutes dans une semaine?", listOf("8640","9640","10080","11080"), 2, Difficulty.HARD),
        Question("Point de congélation eau (°F)?", listOf("0","16","32","48"), 2, Difficulty.HARD),
        Question("Capitale du Nigeria?", listOf("Lagos","Abuja","Kano","Ibadan"), 1, Difficulty.HARD),
        Question("Créateur de Tesla Motors?", listOf("Gates","Jobs","Musk","Bezos"), 2, Difficulty.HARD),
        Question("Nombre d'heures dans une semaine?", listOf("148","158","168","178"), 2, Difficulty.HARD),
        Question("Plus grand volcan?", listOf("Etna","Krakatoa","Mauna Loa","Vésuve"), 2, Difficulty.HARD),
        Question("Distance Soleil-Terre (millions km)?", listOf("130","140","150","160"), 2, Difficulty.HARD),
        Question("Inventeur de la radio?", listOf("Edison","Tesla","Marconi","Bell"), 2, Difficulty.HARD),
        Question("Nombre de muses grecques?", listOf("7","8","9","10"), 2, Difficulty.HARD),
        Question("Charge électron (C)?", listOf("-1.602×10⁻¹⁹","-2.602×10⁻¹⁹","-3.602×10⁻¹⁹","-4.602×10⁻¹⁹"), 0, Difficulty.HARD),
        Question("Capitale de la Mongolie?", listOf("Ulan-Ude","Oulan-Bator","Irkoutsk","Hohhot"), 1, Difficulty.HARD),
        Question("Créateur d'Amazon?", listOf("Gates","Musk","Bezos","Jobs"), 2, Difficulty.HARD),
        Question("Nombre de dents de sagesse?", listOf("2","3","4","5"), 2, Difficulty.HARD),
        Question("Température absolue zéro (°C)?", listOf("-173","-223","-273","-323"), 2, Difficulty.HARD),
        Question("Inventeur du paratonnerre?", listOf("Edison","Franklin","Tesla","Bell"), 1, Difficulty.HARD),
        Question("Nombre de jours année julienne?", listOf("364.25","365.00","365.25","365.50"), 2, Difficulty.HARD),
        Question("Plus grande île du monde?", listOf("Bornéo","Madagascar","Groenland","Nouvelle-Guinée"), 2, Difficulty.HARD),
        Question("Capitale de l'Azerbaïdjan?", listOf("Tbilissi","Erevan","Bakou","Téhéran"), 2, Difficulty.HARD),
        Question("Nombre de côtes une personne?", listOf("20","22","24","26"), 2, Difficulty.HARD),
        Question("Créateur de Google?", listOf("Page & Brin","Gates & Allen","Jobs & Wozniak","Zuckerberg"), 0, Difficulty.HARD),
        Question("Masse du Soleil (kg)?", listOf("1.99×10³⁰","2.99×10³⁰","3.99×10³⁰","4.99×10³⁰"), 0, Difficulty.HARD),
        Question("Plus long os du corps?", listOf("Tibia","Humérus","Fémur","Radius"), 2, Difficulty.HARD),
        Question("Inventeur de l'avion?", listOf("Wright","Edison","Tesla","Ford"), 0, Difficulty.HARD),
        Question("Nombre de strings théorie cordes?", listOf("5","10","11","26"), 2, Difficulty.HARD),
        Question("Capitale du Népal?", listOf("Thimphou","Katmandou","Dhaka","Lhassa"), 1, Difficulty.HARD),
        Question("Rayon de la Terre (km)?", listOf("5371","6371","7371","8371"), 1, Difficulty.HARD),
        Question("Créateur de Wikipedia?", listOf("Page","Wales","Torvalds","Stallman"), 1, Difficulty.HARD),
        Question("Nombre d'Oscars gagnés Titanic?", listOf("9","10","11","12"), 2, Difficulty.HARD),
        Question("Masse du proton (kg)?", listOf("1.673×10⁻²⁷","2.673×10⁻²⁷","3.673×10⁻²⁷","4.673×10⁻²⁷"), 0, Difficulty.HARD),
        Question("Plus long fleuve Afrique?", listOf("Congo","Niger","Nil","Zambèze"), 2, Difficulty.HARD),
        Question("Capitale de l'Ouzbékistan?", listOf("Samarcande","Tachkent","Boukhara","Khiva"), 1, Difficulty.HARD),
        Question("Inventeur du moteur diesel?", listOf("Benz","Daimler","Diesel","Ford"), 2, Difficulty.HARD),
        Question("Nombre d'années-lumière à Proxima?", listOf("3.2","4.2","5.2","6.2"), 1, Difficulty.HARD),
        Question("Rayon du Soleil (km)?", listOf("595700","646700","696700","746700"), 2, Difficulty.HARD),
        Question("Créateur de Linux?", listOf("Stallman","Torvalds","Knuth","Ritchie"), 1, Difficulty.HARD),
        Question("Nombre de langues dans le monde?", listOf("5000","6000","7000","8000"), 2, Difficulty.HARD),
        Question("Plus ancien texte écrit?", listOf("Bible","Coran","Épopée Gilgamesh","Iliade"), 2, Difficulty.HARD),
        Question("Capitale du Turkménistan?", listOf("Achgabat","Tachkent","Bakou","Almaty"), 0, Difficulty.HARD),
        Question("Masse de l'électron (kg)?", listOf("9.109×10⁻³¹","8.109×10⁻³¹","7.109×10⁻³¹","6.109×10⁻³¹"), 0, Difficulty.HARD),
        Question("Inventeur de la vaccination?", listOf("Pasteur","Jenner","Koch","Fleming"), 1, Difficulty.HARD),
        Question("Nombre d'univers théorie multivers?", listOf("Infini","10²³","10⁵⁰⁰","2"), 0, Difficulty.HARD),
        Question("Plus haut bâtiment du monde?", listOf("Tokyo Sky","Shanghai","Burj Khalifa","Makkah Clock"), 2, Difficulty.HARD),
        Question("Capitale du Tadjikistan?", listOf("Tachkent","Douchanbe","Bichkek","Achgabat"), 1, Difficulty.HARD),
        Question("Rayon de l'Univers (années-lumière)?", listOf("46 milliards","93 milliards","140 milliards","187 milliards"), 0, Difficulty.HARD),
        Question("Créateur de Python (langage)?", listOf("Gosling","Stroustrup","van Rossum","Ritchie"), 2, Difficulty.HARD),
        Question("Nombre d'atomes dans l'Univers?", listOf("10⁷⁰","10⁸⁰","10⁹⁰","10¹⁰⁰"), 1, Difficulty.HARD),
        Question("Inventeur du code Morse?", listOf("Bell","Edison","Morse","Tesla"), 2, Difficulty.HARD),
        Question("Plus rapide animal marin?", listOf("Requin","Dauphin","Espadon","Thon"), 2, Difficulty.HARD),
        Question("Capitale du Kirghizistan?", listOf("Almaty","Tachkent","Bichkek","Achgabat"), 2, Difficulty.HARD),
        Question("Masse de l'Univers (kg)?", listOf("10⁵³","10⁵⁴","10⁵⁵","10⁵⁶"), 0, Difficulty.HARD),
        Question("Nombre de pixels rétine?", listOf("120M","240M","480M","576M"), 3, Difficulty.HARD),
        Question("Plus ancien fossile humain?", listOf("Lucy","Ardi","Toumaï","Homo erectus"), 2, Difficulty.HARD),
        Question("Inventeur du vaccin rage?", listOf("Jenner","Pasteur","Koch","Salk"), 1, Difficulty.HARD),
        Question("Capitale du Bhoutan?", listOf("Katmandou","Thimphou","Dhaka","Colombo"), 1, Difficulty.HARD),
        Question("Constante gravitationnelle G?", listOf("6.674×10⁻¹¹","7.674×10⁻¹¹","8.674×10⁻¹¹","9.674×10⁻¹¹"), 0, Difficulty.HARD),
        Question("Nombre de galaxies Univers?", listOf("100M","2 milliards","200 milliards","2 trillions"), 2, Difficulty.HARD),
        Question("Plus long mot français?", listOf("Anticonstitutionnellement","Intergouvernementalisations","Hippopotomonstrosesquippedaliophobie","Dichlorométhyléthylène"), 1, Difficulty.HARD),
        Question("Créateur de Java (langage)?", listOf("Stroustrup","Gosling","van Rossum","Ritchie"), 1, Difficulty.HARD),
        Question("Inventeur du télescope?", listOf("Galilée","Newton","Herschel","Lippershey"), 3, Difficulty.HARD),
        Question("Capitale des Maldives?", listOf("Colombo","Malé","Dhaka","Thimphou"), 1, Difficulty.HARD),
        Question("Nombre de neurones cerveau?", listOf("66 M","86 M","106 M","126 M"), 1, Difficulty.HARD),
        Question("Plus grand empire histoire?", listOf("Romain","Mongol","Britannique","Russe"), 2, Difficulty.HARD),
        Question("Masse du neutron (kg)?", listOf("1.675×10⁻²⁷","2.675×10⁻²⁷","3.675×10⁻²⁷","4.675×10⁻²⁷"), 0, Difficulty.HARD),
        Question("Inventeur du laser?", listOf("Einstein","Townes","Maiman","Schawlow"), 2, Difficulty.HARD),
        Question("Capitale du Laos?", listOf("Hanoi","Vientiane","Phnom Penh","Bangkok"), 1, Difficulty.HARD),
        Question("Nombre d'étoiles Voie lactée?", listOf("100-200M","200-300M","300-400M","200-400M"), 3, Difficulty.HARD),
        Question("Plus vieux arbre du monde?", listOf("Bristlecone","Séquoia","Baobab","Olivier"), 0, Difficulty.HARD),
        Question("Créateur de C++ (langage)?", listOf("Ritchie","Stroustrup","Gosling","van Rossum"), 1, Difficulty.HARD),
        Question("Rayon de l'atome (m)?", listOf("10⁻¹⁰","10⁻⁹","10⁻⁸","10⁻⁷"), 0, Difficulty.HARD),
        Question("Inventeur du microscope?", listOf("Galilée","Hooke","Leeuwenhoek","Janssen"), 3, Difficulty.HARD)
    )

    /**
     * Builds a new list each call, so callers may keep or change the result without touching the
     * bank. Scores split into three bands: 0 to 2 draws from the easy tier only, 3 to 5 adds the
     * medium tier, and 6 or more adds the hard tier. Lower tiers are never dropped, so a high
     * scorer can still receive easy questions. An unchanged score gives the same set of questions
     * on every call, but usually in a different order.
     */
    fun getQuestionsForScore(correctAnswers: Int): List<Question> {
        // The branches are tested top to bottom and the first true one wins, so the second test is
        // reached only when the score is at least 3. Reordering these branches would change which
        // scores map to which pools.
        return when {
            // Covers scores 0, 1 and 2, and also any negative score, since there is no lower
            // bound. shuffled() copies the easy list and reorders the copy with a default random
            // source, leaving easyQuestions in its written order.
            correctAnswers < 3 -> easyQuestions.shuffled()
            // Covers scores 3, 4 and 5. For example, a score of 4 fails the first test (4 < 3 is
            // false) and passes this one (4 < 6). The plus operator first builds a combined list,
            // with the easy questions followed by the medium ones, and then shuffled() mixes the
            // two tiers together. A score of 6 or more falls through to the else branch, which
            // adds the hard list as well.
            correctAnswers < 6 -> (easyQuestions + mediumQuestions).shuffled()
            else -> (easyQuestions + mediumQuestions + hardQuestions).shuffled()
        }
    }
}
