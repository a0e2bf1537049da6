// Stand-in for ButterKnife 7's @OnClick annotation. It only marks the method: the checked-in
// $$ViewBinder classes set the click listeners (no annotation processor runs here).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int value();
}
