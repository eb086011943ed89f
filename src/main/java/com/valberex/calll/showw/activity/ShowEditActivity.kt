/*
 * Lets the user decorate one image or .mp4 video with stickers, text stickers and freehand
 * graffiti, then save the result. initView reads the path, and setupStickerPanel loads the media
 * once fl_edit has its size. layoutMedia then gives the video, image, foreground, sticker and
 * graffiti views one shared fitted size, and gives image_view_fg a blank bitmap. switchTab moves
 * between the sticker, text and graffiti tabs; pending work on the old tab is either merged into
 * image_view_fg or thrown away. On save, images are merged and written as a JPG, while videos get
 * a scaled PNG overlay that FFmpeg burns into a cached copy of the source.
 */
package com.valberex.calll.showw.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valberex.calll.showw.App
import com.valberex.calll.showw.R
import com.valberex.calll.showw.ViewIds
import com.valberex.calll.showw.adapter.ColorAdapter
import com.valberex.calll.showw.adapter.FontStyleAdapter
import com.valberex.calll.showw.adapter.StickerAdapter
import com.valberex.calll.showw.base.BaseActivity
import com.valberex.calll.showw.util.BitmapUtils
import com.valberex.calll.showw.util.FileUtils
import com.valberex.calll.showw.util.MediaScanner
import com.valberex.calll.showw.util.PermissionUtils
import com.valberex.calll.showw.view.AnyCallback
import com.valberex.calll.showw.view.GraffitiView
import com.valberex.calll.showw.view.stickers.StickerUtils
import com.valberex.calll.showw.view.stickers.StickerView
import com.chad.library.a.a.c.d_2
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.b_2
import com.rxjava.rxlife.h_2

import e.c.a.o.e_2
import e.c.a.o.n

import io.reactivex.rxjava3.functions.Consumer

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import java.io.File

/**
 * The screen is started through Launcher.launch; the path it passes becomes mPath, and every
 * loading and saving branch depends on that path.
 */
class ShowEditActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Lets Java callers write ShowEditActivity.launch(...) without going through the Launcher
         * companion instance.
         */
        @JvmStatic
        fun launch(context: Context, path: String) {
            // The extra key "paramsPath" must match the one read in initView.
            org.jetbrains.anko.c.a.c(context, ShowEditActivity::class.java, arrayOf("paramsPath" to path))
        }
    }
    /**
     * A value ending in ".mp4" selects the VideoView and FFmpeg path in setupStickerPanel,
     * saveEdits and onResume; any other value is loaded with Glide as an image. It is assigned in
     * initView only after the extra has been checked as non-empty.
     */
    private lateinit var mPath: String
    /**
     * Set in every onPause, but onResume clears it only for videos, so for images it stays true
     * after the first pause.
     */
    private var paused = false
    /**
     * Filled from MediaPlayer in onPrepared and read only on the video branch of saveEdits; for
     * images both stay 0.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    //0:贴纸，1:文字，2:涂鸦
    private var currentTab = 0
    /**
     * Kept so onDestroy can dispose a merge that is still running when the screen goes away.
     */
    private var ffmpegSubscriber: RxFFmpegSubscriber? = null

    /**
     * Builds the final foreground from image_view_fg, which already holds any work applied through
     * switchTab. Stickers not yet applied are added next, and graffiti goes on top of them, so
     * strokes cover stickers where the two overlap.
     */
    private fun saveEdits() {
        // Each branch below either dismisses this loading state itself or hands it on to
        // prepareOutput or mergeVideo, whose callbacks dismiss it.
        showLoading("正在保存...")
        val fg = findViewById<ImageView>(ViewIds.image_view_fg)
        // Relies on image_view_fg holding a BitmapDrawable, which layoutMedia and switchTab
        // provide. Until the media is loaded and laid out there is nothing to save yet.
        if (fg.drawable == null) {
            dismissLoading()
            return
        }
        var imgBitmap = (fg.drawable as BitmapDrawable).bitmap

        //保存贴纸
        if (!findViewById<StickerView>(ViewIds.sticker_view).isNoneSticker()) {
            //隐藏选中框
            findViewById<StickerView>(ViewIds.sticker_view).isLocked = true
            // layoutMedia gives sticker_view the same size as image_view_fg, so the sticker layer
            // lines up with the foreground when overlaid.
            val sticker = findViewById<StickerView>(ViewIds.sticker_view).createBitmap()
            imgBitmap = BitmapUtils.overlayBitmap(imgBitmap, sticker)
        }

        //保存涂鸦
        if (findViewById<GraffitiView>(ViewIds.graffiti_view).isPaint) {
            // paintBit is drawn over the result that already includes stickers, so graffiti stays
            // the top layer in the saved output.
            imgBitmap = BitmapUtils.overlayBitmap(imgBitmap, findViewById<GraffitiView>(ViewIds.graffiti_view).paintBit)
        }
        // The overlay filter in mergeVideo pins the PNG to the video's top-left at its own pixel
        // size, so the PNG is first scaled from view size to video size. Example: 1080x607 layers
        // over a 1920x1080 video give scaleX 1.778 and scaleY 1.779. videoWidth and videoHeight
        // are set in loadVideo's onPrepared, before layoutMedia gives image_view_fg its bitmap.
        if (mPath.endsWith(".mp4")) {//视频，先保存为图片，然后和原视频混合
            val scaleM = Matrix()
            val scaleX = videoWidth.toFloat() / imgBitmap.width.toFloat()
            val scaleY = videoHeight.toFloat() / imgBitmap.height.toFloat()
            scaleM.postScale(scaleX, scaleY)
            // The last argument turns on filtering, which smooths the foreground when it is scaled
            // up to the video size.
            val scaled = Bitmap.createBitmap(imgBitmap, 0, 0, imgBitmap.width, imgBitmap.height, scaleM, true)
            // PNG keeps the alpha channel, so only drawn pixels cover the video; the rest of the
            // blank ARGB_8888 foreground stays transparent.
            val imgPath = BitmapUtils.saveBitmapAsPng(this, scaled, App.getContext().imagePath())
            // The save goes on asynchronously from here; loading stays shown until a mergeVideo
            // callback or the copy's error handler runs.
            prepareOutput(imgPath)

            //第一步，如果视频文件不存在，预先保存视频
            //第二步，图片按视频大小保存为png图片
            //第三步，合并图片和视频文件
        } else {
            //保存并合成图片
            val img = findViewById<ImageView>(ViewIds.image_view)
            // For images, image_view holds the bitmap Glide decoded in onResourceReady; the edited
            // foreground is overlaid on that background.
            val bg_bitmap = (img.drawable as BitmapDrawable).bitmap
            val merge_bitmap = BitmapUtils.overlayBitmap(bg_bitmap, imgBitmap)
            BitmapUtils.saveBitmapAsJpg(context, merge_bitmap)
            dismissLoading()
            Toast.makeText(context, "保存成功！", Toast.LENGTH_SHORT).show()
            // Reached only on the image path; for videos, finish happens in the FFmpeg onFinish
            // callback.
            finish()
        }
    }

    /**
     * Makes sure a copy of the source exists under cachePath and then starts the merge with that
     * copy and the PNG.
     */
    private fun prepareOutput(imgPath: String) {
        // Example: a source ending in "/clip.mp4" is copied to cachePath() + "/clip.mp4". An earlier
        // file there may be another video's copy or a partial one, so it is removed and the
        // selected source is copied again before the merge.
        val videoPath = App.getContext().cachePath() + mPath.substring(mPath.lastIndexOf("/"))
        // After this delete, exists() is false unless the delete failed. In that case the else
        // branch merges whatever file is already at that path.
        FileUtils.deleteFile(videoPath)
        if (!File(videoPath).exists()) {
            // The String consumer, PathConsumer, gets the success result and starts mergeVideo.
            // The Throwable consumer ends the loading state and shows a failure tip.
            j.f.i.p.l(mPath)
                .c(videoPath)
                .g(h_2.c(this))
                .a(
                    PathConsumer<Any>(this, videoPath, imgPath),
                    Consumer<Throwable> { throwable: Throwable ->
                        dismissLoading()
                        throwable.printStackTrace()
                        showSuccessTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "保存失败！")
                    },
                )
        } else {
            mergeVideo(videoPath, imgPath)
        }
    }

    /**
     * Runs FFmpeg to overlay the PNG on the cached video, writing a new file under outputPath. The
     * subscriber's callbacks decide which temporary and output files are kept.
     */
    private fun mergeVideo(videoPath: String, imgPath: String) {
        println("videoPath: $videoPath, imgPath: $imgPath")
        // The file is named by FileUtils.getTimestampName in outputPath; the cached source copy is
        // not deleted by any callback here and is replaced on the next save.
        val outPath = App.getContext().outputPath() + "/" + FileUtils.getTimestampName() + ".mp4"
        // Stored in a field rather than a local so onDestroy can dispose it if the activity is
        // torn down mid-merge.
        ffmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                println("onFinish")
                RxFFmpegInvoke.getInstance().onDestroy()
                dismissLoading()
                // The temporary PNG is removed on finish, cancel and error alike; only onFinish
                // keeps outPath.
                FileUtils.deleteFile(imgPath)
                // Only a finished merge is registered with MediaScanner and closes the screen.
                MediaScanner.scanMediaFile(context, outPath)
                Toast.makeText(context, "保存成功！", Toast.LENGTH_SHORT).show()
                finish()
            }

            // Cancelling removes the partial output but leaves the activity open with the edits
            // still in place, so the user can save again.
            override fun onCancel() {
                println("onCancel")
                dismissLoading()
                FileUtils.deleteFile(imgPath)
                FileUtils.deleteFile(outPath)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                println("progress=$progress, progressTime=$progressTime")
            }

            // The FFmpeg message is shown to the user, and the partial output file is removed so
            // no broken video is left behind.
            override fun onError(message: String) {
                println("onError")
                dismissLoading()
                FileUtils.deleteFile(imgPath)
                FileUtils.deleteFile(outPath)
                showSuccessTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "出错了：$message")
            }
        }
        val commandList = RxFFmpegCommandList()
        commandList.append("-i")
        commandList.append(videoPath)
        commandList.append("-i")
        commandList.append(imgPath)
        commandList.append("-filter_complex")
        // The plain overlay filter places the second input, the PNG, at x=0 and y=0 over the first
        // input at the PNG's own pixel size; this is why saveEdits scales the PNG to videoWidth by
        // videoHeight.
        commandList.append("overlay")
        commandList.append(outPath)
        val cmds = commandList.build()
        println("命令开始")
        // Logs each argument on its own line, so the exact command can be rebuilt from the log.
        for (item in cmds) {
            println(item)
        }
        println("命令结束")
        // The subscriber assigned above receives this run's progress and end callbacks.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmds).j(ffmpegSubscriber!!)
    }

    /**
     * Called with the text or graffiti panel when leaving it, from closeOpenPanels,
     * btn_graffiti_close and the text confirm button. cl_edit becomes visible and the callback
     * runs when the animation starts, not when it ends.
     */
    private fun showPanel(translate: View, back: AnyCallback?) {
        n.j(translate, 200, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                findViewById<ConstraintLayout>(ViewIds.cl_edit).visibility = View.VISIBLE
                back?.onBack()
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        }, true, e_2.TOP_TO_BOTTOM)
    }

    /**
     * Called with the text or graffiti panel when entering that tab. cl_edit is made INVISIBLE,
     * which keeps its layout space, and the callback runs only when the animation ends.
     */
    private fun hidePanel(translate: View, back: AnyCallback?) {
        n.i(translate, 200, object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<ConstraintLayout>(ViewIds.cl_edit).visibility = View.INVISIBLE
                back?.onBack()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }, true, e_2.BOTTOM_TO_TOP)
    }

    /**
     * Wires the whole editor, not only stickers: it starts loading the media, sets up the sticker
     * list and the fl_fg tap, then calls the text and graffiti setup.
     */
    private fun setupStickerPanel() {
        // Posting defers loading until after layout, so layoutMedia reads a measured fl_edit; with
        // a zero height its ratio would be infinite or NaN.
        findViewById<FrameLayout>(ViewIds.fl_edit).post {
            if (mPath.endsWith(".mp4")) {//视频
                loadVideo()
            } else {//图片
                val builder = Glide.with(this).asBitmap()
                builder.load(mPath)
                val target = object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    // The image is shown as the background, and its own width and height set the
                    // shared layer size through layoutMedia.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewById<ImageView>(ViewIds.image_view).setImageBitmap(resource)
                        layoutMedia(resource.width, resource.height)
                    }
                }
                builder.into(target)
            }
        }
        // Tapping a sticker goes through switchTab(0, ...), so work pending on the text or
        // graffiti tab is applied or discarded before the sticker is added.
        val stickerAdapter = StickerAdapter()
        stickerAdapter.M(object : d_2 {
            override fun c(adapter: com.chad.library.a.a.a<*, *>, view: View, position: Int) {
                switchTab(0, object : AnyCallback {
                    override fun onBack() {
                        // Running inside the callback means the sticker is added only after
                        // switchTab has settled the previous tab, including after the user answers
                        // its dialog.
                        StickerUtils.addSticker(findViewById(ViewIds.sticker_view), stickerAdapter.v(position))
                    }
                })
            }
        })
        with(findViewById<RecyclerView>(ViewIds.recycler_sticker)) {
            layoutManager = LinearLayoutManager(this@ShowEditActivity, LinearLayoutManager.HORIZONTAL, false)
            setAdapter(stickerAdapter)
        }

        // A tap on the fl_fg overlay closes whichever edit panel is open, in the same way as the
        // back key.
        findViewById<FrameLayout>(ViewIds.fl_fg).setOnClickListener(View.OnClickListener {
            closeOpenPanels()
        })

        // Text and graffiti controls are set up here, so initView only needs to call
        // setupStickerPanel.
        setupTextPanel()
        setupGraffitiPanel()
    }

    /**
     * Color choice, eraser toggle and stroke width all act on the single graffiti_view;
     * btn_graffiti enters the graffiti tab and btn_graffiti_close leaves its panel.
     */
    private fun setupGraffitiPanel() {
        val colorAdapter = ColorAdapter()
        colorAdapter.M(object : d_2 {
            override fun c(adapter: com.chad.library.a.a.a<*, *>, view: View, position: Int) {
                // The color reaches graffiti_view only when setSelectedPosition returns true.
                if (colorAdapter.setSelectedPosition(position)) {
                    findViewById<GraffitiView>(ViewIds.graffiti_view).color = colorAdapter.v(position)
                }
            }
        })
        with(findViewById<RecyclerView>(ViewIds.recycler_graffiti_color)) {
            layoutManager = LinearLayoutManager(this@ShowEditActivity, RecyclerView.HORIZONTAL, false)
            setAdapter(colorAdapter)
            //禁用刷新闪烁问题
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        // The selected flag serves as the eraser mode, and it also decides which width the size
        // SeekBar edits.
        findViewById<QMUIAlphaTextView>(ViewIds.qtv_eraser).setOnClickListener {
            val eraser = findViewById<QMUIAlphaTextView>(ViewIds.qtv_eraser)
            eraser.isSelected = !eraser.isSelected
            if (eraser.isSelected) {
                eraser.setBackgroundResource(R.mipmap.ic_show_edit_eraser_t)
                eraser.setTextColor(Color.parseColor("#65AAEE"))
                findViewById<GraffitiView>(ViewIds.graffiti_view).setEraser(true)
                findViewById<TextView>(ViewIds.tv_graffiti_size).text = "橡皮大小"
                // Progress is width minus 5, the inverse of the 5 + progress used in the listener.
                // For example, an eraserWidth of 20 sets progress 15, and the listener then writes
                // back 5 + 15 = 20.
                findViewById<SeekBar>(ViewIds.sb_graffit_size).progress = findViewById<GraffitiView>(ViewIds.graffiti_view).eraserWidth.toInt() - 5
            } else {
                eraser.setBackgroundResource(R.mipmap.ic_show_edit_eraser)
                eraser.setTextColor(Color.parseColor("#999999"))
                findViewById<GraffitiView>(ViewIds.graffiti_view).setEraser(false)
                findViewById<TextView>(ViewIds.tv_graffiti_size).text = "画笔大小"
                findViewById<SeekBar>(ViewIds.sb_graffit_size).progress = findViewById<GraffitiView>(ViewIds.graffiti_view).graffitiWidth.toInt() - 5
            }
        }

        // fromUser is ignored, so the progress set by the eraser toggle also passes through here;
        // it only rewrites the same width.
        findViewById<SeekBar>(ViewIds.sb_graffit_size).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (findViewById<QMUIAlphaTextView>(ViewIds.qtv_eraser).isSelected) {
                    //橡皮设置线条大小
                    findViewById<GraffitiView>(ViewIds.graffiti_view).setEraserWidth(5 + progress.toFloat())
                } else {
                    // Widths start at 5 when progress is 0, so a stroke can never be thinner than
                    // 5.
                    findViewById<GraffitiView>(ViewIds.graffiti_view).setGraffitiWidth(5 + progress.toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Closes only the panel; graffiti_view stays visible with its strokes, which remain
        // pending until switchTab or saveEdits handles them.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_graffiti_close).setOnClickListener { showPanel(findViewById<ConstraintLayout>(ViewIds.cl_edit_graffiti), null) }
        // switchTab may reset graffiti_view and hide it; the hidePanel callback makes it visible
        // again once the panel animation ends.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_graffiti).setOnClickListener {
            switchTab(2, object : AnyCallback {
                override fun onBack() {
                    hidePanel(findViewById<ConstraintLayout>(ViewIds.cl_edit_graffiti), object : AnyCallback {
                        override fun onBack() {
                            findViewById<GraffitiView>(ViewIds.graffiti_view).visibility = View.VISIBLE
                        }
                    })
                }
            })
        }

    }

    /**
     * The chosen color and style live in the local variables colorValue and styleValue. The
     * listeners created here capture them, so the input dialog, the font list and the sticker
     * creation all share the same values.
     */
    private fun setupTextPanel() {
        // Stays white until a color is picked; it is read each time the dialog opens and when a
        // text sticker is added.
        var colorValue = Color.WHITE
        findViewById<TextView>(ViewIds.tv_txt_input).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new dialog is built on every tap, using the current color and the tv_txt_input
                // typeface so the typed text looks like the result.
                val dialog = Dialog(this@ShowEditActivity, R.style.CustomDialog)
                dialog.setContentView(R.layout.dialog_input)
                dialog.findViewById<EditText>(ViewIds.et_content).setTextColor(colorValue)
                dialog.findViewById<EditText>(ViewIds.et_content).setHintTextColor(colorValue)
                dialog.findViewById<EditText>(ViewIds.et_content).typeface = findViewById<TextView>(ViewIds.tv_txt_input).typeface
                dialog.findViewById<QMUIAlphaTextView>(ViewIds.btn_cancel).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                dialog.findViewById<QMUIAlphaTextView>(ViewIds.btn_confirm).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val content = dialog.findViewById<EditText>(ViewIds.et_content).text.toString()
                        // Only an empty string is rejected, and the dialog stays open; text made
                        // only of spaces passes this check.
                        if (content.isEmpty()) {
                            showErrorTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "请输入文本")
                            return
                        }
                        dialog.dismiss()
                        // The typeface of tv_txt_input carries both the chosen font and style, so
                        // the sticker uses both.
                        StickerUtils.addTextSticker(findViewById(ViewIds.sticker_view), content, colorValue, findViewById<TextView>(ViewIds.tv_txt_input).typeface)
                        showPanel(findViewById<ConstraintLayout>(ViewIds.cl_edit_txt), object : AnyCallback {
                            override fun onBack() {
                                findViewById<FrameLayout>(ViewIds.fl_fg).visibility = View.GONE
                            }
                        })
                    }
                })
                dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                    override fun onShow(dialog2: DialogInterface?) {
                        e.c.a.o.h_2.c(dialog.findViewById<EditText>(ViewIds.et_content), true)
                    }
                })
                dialog.show()
            }
        })

        // Kept apart from the font so fontAdapter can reapply the current style whenever a
        // different font is picked.
        var styleValue = 0
        val styleAdapter = FontStyleAdapter(listOf("默认", "粗体", "斜体", "粗斜体"))
        styleAdapter.M(object : d_2 {
            override fun c(adapter: com.chad.library.a.a.a<*, *>, view: View, position: Int) {
                if (styleAdapter.setSelectedPosition(position)) {
                    // For example, position 3 gives Typeface.BOLD_ITALIC, and any position outside
                    // 1 to 3 gives NORMAL.
                    styleValue = when (position) {//0:Normal,1:BOLD:2:ITALIC:
                        1 -> Typeface.BOLD
                        2 -> Typeface.ITALIC
                        3 -> Typeface.BOLD_ITALIC
                        else -> Typeface.NORMAL
                    }
                    // The style is derived from the current typeface, so the chosen font is kept
                    // while bold or italic changes.
                    findViewById<TextView>(ViewIds.tv_txt_input).typeface = Typeface.create(findViewById<TextView>(ViewIds.tv_txt_input).typeface, styleValue)
                }
            }
        })
        with(findViewById<RecyclerView>(ViewIds.recycler_txt_style)) {
            layoutManager = LinearLayoutManager(this@ShowEditActivity, RecyclerView.HORIZONTAL, false)
            setAdapter(styleAdapter)
            //禁用刷新闪烁问题
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        // Entry 0 is never loaded from assets; position 0 is handled by its own Typeface.DEFAULT
        // branch below.
        val fontPaths = ArrayList<String>()
        fontPaths.add("")
        // Each file listed under assets/fonts is stored as "fonts/<name>", a path relative to the
        // assets root, which is the form createFromAsset expects.
        for (fontFile in context.assets.list("fonts")!!) {
            fontPaths.add("fonts/$fontFile")
        }
        val fontAdapter = FontStyleAdapter(fontPaths, 1)
        fontAdapter.M(object : d_2 {
            override fun c(adapter: com.chad.library.a.a.a<*, *>, view: View, position: Int) {
                if (fontAdapter.setSelectedPosition(position)) {
                    // The current style is applied to the default font as well.
                    if (position == 0) {
                        findViewById<TextView>(ViewIds.tv_txt_input).typeface = Typeface.create(Typeface.DEFAULT, styleValue)
                    } else {
                        val path = fontAdapter.v(position)
                        // The font file is loaded again on every selection and then restyled with
                        // styleValue, so a chosen bold or italic carries over.
                        val typeFace = Typeface.createFromAsset(assets, path)
                        findViewById<TextView>(ViewIds.tv_txt_input).typeface = Typeface.create(typeFace, styleValue)
                    }
                }
            }
        })
        with(findViewById<RecyclerView>(ViewIds.recycler_txt_typeface)) {
            layoutManager = LinearLayoutManager(this@ShowEditActivity, RecyclerView.HORIZONTAL, false)
            setAdapter(fontAdapter)
            //禁用刷新闪烁问题
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        // Changing the color updates the preview and the next dialog or sticker only; text
        // stickers already added keep their color.
        val colorAdapter = ColorAdapter()
        colorAdapter.M(object : d_2 {
            override fun c(adapter: com.chad.library.a.a.a<*, *>, view: View, position: Int) {
                if (colorAdapter.setSelectedPosition(position)) {
                    colorValue = colorAdapter.v(position)
                    findViewById<TextView>(ViewIds.tv_txt_input).setTextColor(colorValue)
                }
            }
        })
        with(findViewById<RecyclerView>(ViewIds.recycler_txt_color)) {
            layoutManager = LinearLayoutManager(this@ShowEditActivity, RecyclerView.HORIZONTAL, false)
            setAdapter(colorAdapter)
            //禁用刷新闪烁问题
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        // After switchTab settles, the text panel animates in and fl_fg becomes visible at the
        // end, so a tap outside the panel closes it.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_txt).setOnClickListener {
            switchTab(1, object : AnyCallback {
                override fun onBack() {
                    hidePanel(findViewById<ConstraintLayout>(ViewIds.cl_edit_txt), object : AnyCallback {
                        override fun onBack() {
                            findViewById<FrameLayout>(ViewIds.fl_fg).visibility = View.VISIBLE
                        }
                    })
                }
            })
        }
    }

    /**
     * Same tab: the callback runs at once. Different tab with stickers or graffiti pending: a
     * dialog asks whether to apply them. "No" discards them, while "Yes" merges them into
     * image_view_fg. Nothing pending: graffiti is reset and hidden. currentTab changes only inside
     * a branch that also runs the callback.
     */
    private fun switchTab(tab: Int, back: AnyCallback) {
        if (tab == currentTab) {
            back.onBack()
            return
        }
        if (!findViewById<StickerView>(ViewIds.sticker_view).isNoneSticker() || findViewById<GraffitiView>(ViewIds.graffiti_view).isPaint) {
            val builder = b_2.a(this)
            builder.B("是否应用当前修改？")
            builder.c("否", object : com.qmuiteam.qmui.widget.dialog.c_2.b_2 {
                override fun a(dialog: b_2, index: Int) {
                    dialog.dismiss()
                    //删除前面存在的贴纸
                    if (!findViewById<StickerView>(ViewIds.sticker_view).isNoneSticker()) {
                        findViewById<StickerView>(ViewIds.sticker_view).removeAllStickers()
                    } else {//删除涂鸦
                        findViewById<GraffitiView>(ViewIds.graffiti_view).reset()
                        findViewById<GraffitiView>(ViewIds.graffiti_view).visibility = View.GONE
                    }
                    currentTab = tab
                    back.onBack()
                }
            })
            builder.c("是", object : com.qmuiteam.qmui.widget.dialog.c_2.b_2 {
                override fun a(dialog: b_2, index: Int) {
                    dialog.dismiss()
                    if (!findViewById<StickerView>(ViewIds.sticker_view).isNoneSticker()) {
                        //隐藏Sticker选中框
                        findViewById<StickerView>(ViewIds.sticker_view).isLocked = true
                        //应用贴纸
                        val fg = findViewById<ImageView>(ViewIds.image_view_fg)
                        // This is either the blank bitmap from layoutMedia or an earlier merge, so
                        // each applied tab builds up on the same foreground.
                        val fg_bitmap = (fg.drawable as BitmapDrawable).bitmap
                        val stickerBitmap = findViewById<StickerView>(ViewIds.sticker_view).createBitmap()
                        val merge = BitmapUtils.overlayBitmap(fg_bitmap, stickerBitmap)
                        findViewById<ImageView>(ViewIds.image_view_fg).setImageBitmap(merge)
                        // Once merged into image_view_fg, the live stickers are removed and
                        // unlocked, so new stickers can be selected again.
                        findViewById<StickerView>(ViewIds.sticker_view).removeAllStickers()
                        findViewById<StickerView>(ViewIds.sticker_view).isLocked = false
                    } else {//应用涂鸦
                        val fg = findViewById<ImageView>(ViewIds.image_view_fg)
                        val fg_bitmap = (fg.drawable as BitmapDrawable).bitmap
                        val paintBitmap = findViewById<GraffitiView>(ViewIds.graffiti_view).paintBit
                        val merge = BitmapUtils.overlayBitmap(fg_bitmap, paintBitmap)
                        findViewById<ImageView>(ViewIds.image_view_fg).setImageBitmap(merge)
                        findViewById<GraffitiView>(ViewIds.graffiti_view).reset()
                        // graffiti_view stays hidden until btn_graffiti's callback shows it again.
                        findViewById<GraffitiView>(ViewIds.graffiti_view).visibility = View.GONE
                    }
                    currentTab = tab
                    back.onBack()
                }
            })
            builder.v()
        } else {
            // Even without pending work, graffiti_view is reset and hidden, whichever tab is being
            // entered.
            currentTab = tab
            findViewById<GraffitiView>(ViewIds.graffiti_view).reset()
            findViewById<GraffitiView>(ViewIds.graffiti_view).visibility = View.GONE
            back.onBack()
        }
    }

    /**
     * Returns true when neither edit panel is visible, so the caller may go on with its own back
     * action. Otherwise it animates the visible panel, checking the text panel first, and returns
     * false. Only leaving the text panel hides fl_fg.
     */
    private fun closeOpenPanels(): Boolean {
        var animator: View? = null
        var callback: AnyCallback? = null
        if (findViewById<ConstraintLayout>(ViewIds.cl_edit_txt).visibility == View.VISIBLE) {
            animator = findViewById<ConstraintLayout>(ViewIds.cl_edit_txt)
            callback = object : AnyCallback {
                override fun onBack() {
                    findViewById<FrameLayout>(ViewIds.fl_fg).visibility = View.GONE
                }
            }
        } else if (findViewById<ConstraintLayout>(ViewIds.cl_edit_graffiti).visibility == View.VISIBLE) {
            animator = findViewById<ConstraintLayout>(ViewIds.cl_edit_graffiti)
        } else {
            return true
        }
        showPanel(animator, callback)
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_show_edit
    }

    /**
     * Fits the media's aspect ratio inside fl_edit. Example: a 1080x1500 container has ratio 0.72.
     * A 1920x1080 video has ratio 1.778, which is wider, so the size is 1080 by 1080/1.778 = 607.
     * A 1000x2000 image has ratio 0.5, so the size is 0.5*1500 = 750 by 1500.
     */
    private fun layoutMedia(imgWidth: Int, imgHeight: Int) {
        //需要计算合适的宽高
        //按比例调整videoview宽高，同步调整两个ImageView、Sticker和GraffitiView的宽高
        val videoParams = findViewById<VideoView>(ViewIds.video_view).layoutParams
        val imgRatio = imgWidth.toFloat() / imgHeight.toFloat()
        val containerWidth = findViewById<FrameLayout>(ViewIds.fl_edit).width
        val containerHeight = findViewById<FrameLayout>(ViewIds.fl_edit).height
        val containerRatio = containerWidth.toFloat() / containerHeight.toFloat()
        //比容器更宽则宽度占满，否则高度占满
        if (imgRatio > containerRatio) {
            videoParams.width = containerWidth
            // The conversion to Int truncates, so 607.5 becomes 607; all layers then share the
            // same whole-pixel size.
            videoParams.height = (containerWidth / imgRatio).toInt()
        } else {
            videoParams.width = (imgRatio * containerHeight).toInt()
            videoParams.height = containerHeight
        }
        findViewById<VideoView>(ViewIds.video_view).layoutParams = videoParams

        //调整ImageView宽高
        val imgParams = findViewById<ImageView>(ViewIds.image_view).layoutParams
        imgParams.width = videoParams.width
        imgParams.height = videoParams.height
        findViewById<ImageView>(ViewIds.image_view).layoutParams = imgParams

        val fgParams = findViewById<ImageView>(ViewIds.image_view_fg).layoutParams
        fgParams.width = videoParams.width
        fgParams.height = videoParams.height
        findViewById<ImageView>(ViewIds.image_view_fg).layoutParams = fgParams
        //Sticker调整宽高
        val stickerParams = findViewById<StickerView>(ViewIds.sticker_view).layoutParams
        stickerParams.width = videoParams.width
        stickerParams.height = videoParams.height
        findViewById<StickerView>(ViewIds.sticker_view).layoutParams = stickerParams
        //GraffitiView调整宽高，
        val paintParams = findViewById<GraffitiView>(ViewIds.graffiti_view).layoutParams
        paintParams.width = videoParams.width
        paintParams.height = videoParams.height
        findViewById<GraffitiView>(ViewIds.graffiti_view).layoutParams = paintParams
        println("videoParams.width=${videoParams.width}, videoParams.height=${videoParams.height}")
        // A new ARGB_8888 bitmap starts fully transparent. Any earlier foreground, including work
        // merged by switchTab, is replaced each time this runs.
        findViewById<ImageView>(ViewIds.image_view_fg).setImageBitmap(
            Bitmap.createBitmap(
                videoParams.width, videoParams.height,
                Bitmap.Config.ARGB_8888
            )
        )
    }

    /**
     * onPrepared records the video size before layoutMedia runs, because saveEdits later scales
     * the PNG to that size. The completion listener loops playback by seeking to 0 and starting
     * again.
     */
    private fun loadVideo() {
        findViewById<VideoView>(ViewIds.video_view).setVideoPath(mPath)
        findViewById<VideoView>(ViewIds.video_view).setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {
                videoWidth = mediaPlayer.videoWidth
                videoHeight = mediaPlayer.videoHeight
                // layoutMedia runs on every onPrepared call, and each call replaces image_view_fg
                // with a blank bitmap.
                layoutMedia(videoWidth, videoHeight)
                findViewById<ImageView>(ViewIds.image_view).visibility = View.GONE
                findViewById<VideoView>(ViewIds.video_view).start()
            }
        })
        findViewById<VideoView>(ViewIds.video_view).setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                findViewById<VideoView>(ViewIds.video_view).seekTo(0)
                findViewById<VideoView>(ViewIds.video_view).start()
            }
        })
    }

    /**
     * The top bar's back text finishes the screen, and its save text calls checkPermissions. A
     * missing or empty path finishes the screen before mPath is assigned or any panel is wired.
     */
    override fun initView() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).t("编辑")
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).p().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).r("保存", R.id.top_bar_right_text).setOnClickListener {
            checkPermissions()
        }

        val path = intent.getStringExtra("paramsPath")
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        mPath = path
        setupStickerPanel()

        applyWindowInsets(findViewById<FrameLayout>(ViewIds.fl_root))
    }

    /**
     * saveEdits runs only from onAllGranted; when a permission is denied, nothing in this method
     * saves.
     */
    override fun requestPermissions() {
        super.requestPermissions()
        PermissionUtils.requestActivityPermissions(this, object : PermissionUtils.PermissionCallback {
            override fun onAllGranted() {
                saveEdits()
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy is meant to keep merge callbacks from reaching views or
        // calling finish after the activity is destroyed.
        ffmpegSubscriber?.dispose()
        ffmpegSubscriber = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Only the video branch clears paused; for images the flag stays true and nothing is
        // changed here.
        if (paused) {
            if (mPath.endsWith(".mp4")) {
                findViewById<ImageView>(ViewIds.image_view).visibility = View.VISIBLE
                paused = false
            }
        }
    }

    /**
     * The first back press closes an open panel; the base back handling runs only when
     * closeOpenPanels finds none open.
     */
    override fun handleBack() {
        if (closeOpenPanels()) {
            super.handleBack()
        }
    }

    /**
     * Gets the result of the copy into cachePath, registers the copied video with MediaScanner,
     * then runs mergeVideo on the UI thread, because it touches activity fields and views.
     */
    private class PathConsumer<T>(private val owner: ShowEditActivity, private val videoPath: String, private val imgPath: String) : Consumer<String> {
        override fun accept(path: String) {
            MediaScanner.scanMediaFile(owner.activity, videoPath)
            Thread {
                owner.runOnUiThread {
                    owner.mergeVideo(videoPath, imgPath)
                }
            }.start()
        }
    }

}
