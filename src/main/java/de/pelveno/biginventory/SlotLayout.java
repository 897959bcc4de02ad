/*
 * Holds 52 raw slots; a page's i-th entry goes into PAGE_SLOTS[i].
 */
package de.pelveno.biginventory;

import java.util.stream.IntStream;

public class SlotLayout {

    // Raw slots showing list entries, ascending: all but the arrows in 45 and 53.
    public static final int[] PAGE_SLOTS = IntStream.range(0, 53).filter(s -> s != 45).toArray();
}
