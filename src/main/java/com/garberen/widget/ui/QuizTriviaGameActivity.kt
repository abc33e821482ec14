package com.garberen.widget.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Compile-only stand-in for the quiz screen (the games issue writes it): only the members that
 * UiTaskRunnable (4) and PanelAnimationUpdateListener (badge pop) use.
 */
class QuizTriviaGameActivity : AppCompatActivity() {
    lateinit var binding: Binding

    class Binding(val container: View, val c: View)
}
