/*
 * Stand-in for the network-listener library demo.ywd.com.listenerlibrary (a local module, not served):
 * marks an observer's method taking a NetType, called when the connection becomes netType (AUTO: any).
 */
package demo.ywd.com.listenerlibrary.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Network {
    NetType netType() default NetType.AUTO;
}
