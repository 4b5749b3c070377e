package app.bottombar;

/**
 * Base of TransformState.
 */
public class TransformBase {
}
