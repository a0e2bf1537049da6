// Stand-in for ButterKnife 7's @Bind annotation. It only marks the field: the checked-in
// $$ViewBinder classes do the binding (no annotation processor runs here).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int value();
}
