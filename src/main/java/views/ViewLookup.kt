package views

import android.view.View
import android.view.ViewGroup

/**
 * Finds a view by id below a root, as the screens that inflate a layout by hand look their views up.
 */
object ViewLookup {

    /** The first descendant of [root] with [id], searched depth first; null when there is none. */
    @JvmStatic
    fun findChildView(id: Int, root: View): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child.id == id) return child
            findChildView(id, child)?.let { return it }
        }
        return null
    }
}
