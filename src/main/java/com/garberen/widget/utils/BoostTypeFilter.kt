/*
 * A predicate object that keeps ActiveBoost items whose type equals the given BoostType.
 */
package com.garberen.widget.utils

import com.garberen.widget.models.ActiveBoost
import com.garberen.widget.models.BoostType

private class BoostTypeFilter(val type: BoostType) : Function1<ActiveBoost, Boolean> {
    override fun invoke(it: ActiveBoost): Boolean = it.type == type
}
