// Stand-in for RxFFmpeg's command builder: collects ffmpeg arguments.
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    /** The arguments in order, without the program name. */
    public String[] build() {
        return args.toArray(new String[0]);
    }
}
