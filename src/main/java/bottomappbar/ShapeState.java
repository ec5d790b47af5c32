/*
 * Holds six public float fields for a bar shape: four corner values, a cradle vertical offset and
 * a fab margin.
 */
package bottomappbar;

public final class ShapeState extends shapes.BaseShape implements Cloneable
{
    public float bottomLeftCorner;
    public float bottomRightCorner;
    public float cradleVerticalOffset;
    public float fabMargin;
    public float topLeftCorner;
    public float topRightCorner;
}
