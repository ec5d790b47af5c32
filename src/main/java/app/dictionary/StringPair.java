package app.dictionary;

/**
 * Mutable pair of strings. Both fields are public and are not checked for null.
 */
public final class StringPair {

    /**
     * Gets or sets the first string element in this pair of strings.
     */
    public String first;

    /**
     * Gets or sets the second string element in this pair of strings.
     */
    public String second;

    /**
     * Initializes a new instance of this class using the specified strings for its pair elements.
     *
     * @param first Any string element.
     * @param second Any string element.
     */
    public StringPair (String first, String second) {
        this.first = first;
        this.second = second;
    }

}
