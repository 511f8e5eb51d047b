/*
 * Stand-in for Processing's IntList, which no registry reached here serves for Android: only the
 * members that this app calls.
 */
package processing.data;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

public class IntList implements Iterable<Integer> {

    private static final Random RANDOM = new Random();
    private final int[] data;

    public IntList(int... values) {
        data = values.clone();
    }

    public int size() {
        return data.length;
    }

    public boolean hasValue(int value) {
        for (int item : data) {
            if (item == value) return true;
        }
        return false;
    }

    /** Puts the values in a random order, in place. */
    public void shuffle() {
        for (int i = data.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int item = data[i];
            data[i] = data[j];
            data[j] = item;
        }
    }

    @Override
    public Iterator<Integer> iterator() {
        return Arrays.stream(data).iterator();
    }
}
