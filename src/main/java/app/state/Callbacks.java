/*
 * Callback interfaces; ResultListener receives one Result through onResult.
 */
package app.state;

public interface Callbacks {

    public interface ResultListener {
        void onResult(Result result);
    }
}
