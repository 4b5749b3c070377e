/*
 * Mutable holder that adds x and y scale and four per-corner values to TransformBase.
 */
package app.bottombar;

public class TransformState extends TransformBase implements Cloneable {
    public float scaleX;
    public float scaleY;
    public float cornerTopLeft;
    public float cornerTopRight;
    public float cornerBottomLeft;
    public float cornerBottomRight;
}
