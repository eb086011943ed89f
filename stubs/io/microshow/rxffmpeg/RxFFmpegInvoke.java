// Stand-in for RxFFmpeg's runner: runs Debian's ffmpeg in a background process.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    /**
     * Progress comes from parsing ffmpeg's log lines, not a native callback: it stays 0 until a
     * Duration line matches; time=00:00:30.50 against Duration 00:01:00.00 gives 30500 ms and 50
     * percent.
     */
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private volatile Command running;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Command runCommandRxJava(String[] args) {
        return new Command(args);
    }

    /** Kills the running ffmpeg process, if any; its subscriber then gets onCancel. */
    public void onDestroy() {
        Command command = running;
        if (command != null) {
            command.cancelled = true;
            Process process = command.process;
            if (process != null) {
                process.destroy();
            }
        }
    }

    public class Command {
        private final String[] args;
        volatile boolean cancelled;
        volatile Process process;

        Command(String[] args) {
            this.args = args;
        }

        /** Starts ffmpeg; results are delivered to subscriber on the main looper. */
        public void j(RxFFmpegSubscriber subscriber) {
            running = this;
            new Thread(() -> run(subscriber), "rxffmpeg").start();
        }

        private void run(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-y", "-nostdin"));
            command.addAll(Arrays.asList(args));
            ArrayDeque<String> lastLines = new ArrayDeque<>();
            int exitCode;
            try {
                // Runs a separate ffmpeg program found on PATH in a child process, where RxFFmpeg
                // runs its bundled native ffmpeg inside the app.
                process = new ProcessBuilder(command).redirectErrorStream(true).start();
                subscriber.process = process;
                if (cancelled || subscriber.disposed) {
                    process.destroy();
                }
                long durationMs = 0;
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher duration = DURATION.matcher(line);
                    if (durationMs == 0 && duration.find()) {
                        durationMs = millis(duration);
                    }
                    Matcher time = TIME.matcher(line);
                    if (time.find()) {
                        long timeMs = millis(time);
                        int progress = durationMs > 0 ? (int) Math.min(100, timeMs * 100 / durationMs) : 0;
                        deliver(main, subscriber, () -> subscriber.onProgress(progress, timeMs));
                    }
                    lastLines.addLast(line);
                    if (lastLines.size() > 5) {
                        lastLines.removeFirst();
                    }
                }
                exitCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                lastLines.addLast(String.valueOf(e));
                exitCode = -1;
            } finally {
                if (running == this) {
                    running = null;
                }
            }
            if (cancelled) {
                deliver(main, subscriber, subscriber::onCancel);
            } else if (exitCode == 0) {
                deliver(main, subscriber, subscriber::onFinish);
            } else {
                // The error text is the last five output lines, or the exception text, not a
                // message from the library.
                String message = String.join("\n", lastLines);
                deliver(main, subscriber, () -> subscriber.onError(message));
            }
        }

        private void deliver(Handler main, RxFFmpegSubscriber subscriber, Runnable callback) {
            main.post(() -> {
                if (!subscriber.disposed) {
                    callback.run();
                }
            });
        }
    }

    private static long millis(Matcher m) {
        long centis = Long.parseLong((m.group(4) + "00").substring(0, 2));
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000
                + centis * 10;
    }
}
