/*
 * Copies elements from one array into another with System.arraycopy and returns the destination.
 * Bits of the defaults mask stand in for omitted arguments: 0x2 sets the destination offset to 0,
 * 0x4 sets the start index to 0, and 0x8 uses the source length as the end.
 */
package arrays;

import collections.ArraysBaseKt;

public class ArraysCopyKt extends ArraysBaseKt
{
    public static Object[] copyInto(final Object[] array, final Object[] destination, int destinationOffset, int startIndex, final int endIndex, final int defaults) {
        if ((defaults & 0x2) != 0x0) {
            destinationOffset = 0;
        }
        if ((defaults & 0x4) != 0x0) {
            startIndex = 0;
        }
        final int end = (defaults & 0x8) != 0x0 ? array.length : endIndex;
        checks.NullChecks.requireParameterNotNull(array, "<this>");
        // The copy length is end minus startIndex; for example, start 2 and end 5 copy three
        // elements.
        System.arraycopy(array, startIndex, destination, destinationOffset, end - startIndex);
        return destination;
    }
}
