package org.caldedex.libs._57a2ca11.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Used to indicate the existence of an enum constant since a specific release and when it gets removed (if it gets removed).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XInfo {
    /**
     * Metadata to mark when an enum constant was added.
     */
    String since();

    /**
     * Metadata to mark when an enum constant name was removed.
     */
    String removedSince() default "";
}
