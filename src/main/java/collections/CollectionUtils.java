/*
 * Copies any Iterable into a new collection: a LinkedHashSet keeps first-seen order and drops
 * duplicates, and an ArrayList keeps every element.
 */
package collections;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils {
    public static Set toSet(Iterable iterable) {
        Set set = new LinkedHashSet();
        iterable.forEach(set::add);
        return set;
    }

    public static List toList(Iterable iterable) {
        List list = new ArrayList();
        iterable.forEach(list::add);
        return list;
    }
}
