package app.state;

/**
 * What Callbacks.ResultListener receives.
 */
public class Result {
}
