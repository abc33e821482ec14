/*
 * Empty abstract base type with no members, state or behavior.
 */
package com.garberen.widget.api;

public abstract class ApiHelper {
}
