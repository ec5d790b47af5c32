package collections;

/**
 * Base of the array helpers.
 */
public class ArraysBaseKt {
}
