/*
 * Abstract base whose single method returns a Throwable describing the failure.
 */
package failure;

public abstract class FailureResult {
	public abstract Throwable tryInternalFastPathGetFailure();
}
