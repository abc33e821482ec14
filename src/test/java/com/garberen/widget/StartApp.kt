package com.garberen.widget

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The start: Robolectric hosts the app. It launches the manifest's launcher activity with
 * PetApplication against the stand-in server, follows each screen the app opens and prints what
 * it shows. Steps from -Dstart.steps drive it, comma-separated: click:<view id>, hold:<view id>,
 * type:<view id>=<text>, item:<list id>=<position> (taps a row), tap:<shown text> (a button or a
 * row of the screen or of its dialog), wait:<ms>. Run it with the README's start command. The
 * screen is a phone's (411 x 891 dp).
 */
@Config(qualifiers = "w411dp-h891dp")
class StartApp : AppTest() {

    @Test
    fun start() {
        // The launcher intent from the manifest; !! fails if the manifest declares none.
        var activity: Activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show(activity)
        // An unset property gives no steps, and blank entries are skipped.
        val steps = System.getProperty("start.steps").orEmpty().split(',').filter { it.isNotBlank() }
        for (step in steps) {
            // The limit of 2 lets the argument itself contain ':'. A missing argument becomes "",
            // and an unknown verb does nothing.
            val (verb, arg) = step.trim().split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> view(activity, arg).performClick()
                "hold" -> view(activity, arg).performLongClick()
                "type" -> (view(activity, arg.substringBefore('=')) as TextView).text = arg.substringAfter('=')
                "item" -> (view(activity, arg.substringBefore('=')) as RecyclerView)
                    .findViewHolderForAdapterPosition(arg.substringAfter('=').toInt())!!.itemView.performClick()
                "tap" -> check(listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView,
                    activity.window.decorView).any { tap(it, arg) }) { "nothing shows $arg" }
                "wait" -> idle(arg.toLong())
            }
            println("> $step")
            // Picks up any screen the step opened, so later steps act on it.
            activity = follow(activity)
        }
        // Prints the screen as it stands after the last step.
        follow(activity)
    }

    /** Lets the app run; when it opens another screen, launches and prints that one. */
    private fun follow(current: Activity): Activity {
        var activity = current
        // Gives the app 5 s in all, and returns as soon as it starts a screen.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            idle(50)
            val next: Intent = shadowOf(app).nextStartedActivity ?: continue
            activity = launch(next)
            show(activity)
            return activity
        }
        show(activity)
        return activity
    }

    /** Taps what shows [text] in [root]: its clickable view, or its row of a list; false when absent. */
    private fun tap(root: View, text: String): Boolean {
        val label = find(root) { it is TextView && it.text.toString() == text } ?: return false
        var v: View = label
        while (true) {
            val parent = v.parent
            // Rows of an AbsListView react to item clicks rather than to their own click.
            if (parent is AbsListView) return parent.performItemClick(v, parent.getPositionForView(v), 0)
            // Climbs to the first clickable ancestor; at the root it clicks regardless.
            if (v.isClickable || parent !is View) return v.performClick()
            v = parent
        }
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun view(activity: Activity, name: String): View =
        activity.findViewById(app.resources.getIdentifier(name, "id", app.packageName))

    private fun show(activity: Activity) {
        println("=== ${activity.javaClass.simpleName}")
        print(activity.window.decorView, "")
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("=== dialog")
            print(dialog.window!!.decorView, "")
        }
    }

    private fun print(view: View, indent: String) {
        // Hidden views are skipped together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            // Only ids in the app's own resource package, top byte 0x7f, are given a name.
            val id = if (view.id ushr 24 == 0x7f) runCatching { app.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
            println("$indent[${view.javaClass.simpleName}${if (id.isEmpty()) "" else " #$id"}] ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
