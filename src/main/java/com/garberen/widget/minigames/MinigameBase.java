/*
 * Empty abstract base type with no members, state or behavior.
 */
package com.garberen.widget.minigames;

public abstract class MinigameBase {
}
