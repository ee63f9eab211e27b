// Stand-in for the barcode library's array null checks (named by PrintDispatcher's detector branch).
package vision;

public final class ArrayChecks {
    private ArrayChecks() {
    }

    public static void checkElementsNotNull(int count, Object[] array) {
        for (int i = 0; i < count; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}
