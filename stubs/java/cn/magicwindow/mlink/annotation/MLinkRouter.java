// Stand-in for MagicWindow's @MLinkRouter (cn.magicwindow, not served by any registry here): the
// mLink keys an activity is opened by.
package cn.magicwindow.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkRouter {

    String[] keys();
}
