// Stand-in for the play-services array-backed immutable list (named by PrintDispatcher's detector branch).
package collect;

public final class ArrayItemList implements ItemList {
    private final int size;
    private final Object[] items;

    public ArrayItemList(int size, Object[] items) {
        this.size = size;
        this.items = items;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return items[index];
    }
}
