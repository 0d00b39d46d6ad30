package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the zl:// routes (host/path) that open a screen or call a static (Context, Bundle) method, and the query
 * keys that the router types as int, long, byte or boolean (others stay String).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Router {
    String[] value();

    String[] intParams() default {};

    String[] longParams() default {};

    String[] byteParams() default {};

    String[] booleanParams() default {};

    String[] stringParams() default {};
}
