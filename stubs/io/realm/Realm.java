// Stand-in for Realm (io.realm, the mobile object database), a small stand-in written for this
// project: a plain in-memory object store shared by the whole process, keyed by model class.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One handle on the store. Objects put in are copies of the caller's objects; queries hand out
 * the stored objects themselves, so setters called on them change the store.
 */
public final class Realm implements Closeable {

    private static final RealmConfiguration DEFAULT_CONFIGURATION = new RealmConfiguration();
    /** Stored objects by model class, in insertion order. Every access holds this lock. */
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    private final RealmConfiguration configuration;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(DEFAULT_CONFIGURATION);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** Drops every object stored under the configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORE) {
            STORE.clear();
        }
        return true;
    }

    @Override
    public void close() {
        closed = true;
        inTransaction = false;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Not in a transaction.");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        checkOpen();
        return new RealmResults<>(snapshot(clazz));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object and returns the copy. A second object with the same
     * {@link PrimaryKey} value is refused with IllegalArgumentException.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        Field key = primaryKey(object.getClass());
        synchronized (STORE) {
            if (key != null && find(object, key) != null) {
                throw new IllegalArgumentException("Primary key value already exists: "
                        + read(key, object));
            }
            return add(object);
        }
    }

    /**
     * Stores a copy of the object, or, when an object with the same {@link PrimaryKey} value is
     * stored, writes the object's values into that one and returns it.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass().getName());
        }
        synchronized (STORE) {
            E existing = find(object, key);
            if (existing == null) {
                return add(object);
            }
            copyFields(object, existing);
            return existing;
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        synchronized (STORE) {
            List<RealmObject> stored = STORE.get(clazz);
            return stored == null ? new ArrayList<E>() : new ArrayList<>((List<E>) stored);
        }
    }

    static boolean contains(RealmObject object) {
        synchronized (STORE) {
            List<RealmObject> stored = STORE.get(object.getClass());
            if (stored != null) {
                for (RealmObject o : stored) {
                    if (o == object) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Removes this very object (not an equal one); false when it is not stored. */
    static boolean remove(RealmObject object) {
        synchronized (STORE) {
            List<RealmObject> stored = STORE.get(object.getClass());
            if (stored != null) {
                for (int i = 0; i < stored.size(); i++) {
                    if (stored.get(i) == object) {
                        stored.remove(i);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** The stored fields of a model: its own and its superclasses' up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && !f.isAnnotationPresent(Ignore.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in "
                + clazz.getSimpleName() + ".");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E find(E object, Field key) {
        Object value = read(key, object);
        for (RealmObject stored : snapshot(object.getClass())) {
            Object storedValue = read(key, stored);
            if (value == null ? storedValue == null : value.equals(storedValue)) {
                return (E) stored;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E add(E object) {
        E copy;
        try {
            Constructor<E> constructor = (Constructor<E>) object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName()
                    + " needs a constructor without arguments to be stored.", e);
        }
        copyFields(object, copy);
        List<RealmObject> stored = STORE.get(object.getClass());
        if (stored == null) {
            stored = new ArrayList<>();
            STORE.put(object.getClass(), stored);
        }
        stored.add(copy);
        return copy;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
