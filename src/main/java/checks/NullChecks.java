package checks;

public final class NullChecks {

    /**
     * Throws a NullPointerException naming the parameter when value is null.
     */
    public static void requireParameterNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
