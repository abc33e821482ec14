/*
 * Flips the shared expanded flag on each tap, showing or hiding the list of older versions and
 * relabelling the button to match.
 */
package com.garberen.widget.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import kotlin.jvm.internal.Ref

class VersionToggleListener(
    val expanded: Ref.BooleanRef,
    val listContainer: LinearLayout,
    val toggleButton: Button,
    val scrollView: ScrollView
) : View.OnClickListener {

    override fun onClick(view: View) {
        expanded.element = !expanded.element
        if (expanded.element) {
            listContainer.visibility = View.VISIBLE
            toggleButton.text = "🔼 Masquer les anciennes versions"
        } else {
            listContainer.visibility = View.GONE
            toggleButton.text = "📜 Voir les anciennes versions"
            // After hiding, UiTaskRunnable code 5 is posted to the scroll view so it runs after
            // this tap is handled.
            scrollView.post(
                UiTaskRunnable(5, scrollView, toggleButton)
            )
        }
    }
}
