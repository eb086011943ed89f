/*
 * Pages through a list of media paths, showing paths ending in .mp4 as looping videos over a cover
 * image and all other paths as pictures. Each page has set, edit, preview, collect and download
 * buttons. instantiateItem reuses views from recycledViews when it can, gets the ShowViewHolder
 * back through the view tag and binds the path. currentPosition decides which video may play: a
 * video starts on prepare only if its page is current, and updatePlayback moves that role and
 * pauses the others. Collect state lives in LitePal CollectionModel rows keyed by path, while set
 * and download go to the listener.
 */
package com.valberex.calll.showw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.b_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.n.q;
import com.bumptech.glide.q.e_2;
import com.bumptech.glide.q.j.h_2;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.activity.ShowEditActivity;
import com.valberex.calll.showw.activity.ShowPreviewActivity;
import com.valberex.calll.showw.entity.CollectionModel;
import com.valberex.calll.showw.view.CustomVideoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class ShowPagerAdapter extends PagerAdapter {
    /**
     * Views released by destroyItem, reused oldest first by instantiateItem so each keeps its
     * holder.
     */
    private final List<View> recycledViews;
    /**
     * Records the positions whose video was started by the prepared callback.
     */
    private final Map<Integer, Boolean> preparedStates;
    private OnShowActionListener listener;
    /**
     * The pager's container, captured on the first instantiateItem. updatePlayback walks its
     * children, so a page must have been created before it runs.
     */
    private ViewGroup container;
    /**
     * Page allowed to play video. With -1 no video starts on prepare until updatePlayback picks a
     * page.
     */
    private int currentPosition;
    private final List<String> paths;

    class ShowViewHolder {
        /**
         * Page index this view is bound to now. It is rewritten on every instantiateItem, so the
         * holders of reused views follow their new page.
         */
        int position;
        Context context;
        CustomVideoView videoView;
        ImageView playView;
        ImageView imageView;
        ProgressBar progressBar;
        QMUIAlphaTextView setShowButton;
        QMUIAlphaTextView editButton;
        QMUIAlphaTextView previewButton;
        QMUIAlphaTextView collectionButton;
        QMUIAlphaTextView downloadButton;

        public ShowViewHolder(Context context, View view) {
            this.context = context;
            this.videoView = view.findViewById(R.id.video_view);
            this.playView = view.findViewById(R.id.video_view_play);
            this.imageView = view.findViewById(R.id.image_view);
            this.progressBar = view.findViewById(R.id.progress_bar);
            this.setShowButton = view.findViewById(R.id.qtv_set_show);
            this.editButton = view.findViewById(R.id.qtv_edit);
            this.previewButton = view.findViewById(R.id.qtv_preview);
            this.collectionButton = view.findViewById(R.id.qtv_collection);
            this.downloadButton = view.findViewById(R.id.qtv_download);
            // The tag is how instantiateItem and updatePlayback get back to the holder from a bare
            // view.
            view.setTag(this);
        }

        /**
         * Once the video is prepared the spinner goes away. Only the current page hides its cover
         * and starts playing; other pages stay prepared and still until updatePlayback starts
         * them.
         */
        private void onVideoPrepared(MediaPlayer mediaPlayer) {
            this.progressBar.setVisibility(View.GONE);
            if (ShowPagerAdapter.this.currentPosition == this.position) {
                this.imageView.setVisibility(View.GONE);
                this.videoView.start();
                ShowPagerAdapter.this.preparedStates.put(this.position, true);
            }
        }

        /**
         * Seeking to 0 and starting again makes each video loop.
         */
        private void onVideoCompleted(MediaPlayer mediaPlayer) {
            this.videoView.seekTo(0);
            this.videoView.start();
        }

        /**
         * The play overlay is shown while the video is paused and hidden while it plays.
         */
        private void togglePlayback(View view) {
            if (this.videoView.isPlaying()) {
                this.playView.setVisibility(View.VISIBLE);
                this.videoView.pause();
                return;
            }
            this.playView.setVisibility(View.GONE);
            this.videoView.start();
        }

        private void onSetShowClick(String path, View view) {
            if (ShowPagerAdapter.this.listener != null) {
                ShowPagerAdapter.this.listener.onSetShow(path);
            }
        }

        private void onEditClick(String path, View view) {
            ShowEditActivity.launch(this.context, path);
        }

        private void onPreviewClick(String path, View view) {
            ShowPreviewActivity.launch(this.context, path);
        }

        /**
         * Toggles collection: with no row for the path a new one is saved; otherwise every row
         * with that path is deleted. The icon and the listener are updated either way.
         */
        private void onCollectionClick(String path, View view) {
            if (LitePal.where("path=?", path).findFirst(CollectionModel.class) == null) {
                CollectionModel collectionModel = new CollectionModel();
                collectionModel.setPath(path);
                collectionModel.save();
                updateCollectionIcon(true);
            } else {
                LitePal.deleteAll(CollectionModel.class, "path=?", path);
                updateCollectionIcon(false);
            }
            if (ShowPagerAdapter.this.listener != null) {
                ShowPagerAdapter.this.listener.onCollectionChanged();
            }
        }

        private void onDownloadClick(String path, View view) {
            if (ShowPagerAdapter.this.listener != null) {
                ShowPagerAdapter.this.listener.onDownload(path);
            }
        }

        /**
         * The spinner stays up until one of the two callbacks below hides it; on failure a toast
         * is shown as well.
         */
        private void bindImage(String path) {
            this.videoView.setVisibility(View.GONE);
            this.imageView.setVisibility(View.VISIBLE);
            this.playView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            i_2<Drawable> request = b_2.t(this.context).t(path);
            request.r0(new e_2<Drawable>() {
                @Override
                public boolean b(q exception, Object model, h_2<Drawable> target, boolean isFirstResource) {
                    ShowViewHolder.this.progressBar.setVisibility(View.GONE);
                    Toast.makeText(ShowViewHolder.this.context, "加载图片失败！", Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean a(Drawable drawable, Object model, h_2<Drawable> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
                    ShowViewHolder.this.progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
            request.p0(this.imageView);
            bindActions(path);
        }

        /**
         * Cover and video are both made visible, so the cover shows until playback starts. For
         * example, /v/a.mp4 takes its cover from /v/a.jpg.
         */
        private void bindVideo(String path) {
            this.videoView.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.VISIBLE);
            this.playView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            // the cover image sits next to the video with the same name
            b_2.t(this.context).t(path.replace(".mp4", ".jpg")).p0(this.imageView);
            // Listeners are set on every bind, so a reused view answers for its new path; the
            // spinner stays until onVideoPrepared.
            this.videoView.setVideoPath(path);
            this.videoView.setOnPreparedListener(mediaPlayer -> onVideoPrepared(mediaPlayer));
            this.videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted(mediaPlayer));
            this.videoView.setOnClickListener(view -> togglePlayback(view));
            bindActions(path);
        }

        private void updateCollectionIcon(boolean isCollected) {
            // setCompoundDrawables draws with the drawable's own bounds, hence setBounds to its
            // minimum size first; without it the icon would have empty bounds.
            Drawable drawable = ContextCompat.getDrawable(this.context, isCollected ? R.mipmap.ic_show_collection_t : R.mipmap.ic_show_collection);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.collectionButton.setCompoundDrawables(null, drawable, null, null);
            }
        }

        /**
         * Rebinds every button to this path; the collect icon is read from the database on each
         * bind.
         */
        private void bindActions(String path) {
            this.setShowButton.setOnClickListener(view -> onSetShowClick(path, view));
            this.editButton.setOnClickListener(view -> onEditClick(path, view));
            this.previewButton.setOnClickListener(view -> onPreviewClick(path, view));
            updateCollectionIcon(LitePal.where("path=?", path).findFirst(CollectionModel.class) != null);
            this.collectionButton.setOnClickListener(view -> onCollectionClick(path, view));
            this.downloadButton.setOnClickListener(view -> onDownloadClick(path, view));
        }
    }

    public interface OnShowActionListener {
        /**
         * Default no-op, so implementers need only onDownload and onSetShow.
         */
        default void onCollectionChanged() {
        }

        void onDownload(String path);

        void onSetShow(String path);
    }

    public ShowPagerAdapter(List<String> paths) {
        this(paths, -1);
    }

    /**
     * initialPosition is the page treated as current at start; -1 means none.
     */
    public ShowPagerAdapter(List<String> paths, int initialPosition) {
        this.recycledViews = new ArrayList<>();
        this.preparedStates = new HashMap<>();
        this.paths = paths;
        this.currentPosition = initialPosition;
    }

    public void setListener(OnShowActionListener onShowActionListener) {
        this.listener = onShowActionListener;
    }

    /**
     * Detached views are kept for reuse rather than dropped; their holders and listeners stay
     * attached until the next bind.
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        View view = (View) obj;
        viewGroup.removeView(view);
        this.recycledViews.add(view);
    }

    /**
     * Does nothing if position is already current. Otherwise, for each attached page, the current
     * one hides its overlay and cover and starts if it is a video. Other videos show the play
     * overlay and pause, and image pages are left alone. For example, moving from 1 to 2 pauses
     * page 1's video and starts page 2's.
     */
    public void updatePlayback(int position) {
        if (position != this.currentPosition) {
            this.currentPosition = position;
            for (int childIndex = 0; childIndex < this.container.getChildCount(); childIndex++) {
                ShowViewHolder showViewHolder = (ShowViewHolder) this.container.getChildAt(childIndex).getTag();
                String path = this.paths.get(showViewHolder.position);
                boolean isVideo = path.endsWith(".mp4");
                if (showViewHolder.position == this.currentPosition) {
                    if (isVideo) {
                        showViewHolder.playView.setVisibility(View.GONE);
                        showViewHolder.imageView.setVisibility(View.GONE);
                        showViewHolder.videoView.start();
                    }
                } else if (isVideo) {
                    showViewHolder.playView.setVisibility(View.VISIBLE);
                    showViewHolder.videoView.pause();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged makes the pager destroy and
     * rebuild every page.
     */
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        if (this.container == null) {
            this.container = viewGroup;
        }
        Context context = this.container.getContext();
        View view = null;
        // Takes the oldest recycled view; a new view is inflated only when none is waiting.
        if (this.recycledViews.size() > 0) {
            view = this.recycledViews.get(0);
            this.recycledViews.remove(0);
        }
        ShowViewHolder showViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_show, viewGroup, false);
            showViewHolder = new ShowViewHolder(context, view);
        } else {
            showViewHolder = (ShowViewHolder) view.getTag();
        }
        showViewHolder.position = position;
        String path = this.paths.get(position);
        // The .mp4 suffix is the only test for video, here and in updatePlayback.
        if (path.endsWith(".mp4")) {
            showViewHolder.bindVideo(path);
        } else {
            showViewHolder.bindImage(path);
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == obj;
    }
}
