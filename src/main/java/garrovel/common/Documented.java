package garrovel.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Documented
{
    /**
     * Runtime-retained metadata; every element defaults to an empty string.
     */
    String title() default "";
    String group() default ""; // suggest part, chapter, 1. etc.
    String path() default ""; // source code relative path
    String kind() default ""; // suggest declaration being a Class, interface, Enumeration
}
