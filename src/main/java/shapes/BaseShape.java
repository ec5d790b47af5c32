package shapes;

/**
 * Base of the shape states.
 */
public class BaseShape {
}
