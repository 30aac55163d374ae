// Stand-in for ActivityRouter's @Router (com.github.mzule.activityrouter, not served by any
// registry here): the names an activity is opened by through Routers.open.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {

    String[] value();
}
