// Stand-in for MagicWindow's @MLinkDefaultRouter (cn.magicwindow, not served by any registry
// here): the activity opened for a link whose key no activity has.
package cn.magicwindow.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkDefaultRouter {
}
