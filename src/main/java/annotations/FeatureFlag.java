/*
 * Annotation kept at runtime: a required string value plus int flags, default 0.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureFlag {
	String value();
	int flags() default 0;
}
