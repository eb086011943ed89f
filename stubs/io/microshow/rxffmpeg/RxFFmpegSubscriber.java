// Stand-in for RxFFmpeg's result subscriber; callbacks arrive on the main looper until disposed.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    volatile boolean disposed;
    volatile Process process;

    public abstract void onFinish();

    public abstract void onCancel();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onError(String message);

    /** Stops all further callbacks and kills the running ffmpeg process. */
    public void dispose() {
        disposed = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }
}
