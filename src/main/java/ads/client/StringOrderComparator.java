/*
 * Sorts strings by their index in the shared KeyOrder.order list through one stateless INSTANCE.
 */
package ads.client;

import java.util.Comparator;
import java.util.List;

import ordering.KeyOrder;

public final class StringOrderComparator implements Comparator
{
	public static final StringOrderComparator INSTANCE =
		new StringOrderComparator();
	
    @Override
    public final int compare(Object first, Object second)
    {
		// Orders strings by their position in the known order list.
		
        String firstKey  = (String) first;
        String secondKey = (String) second;
		
        List list = KeyOrder.order;
        // Strings missing from the list get index -1 and sort first; with the list [a, b],
        // compare("b", "a") returns 1 - 0 = 1.
        return list.indexOf(firstKey) - list.indexOf(secondKey);
    }
	
}
