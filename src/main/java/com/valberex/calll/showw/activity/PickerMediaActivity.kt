/*
 * Lets the user pick images, videos or audio files from device storage in a four-column grid and
 * returns the chosen items to the caller. initView reads the type, max and min extras, builds the
 * adapter and grid, and registers a callback whose outcome either loads the matching media list or
 * shows a prompt in the empty view. Each loader fills the adapter through MediaScanner, and
 * updateEmptyState then chooses between the grid and the empty message. The top bar's confirm
 * button runs confirmSelection, which checks the selection count before finishing with RESULT_OK.
 */
package com.valberex.calll.showw.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valberex.calll.showw.R
import com.valberex.calll.showw.ViewIds
import com.valberex.calll.showw.adapter.MediaAdapter
import com.valberex.calll.showw.base.BaseActivity
import com.valberex.calll.showw.entity.MediaModel
import com.valberex.calll.showw.util.MediaScanner
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import e.b.a.c_2
import e.b.a.i_2

class PickerMediaActivity : BaseActivity() {
    private lateinit var adapter: MediaAdapter
    /**
     * Media kind code read from the type extra: in initView 1 means images, 2 videos, and any
     * other value is treated as audio.
     */
    private var mediaType = 1
    /**
     * Upper bound handed to the adapter, which reports reaching it through OnMaxSelectedListener;
     * defaults to 1.
     */
    private var maxCount = 1
    /**
     * Lower bound checked only on confirm; it defaults to 1, so without a min extra a single
     * selection is enough.
     */
    private var minCount = 1
    /**
     * Set once in initView and reused in the title, every warning tip and the empty view text.
     */
    private lateinit var mediaTypeName: String

    override fun getLayoutId(): Int = R.layout.activity_picker_media

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { v: View? -> finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar)
            .addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener { v: View? -> confirmSelection() }

        // Each extra falls back to the field's current value, so an absent extra keeps the
        // default.
        mediaType = intent.getIntExtra("type", mediaType)
        mediaTypeName = when (mediaType) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("选择$mediaTypeName")
        maxCount = intent.getIntExtra("max", maxCount)
        minCount = intent.getIntExtra("min", minCount)
        // The adapter starts empty and only receives a list after one of the loaders runs.
        adapter = MediaAdapter(ArrayList(), maxCount)
        adapter.setOnMaxSelectedListener(object : MediaAdapter.OnMaxSelectedListener {
            override fun onMaxSelected() {
                // Images use one counting word and the other kinds another, so with max 9 for
                // images the tip joins 9, the image unit and the type name.
                val unit = if (mediaType == 1) "张" else "个"
                showWarnTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "最多${maxCount}${unit}$mediaTypeName")
            }
        })
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).adapter = adapter
        (findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val permissionRequest = i_2.o(this)
        permissionRequest.g("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissionRequest.h(object : c_2 {
            override fun a(permissions: List<String?>, allGranted: Boolean) {
                // The list is loaded only when allGranted is true; otherwise, and whenever b is
                // called, the empty view shows the storage prompt with its authorize button.
                if (allGranted) {
                    when (mediaType) {
                        1 -> loadImages()
                        2 -> loadVideos()
                        else -> loadAudios()
                    }
                } else {
                    showPermissionRequest()
                }
            }

            override fun b(permissions: List<String?>, doNotAskAgain: Boolean) {
                showPermissionRequest()
            }
        })
    }

    /**
     * The loading text and a reload happen only if the check on MANAGE_EXTERNAL_STORAGE passes
     * here; otherwise the earlier prompt stays as it was.
     */
    override fun onSystemPermissionBack() {
        super.onSystemPermissionBack()
        if (i_2.d(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(true, "正在加载...", null, null, null)
            // Here 2 loads videos, 3 loads audios and any other code loads images.
            when (mediaType) {
                2 -> loadVideos()
                3 -> loadAudios()
                else -> loadImages()
            }
        }
    }

    private fun showPermissionRequest() {
        // The button passes this activity and the storage permission name to i_2.l.
        findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "未授予访问存储权限，无法访问本地$mediaTypeName！", "", "去授权",
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    i_2.l(this@PickerMediaActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            })
    }

    /**
     * The three loaders differ only in the MediaScanner method; each replaces the adapter data
     * with the delivered list and then refreshes the empty state.
     */
    private fun loadImages() {
        MediaScanner.loadImages(this, object : MediaScanner.MediaCallback {
            override fun onLoaded(mediaList: java.util.ArrayList<MediaModel>) {
                adapter.setData(mediaList)
                updateEmptyState()
            }
        })
    }

    private fun loadVideos() {
        MediaScanner.loadVideos(this, object : MediaScanner.MediaCallback {
            override fun onLoaded(mediaList: java.util.ArrayList<MediaModel>) {
                adapter.setData(mediaList)
                updateEmptyState()
            }
        })
    }

    private fun loadAudios() {
        MediaScanner.loadAudios(this, object : MediaScanner.MediaCallback {
            override fun onLoaded(mediaList: java.util.ArrayList<MediaModel>) {
                adapter.setData(mediaList)
                updateEmptyState()
            }
        })
    }

    private fun updateEmptyState() {
        // A non-empty adapter hides the empty view and shows the grid, while zero items shows the
        // no-media message and leaves the grid's visibility as it was.
        if (adapter.getItemCount() > 0) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
            findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).setVisibility(View.VISIBLE)
        } else {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "暂无$mediaTypeName", null, null, null)
        }
    }

    private fun confirmSelection() {
        // The empty case gets its own message first, so with minCount 3 and nothing picked the
        // user sees the please-select tip rather than the minimum one.
        if (adapter.getSelectedItems().isEmpty()) {
            showWarnTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请选择$mediaTypeName")
            return
        }
        // With minCount 3 and two items selected, 2 < 3 blocks the result and warns with the
        // minimum count.
        if (adapter.getSelectedItems().size < minCount) {
            val unit = if (mediaType == 1) "张" else "个"
            showWarnTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "最少${minCount}${unit}$mediaTypeName")
            return
        }

        val resultIntent = Intent()
        // The selected items are put under the pickerMedia key before the activity finishes with
        // RESULT_OK.
        resultIntent.putExtra("pickerMedia", adapter.getSelectedItems())
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
