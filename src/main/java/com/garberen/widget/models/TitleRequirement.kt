/*
 * Models each kind of title threshold as a data class holding one integer. Title.checkUnlocked
 * matches on the variant and compares that value with the matching PetState field.
 */
package com.garberen.widget.models

sealed class TitleRequirement {
    data class Pets(val count: Int) : TitleRequirement()
    data class Meals(val count: Int) : TitleRequirement()
    data class MinCleanliness(val minValue: Int) : TitleRequirement()
    data class DaysAlive(val days: Int) : TitleRequirement()
    data class Coins(val amount: Int) : TitleRequirement()
    data class Washes(val count: Int) : TitleRequirement()
    data class Intelligence(val minValue: Int) : TitleRequirement()
    data class Affection(val minValue: Int) : TitleRequirement()
    data class TimesFed(val count: Int) : TitleRequirement()
    data class TimesPlayed(val count: Int) : TitleRequirement()
}
