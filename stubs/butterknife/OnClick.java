// Stand-in for ButterKnife's @OnClick annotation (versions 7 and 8), a small stand-in written for
// this project.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that the generated binder calls when the view with one of these ids is clicked. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value();
}
