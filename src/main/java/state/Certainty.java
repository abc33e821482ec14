/*
 * Four states in declaration order, with ordinals ALWAYS 0 through NEVER 3.
 */
package state;

public enum Certainty {
	ALWAYS,
	UNKNOWN,
	MAYBE,
	NEVER;

	Certainty() {}
}
