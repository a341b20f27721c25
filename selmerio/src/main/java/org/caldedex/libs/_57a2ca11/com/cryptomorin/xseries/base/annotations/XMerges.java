/*
 * Field annotation holding an array of XMerge annotations; RUNTIME retention keeps it readable
 * through reflection while the program runs.
 */
package org.caldedex.libs._57a2ca11.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ApiStatus.Internal
public @interface XMerges {
    XMerge[] value();
}
