package n5;

/**
 * Base of TransformState.
 */
public class TransformBase {
}
