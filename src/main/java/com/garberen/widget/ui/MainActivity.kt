package com.garberen.widget.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The main pet screen.
 */
class MainActivity : AppCompatActivity()
