package com.garberen.widget.ui

import androidx.appcompat.app.AppCompatActivity

/** Compile-only stand-in for the lucky spin screen (the games issue brings the real one in). */
class LuckySpinActivity : AppCompatActivity()
