/*
 * Holds plain int copies of view ids under the same names as their R.id entries. Each field takes
 * its value from R.id when the class is initialised, so there is no logic and no state beyond
 * these constants. A field with a given name always finds the view whose layout id has that exact
 * name.
 */
package com.valberex.calll.showw;

/** One constant per view id name the code uses, equal to the R id of the same name. */
public final class ViewIds {
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_graffiti = R.id.btn_graffiti;
    public static final int btn_graffiti_close = R.id.btn_graffiti_close;
    public static final int btn_txt = R.id.btn_txt;
    public static final int cl_edit = R.id.cl_edit;
    public static final int cl_edit_graffiti = R.id.cl_edit_graffiti;
    public static final int cl_edit_txt = R.id.cl_edit_txt;
    public static final int closeText = R.id.closeText;
    public static final int dismissText = R.id.dismissText;
    public static final int emptyView = R.id.emptyView;
    public static final int et_content = R.id.et_content;
    public static final int flContainer = R.id.flContainer;
    public static final int fl_edit = R.id.fl_edit;
    public static final int fl_fg = R.id.fl_fg;
    public static final int fl_root = R.id.fl_root;
    public static final int graffiti_view = R.id.graffiti_view;
    /**
     * imageView and image_view, like videoView and video_view further down, are separate ids and
     * not aliases of each other. A layout that uses one spelling is not found through the other.
     */
    public static final int imageView = R.id.imageView;
    public static final int image_view = R.id.image_view;
    public static final int image_view_fg = R.id.image_view_fg;
    public static final int img = R.id.img;
    public static final int qtv_eraser = R.id.qtv_eraser;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int recycler_graffiti_color = R.id.recycler_graffiti_color;
    public static final int recycler_sticker = R.id.recycler_sticker;
    public static final int recycler_txt_color = R.id.recycler_txt_color;
    public static final int recycler_txt_style = R.id.recycler_txt_style;
    public static final int recycler_txt_typeface = R.id.recycler_txt_typeface;
    /**
     * The constant keeps the resource's spelling. Renaming the field alone would not change which
     * view it finds, because the value still comes from R.id.sb_graffit_size.
     */
    public static final int sb_graffit_size = R.id.sb_graffit_size;
    public static final int sticker_view = R.id.sticker_view;
    /**
     * topBar, top_bar and topbar are three distinct ids. Use the constant whose name matches the
     * id written in the layout being searched.
     */
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    public static final int tv_graffiti_size = R.id.tv_graffiti_size;
    public static final int tv_txt_input = R.id.tv_txt_input;
    public static final int videoView = R.id.videoView;
    public static final int video_view = R.id.video_view;
    public static final int vvpShow = R.id.vvpShow;
    public static final int vvp_main1 = R.id.vvp_main1;
    public static final int webView = R.id.webView;

    /**
     * The private constructor means no instance is ever made. The class exists only for its static
     * constants.
     */
    private ViewIds() {
    }
}
