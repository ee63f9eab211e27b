// Stand-in for a library collection (a library type named only by a storage branch of SdkCompat).
package C1;

import java.util.AbstractCollection;

public abstract class a_2 extends AbstractCollection<Object> {
}
