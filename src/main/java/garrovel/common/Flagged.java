package garrovel.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retained at runtime so it can be read through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Flagged
{
    // The label of the annotated entry.
    String label() default "";

    // Suggest if this label should be displayed.
    boolean enabled() default false;
}
