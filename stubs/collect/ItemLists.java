// Stand-in for the play-services immutable list constants (named by PrintDispatcher's detector branch).
package collect;

public final class ItemLists {
    public static final ItemList DEFAULT = new ArrayItemList(0, new Object[0]);

    private ItemLists() {
    }
}
