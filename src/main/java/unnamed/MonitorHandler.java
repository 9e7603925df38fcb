/*
 * Runs completion callbacks on its own background thread after a fixed delay. create starts a
 * HandlerThread and binds the handler to its looper. sendMessage queues a callback to fire after
 * 10000 ms and first removes any pending message with the same what, so each what code has at most
 * one pending callback and resending restarts the wait.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

class MonitorHandler extends Handler {

    private MonitorHandler(Looper looper) {
        super(looper);
    }

    static MonitorHandler create() {
        HandlerThread thread = new HandlerThread("com.talrabex.monitor", 1);
        thread.start();
        return new MonitorHandler(thread.getLooper());
    }

    private void scheduleMessage(int what, long delay, CompletionCallback callback) {
        cancelMessages(what);
        Message msg = obtainMessage(what);
        msg.obj = callback;
        sendMessageDelayed(msg, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null && msg.obj instanceof CompletionCallback) {
            ((CompletionCallback) msg.obj).onComplete();
        }
    }

    void cancelMessages(int what) {
        removeMessages(what);
    }

    void sendMessage(final int what, CompletionCallback callback) {
        scheduleMessage(what, 10000L, callback);
    }
}
