package com.valberex.calll.showw;

import android.app.Application;

import com.valberex.calll.showw.call.ActivityTracker;
import com.valberex.calll.showw.util.FileUtils;
import com.valberex.calll.showw.util.HttpInitializer;

import java.io.File;

/**
 * The application: sets up the network, the database and the activity tracker. The path getters
 * return folders under the external files dir, created on first use.
 */
public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpInitializer.initNetwork(this);
        org.litepal.LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    private String dir(String name) {
        String path = new File(getExternalFilesDir(null), name).getAbsolutePath();
        FileUtils.makeDirs(path);
        return path;
    }

    public String getDownloadPath() {
        return dir("download");
    }

    public String getSaveDir() {
        return dir("save");
    }

    public String imagePath() {
        return dir("image");
    }

    public String cachePath() {
        return dir("cache");
    }

    public String outputPath() {
        return dir("output");
    }
}
