package com.solvefen.upgrade.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an observer registered with NetworkListener; it is called with the new NetType
 * when the network changes to netType (AUTO: on every change).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetWorkUtil {
    NetType netType() default NetType.AUTO;
}
