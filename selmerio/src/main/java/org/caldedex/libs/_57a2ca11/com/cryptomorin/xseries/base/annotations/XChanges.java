/*
 * Container annotation for fields that holds several XChange annotations; its SOURCE retention
 * keeps it in source only, so reflection cannot read it at runtime.
 */
package org.caldedex.libs._57a2ca11.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Used to combine multiple XChange annotations.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XChanges {
    XChange[] value();
}
