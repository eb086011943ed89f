/*
 * Shows a vertically paged list of entries read from a JSON asset, tells the pager adapter which
 * page should play, and carries out the adapter's set-show and download requests. onFirstLoad must
 * run first: it registers for events and assigns the lateinit adapter that the event handler and
 * page callback use. A request from the adapter stores one path, blanks the other and calls
 * requestPendingAction; when onPendingActionReady later runs, only the branch whose path is
 * non-empty acts. A download needs the storage permission, is skipped if the target file already
 * exists, and otherwise shows a loading indicator until its success or error handler runs.
 */
package com.valberex.calll.showw.fragment

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.valberex.calll.showw.App
import com.valberex.calll.showw.R
import com.valberex.calll.showw.ViewIds
import com.valberex.calll.showw.adapter.ShowPagerAdapter
import com.valberex.calll.showw.entity.OpMain1VideoEvent
import com.valberex.calll.showw.pending.PendingActionFragment
import com.valberex.calll.showw.util.AssetReader
import com.valberex.calll.showw.util.DecorCatalog
import com.valberex.calll.showw.util.MediaScanner
import com.valberex.calll.showw.util.PermissionUtils
import com.valberex.calll.showw.view.AnyCallback
import com.valberex.calll.showw.view.VerticalViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.h_2
import io.reactivex.rxjava3.functions.Consumer
import j.f.i.p
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainVideoFragment : PendingActionFragment(), ShowPagerAdapter.OnShowActionListener {

    private lateinit var adapter: ShowPagerAdapter
    /**
     * Assigned in onFirstLoad and passed to the adapter, so the adapter sees the same list.
     */
    private lateinit var items: ArrayList<String>

    override fun getLayoutId(): Int {
        return R.layout.fragment_main1
    }

    protected override fun onFirstLoad() {
        // From here on, OpMain1VideoEvent posts reach doOpMain1VideoEvent on the main thread.
        EventBus.getDefault().register(this)
        val topBarLayout = requireView().findViewById<QMUITopBarLayout>(ViewIds.topbar)
        topBarLayout.t("精彩来电")

        // 从 assets 中的 json 文件中读取数据并解析为 items 列表
        val json = AssetReader.readAssetText(requireContext(), "json/hot.json")
        // Expects a JSON array of strings; the anonymous TypeToken subclass keeps the
        // ArrayList<String> element type that a plain class literal would lose to erasure.
        items = Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
        adapter = ShowPagerAdapter(items)
        adapter.setListener(this)

        val viewPager = requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1)
        viewPager.adapter = adapter
        // Each setting looks the pager up again by id, so it applies to the same view the adapter
        // was attached to.
        requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1).offscreenPageLimit = 4
        requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1).setOnPageChangeListener(object : ViewPager.j_2 {
            override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun b(state: Int) {

            }

            // Receives a page position, has the adapter update playback for it, and hides the img
            // view; nothing here makes that view visible again.
            override fun c(position: Int) {
                adapter.updatePlayback(position)

                requireView().findViewById<ImageView>(ViewIds.img).visibility = View.GONE

            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doOpMain1VideoEvent(event: OpMain1VideoEvent) {
        // Type 1 targets the page now shown, any other type passes -1; with the pager on page 3,
        // type 1 gives updatePlayback(3) and type 0 gives updatePlayback(-1).
        val position = if (event.type == 1) {
            val viewPager = requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1)
            viewPager.currentItem
        } else {
            -1
        }
        adapter.updatePlayback(position)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPendingActionReady() {
        super.onPendingActionReady()
        // Posted to the pager's message queue, so this runs after onPendingActionReady returns rather than
        // inline.
        requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1).post {
            // Hands the stored path and the activity to DecorCatalog.setShow; the tip appears only
            // when its callback calls onBack.
            if (!TextUtils.isEmpty(this.showPath)) {
                    DecorCatalog.setShow(
                        activity,
                        this.showPath,
                        object : AnyCallback {
                            override fun onBack() {
                                showSuccessTip(
                                    requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1),
                                    "设置成功"
                                )
                            }
                        })
            }
            // Checked separately from the set-show branch, so if both paths were non-empty both
            // would run.
            if (!TextUtils.isEmpty(downloadPath)) {
                // Only the all-granted callback is supplied here, so the download starts only
                // after MANAGE_EXTERNAL_STORAGE is granted.
                PermissionUtils.requestFragmentPermissions(
                    this@MainVideoFragment,
                    object : PermissionUtils.PermissionCallback {
                        override fun onAllGranted() {
                            val downloadsDirectory = App.getContext().getDownloadPath()
                            // Keeps the path from its first slash on, so the path must contain
                            // one: "videos/a.mp4" gives "/a.mp4" and savePath becomes the
                            // downloads directory plus "/a.mp4".
                            val filename = this@MainVideoFragment.downloadPath
                                .substring(this@MainVideoFragment.downloadPath.indexOf("/"))
                            val savePath = downloadsDirectory + filename
                            val file = File(savePath)
                            // Only the file name is compared, so a file already at savePath counts
                            // as downloaded whatever its content.
                            if (file.exists()) {
                                showSuccessTip(
                                    requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1),
                                    "已下载！"
                                )
                                return
                            }
                            // The loading indicator shown here is dismissed by both the success
                            // lambda and the error Consumer.
                            showLoading("正在下载...")
                            p.l(this@MainVideoFragment.downloadPath)
                                .c(savePath)
                                .g(h_2.c(this@MainVideoFragment))
                                .a({ path: String ->
                                    dismissLoading()
                                    showSuccessTip(
                                        requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1),
                                        "下载成功~"
                                    )
                                    // After the success tip, savePath is passed to MediaScanner.
                                    MediaScanner.scanMediaFile(
                                        activity,
                                        savePath
                                    )
                                }, object : Consumer<Throwable> {
                                    override fun accept(throwable: Throwable) {
                                        // The error path dismisses loading first, logs the stack
                                        // trace, and shows a warning tip on the pager.
                                        dismissLoading()
                                        // 打印详细错误信息到控制台
                                        throwable.printStackTrace()
                                        // 显示用户友好的错误信息
                                        showWarnTip(
                                            requireView().findViewById<VerticalViewPager>(ViewIds.vvp_main1),
                                            "下载失败！"
                                        )
                                    }
                                })
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Both paths are read in onPendingActionReady, so onSetShow and onDownload each assign both before
     * requesting it; reading either before any assignment throws.
     */
    private lateinit var downloadPath: String
    private lateinit var showPath: String
    override fun onSetShow(path: String) {
        // Blanking the download path means only the set-show branch runs in onPendingActionReady.
        this@MainVideoFragment.showPath = path
        this@MainVideoFragment.downloadPath = ""
        requestPendingAction()
    }

    override fun onCollectionChanged() {
        // The qualified super runs the OnShowActionListener implementation instead of one from
        // PendingActionFragment.
        super<ShowPagerAdapter.OnShowActionListener>.onCollectionChanged()
    }

    override fun onDownload(path: String) {
        // Blanking the set-show path means only the download branch runs in onPendingActionReady.
        this@MainVideoFragment.downloadPath = path
        this@MainVideoFragment.showPath = ""
        requestPendingAction()
    }
}
