// Stand-in for ButterKnife's butterknife.Unbinder (Jake Wharton's ButterKnife 8), a small stand-in
// written for this project.
package butterknife;

/**
 * Undoes one binding: clears the fields and listeners a binder has set on its target.
 */
public interface Unbinder {
    void unbind();

    /** Returned when a class has no binder of its own or of its superclasses. */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
