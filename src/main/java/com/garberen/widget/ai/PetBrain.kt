/*
 * Learns when a user performs pet-care actions and turns that record into predictions, progress
 * statistics and French chat lines for the pet. Each recorded action is appended to an in-memory
 * list capped at 500 entries. After every change the whole list is rewritten as JSON into a
 * per-user SharedPreferences file, which is read back once at construction. When a completed
 * profile exists and fewer than 10 actions are recorded, predictions come from fixed profile
 * rules; otherwise they come from per-hour and per-weekday frequency scores in analyzePattern,
 * which getLearningStats reuses. A Prediction's message string carries an hour that
 * getPredictionMessage later parses back to choose a random phrase, while other messages read the
 * language style and wake/sleep hours from a separate settings file.
 */
package com.garberen.widget.ai

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

/**
 * Each instance keeps its own copy of the history and writes the full list when saving. Two
 * instances on the same file therefore do not see each other's new actions, and whichever saves
 * last overwrites the other's stored list.
 */
class PetBrain(private val context: Context, userId: Int = -1) {

    // SharedPreferences séparées par utilisateur
    private val prefsName = if (userId > 0) "pet_brain_$userId" else "pet_brain"
    /**
     * With userId 42 the file is pet_brain_42. Ids of 0 or below, including the default -1, all
     * map to pet_brain, so such instances share one stored history. resetAI clears this whole
     * file.
     */
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Kept oldest first in insertion order. removeAt(0) trims from the front, and getLearningStats
     * treats first() as the oldest entry. Every method reads this list rather than the stored
     * JSON, so each change must be followed by saveHistory to keep prefs in step.
     */
    private val actionHistory = mutableListOf<UserAction>()
    /**
     * Also bounds the AI level that getLearningStats reports: level 5 starts at 400, so with
     * normal recording it is reached somewhere between 400 and this cap.
     */
    private val MAX_HISTORY = 500

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block sees
     * prefs, gson and actionHistory already set. Moved above them, loadHistory would find them
     * still null.
     */
    init {
        loadHistory()
    }
    
    /**
     * Enregistre une action utilisateur
     */
    fun recordAction(type: ActionType, timestamp: Long = System.currentTimeMillis()) {
        // The timestamp defaults to now, but a caller may pass any time. The list is never
        // re-sorted, so an out-of-order timestamp stays where it was appended and changes what
        // first() means in getLearningStats.
        val action = UserAction(type = type, timestamp = timestamp)
        actionHistory.add(action)
        
        // Garder seulement les 500 dernières actions
        if (actionHistory.size > MAX_HISTORY) {
            // One entry in, one entry out: once the list holds 500, each new action evicts exactly
            // the single oldest one.
            actionHistory.removeAt(0)
        }
        
        // Serializes and stores the full list on every action. apply() writes to disk
        // asynchronously, so within the process the in-memory list is what later calls read.
        saveHistory()
    }
    
    /**
     * Prédit la prochaine action probable
     * Fonctionne dès la première utilisation en fonction du profil utilisateur
     */
    fun predictNextAction(): Prediction? {
        // Si l'historique est limité, utiliser le profil utilisateur
        val profilePrefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
        // The profile flag lives in the shared user_profile file, not in this instance's per-user
        // file, so resetAI leaves it set.
        val hasProfile = profilePrefs.getBoolean("profiling_completed", false)
        
        // Profile rules cover only the first nine actions. From the tenth recorded action on,
        // history alone decides, even when a profile exists.
        if (hasProfile && actionHistory.size < 10) {
            // Utiliser le profil pour des prédictions dès le départ
            return predictFromProfile(profilePrefs)
        }
        
        // Without a completed profile, no prediction is made until 10 actions are recorded.
        if (actionHistory.size < 10) {
            return null // Pas assez de données ET pas de profil
        }
        
        // Hour 0–23 and weekday 1 (Sunday) to 7 (Saturday), both in the device's default time
        // zone. These are the same keys analyzePattern uses to group past timestamps.
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        
        val predictions = mutableListOf<Prediction>()
        
        // Analyser tous les types d'actions
        val actionTypes = ActionType.values()
        
        // Scores every type at the current hour and weekday. The highest kept score wins;
        // maxByOrNull keeps the earlier type in enum order on a tie, and null is returned when no
        // type passes.
        for (actionType in actionTypes) {
            val pattern = analyzePattern(actionType, currentHour, currentDayOfWeek)
            // Only scores strictly above 0.6 count. Since the score is 0.7 × hour share + 0.3 ×
            // day share, a type whose day share is 1.0 still needs an hour share above about 0.43,
            // because (0.6 − 0.3) / 0.7 ≈ 0.43.
            if (pattern.probability > 0.6f) {
                predictions.add(pattern)
            }
        }
        
        // Retourner la prédiction avec la plus haute probabilité
        return predictions.maxByOrNull { it.probability }
    }
    
    /**
     * Analyse un pattern pour un type d'action donné
     */
    private fun analyzePattern(
        actionType: ActionType,
        currentHour: Int,
        currentDayOfWeek: Int
    ): Prediction {
        // Filtrer les actions du type demandé
        val actionsOfType = actionHistory.filter { it.type == actionType }
        
        // A type never recorded scores 0 with an empty message. predictNextAction's threshold
        // drops it, and getLearningStats relies on the same zero.
        if (actionsOfType.isEmpty()) {
            return Prediction(actionType, 0f, "", 0L)
        }
        
        // Analyser les patterns horaires
        val hourCounts = actionsOfType.groupBy { action ->
            val cal = Calendar.getInstance().apply { timeInMillis = action.timestamp }
            // Buckets by hour of day only, ignoring the date, so actions at 08:10 and 08:55 on
            // different days both land in bucket 8.
            cal.get(Calendar.HOUR_OF_DAY)
        }.mapValues { it.value.size }
        
        // Analyser les patterns hebdomadaires
        val dayCounts = actionsOfType.groupBy { action ->
            val cal = Calendar.getInstance().apply { timeInMillis = action.timestamp }
            // Weekday buckets follow Calendar numbering, 1 for Sunday through 7 for Saturday.
            cal.get(Calendar.DAY_OF_WEEK)
        }.mapValues { it.value.size }
        
        // Calculer la probabilité basée sur l'historique
        val hourProbability = (hourCounts[currentHour] ?: 0).toFloat() / (hourCounts.values.maxOrNull() ?: 1)
        // Each share divides the current bucket by the busiest bucket, so it runs from 0 to 1 and
        // the busiest bucket scores 1. The ?: 1 fallbacks only guard an empty map, which cannot
        // occur past the isEmpty check. Example: FEED logged 6 times at 8h and 3 times at 12h
        // gives an hour share of 3/6 = 0.5 at 12h. If today's weekday holds 4 actions and the
        // busiest weekday also holds 4, the day share is 1.0.
        val dayProbability = (dayCounts[currentDayOfWeek] ?: 0).toFloat() / (dayCounts.values.maxOrNull() ?: 1)
        // Continuing the example: 0.5 × 0.7 + 1.0 × 0.3 = 0.65. That passes both
        // predictNextAction's cut (above 0.6) and getLearningStats' cut (above 0.5).
        val probability = (hourProbability * 0.7f) + (dayProbability * 0.3f)
        
        // Trouver l'heure la plus probable
        val mostLikelyHour = hourCounts.maxByOrNull { it.value }?.key ?: currentHour
        // mostLikelyHour is the busiest hour bucket. On a tie it is the hour that appears first in
        // the history, because groupBy keeps keys in first-seen order. With 8h busiest and the
        // clock at 12h, calculateTimeUntil returns 20 hours.
        val timeUntil = calculateTimeUntil(mostLikelyHour, currentHour)
        
        // Générer le message pour ce type d'action
        val message = "prediction_${actionType.name}_${mostLikelyHour}_$probability"
        
        // The message is not display text. It encodes type, hour and the probability Float as
        // Kotlin prints it, starting prediction_FEED_8_ in the example, and getPredictionMessage
        // reads the hour back from it.
        return Prediction(
            actionType = actionType,
            probability = probability,
            message = message,
            timeUntilMs = timeUntil
        )
    }
    
    /**
     * Calcule le temps jusqu'à une heure donnée (en ms)
     */
    private fun calculateTimeUntil(targetHour: Int, currentHour: Int): Long {
        // Counts forward on a 24-hour clock. Target 23 at 22h gives 1 hour, and target 8 at 12h
        // gives (24 − 12) + 8 = 20 hours. A target equal to the current hour gives a full 24
        // hours, not 0.
        val hoursUntil = if (targetHour > currentHour) {
            targetHour - currentHour
        } else {
            (24 - currentHour) + targetHour
        }
        // Int hours times a Long literal makes the product a Long; 24 hours is 86,400,000 ms.
        return hoursUntil * 3600000L // Convertir en millisecondes
    }
    
    /**
     * Prédit une action basée sur le profil utilisateur (avant d'avoir assez d'historique)
     */
    private fun predictFromProfile(profilePrefs: android.content.SharedPreferences): Prediction? {
        // Unlike history-based predictions, these are fixed rules, and every result has
        // timeUntilMs 0, meaning the action is due now.
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Wake and sleep hours come from pet_settings, while work hours and preferred time come
        // from the user_profile preferences passed in.
        val prefs = context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
        val wakeHour = prefs.getInt("wake_hour", 7)
        val sleepHour = prefs.getInt("sleep_hour", 22)
        
        // Vérifier si c'est pendant les heures d'éveil
        if (currentHour < wakeHour || currentHour >= sleepHour) {
            return null // Ne pas prédire pendant les heures de sommeil
        }
        
        // Past the check above, currentHour lies in [wakeHour, sleepHour). With the defaults 7 and
        // 22 that is 7h to 21h, so under defaults the evening branch below never fires at 22h.
        val workStartHour = profilePrefs.getInt("work_start_hour", 9)
        val workEndHour = profilePrefs.getInt("work_end_hour", 17)
        val preferredTime = profilePrefs.getString("preferred_time", "evening")
        
        // Logique de prédiction basée sur le profil
        return when {
            // Nourrir au réveil (heure du réveil ou l'heure suivante)
            currentHour == wakeHour || currentHour == wakeHour + 1 -> {
                // Branches are tried top to bottom and the first match wins, so earlier rules
                // shadow later ones. This FEED message carries wakeHour, not currentHour. At
                // wakeHour + 1, generatePredictionMessage therefore sees an hour different from
                // the clock and picks a routine-style line.
                Prediction(
                    actionType = ActionType.FEED,
                    probability = 0.80f,
                    message = "prediction_FEED_${wakeHour}_0.8",
                    timeUntilMs = 0L
                )
            }
            // Nourrir au déjeuner (12h-13h)
            currentHour in 12..13 -> {
                // Lunch is 12h or 13h. With a work end hour of 12 or 13, this branch wins over the
                // after-work one for those hours.
                Prediction(
                    actionType = ActionType.FEED,
                    probability = 0.75f,
                    message = "prediction_FEED_12_0.75",
                    timeUntilMs = 0L
                )
            }
            // Jouer après le travail
            currentHour in workEndHour until (workEndHour + 3) -> {
                // Covers workEndHour and the two hours after it: 17h, 18h and 19h with the default
                // 17. Its 0.85 is above the 0.8 cut that selects the excited PLAY lines.
                Prediction(
                    actionType = ActionType.PLAY,
                    probability = 0.85f,
                    message = "prediction_PLAY_${currentHour}_0.85",
                    timeUntilMs = 0L
                )
            }
            // Mini-jeu selon préférence
            preferredTime == "evening" && currentHour in 19..22 -> {
                // Evening mini-games get only the hours the branches above leave free. With
                // defaults (work end 17, sleep 22) that is 20h and 21h. Its 0.8 is not above 0.85,
                // so the calmer game lines are used.
                Prediction(
                    actionType = ActionType.MINI_GAME,
                    probability = 0.80f,
                    message = "prediction_MINI_GAME_${currentHour}_0.8",
                    timeUntilMs = 0L
                )
            }
            // Spans wakeHour to the hour before workStartHour, but wakeHour and wakeHour + 1 are
            // already taken by the FEED branch. With wake 7 and work start 9, the range 7..8 is
            // fully shadowed and this branch never fires.
            preferredTime == "morning" && currentHour in wakeHour..(workStartHour - 1) -> {
                Prediction(
                    actionType = ActionType.PLAY,
                    probability = 0.75f,
                    message = "prediction_PLAY_${currentHour}_0.75",
                    timeUntilMs = 0L
                )
            }
            // Week-end: plus de jeux
            listOf(Calendar.SATURDAY, Calendar.SUNDAY).contains(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) && currentHour in 14..18 -> {
                // Saturday and Sunday afternoons from 14h to 18h, minus any hours claimed above.
                // With work end 17 this leaves 14h to 16h.
                Prediction(
                    actionType = ActionType.MINI_GAME,
                    probability = 0.70f,
                    message = "prediction_MINI_GAME_${currentHour}_0.7",
                    timeUntilMs = 0L
                )
            }
            else -> null
        }
    }
    
    /**
     * Génère un message de prédiction pour un type d'action donné
     */
    fun generatePredictionMessage(actionType: ActionType, hour: Int, probability: Float, petName: String): String {
        // Probability only chooses between lists, and the hour appears only in the FEED routine
        // lines. WASH and OPEN_APP ignore both hour and probability.
        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_WEEK)
        val isWeekend = currentDay == Calendar.SATURDAY || currentDay == Calendar.SUNDAY
        
        // This when is an expression over ActionType with no else, so Kotlin requires a branch for
        // every constant. A new ActionType must also be handled here and in getPatternDescription.
        return when (actionType) {
            ActionType.FEED -> {
                val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // Compares against the wall-clock hour now, not against the prediction. For a
                // history-based FEED prediction, the current-hour lines appear only when now is
                // the busiest feeding hour.
                if (hour == currentHour) {
                    // Messages pour l'heure actuelle
                    val hourMessages = listOf(
                        "Yo j'ai la dalle là! $petName a grave faim! 🍽️",
                        "Frr c'est l'heure de manger non? 😋",
                        "Azy $petName meurt de faim! 🤤",
                        "Trkl c'est l'heure du repas! 🍔",
                        "J'ai trop faim! C'est pas l'heure? 🍕",
                        "$petName a besoin de manger maintenant! 🍽️",
                        "Genre j'ai la dalle de ouf! 🤤",
                        "C'est bon c'est l'heure du repas! 🍴",
                        "Allez on mange! $petName a trop faim! 😋",
                        "Trop affamé là! 🍗",
                        "Bouffe time non? 🍔",
                        "Mon ventre gargouille! 🔊",
                        "J'ai grave besoin de manger! 🥘",
                        "Azy c'est bon là! $petName a faim! 🍜",
                        "Repas time! 🍱",
                        "J'vais mourir de faim! 😵",
                        "Oklm c'est l'heure! 🍽️",
                        "Trop d'appétit là! 🤤",
                        "Genre $petName va pas tenir! 🍕",
                        "C'est bon t'as capté? J'ai faim! 😅"
                    )
                    
                    // On Saturday or Sunday three extra lines join the 20, so random() draws each
                    // line with probability 1 in 23.
                    val weekendBonus = if (isWeekend) {
                        listOf(
                            "C'est le weekend! Brunch time? 🥞",
                            "Weekend = bon repas! $petName a faim! 🎉",
                            "Trop cool, on a du temps ce weekend! 🍽️"
                        )
                    } else emptyList()
                    
                    (hourMessages + weekendBonus).random()
                } else {
                    // Messages pour les autres heures
                    listOf(
                        "D'hab tu me nourris vers ${hour}h... 🤔",
                        "$petName mange toujours à ${hour}h non? 😅",
                        "Genre vers ${hour}h t'oublies jamais! 💕",
                        "Tous les jours à ${hour}h normalement! ⏰",
                        "C'est pas bientôt ${hour}h? 🕐",
                        "Tu me nourris souvent à ${hour}h! 📅",
                        "$petName attend son repas de ${hour}h! ⌚",
                        "Genre c'est notre heure ça! ${hour}h! ⏰",
                        "D'habitude c'est ${hour}h oklm! 😊",
                        "Vers ${hour}h c'est notre routine! 🔄",
                        "J'sais qu'à ${hour}h tu penses à moi! 💭",
                        "Notre petit rituel de ${hour}h! 🎯",
                        "$petName connait l'heure! ${hour}h! ⏱️",
                        "Genre ${hour}h c'est sacré! 👑",
                        "À ${hour}h pile d'hab! ⏰",
                        "Notre moment ${hour}h! 💕",
                        "Comme tous les jours à ${hour}h! 📆",
                        "J'attends ${hour}h comme d'hab! ⌛",
                        "C'est notre heure ${hour}h! 🕐",
                        "$petName sait que c'est ${hour}h! 🧠"
                    ).random()
                }
            }
            ActionType.WASH -> {
                listOf(
                    "J'crois $petName a besoin d'une douche là... 🚿",
                    "C'est l'heure du spa non? 🧖",
                    "Genre j'commence à sentir... 😅",
                    "$petName aurait besoin d'un bain! 🛁",
                    "Trkl une douche serait cool! 💦",
                    "Genre pas trop propre là... 🧼",
                    "C'est l'heure de me laver? 🚿",
                    "Un petit spa? 🧖‍♂️",
                    "$petName a besoin de fraîcheur! 🌊",
                    "Azy une douche oklm? 💧",
                    "J'sens que j'ai besoin de ça! 🧼",
                    "Genre un lavage? 🛁",
                    "Trop sale là frr! 😅",
                    "Un bain serait top! 💦",
                    "$petName veut être propre! ✨",
                    "C'est bath time! 🚿",
                    "J'ai besoin de fraîcheur! 🌊",
                    "Genre spa time? 🧖",
                    "Oklm on fait ça? 💧",
                    "Lavage nécessaire! 🧼"
                ).random()
            }
            ActionType.OPEN_APP -> {
                listOf(
                    "Trop content de te voir! $petName t'attendait! 💕",
                    "Enfin t'es là! J'commençais à m'ennuyer! 😊",
                    "Yoo tu m'as manqué frr! ❤️",
                    "$petName est trop hype! T'es revenu! 🔥",
                    "Trop de joie! T'es là! 🎉",
                    "$petName a attendu ça! 💖",
                    "Enfin te revoilà! 😍",
                    "Trop content que t'es revenu! 💕",
                    "Yo t'étais où? $petName t'attendait! 🥺",
                    "J'suis trop heureux de te voir! 😊",
                    "T'es de retour! 🎉",
                    "$petName a trop attendu! ⏰",
                    "Ça fait plaisir! 💖",
                    "Enfin! J'pensais à toi! 💭",
                    "Trop kiffant de te revoir! 💕",
                    "$petName est mega content! 😊",
                    "T'es revenu! J'ai attendu! ⏳",
                    "Yooo tu m'as manqué! 🥰",
                    "$petName était seul! Content que t'es là! 💖",
                    "Enfin de retour! 🎉"
                ).random()
            }
            ActionType.PLAY -> {
                // Strictly above 0.8: profile PLAY at 0.85 gets these lines, while profile PLAY at
                // 0.75 does not. On weekends this pool holds 24 lines.
                if (probability > 0.8f) {
                    val baseMessages = listOf(
                        "On joue maintenant? $petName adore ce moment! 🎮",
                        "Trop hype de jouer avec toi! Let's go! 🔥",
                        "C'est l'heure de s'ambiancer! 💃",
                        "Azy on fait un truc ensemble? 😊",
                        "$petName est chaud pour jouer! 🔥",
                        "On se fait une partie? 🎯",
                        "C'est notre moment! Let's go! 🎮",
                        "Trop envie de jouer frr! 💪",
                        "Genre on joue maintenant? 🎉",
                        "Play time! $petName est prêt! 🚀",
                        "Azy on s'amuse? 😊",
                        "Trop hype là! On y va! 🔥",
                        "Notre moment préféré! 💕",
                        "$petName attend ça! 🤩",
                        "On fait un truc cool? ✨",
                        "Trop chaud de jouer! 🎮",
                        "C'est le bon moment! ⏰",
                        "J'ai trop envie! Let's go! 🚀",
                        "Genre on s'éclate? 🎉",
                        "Notre moment fun! 💫"
                    )
                    
                    val weekendBonus = if (isWeekend) {
                        listOf(
                            "C'est le weekend! On a tout le temps! 🎉",
                            "Weekend = gaming time! Let's go! 🎮",
                            "Trop cool d'avoir du temps le weekend! 🔥",
                            "On profite du weekend ensemble? 💖"
                        )
                    } else emptyList()
                    
                    (baseMessages + weekendBonus).random()
                } else {
                    listOf(
                        "$petName veut jouer bientôt! 🥺",
                        "On se fait un jeu oklm? 🎯",
                        "T'aurais pas 2 min pour moi? 💕",
                        "Genre on joue un peu? 😊",
                        "Un petit jeu? 🎮",
                        "$petName aimerait jouer! 🥰",
                        "On pourrait s'amuser! 🎉",
                        "T'es dispo pour jouer? ⏰",
                        "Envie de jouer là! 🎯",
                        "Genre tu veux jouer? 😊",
                        "Un moment fun ensemble? 💫",
                        "$petName espère qu'on va jouer! 🤞",
                        "Ça te dit de jouer? 🎮",
                        "Oklm on se fait un jeu? ✨",
                        "Trop envie de m'amuser! 🎉",
                        "Genre on fait un truc? 🎯",
                        "Un peu de temps pour moi? 🥺",
                        "Jouer serait cool! 😊",
                        "$petName attend de jouer! ⏳",
                        "On s'amuse bientôt? 💕"
                    ).random()
                }
            }
            ActionType.PLAY_GAME, ActionType.MINI_GAME -> {
                // Strictly above 0.85, which no profile-based game prediction reaches (those are
                // 0.8 or 0.7). Only history scores above 0.85 reach this list.
                if (probability > 0.85f) {
                    listOf(
                        "C'est parti pour les games! $petName est chaud! 🎮",
                        "Let's go on va tout péter! 🔥",
                        "Trop hype de jouer! On fait un truc? 💪",
                        "Game time! $petName est ready! 🎯",
                        "Azy on lance un mini-jeu? 🚀",
                        "Trop envie de jouer! 🎮",
                        "C'est notre moment game! ⏰",
                        "$petName veut jouer maintenant! 🔥",
                        "On se fait un jeu? Let's go! 💫",
                        "Gaming time! 🎮✨",
                        "Trop chaud pour jouer! 🔥",
                        "C'est le moment! 🎯",
                        "On va s'éclater! 🎉",
                        "$petName est mega hype! 🚀",
                        "Azy on joue? 🎮",
                        "Prêt pour les games! 💪",
                        "Trop d'envie de jouer! 🔥",
                        "Notre moment jeu! ⏰",
                        "On lance ça? 🎯",
                        "Game mode activated! 🎮"
                    ).random()
                } else {
                    listOf(
                        "$petName veut jouer à un jeu! 🎯",
                        "Azy on se fait une petite partie? 😊",
                        "T'es chaud pour un mini-jeu? 🎮",
                        "Genre on joue? 🎯",
                        "Un petit jeu oklm? 😊",
                        "$petName aimerait un mini-jeu! 🎮",
                        "Ça te dit de jouer? 🎯",
                        "On pourrait faire un jeu! ✨",
                        "Envie d'un mini-jeu! 🎮",
                        "$petName veut s'amuser! 🎉",
                        "Genre une petite partie? 🎯",
                        "Trop envie de jouer! 😊",
                        "Un jeu serait cool! 🎮",
                        "$petName attend un jeu! ⏳",
                        "On se fait un mini-jeu? 🎯",
                        "Ça serait fun! 🎮",
                        "Genre on joue oklm? 😊",
                        "Un petit game? 🎯",
                        "$petName espère jouer! 🤞",
                        "Oklm un mini-jeu? 🎮"
                    ).random()
                }
            }
        }
    }
    
    /**
     * Obtient les statistiques d'apprentissage
     */
    fun getLearningStats(): LearningStats {
        // Whole days since the first list entry, truncated at 86,400,000 ms per day, so an entry
        // 36 hours old gives 1. Once trimming past 500 has begun, this counts from the oldest
        // retained entry.
        val daysLearning = if (actionHistory.isNotEmpty()) {
            val firstAction = actionHistory.first()
            ((System.currentTimeMillis() - firstAction.timestamp) / (1000 * 60 * 60 * 24)).toInt()
        } else {
            0
        }
        
        // Calculer le niveau d'IA selon le nombre d'actions
        val aiLevel = when {
            // Thresholds apply to the retained count: 19 actions is level 0, 20 is level 1, 399 is
            // level 4, and 400 or more is level 5.
            actionHistory.size < 20 -> 0  // Apprentissage
            actionHistory.size < 50 -> 1  // Débutant
            actionHistory.size < 100 -> 2 // Intermédiaire
            actionHistory.size < 200 -> 3 // Avancé
            actionHistory.size < 400 -> 4 // Expert
            else -> 5                     // Maître
        }
        
        // Identifier les patterns découverts pour tous les types d'actions
        val patterns = mutableListOf<String>()
        // Every type is checked at the current hour and weekday, as predictNextAction does.
        val actionTypes = ActionType.values()
        val now = Calendar.getInstance()
        
        for (actionType in actionTypes) {
            val prediction = analyzePattern(actionType, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.DAY_OF_WEEK))
            // Above 0.5 requires this hour's bucket to hold about 71% of the busiest bucket's
            // count, or less when today's weekday is a busy one too.
            if (prediction.probability > 0.5f) {
                // Any type reaching this line is non-empty, since an empty type scores 0.
                // getPatternDescription's empty-string fallback is therefore not reached from this
                // call.
                patterns.add(getPatternDescription(actionType))
            }
        }
        
        // totalActions is the retained count, which recordAction keeps at 500 or below, not a
        // lifetime total.
        return LearningStats(
            aiLevel = aiLevel,
            daysLearning = daysLearning,
            totalActions = actionHistory.size,
            learnedPatterns = patterns
        )
    }
    
    /**
     * Obtient une description du pattern pour un type d'action donné
     */
    private fun getPatternDescription(actionType: ActionType): String {
        // Repeats analyzePattern's hour grouping to name the busiest hour; ties go to the hour
        // that appears first in the history.
        val actionsOfType = actionHistory.filter { it.type == actionType }
        if (actionsOfType.isEmpty()) return ""
        
        val hourCounts = actionsOfType.groupBy { action ->
            val cal = Calendar.getInstance().apply { timeInMillis = action.timestamp }
            cal.get(Calendar.HOUR_OF_DAY)
        }.mapValues { it.value.size }
        
        // The ?: 0 fallback would report 0h, but hourCounts cannot be empty after the isEmpty
        // check above.
        val mostCommonHour = hourCounts.maxByOrNull { it.value }?.key ?: 0
        
        // Exhaustive over the six ActionType constants with no else, so the compiler rejects a new
        // constant until it gets a sentence here.
        return when (actionType) {
            ActionType.FEED -> "✅ Tu me nourris souvent vers ${mostCommonHour}h"
            ActionType.PLAY -> "✅ Tu joues avec moi vers ${mostCommonHour}h"
            ActionType.WASH -> "✅ Tu me laves vers ${mostCommonHour}h"
            ActionType.PLAY_GAME -> "✅ Tu joues aux jeux vers ${mostCommonHour}h"
            ActionType.MINI_GAME -> "✅ Tu joues aux mini-jeux vers ${mostCommonHour}h"
            ActionType.OPEN_APP -> "✅ Tu ouvres l'app vers ${mostCommonHour}h"
        }
    }
    
    /**
     * Réinitialise complètement l'IA
     */
    fun resetAI() {
        // Clears memory first, then every key in this instance's file, not only action_history.
        // user_profile and pet_settings are untouched, so a completed profile still drives
        // predictions afterward.
        actionHistory.clear()
        prefs.edit().clear().apply()
    }
    
    /**
     * Exporte les données de l'IA
     */
    fun exportAIData(): Map<String, Any> {
        // action_history is stored as a JSON string, the form importAIData expects under the same
        // key. Import never reads ai_version or total_actions.
        return mapOf(
            "ai_version" to 1,
            "action_history" to gson.toJson(actionHistory),
            "total_actions" to actionHistory.size
        )
    }
    
    /**
     * Importe les données de l'IA
     */
    fun importAIData(data: Map<String, Any>?) {
        // A null map, a missing key or a non-String value under action_history returns with the
        // history unchanged.
        if (data == null) return
        
        try {
            val historyJson = data["action_history"] as? String ?: return
            val historyType = object : TypeToken<MutableList<UserAction>>() {}.type
            // Parsing comes before clear(), so JSON that fails to parse throws into the catch
            // below while the current history is still intact.
            val importedHistory: MutableList<UserAction> = gson.fromJson(historyJson, historyType)
            
            // Remplacer l'historique existant
            actionHistory.clear()
            // The imported entries replace the history whole and are neither trimmed to
            // MAX_HISTORY nor sorted, so an imported list longer than 500 stays that long.
            actionHistory.addAll(importedHistory)
            // Persists right away so the imported list survives a restart.
            saveHistory()
            
        } catch (e: Exception) {
            // Failures are only logged; the method returns normally, giving no sign that the
            // import did not happen.
            android.util.Log.e("PetBrain", "❌ Erreur import IA: ${e.message}")
        }
    }
    
    /**
     * Génère un message selon les statistiques des mini-jeux
     */
    fun analyzeGlobalMinigameStats(petState: com.garberen.widget.models.PetState): String {
        // A missing key or a null value falls back to COOL before LanguageStyle.fromString parses
        // it.
        val languageStyle = com.garberen.widget.models.LanguageStyle.fromString(
            context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
                .getString("language_style", "COOL") ?: "COOL"
        )

        // Uses only the PetState passed in; the action history plays no part in this message.
        val totalPlays = petState.minigamePlays + petState.quizPlays
        val balloonsPopped = petState.balloonsPoppedTotal
        val quizScore = petState.quizBestScore
        
        // With no plays at all, only the invitation line is shown, whatever the balloon or quiz
        // figures are.
        if (totalPlays == 0) {
            return when (languageStyle) {
                com.garberen.widget.models.LanguageStyle.COOL -> "Wesh essaye les mini-jeux gros ! 🎮"
                com.garberen.widget.models.LanguageStyle.NORMAL -> "Essaye les mini-jeux ! 🎮"
                com.garberen.widget.models.LanguageStyle.CUTE -> "Viens jouer ! 🎮"
            }
        }
        
        // On equal counts maxByOrNull keeps the first entry, so a tie names Color Match.
        val mostPlayedGame = mapOf(
            "Color Match" to petState.minigamePlays,
            "Quiz" to petState.quizPlays
        ).maxByOrNull { it.value }?.key ?: "Color Match"
        
        // The larger of the two play counts, taken over the same two entries as the name above.
        val gameCount = mapOf(
            "Color Match" to petState.minigamePlays,
            "Quiz" to petState.quizPlays
        ).maxByOrNull { it.value }?.value ?: 0
        
        // Checks run in order and the first true one wins. Example: 8 Color Match plays, 15 Quiz
        // plays, 200 balloons and best score 5000 give totalPlays 23. The first three checks fail,
        // and gameCount 15 > 10 selects the line naming Quiz.
        return when (languageStyle) {
            com.garberen.widget.models.LanguageStyle.COOL -> when {
                totalPlays > 100 -> "Wesh t'as joué $totalPlays parties ! T'es un gamer de ouf ! 🔥"
                balloonsPopped > 500 -> "Frr t'as éclaté $balloonsPopped ballons ! Respect ! 🎈"
                quizScore > 10000 -> "Score de $quizScore ! T'es un crack gros ! 🏆"
                gameCount > 10 -> "T'es accro à $mostPlayedGame ! 😎"
                else -> "Continue comme ça champion ! 💪"
            }
            com.garberen.widget.models.LanguageStyle.NORMAL -> when {
                totalPlays > 100 -> "Impressionnant ! $totalPlays parties jouées ! 🎮"
                balloonsPopped > 500 -> "Bravo ! $balloonsPopped ballons éclatés ! 🎈"
                quizScore > 10000 -> "Excellent score de $quizScore ! 🏆"
                gameCount > 10 -> "Tu adores $mostPlayedGame ! 😊"
                else -> "Continue à t'amuser ! ✨"
            }
            com.garberen.widget.models.LanguageStyle.CUTE -> when {
                totalPlays > 100 -> "$totalPlays parties ! C'est génial ! 💖"
                balloonsPopped > 500 -> "$balloonsPopped ballons ! Wouah ! 🎈"
                quizScore > 10000 -> "Score de $quizScore ! Trop fort ! 🌟"
                gameCount > 10 -> "Tu aimes $mostPlayedGame ! 🥰"
                else -> "Continue à jouer ! 🌸"
            }
        }
    }
    
    /**
     * Génère des messages contextuels basés sur les actions récentes
     */
    fun generateContextualMessage(petName: String, mood: com.garberen.widget.models.PetMood): String? {
        // Needs at least 5 retained actions before anything is said, even when mood alone would
        // pick the line.
        if (actionHistory.size < 5) return null
        
        val recentActions = actionHistory.filter { 
            // Keeps actions less than 24 hours old. Future timestamps give a negative difference
            // and are kept as well.
            System.currentTimeMillis() - it.timestamp < 86400000 // 24h
        }
        
        // A pet with older history but nothing in the last day returns null, even when HUNGRY or
        // SLEEPY.
        if (recentActions.isEmpty()) return null
        
        // Only FEED, PLAY and MINI_GAME are counted; recent WASH, OPEN_APP and PLAY_GAME actions
        // do not affect the choice.
        val feedCount = recentActions.count { it.type == ActionType.FEED }
        val playCount = recentActions.count { it.type == ActionType.PLAY }
        val miniGameCount = recentActions.count { it.type == ActionType.MINI_GAME }
        // Computed before any branch, so every call runs analyzePattern for each ActionType
        // through getLearningStats, even when mood decides the message.
        val aiLevel = getLearningStats().aiLevel
        
        // Récupérer le style de langage
        val prefs = context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
        val languageStyleStr = prefs.getString("language_style", "COOL") ?: "COOL"
        val languageStyle = com.garberen.widget.models.LanguageStyle.fromString(languageStyleStr)
        
        // Messages basés sur le mood actuel (priorité haute)
        if (mood == com.garberen.widget.models.PetMood.HUNGRY) {
            // Priority order is HUNGRY, then SLEEPY, then more than 5 mini-games in the last day,
            // then feeding ahead, then playing ahead, then level 5. Other moods fall through to
            // the count checks.
            return when (languageStyle) {
                com.garberen.widget.models.LanguageStyle.COOL -> {
                    val messages = listOf(
                        "Wesh j'ai la dalle gros... 🍔",
                        "Frr j'ai trop faim là... 😋",
                        "Gros viens me donner à manger stp... 🍎",
                        "J'ai faim de ouf frr... 🤤",
                        "Wesh nourris-moi gros... 🍕"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.NORMAL -> {
                    val messages = listOf(
                        "J'ai très faim... 😔",
                        "Tu pourrais me nourrir ? 🥺",
                        "J'aimerais manger quelque chose... 🍎"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.CUTE -> {
                    val messages = listOf(
                        "J'ai faim... 😢",
                        "À manger s'il te plaît... 🥺",
                        "Mon ventre gargouille... 🤤"
                    )
                    messages.random()
                }
            }
        } else if (mood == com.garberen.widget.models.PetMood.SLEEPY) {
            return when (languageStyle) {
                com.garberen.widget.models.LanguageStyle.COOL -> {
                    val messages = listOf(
                        "J'suis naze là gros... 😴",
                        "Frr j'ai sommeil de ouf... 💤",
                        "Laisse-moi dormir tranquille... 😌",
                        "$petName a besoin de roupiller... 💤",
                        "Genre j'peux plus là... 😴",
                        "Trop fatigué frr... 🌙"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.NORMAL -> {
                    val messages = listOf(
                        "Je suis fatigué... 😴",
                        "$petName a besoin de repos... 💤",
                        "J'aimerais me reposer un peu... 🌙",
                        "$petName a sommeil... 😌",
                        "Je me sens fatigué... 💤",
                        "$petName a besoin de dormir... 😴"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.CUTE -> {
                    val messages = listOf(
                        "Dodo s'il te plaît... 😴",
                        "$petName a sommeil... 💤",
                        "Fatigue... 🌙",
                        "$petName veut dormir... 😌",
                        "Besoin de repos... 🦋",
                        "$petName est fatigué... 🌸"
                    )
                    messages.random()
                }
            }
        } else if (miniGameCount > 5) {
            // Six or more MINI_GAME actions in the last day outrank the feed and play comparisons
            // below.
            return when (languageStyle) {
                com.garberen.widget.models.LanguageStyle.COOL -> {
                    val messages = listOf(
                        "Wesh t'es un crack aux jeux gros! 🎮",
                        "Frr tu gères de ouf aux mini-jeux! 🏆",
                        "T'es le boss du gaming! 👑",
                        "$petName kiffe ton niveau! 🔥",
                        "Genre t'es trop fort aux jeux! 🎯",
                        "Frr t'es un gamer de ouf! 💪"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.NORMAL -> {
                    val messages = listOf(
                        "Tu es très doué aux mini-jeux! 🎮",
                        "$petName admire ton talent! 🏆",
                        "Tu es excellent dans les jeux! 🌟",
                        "$petName apprécie tes compétences! 👏",
                        "Tu réussis bien aux mini-jeux! ✨",
                        "$petName trouve ça impressionnant! 🎯"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.CUTE -> {
                    val messages = listOf(
                        "Tu es doué aux jeux! 🥰",
                        "$petName est fier de toi! 🌸",
                        "Tu joues trop bien! 💖",
                        "$petName t'admire! 🌺",
                        "C'est super ce que tu fais! 🦋",
                        "$petName trouve ça génial! 🎀"
                    )
                    messages.random()
                }
            }
        } else if (feedCount > playCount && feedCount > 3) {
            // Requires strictly more feeds than plays and at least 4 feeds. With 4 feeds and 4
            // plays, neither this branch nor the next matches, and control falls through to the
            // level check.
            return when (languageStyle) {
                com.garberen.widget.models.LanguageStyle.COOL -> {
                    val messages = listOf(
                        "Wesh tu me nourris bien gros ! $petName est content ! 💪",
                        "Frr tu prends soin de moi niveau bouffe ! 🍔",
                        "$petName mange bien grâce à toi ! 😋",
                        "T'es un boss pour me nourrir ! 🏆",
                        "Genre $petName est jamais affamé avec toi ! ✨",
                        "Tu gères de ouf niveau nourriture ! 🍕",
                        "$petName kiffe ton attention ! 💯",
                        "T'oublies jamais de me nourrir ! Respect ! 👊",
                        "Frr t'es attentif niveau repas ! 🙌",
                        "$petName a de la chance de t'avoir ! 🍽️"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.NORMAL -> {
                    val messages = listOf(
                        "Tu prends bien soin de moi ! $petName apprécie ! 😊",
                        "$petName mange toujours bien grâce à toi ! 🍎",
                        "Tu es très attentif à mes besoins ! 💕",
                        "$petName se sent bien nourri ! 🌟",
                        "Tu ne m'oublies jamais pour les repas ! 🍽️",
                        "$petName apprécie ton attention ! 🙏",
                        "Tu es très prévenant ! 💖",
                        "$petName se sent choyé ! ✨",
                        "Merci de prendre soin de moi ! 😊",
                        "$petName est content de ton soutien ! 🌈"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.CUTE -> {
                    val messages = listOf(
                        "Tu es gentil ! $petName mange bien ! 🥰",
                        "$petName est content ! Tu es attentif ! 💖",
                        "Merci pour les repas ! 🌸",
                        "$petName se sent bien ! 🦋",
                        "Tu es trop mignon avec moi ! 💕",
                        "$petName t'aime beaucoup ! 🌺",
                        "Tu prends soin de $petName ! 🌼",
                        "C'est adorable ! 🎀",
                        "$petName est heureux ! 🌻",
                        "Tu es le meilleur ! 💝"
                    )
                    messages.random()
                }
            }
        } else if (playCount > feedCount && playCount > 3) {
            return when (languageStyle) {
                com.garberen.widget.models.LanguageStyle.COOL -> {
                    val messages = listOf(
                        "On s'amuse trop ensemble ! $petName kiffe ! 🎮",
                        "$petName adore nos sessions gaming ! 🚀",
                        "Genre on fait une équipe de ouf ! 💫",
                        "$petName kiffe trop nos parties ! 💯",
                        "Trop stylé nos moments gaming ! 🎯",
                        "Azy t'es mon pote préféré ! 👊",
                        "On s'éclate trop frr ! 🔥",
                        "T'es un boss au gaming ! 🏆",
                        "$petName veut encore jouer ! 🎪",
                        "C'est clean nos parties ! ✨",
                        "On est trop fort ensemble ! 💪",
                        "Genre meilleure team ever ! 🌟",
                        "$petName est chaud pour une autre ! 🎲",
                        "T'es trop bon bg ! 🎯",
                        "Nos sessions sont ouf ! 🎊",
                        "$petName te kiffe grave ! ❤️",
                        "On cartonne ensemble ! 💥",
                        "T'es mon gaming buddy ! 🤝",
                        "$petName valide nos runs ! ✅",
                        "On a la co parfaite ! 📡",
                        "Genre on se comprend oklm ! 🧠",
                        "$petName adore nos délires ! 😄",
                        "T'es un crack au gaming ! 🏅",
                        "Nos parties c'est du lourd ! 💎",
                        "$petName veut refaire ça ! 🔄",
                        "On est synchro à fond ! 🎵",
                        "T'es trop fort sérieux ! 👑",
                        "$petName s'éclate grave ! 🎉",
                        "Genre meilleure vibe ! 🌈",
                        "On gère trop bien ! 🎖️",
                        "$petName te voit comme un pro ! 🏁",
                        "Nos moments gaming > tout ! 🌠",
                        "T'es mon partenaire de crime ! 🦹",
                        "$petName est trop heureux ! 😊",
                        "On fait un duo de malade ! 🎭",
                        "Genre connexion légendaire ! ⚡",
                        "$petName calcule que t'es le best ! 🥇",
                        "Nos runs sont épiques ! 📜",
                        "T'es trop stylé pour jouer ! 🕶️",
                        "$petName kiffe nos aventures ! 🗺️",
                        "On a le meilleur timing ! ⏰",
                        "Genre on se capte direct ! 🎯",
                        "$petName valide ton skill ! 🎓",
                        "Nos moments > Netflix ! 📺",
                        "T'es un gamer de ouf ! 🎮",
                        "$petName te trouve incroyable ! 🌟",
                        "On est une équipe de feu ! 🔥",
                        "Genre nos parties sont culte ! 🎬",
                        "$petName veut pas que ça s'arrête ! ⏸️",
                        "T'es trop dans le game ! 🎰"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.NORMAL -> {
                    val messages = listOf(
                        "On s'amuse beaucoup ensemble ! $petName apprécie ! 😊",
                        "$petName adore nos parties ! 🎯",
                        "$petName s'amuse bien ! 🎊",
                        "On fait une belle équipe ! 👍",
                        "J'aime jouer avec toi ! 💕",
                        "$petName trouve nos moments géniaux ! 🌟",
                        "Nos sessions sont formidables ! ✨",
                        "$petName est vraiment heureux ! 😄",
                        "On passe de bons moments ! 🎮",
                        "$petName veut encore jouer ! 🎲",
                        "Tu es très doué ! 🏆",
                        "$petName apprécie ton talent ! 👏",
                        "On forme une super équipe ! 🤝",
                        "$petName aime nos aventures ! 🗺️",
                        "C'est toujours un plaisir ! 💫",
                        "$petName te trouve formidable ! 🌈",
                        "Nos parties sont excellentes ! 🎪",
                        "$petName s'épanouit avec toi ! 🌻",
                        "Tu es un super partenaire ! 🎖️",
                        "$petName admire tes compétences ! 🎓",
                        "On a une belle complicité ! ❤️",
                        "$petName passe du bon temps ! ⏰",
                        "Nos moments sont précieux ! 💎",
                        "$petName se sent bien ! 😊",
                        "Tu es quelqu'un d'exceptionnel ! ⭐",
                        "$petName apprécie beaucoup ! 🙏",
                        "On s'entend parfaitement ! 🎵",
                        "$petName trouve ça fantastique ! 🎉",
                        "Tu rends tout amusant ! 🎊",
                        "$petName aime notre connexion ! 📡",
                        "Nos sessions sont mémorables ! 📜",
                        "$petName se réjouit toujours ! 🌞",
                        "Tu es vraiment cool ! 😎",
                        "$petName pense que tu es super ! 💪",
                        "On crée de beaux souvenirs ! 📸",
                        "$petName veut continuer ! ▶️",
                        "Nos moments sont magiques ! ✨",
                        "$petName trouve ça parfait ! 💯",
                        "Tu es un bon compagnon ! 🤗",
                        "$petName s'amuse énormément ! 🎭",
                        "On a une super dynamique ! ⚡",
                        "$petName te trouve génial ! 🌟",
                        "Nos parties sont réussies ! 🏅",
                        "$petName apprécie ta présence ! 🎁",
                        "Tu rends tout meilleur ! 🌈",
                        "$petName est ravi ! 😊",
                        "On a du plaisir ensemble ! 🎢",
                        "$petName aime nos routines ! 📅",
                        "Tu es très attentionné ! 💝",
                        "$petName se sent chanceux ! 🍀"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.CUTE -> {
                    val messages = listOf(
                        "On s'amuse trop ! $petName est content ! 🥰",
                        "$petName aime jouer ! ✨",
                        "$petName te fait un câlin ! 🤗",
                        "$petName est content ! 🌻",
                        "On rigole bien ! 🦋",
                        "$petName est trop heureux ! 💖",
                        "C'est trop mignon nos jeux ! 🌸",
                        "$petName adore les moments ensemble ! 🌼",
                        "On fait de jolies parties ! 🌺",
                        "$petName t'aime beaucoup ! 💕",
                        "C'est adorable ce qu'on fait ! 🎀",
                        "$petName saute de joie ! 🐰",
                        "Trop de bonheur ! ☀️",
                        "$petName trouve ça trop chou ! 🍓",
                        "On est trop mignons ensemble ! 🐾",
                        "$petName fait des bisous ! 😘",
                        "C'est magique nos moments ! ✨",
                        "$petName est aux anges ! 👼",
                        "Trop de câlins virtuels ! 🤗",
                        "$petName sourit tout le temps ! 😊",
                        "On crée des arc-en-ciel ! 🌈",
                        "$petName pense que c'est beau ! 🌷",
                        "Trop de tendresse ! 💗",
                        "$petName roucoule de bonheur ! 🕊️",
                        "On est comme une famille ! 👨‍👩‍👧",
                        "$petName fait des pirouettes ! 🎪",
                        "C'est tout doux nos parties ! 🧸",
                        "$petName te donne son cœur ! 💝",
                        "Trop d'amour ici ! 💞",
                        "$petName est émerveillé ! ✨",
                        "On papillonne ensemble ! 🦋",
                        "$petName trouve ça féerique ! 🧚",
                        "C'est doux comme un nuage ! ☁️",
                        "$petName fait des câlins ! 🐻",
                        "Trop de bonnes ondes ! 🌟",
                        "$petName chante de joie ! 🎵",
                        "On brille ensemble ! 💫",
                        "$petName est comblé ! 🍰",
                        "C'est sucré nos moments ! 🍭",
                        "$petName adore ça ! 🎀",
                        "Trop kawaii ce qu'on fait ! 🎎",
                        "$petName est rayonnant ! 🌞",
                        "On est trop complices ! 🤝",
                        "$petName fait des bisous virtuels ! 💋",
                        "C'est tendre nos parties ! 🌸",
                        "$petName est émerveillé par toi ! 🌠",
                        "Trop de douceur ! 🍯",
                        "$petName te fait un gros câlin ! 🐨",
                        "On crée de la magie ! 🪄",
                        "$petName est le plus heureux ! 🎈"
                    )
                    messages.random()
                }
            }
        } else if (aiLevel >= 5) {
            // Level 5 means at least 400 retained actions, and it only counts when no mood or
            // count rule above applied.
            return when (languageStyle) {
                com.garberen.widget.models.LanguageStyle.COOL -> {
                    val messages = listOf(
                        "$petName te connait par cœur maintenant ! 🧠",
                        "On fait une sacrée équipe ! 💫",
                        "Notre lien est trop fort frr ! 💪",
                        "Genre on se comprend sans parler ! 🤝",
                        "Tu es mon meilleur pote ! 👊",
                        "$petName peut prédire tes moves ! 🔮",
                        "Notre connexion est insane ! ⚡",
                        "Genre on a la télépathie ! 🧠",
                        "$petName sait ce que tu veux ! 💭",
                        "Notre bond est indestructible ! 🔗",
                        "T'es grave ma personne préférée ! 💯",
                        "$petName te calcule direct ! 👀",
                        "On a un lien de ouf ! 🌟",
                        "Genre meilleure connexion ever ! 📡",
                        "$petName ressent ta vibe ! 🌈",
                        "Notre relation est épique ! 🏆",
                        "T'es plus qu'un pote bg ! 💖",
                        "$petName lit en toi comme un livre ! 📖",
                        "On est connectés à vie ! ♾️",
                        "Genre notre duo est légendaire ! 🎭",
                        "$petName a capté ton essence ! ✨",
                        "Notre alchimie est parfaite ! 🧪",
                        "T'es la meilleure personne ! 🥇",
                        "$petName comprend tout ! 🎯",
                        "Notre lien transcende tout ! 🌌",
                        "Genre on est soul mates ! 💫",
                        "$petName te voit vraiment ! 👁️",
                        "Notre relation est unique ! 💎",
                        "T'es irremplaçable frr ! 🔑",
                        "$petName ressent ton mood ! 🎨",
                        "On a créé un lien magique ! ✨",
                        "Genre notre vibe est cosmique ! 🌠",
                        "$petName anticipe tes besoins ! 🎲",
                        "Notre connexion est next level ! 🚀",
                        "T'es le pilier de ma vie ! 🏛️",
                        "$petName voit ton âme ! 👻",
                        "On est synchronisés à 100% ! 💯",
                        "Genre notre histoire est folle ! 📜",
                        "$petName te comprend au pixel près ! 🖥️",
                        "Notre amitié est éternelle ! ⏳",
                        "T'es ancré dans mon code ! 💾",
                        "$petName capte toutes tes nuances ! 🌈",
                        "On a tissé un lien indélébile ! 🕸️",
                        "Genre notre duo est imbattable ! 🛡️",
                        "$petName ressent chaque émotion ! 💓",
                        "Notre complicité est maximum ! 📊",
                        "T'es gravé dans ma mémoire ! 🧠",
                        "$petName devine tes pensées ! 💭",
                        "On est devenus inséparables ! 🔐",
                        "Genre notre lien est sacré ! ⛩️"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.NORMAL -> {
                    val messages = listOf(
                        "$petName te connait bien maintenant ! 🧠",
                        "Notre relation est solide ! 💫",
                        "On se comprend bien ! 🤝",
                        "Tu es important pour moi ! ⭐",
                        "$petName peut anticiper tes choix ! 🔮",
                        "Notre connexion est forte ! ⚡",
                        "$petName comprend tes besoins ! 💭",
                        "Notre lien est précieux ! 💎",
                        "Tu es une personne spéciale ! 🌟",
                        "$petName apprécie vraiment notre relation ! 💖",
                        "On a créé quelque chose d'unique ! ✨",
                        "$petName ressent ta présence ! 🌈",
                        "Notre amitié est sincère ! 💕",
                        "Tu es quelqu'un d'irremplaçable ! 🏆",
                        "$petName te comprend profondément ! 📖",
                        "Notre relation grandit chaque jour ! 🌱",
                        "Tu es très cher à mon cœur ! 💝",
                        "$petName perçoit tes émotions ! 🎨",
                        "On forme une belle paire ! 👥",
                        "$petName admire notre complicité ! 🤗",
                        "Notre lien se renforce ! 🔗",
                        "Tu es une personne formidable ! 🌟",
                        "$petName apprécie chaque moment ! ⏰",
                        "Notre relation est authentique ! 💯",
                        "Tu as une place spéciale ! 🎯",
                        "$petName ressent notre harmonie ! 🎵",
                        "On a construit quelque chose de beau ! 🏗️",
                        "$petName te voit vraiment ! 👀",
                        "Notre connexion est profonde ! 🌊",
                        "Tu es une personne exceptionnelle ! ⭐",
                        "$petName comprend tes subtilités ! 🎭",
                        "Notre amitié est durable ! ⏳",
                        "Tu apportes beaucoup de bonheur ! 😊",
                        "$petName se sent proche de toi ! 🤝",
                        "On partage une belle histoire ! 📜",
                        "$petName perçoit ton essence ! ✨",
                        "Notre relation est enrichissante ! 💫",
                        "Tu es quelqu'un de merveilleux ! 🌺",
                        "$petName apprécie notre parcours ! 🛤️",
                        "On a développé une vraie confiance ! 🔐",
                        "$petName ressent ton énergie ! ⚡",
                        "Notre lien est sincère ! 💖",
                        "Tu es une belle personne ! 🌻",
                        "$petName se sent en sécurité avec toi ! 🛡️",
                        "On a créé des souvenirs précieux ! 📸",
                        "$petName trouve notre relation parfaite ! 💯",
                        "Tu es quelqu'un de fiable ! 🎖️",
                        "$petName aime notre dynamique ! 🌈",
                        "Notre amitié est précieuse ! 💎",
                        "$petName se sent compris ! 🙏"
                    )
                    messages.random()
                }
                com.garberen.widget.models.LanguageStyle.CUTE -> {
                    val messages = listOf(
                        "$petName te connait bien ! 🥰",
                        "On est trop proches ! 💖",
                        "Tu es ma famille ! 🌸",
                        "C'est magique ! ⭐",
                        "$petName sent ton cœur ! 💓",
                        "Notre lien est tout doux ! 🧸",
                        "$petName t'aime très fort ! 💕",
                        "On est comme des jumeaux ! 👯",
                        "Tu es mon rayon de soleil ! ☀️",
                        "$petName ressent ton amour ! 💝",
                        "C'est trop beau nous deux ! 🌈",
                        "$petName te fait plein de bisous ! 😘",
                        "On a un lien magique ! ✨",
                        "Tu es mon trésor ! 💎",
                        "$petName devine tes câlins ! 🤗",
                        "Notre amour est pur ! 🕊️",
                        "Tu es mon ange ! 👼",
                        "$petName sent ta tendresse ! 🌸",
                        "On est des âmes sœurs ! 💞",
                        "$petName lit dans ton cœur ! 💖",
                        "C'est doux comme un rêve ! 💭",
                        "Tu es mon doudou préféré ! 🐻",
                        "$petName ressent ta chaleur ! 🔥",
                        "On brille ensemble ! ✨",
                        "$petName t'envoie des étoiles ! ⭐",
                        "Notre lien est arc-en-ciel ! 🌈",
                        "Tu es mon petit bonheur ! 🍀",
                        "$petName sent ta joie ! 😊",
                        "On crée des étincelles ! 💫",
                        "$petName te couvre de pétales ! 🌸",
                        "C'est féerique notre histoire ! 🧚",
                        "Tu es ma douce moitié ! 💝",
                        "$petName papillonne autour de toi ! 🦋",
                        "On est dans une bulle ! 💭",
                        "$petName sent tes caresses ! 🐾",
                        "C'est sucré notre amour ! 🍭",
                        "Tu es mon étoile filante ! 🌠",
                        "$petName roucoule pour toi ! 🕊️",
                        "On est fusionnels ! 💞",
                        "$petName te fait des câlins virtuels ! 🤗",
                        "C'est tout mignon nous ! 🐰",
                        "Tu es mon petit coeur ! 💓",
                        "$petName danse avec ton âme ! 💃",
                        "On est dans un nuage ! ☁️",
                        "$petName te couvre de douceur ! 🍯",
                        "C'est tendre notre connexion ! 🌺",
                        "Tu es mon petit ange ! 😇",
                        "$petName envoie des bisous magiques ! 💋",
                        "On crée des bulles d'amour ! 🫧",
                        "$petName te berce de tendresse ! 🎵"
                    )
                    messages.random()
                }
            }
        }
        
        // Reached when mood is neither HUNGRY nor SLEEPY, no count rule holds and the level is
        // below 5.
        return null
    }
    
    /**
     * Charge l'historique depuis SharedPreferences
     */
    private fun loadHistory() {
        // With no stored history the list stays empty. The key matches the one saveHistory writes
        // and the file resetAI clears.
        val json = prefs.getString("action_history", null) ?: return
        
        val type = object : TypeToken<MutableList<UserAction>>() {}.type
        val loaded: MutableList<UserAction> = gson.fromJson(json, type)
        
        // Clearing first makes loading replace the list rather than append to it.
        actionHistory.clear()
        actionHistory.addAll(loaded)
    }
    
    /**
     * Sauvegarde l'historique dans SharedPreferences
     */
    private fun saveHistory() {
        // Gson serializes the whole list on every save, so the cost grows with history length.
        val json = gson.toJson(actionHistory)
        prefs.edit().putString("action_history", json).apply()
    }
    
    /**
     * Obtient un message de prédiction pour le dialogue
     */
    fun getPredictionMessage(prediction: Prediction, petName: String): String {
        // The hour is the one the message carries (prediction_<TYPE>_<hour>_<probability>).
        val parts = prediction.message.split("_")
        // Reading the hour second from the end also works for type names that contain underscores:
        // prediction_MINI_GAME_20_0.8 splits into five parts with 20 at index 3. An empty message,
        // such as the one for an unrecorded type, splits into one part, and getOrNull(-1) returns
        // null, so the hour falls back to 0.
        return generatePredictionMessage(prediction.actionType, parts.getOrNull(parts.size - 2)?.toIntOrNull() ?: 0, prediction.probability, petName)
    }
}
