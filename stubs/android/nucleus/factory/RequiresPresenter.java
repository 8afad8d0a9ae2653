// Stand-in for nucleus.factory.RequiresPresenter (Nucleus MVP library): names an activity's presenter class.
package nucleus.factory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    Class<?> value();
}
