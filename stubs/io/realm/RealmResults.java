// Stand-in for Realm's io.realm.RealmResults, a small stand-in written for this project.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The objects a query matched, taken from the store when the query ran. The elements are the
 * stored objects themselves.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes every object of these results from the store, and empties the results. */
    @Override
    public void clear() {
        for (E item : items) {
            Realm.remove(item);
        }
        items.clear();
    }

    /**
     * Sorts these results in place by the named field; nulls come first in ascending order.
     */
    public void sort(String fieldName, final boolean sortAscending) {
        if (items.isEmpty()) {
            return;
        }
        final Field field = Realm.field(items.get(0).getClass(), fieldName);
        Collections.sort(items, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.read(field, a);
                Object y = Realm.read(field, b);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortAscending ? order : -order;
            }
        });
    }
}
