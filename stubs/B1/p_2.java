// Stand-in for a library collection (a library type named only by a storage branch of SdkCompat).
package B1;

import java.util.AbstractCollection;

public abstract class p_2 extends AbstractCollection<Object> {
}
