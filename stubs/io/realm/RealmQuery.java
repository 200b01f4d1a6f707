// Stand-in for Realm's io.realm.RealmQuery, a small stand-in written for this project.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Conditions on the fields of one model class. Each condition is added to this query (the query
 * returned is this one); findAll and findFirst run it against the store.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only String and long values compare here, unlike Realm, which also has equalTo for boolean,
     * double, Date and more.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return add(fieldName, value, Long.class);
    }

    /**
     * The results are a copy taken now and do not follow later store changes, unlike Realm's live
     * RealmResults.
     */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> matches = Realm.snapshot(clazz);
        for (Iterator<E> it = matches.iterator(); it.hasNext(); ) {
            if (!matches(it.next())) {
                it.remove();
            }
        }
        return new RealmResults<>(matches);
    }

    /** The first stored object that matches, or null. */
    public E findFirst() {
        realm.checkOpen();
        for (E object : Realm.snapshot(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private RealmQuery<E> add(String fieldName, Object value, Class<?> kind) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean integral = type == long.class || type == int.class || type == short.class
                || type == byte.class || type == Long.class || type == Integer.class
                || type == Short.class || type == Byte.class;
        if (kind == Long.class ? !integral : type != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is of type "
                    + type.getSimpleName() + ", not " + kind.getSimpleName() + ".");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.read(fields.get(i), object);
            Object wanted = values.get(i);
            if (actual instanceof Number) {
                actual = ((Number) actual).longValue();
            }
            if (actual == null ? wanted != null : !actual.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
