/*
 * Callback pair: work run on a worker thread, then a completion call.
 */
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancel);

    void onCompleted();
}
