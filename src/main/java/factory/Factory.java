/*
 * One-method contract whose create() hands a Product back to its caller.
 */
package factory;

public interface Factory {
	public abstract Product create();
}
