// Stand-in for ButterKnife (Jake Wharton's view binding library, versions 7 and 8), a small
// stand-in written for this project. It runs the generated binders of both versions:
// X$$ViewBinder (ButterKnife 7) and X_ViewBinding (ButterKnife 8).
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Finds the generated binder of a target class by name, walking up the superclasses, and runs it.
 */
public final class ButterKnife {

    private ButterKnife() {
    }

    /**
     * The ButterKnife 7 binder that a generated X$$ViewBinder implements.
     */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /**
     * Looks views up in the kind of source the binding was started with.
     */
    public enum Finder {
        VIEW {
            @Override
            View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        abstract View findView(Object source, int id);

        abstract Context getContext(Object source);

        /** Returns the view, or throws IllegalStateException naming the id and {@code who}. */
        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view '" + entryName(getContext(source), id)
                        + "' with ID " + id + " for " + who + " was not found. If this view is"
                        + " optional add '@Nullable' annotation.");
            }
            return view;
        }

        /** Returns the view, or null when the source has no view with this id. */
        public View findOptionalView(Object source, int id, String who) {
            return findView(source, id);
        }

        /**
         * Hands the view on as the field's type. The type is checked where the result is assigned;
         * {@link ButterKnife#bind} reports a mismatch as IllegalStateException.
         */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    /** Binds an activity's fields to the views of its content. */
    public static Unbinder bind(Activity target) {
        return bind(target, target, Finder.ACTIVITY, target.getWindow().getDecorView());
    }

    /** Binds a view's fields (a custom view) to its own child views. */
    public static Unbinder bind(View target) {
        return bind(target, target, Finder.VIEW, target);
    }

    /** Binds the fields of any object (fragment, card, holder) to the views under {@code source}. */
    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) Finder.ACTIVITY.findView(activity, id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Dialog dialog, int id) {
        return (T) Finder.DIALOG.findView(dialog, id);
    }

    private static Unbinder bind(final Object target, Object source, Finder finder, View sourceView) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            Class<?> binderClass = load(cls, name + "$$ViewBinder");
            if (binderClass != null) {
                return bindV7(binderClass, target, source, finder);
            }
            binderClass = load(cls, name + "_ViewBinding");
            if (binderClass != null) {
                try {
                    Constructor<?> constructor = binderClass.getConstructor(cls, View.class);
                    return (Unbinder) constructor.newInstance(target, sourceView);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create binding instance of " + binderClass.getName(), e);
                }
            }
        }
        return Unbinder.EMPTY;
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bindV7(Class<?> binderClass, final Object target, Object source, Finder finder) {
        final ViewBinder<Object> binder;
        try {
            binder = (ViewBinder<Object>) binderClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create view binder " + binderClass.getName(), e);
        }
        try {
            binder.bind(finder, target, source);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Unable to bind views for " + target.getClass().getName()
                    + ": a bound view was of the wrong type. See cause for more info.", e);
        }
        return new Unbinder() {
            private boolean bound = true;

            @Override
            public void unbind() {
                if (!bound) {
                    throw new IllegalStateException("Bindings already cleared.");
                }
                bound = false;
                binder.unbind(target);
            }
        };
    }

    private static Class<?> load(Class<?> owner, String name) {
        try {
            return Class.forName(name, true, owner.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException("Unable to create binding instance.", cause);
    }

    private static String entryName(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
