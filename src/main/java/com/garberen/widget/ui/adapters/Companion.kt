/*
 * Declares an empty singleton object named Companion, which has no members.
 */
package com.garberen.widget.ui.adapters

object Companion
