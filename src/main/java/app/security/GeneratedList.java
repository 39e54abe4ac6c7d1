/*
 * Protobuf list backed by a plain ArrayList, with one shared empty instance frozen at class load.
 * Each mutator calls ensureMutable before touching the backing list and then increments modCount;
 * reads go straight to the backing list. mutableCopyWithCapacity copies the elements into a fresh
 * ArrayList of the requested capacity.
 */
package app.security;

import com.google.protobuf.Internal;
import java.util.ArrayList;
import java.util.List;

public final class GeneratedList<E> extends AbstractProtobufList<E> {
    private static final GeneratedList<Object> EMPTY_LIST;
    private final List<E> list;

    static {
        GeneratedList<Object> lazyStringArrayList = new GeneratedList<>();
        EMPTY_LIST = lazyStringArrayList;
        lazyStringArrayList.makeImmutable();
    }

    public static <E> GeneratedList<E> emptyList() {
        // The unchecked cast holds because the shared instance contains no elements.
        return (GeneratedList<E>) EMPTY_LIST;
    }

    GeneratedList() {
        this(new ArrayList(10));
    }

    private GeneratedList(List<E> list) {
        this.list = list;
    }

    @Override
    public final void add(int i, E e) {
        ensureMutable();
        this.list.add(i, e);
        this.modCount++;
    }

    @Override
    public final E get(int i) {
        return this.list.get(i);
    }

    @Override
    public final Internal.ProtobufList<E> mutableCopyWithCapacity(int i) {
        // The capacity may not be below the current size: with three elements, 2 throws
        // IllegalArgumentException while 5 yields a new list holding the same three.
        if (i >= size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.list);
            return new GeneratedList(arrayList);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final E remove(int i) {
        ensureMutable();
        E remove = this.list.remove(i);
        this.modCount++;
        return remove;
    }

    @Override
    public final E set(int i, E e) {
        ensureMutable();
        E e2 = this.list.set(i, e);
        this.modCount++;
        return e2;
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
