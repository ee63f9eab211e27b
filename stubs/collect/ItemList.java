// Stand-in for the play-services immutable list (named by PrintDispatcher's detector branch).
package collect;

public interface ItemList {
    int size();

    Object get(int index);
}
