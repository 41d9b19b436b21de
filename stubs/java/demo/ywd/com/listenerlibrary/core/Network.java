// Part of the stand-in for the ywd listenerlibrary (demo.ywd.com.listenerlibrary, not served): marks an
// observer's method, taking one NetType, that NetworkListener calls when the connection becomes netType.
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
