/*
 * Fixed-size array stack in which top is -1 when empty. Callers check isEmpty before pop, and push
 * refuses items once the array is full.
 */
package util;

/** A stack of reusable objects; items[top] is the top element. Callers lock on the pool. */
public final class ObjectPool {
    public Object[] items;
    public int top = -1;

    public ObjectPool(int capacity) {
        items = new Object[capacity];
    }

    public boolean isEmpty() {
        return top < 0;
    }

    public Object pop() {
        Object item = items[top];
        // The slot is nulled so the pool keeps no reference to an item it has handed out.
        items[top--] = null;
        return item;
    }

    /** Returns false when the pool is full and the item was dropped. */
    public boolean push(Object item) {
        // With capacity 32, top 31 gives 32 >= 32, so the 33rd item is refused.
        if (top + 1 >= items.length) {
            return false;
        }
        items[++top] = item;
        return true;
    }
}
