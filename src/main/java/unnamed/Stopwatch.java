package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Adds up the running time between resume and pause.
 */
public class Stopwatch {
    private final TimeUnit unit;
    private long elapsedMillis;
    private long startMillis = -1;

    public Stopwatch(TimeUnit unit) {
        this.unit = unit;
    }

    public synchronized void resume(long nowMillis) {
        if (startMillis < 0) {
            startMillis = nowMillis;
        }
    }

    public synchronized void pause() {
        if (startMillis >= 0) {
            elapsedMillis += System.currentTimeMillis() - startMillis;
            startMillis = -1;
        }
    }

    public synchronized long getElapsed() {
        long running = startMillis >= 0 ? System.currentTimeMillis() - startMillis : 0;
        return unit.convert(elapsedMillis + running, TimeUnit.MILLISECONDS);
    }
}
