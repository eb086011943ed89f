/*
 * Full-screen preview of a media file whose path arrives in the "paramsPath" extra. For a path
 * ending in .mp4, a matching .jpg is shown as a still while the video prepares, and the video then
 * plays in a loop; any other path is loaded as a single image. onPause brings the still back and
 * pauses playback, and the close and dismiss views both finish the activity. findCachedView
 * memoises view lookups by id for all of these steps.
 */
package com.valberex.calll.showw.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.ViewIds;
import com.valberex.calll.showw.base.BaseActivity;
import com.valberex.calll.showw.view.CustomVideoView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class ShowPreviewActivity extends BaseActivity {
    /**
     * Created on first use and filled by findCachedView, mapping each view id to its looked-up
     * view.
     */
    private HashMap viewCache;
    public static final ShowPreviewActivity.Companion Companion = new ShowPreviewActivity.Companion(null);

    public static final void launch(Context context, String path) {
        Companion.launch(context, path);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_show;
    }

    @Override
    protected void initView() {
        String path = getIntent().getStringExtra("paramsPath");
        // A null or empty path finishes the activity before any view is touched.
        if (path != null && path.length() != 0 ) {

        } else {
            this.finish();
            return;
        }

        if (path.endsWith(".mp4")) {
            // The still's path replaces every ".mp4" in the path with ".jpg", e.g. "/x/ring.mp4"
            // becomes "/x/ring.jpg".
            Glide.with(this).load(path.replace(".mp4", ".jpg")).into((ImageView) this.findCachedView(ViewIds.imageView));
            ((CustomVideoView) this.findCachedView(ViewIds.videoView)).setVideoPath(path);
            ((CustomVideoView) this.findCachedView(ViewIds.videoView)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mediaPlayer) {
                    // The still is hidden only once the video is prepared, so the screen is never
                    // blank while it loads.
                    ShowPreviewActivity.this.findCachedView(ViewIds.imageView).setVisibility(View.GONE);
                    ((CustomVideoView) ShowPreviewActivity.this.findCachedView(ViewIds.videoView)).start();
                }
            });
            ((CustomVideoView) this.findCachedView(ViewIds.videoView)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // On completion the video seeks back to zero and starts again, so it loops until
                // the activity pauses or finishes.
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    ((CustomVideoView) ShowPreviewActivity.this.findCachedView(ViewIds.videoView)).seekTo(0);
                    ((CustomVideoView) ShowPreviewActivity.this.findCachedView(ViewIds.videoView)).start();
                }
            });
        } else {
            // A non-video path is loaded directly as an image, and the video view is never given a
            // source.
            Glide.with(this).load(path).into((ImageView) this.findCachedView(ViewIds.imageView));
        }

        // One listener serves both the close and the dismiss views.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShowPreviewActivity.this.finish();
            }
        };
        this.findCachedView(ViewIds.closeText).setOnClickListener(click);
        this.findCachedView(ViewIds.dismissText).setOnClickListener(click);
    }

    /**
     * Looks the id up with findViewById once and caches it; a null result is stored but still
     * counts as a miss, so it is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final void launch(Context context, String path) {
            // Unlike PrivacyActivity's launch, this one does not check context for null.
            org.jetbrains.anko.c.a.c(context, ShowPreviewActivity.class, new Pair[]{TuplesKt.to("paramsPath", path)});
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The still covers the video again while it is paused.
        this.findCachedView(ViewIds.imageView).setVisibility(View.VISIBLE);
        CustomVideoView videoView = (CustomVideoView) this.findCachedView(ViewIds.videoView);
        // Only a playing video is paused; for an image path the video view never had a source.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

    }

    /**
     * Resuming neither hides the still nor restarts playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
