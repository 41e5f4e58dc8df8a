package garrovel.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Descriptor for a member field or method.

@Retention(RetentionPolicy.RUNTIME)
public @interface Described
{
    // Member description.
    String text() default "";

    // More details, a more precise description.
    String hint() default "";

    // A boolean indicating if this parameter is required.
    boolean required() default false;
}
