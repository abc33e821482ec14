/*
 * Empty abstract base type with no members, state or behavior.
 */
package com.garberen.widget.managers;

public abstract class ManagerBase {
}
