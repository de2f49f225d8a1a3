/*
 * An ArrayList that reports changes to registered listeners after the base list has already
 * changed. The add and addAll overloads report through notifyAdd, which sends one onAdd per new
 * element. remove(Object) finds the index and goes through remove(int), so removals are reported
 * once, by notifyRemove. set calls onChange directly. Listeners run synchronously on the caller's
 * thread, in the order they were registered.
 */
package com.zenbefen.android.factory.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ArrayList that tells its listeners about added, replaced and removed elements. Every element
 * is reported on its own (index, 1), so a listener can handle each one.
 */
public class ObservableArrayList<T> extends ArrayList<T> {

    public interface OnListChangeListener {
        void onAdd(ArrayList list, int index, int count);

        void onChange(ArrayList list, int index, int count);

        void onRemove(ArrayList list, int index, int count);
    }

    private final List<OnListChangeListener> listeners = new ArrayList<>();

    public void addOnListChangedListener(OnListChangeListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears every change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean add(T t) {
        super.add(t);
        // The element went to the end, so its index is the new size minus one.
        notifyAdd(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        notifyAdd(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        // The start index must be read before super.addAll grows the list; for example, a list of
        // 3 that gains 2 items reports onAdd at indexes 3 and 4.
        int start = size();
        boolean changed = super.addAll(c);
        // An empty collection changes nothing and reports nothing.
        if (changed) {
            notifyAdd(start, c.size());
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        boolean changed = super.addAll(index, c);
        if (changed) {
            notifyAdd(index, c.size());
        }
        return changed;
    }

    @Override
    public T set(int index, T element) {
        T old = super.set(index, element);
        for (OnListChangeListener l : listeners) {
            l.onChange(this, index, 1);
        }
        return old;
    }

    @Override
    public T remove(int index) {
        T old = super.remove(index);
        notifyRemove(index);
        return old;
    }

    @Override
    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index < 0) {
            return false;
        }
        // Delegates to remove(int) so the removal is reported exactly once.
        remove(index);
        return true;
    }

    private void notifyAdd(int start, int count) {
        // When a listener hears about the first new element, the list already holds all the new
        // elements.
        for (int i = start; i < start + count; i++) {
            for (OnListChangeListener l : listeners) {
                l.onAdd(this, i, 1);
            }
        }
    }

    private void notifyRemove(int index) {
        for (OnListChangeListener l : listeners) {
            l.onRemove(this, index, 1);
        }
    }
}
