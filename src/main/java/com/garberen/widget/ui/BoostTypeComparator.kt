package com.garberen.widget.ui

import com.garberen.widget.models.BoostType

import java.util.Comparator

/**
 * Comparateur pour trier les types de boosts
 */
class BoostTypeComparator : Comparator<com.garberen.widget.models.BoostType> {
    /**
     * Orders boosts by their declaration order in BoostType, so reordering the enum changes the
     * sort.
     */
    override fun compare(o1: BoostType, o2: BoostType): Int {
        return o1.ordinal.compareTo(o2.ordinal)
    }
}
