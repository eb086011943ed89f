/*
 * Shows the items from the data extra in a vertical pager, starting at the position extra, and
 * lets each page ask for a download or a wallpaper set. Page changes forward the new index to the
 * adapter's updatePlayback. The adapter calls back onDownload or onSetShow, each of which stores
 * one path, clears the other and calls refreshData. loadData posts work to the pager that acts on
 * whichever path is non-empty: downloads go through a permission request and are skipped when the
 * target file already exists, while wallpaper setting goes to DecorCatalog.
 */
package com.valberex.calll.showw.activity

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.valberex.calll.showw.App
import com.valberex.calll.showw.R
import com.valberex.calll.showw.ViewIds
import com.valberex.calll.showw.ad.AdActivity
import com.valberex.calll.showw.adapter.ShowPagerAdapter
import com.valberex.calll.showw.adapter.ShowPagerAdapter.OnShowActionListener
import com.valberex.calll.showw.entity.OpMain1VideoEvent
import com.valberex.calll.showw.util.DecorCatalog
import com.valberex.calll.showw.util.MediaScanner
import com.valberex.calll.showw.util.PermissionUtils
import com.valberex.calll.showw.view.AnyCallback
import com.valberex.calll.showw.view.VerticalViewPager
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.h_2
import io.reactivex.rxjava3.functions.Consumer
import j.f.i.p
import java.io.File
import org.greenrobot.eventbus.EventBus

class ShowActivity : AdActivity(), OnShowActionListener {
    private lateinit var adapter: ShowPagerAdapter
    /**
     * Set by onDownload and emptied by onSetShow, so after either callback at most one of the two
     * paths is non-empty.
     */
    private lateinit var downloadPath: String
    /**
     * Path applied through DecorCatalog.setWallpaper; cleared by onDownload.
     */
    private lateinit var showPath: String
    private var paused = false

    override fun getLayoutId(): Int {
        return R.layout.activity_show
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton()
            .setOnClickListener { v: View? -> finish() }
        // A missing or empty list ends the activity at once, before the adapter or pager is set
        // up.
        val data: ArrayList<String>? = intent.getStringArrayListExtra("data")
        val position: Int = intent.getIntExtra("position", 0)
        if (data == null || data.isEmpty()) {
            finish()
            return
        }
        // 初始化适配器和滑动视图
        adapter = ShowPagerAdapter(data, position)
        adapter.setListener(this)
        findViewById<VerticalViewPager>(ViewIds.vvpShow).setAdapter(adapter)
        findViewById<VerticalViewPager>(ViewIds.vvpShow).setOffscreenPageLimit(4)
        findViewById<VerticalViewPager>(ViewIds.vvpShow).setOnPageChangeListener(object : ViewPager.j_2 {
            override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun b(state: Int) {}
            // Of the three listener methods only c does anything: it forwards its position to
            // adapter.updatePlayback.
            override fun c(position: Int) {
                adapter.updatePlayback(position)
            }
        })

        // Position 0 is already the first page, so only other start positions jump there, without
        // animation.
        if (position != 0) {
            findViewById<VerticalViewPager>(ViewIds.vvpShow).setCurrentItem(position, false)
        }
        loadAd(findViewById<FrameLayout>(ViewIds.flContainer))
    }

    override fun loadData() {
        super.loadData()
        // 视图就绪后执行待处理的下载或设置
        findViewById<VerticalViewPager>(ViewIds.vvpShow).post(Runnable {
            if (!TextUtils.isEmpty(downloadPath)) {
                PermissionUtils.requestActivityPermissions(this, object : PermissionUtils.PermissionCallback {
                    override fun onAllGranted() {
                        val downloadDir: String = App.getContext().getDownloadPath()
                        // The file name keeps its slash: for a path ending in /clips/a.mp4,
                        // lastIndexOf finds the last slash, substring gives /a.mp4, and that is
                        // appended directly to downloadDir.
                        val startIndex = downloadPath.lastIndexOf("/")
                        val fileName = downloadPath.substring(startIndex)
                        val outputPath = downloadDir + fileName
                        // An existing file at the target path counts as already downloaded, so
                        // nothing is fetched and only a tip is shown.
                        if (File(outputPath).exists()) {
                            showSuccessTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "已下载！")
                            return
                        }
                        showLoading("正在下载...")
                        // The chain receives this activity through h_2.c; on success the loading
                        // is dismissed and scanMediaFile runs on the saved file, and on error a
                        // failure tip is shown.
                        p.l(downloadPath).c(outputPath).g(h_2.c(this@ShowActivity)).a(Consumer<String> { path ->
                            dismissLoading()
                            showSuccessTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "下载成功~")
                            MediaScanner.scanMediaFile(activity, outputPath)
                        }, Consumer<Throwable> { e ->
                            dismissLoading()
                            e.printStackTrace()
                            showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "下载失败！")
                        })
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE")
            }
            // Checked independently of the download branch; because each callback clears the other
            // path, after a callback only one branch can fire.
            if (!TextUtils.isEmpty(showPath)) {
                DecorCatalog.setWallpaper(this@ShowActivity, showPath, object : AnyCallback {
                    override fun onBack() {
                        showSuccessTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "设置成功")
                    }
                })
            }
        })
    }

    override fun onSetShow(path: String) {
        // Clearing downloadPath makes the next loadData pass set the wallpaper and skip the
        // download.
        showPath = path
        downloadPath = ""
        refreshData()
    }

    override fun onCollectionChanged() {
        // Besides the default handling, posts an OpMain1VideoEvent with code 2 on the default
        // EventBus.
        super<OnShowActionListener>.onCollectionChanged()
        EventBus.getDefault().post(OpMain1VideoEvent(2))
    }

    override fun onDownload(path: String) {
        // Clearing showPath makes the next loadData pass download and skip the wallpaper.
        downloadPath = path
        showPath = ""
        refreshData()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
        }
    }
}
