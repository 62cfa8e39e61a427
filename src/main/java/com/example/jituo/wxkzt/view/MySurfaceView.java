/*
 * Draws the static text str1 on a SurfaceView as a grid of picture tiles, one character per tile,
 * and exports the same layout as JPEG frames and an animated GIF. A thread started in
 * surfaceCreated runs MyRun, which about every 450 ms asks getBitmap for the current tile picture
 * of the style in type, getPaint for the text anchor and one of two alternating paints and, for
 * most styles, getLinePaint for an end line that alternates between visible and transparent, then
 * calls the draw method for that style. For most styles getBitmap and its doGet helpers step
 * through two or three pictures by keeping the next resource id, or a 0/1 phase, in the static
 * img, so each call advances the animation. drawGif and drawGifToGallery clear isRun to pause that
 * loop, call the same helpers once per frame to fill offscreen bitmaps, and pass the frames to
 * AnimatedGifMaker. Every synchronized method and block locks this view, so surface drawing, frame
 * building and teardown do not overlap.
 */
package com.example.jituo.wxkzt.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.jituo.wxkzt.R;
import com.example.jituo.wxkzt.gif.AnimatedGifMaker;
import com.example.jituo.wxkzt.util.Dp2pxUtil;
import com.example.jituo.wxkzt.util.PixelsUtil;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * surfaceView,自定义，实现SurfaceHolder.Callback
 */

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Style selector, static and read at each use: MyRun, getBitmap, getPaint and getCount all
     * switch on it, so a change takes effect on the render thread's next frame. MyRun handles 0 to
     * 28 and 1001; any other value makes it draw nothing and only sleep. It starts at 9.
     */
    public static int type = 9;
    /**
     * Picture-cycle state for the loaders, static so it survives between frames and across style
     * changes. doGet, doGetMM, doGetXX, doGetTT and doGetNP keep in it the drawable id to load on
     * the next call, while doGetZZ and doGetJY use it as a 0/1 phase. The value 0 makes each of
     * these loaders start from its first picture.
     */
    public static int img;
    public static float xLoc, yLoc;
    /**
     * Text laid out by the preview and by the GIF drawers, one char per tile. The constructor
     * resets it to empty. Each preview draw method treats null or empty as no text and draws only
     * a short line at x = 10.
     */
    public static String str1;
    private boolean isPaint1 = true;
    /**
     * Text anchor inside a tile: x is the horizontal offset added to the tile's left edge and y
     * the baseline offset from its top. getPaint recomputes both from targetWidth and targetHeigh
     * for most styles, and drawZZ and drawJy set x to half their tile width, so 21 and 70 hold
     * only until one of these runs.
     */
    private int x = 21;  //控制下笔的坐标
    private int y = 70;
    /**
     * Asset paths loaded with Typeface.createFromAsset: font1 serves most styles and the initial
     * paints, font2 is used only by type 17 in getPaint and by resetXjPaint.
     */
    private String font1 = "font/xinkai.ttf";
    private String font2 = "font/jingdianquwei.TTF";
    /**
     * Typeface source for type 1001 only. getPaint tests it with File.exists as a file-system path
     * and uses the font1 asset instead whenever no file is there.
     */
    public static String starFontPath = "font/xinkai.ttf";
    /**
     * Matched by substring in getBitmap for type 1001 to pick a picture pair and textColor. The
     * names are checked top to bottom and the first hit wins; with no hit, a single generic
     * picture with black text is used.
     */
    public static String starFontName = "";
    private String font3 = "font/Futura-CondensedMedium.ttf";
    /**
     * Selects what getPaint hands out next: 1 means switch to paint2, 2 means switch to paint1,
     * and the call stores the other value. From the initial 2, the first call returns paint1 and
     * the second paint2. Being static, the phase carries over between views and style changes.
     */
    public static int paintTag = 2;
    /**
     * The same alternation for getLinePaint: from the initial 1, the first call picks the
     * transparent linePaint2 and the second the black linePaint1, so with one call per frame the
     * end line shows on every other frame.
     */
    private int linePaintTag = 1;

    //以下是控制线程的标记位
    public static volatile boolean isRun = true;
    /**
     * isRun2 keeps MyRun's outer loop alive for one surface's lifetime, while isRun gates the
     * inner drawing loop and is cleared by the GIF export while frames are built. Both are
     * volatile so writes from other threads reach the render thread; surfaceDestroyed clears both,
     * and it is the only place shown that clears isRun2 and so ends the thread.
     */
    private volatile boolean isRun2 = true;
    private boolean lockTag;

    /**
     * Holder of this view's surface. Preview frames go through its lockCanvas and
     * unlockCanvasAndPost; lockCanvas returns null when the surface is not ready, which every draw
     * method checks before drawing.
     */
    private SurfaceHolder sfh;
    /**
     * paint is whichever of paint1 and paint2 getPaint last selected. For each style getPaint
     * gives both the same colour and mostly different text sizes, paint2 usually the larger, so
     * switching between them makes the text change size.
     */
    private Paint paint, paint1, paint2;
    /**
     * linePaint is the current one of the pair used for the line after the text; the constructor
     * shows how the two differ.
     */
    private Paint linePaint, linePaint1, linePaint2;
    /**
     * canvas keeps the surface canvas from the latest lockCanvas and is not reset after it is
     * posted; gifDrawer tests it for null to learn whether any preview frame has locked the
     * surface. gifCanvas wraps the offscreen bitmap of the GIF frame being built.
     */
    private Canvas canvas, gifCanvas;

    /**
     * Screen size captured once; MyRun derives ratio from both values, and the tiles-per-row count
     * from widthPixels minus px.
     */
    private final int widthPixels;
    private final int heightPixels;
    /**
     * A 30 dp margin in pixels, taken off the screen width before counting how many tiles fit in a
     * row.
     */
    private int px;

    /**
     * Tile lists for the multi-picture styles, filled by initBmps: four entries each in kpBmps,
     * mjBmps and xjBmps, three in qqBmps, two in zzBmps and three in jyBmps. drawKP, drawQQ and
     * kpGifDrawer index them with i % getCount(), zzBmps is indexed with i % 2, and doGetZZ and
     * doGetJY refill zzBmps and jyBmps with two entries on each call.
     */
    private List<Bitmap> kpBmps;  //存储管理生成图片的集合
    private List<Bitmap> qqBmps;
    private List<Bitmap> zzBmps;
    private List<Bitmap> mjBmps;
    private List<Bitmap> xjBmps;
    private List<Bitmap> jyBmps;
    /**
     * Recreated white at the start of each GIF export and drawn into every new frame before any
     * tile.
     */
    private ColorDrawable drawable;

    /**
     * bitmap is scratch space for the last decoded resource, written by every loader. targetBmp is
     * the tile that draw and gifDrawer repeat and that sizes the layout in MyRun, drawQQ, drawKP
     * and kpGifDrawer; loaders copy its size into targetWidth and targetHeigh, which getPaint uses
     * to place the text.
     */
    private Bitmap bitmap, targetBmp;
    /**
     * Render thread running MyRun; surfaceCreated replaces it with a new thread and
     * surfaceDestroyed joins it.
     */
    public Thread thread;
    private Runnable runable;
    /**
     * Scales applied when resources are cut into tiles: matrix shrinks to 0.7 for most styles,
     * matrixNp to 0.5 for doGetMM and doGetNP, matrixXx to 0.6 for doGetXX and doGetTT. initBmps
     * rebuilds all three.
     */
    private Matrix matrix, matrixNp, matrixXx;
    /**
     * JPEG path for the frame currently being saved during a GIF export.
     */
    private File file;
    /**
     * Replaced by each GIF drawer with a new ARGB_8888 bitmap; the export loop picks it up right
     * after the drawer returns.
     */
    private Bitmap gifFrame;  //将要绘制图片的bitmap

    /**
     * Tiles per row in the preview, recomputed by MyRun before each draw as (widthPixels - px) /
     * tile width; character i goes to column i % itemCount and row i / itemCount.
     */
    private int itemCount;
    /**
     * Size of the last decoded, uncropped resource, overwritten by every loader; several draw
     * methods declare a local itemWidth that hides the field.
     */
    private int itemHeigh, itemWidth;
    private int targetWidth, targetHeigh;
    /**
     * ratioWidth and ratioHeight compare the screen with a 1080 x 1920 reference, and ratio, the
     * smaller of the two, scales every text size in getPaint and the reset methods. MyRun sets
     * them when it starts, so before that ratio is 0 and any size computed from it rounds to 0.
     */
    private float ratioWidth, ratioHeight, ratio;
    /**
     * External storage root as a string, re-read on every GIF frame; the Pics and Gifs folders are
     * made under it.
     */
    private String root;
    /**
     * Text colour chosen by getBitmap for type 1001 and applied to both paints by getPaint for
     * that type; no other style reads it.
     */
    private int textColor;

    /**
     * Frames of one GIF export, cleared when an export starts. As a CopyOnWriteArrayList, the loop
     * that feeds the encoder walks a snapshot of the list.
     */
    private List<Bitmap> gifFrames;  //gif制作的图片列表

    /**
     * Registers this view as its own surface callback, so the render thread starts only when
     * surfaceCreated fires, then loads every tile list and sets up two text paints and two line
     * paints. The paint settings here are starting values; getPaint rewrites them per style.
     */
    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setKeepScreenOn(true);
        setFocusable(true);
        Log.e("test", "MySurfaceView: --------------进入了MySurfaceView中啦！");
        sfh = this.getHolder();  //获取SurfaceHolder对象
        //设置Callback()接口，从而在surfaceCreated()中进行子线程的创建和调度
        sfh.addCallback(this);  //参数是一个Callback对象，否则surfaceCreated()不会被回调
        lockTag = false;
        // str1 is static, so constructing another view also clears text set while an earlier view
        // was shown.
        str1 = "";
        // Loaded here and again in surfaceCreated, which clears and refills the same list objects.
        initBmps();

        //画笔
        paint1 = new Paint();
        paint1.setAntiAlias(true); // 设置这个Paint是平滑的
        paint1.setTextSize(60);
        paint1.setTextAlign(Paint.Align.CENTER);
        Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), font1);
        paint1.setTypeface(typeface1);
        paint1.setColor(Color.RED);

        // paint2 starts 10 units larger than paint1, the same pairing of a smaller and a larger
        // size that getPaint keeps for most styles.
        paint2 = new Paint();
        Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), font1);
        paint2.setTypeface(typeface2);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setColor(Color.RED);
        paint2.setTextSize(70);
        paint2.setAntiAlias(true);  //抗锯齿

        linePaint1 = new Paint();
        linePaint1.setColor(Color.BLACK);
        linePaint1.setStrokeWidth(4);

        // With alpha 0 this stroke draws nothing visible; alternating it with the opaque black
        // linePaint1 is what makes the end line blink.
        linePaint2 = new Paint();
        linePaint2.setAlpha(0);
        linePaint2.setStrokeWidth(4);
        // The selected paints start on paint1 and linePaint1; drawKP draws its first character
        // with paint before calling getPaint, so if nothing has called getPaint yet, that
        // character uses paint1's starting values.
        paint = paint1;
        linePaint = linePaint1;

        // Fixed at construction, since both sizes are final, so later changes of screen size or
        // orientation do not reach the layout.
        widthPixels = PixelsUtil.getWidthPixels(context);
        heightPixels = PixelsUtil.getHeightPixels(context);
        px = Dp2pxUtil.dp2px(context, 30);

        // Created once and reused by every export, which clears it first.
        gifFrames = new CopyOnWriteArrayList<>();
    }

    /**
     * Builds every tile list from drawable resources, creating a list on first use and otherwise
     * clearing and refilling the same object. The work runs inside the view's monitor, so it does
     * not interleave with a synchronized draw or GIF export. Each helper catches its own failures,
     * so one missing resource leaves that list short while the others still load.
     */
    public void initBmps() {
        Log.e("test", "initBmps: -------------初始化了啊---------------");
        synchronized (this) {
            //bitmap生成调整大小和质量的矩阵
            matrix = new Matrix();
            // Each loader passes one of these to Bitmap.createBitmap with filtering on; for
            // instance a 300 x 400 source, cut to 299 x 399 by the loaders' minus-one sizes and
            // scaled by 0.7, comes out at about 209 x 279.
            matrix.postScale(0.7f, 0.7f); //长和宽放大或者缩小比例
            matrixNp = new Matrix();
            matrixNp.postScale(0.5f, 0.5f);
            matrixXx = new Matrix();
            matrixXx.postScale(0.6f, 0.6f);
            //卡片图片的集合
            if (kpBmps == null) {
                kpBmps = new ArrayList<Bitmap>();
            } else {
                kpBmps.clear();
            }
            initKpBmps(kpBmps);
            //气球图片特征
            if (qqBmps == null) {
                qqBmps = new ArrayList<Bitmap>();
            } else {
                qqBmps.clear();
            }
            initQqBmps(qqBmps);
            //粽子图片特征
            if (zzBmps == null) {
                zzBmps = new ArrayList<Bitmap>();
            } else {
                zzBmps.clear();
            }
            initZzBmps(zzBmps);

            //麻将图片特征
            if (mjBmps == null) {
                mjBmps = new ArrayList<Bitmap>();
            } else {
                mjBmps.clear();
            }
            initMjBmps();
            //小鸡图片特征
            if (xjBmps == null) {
                xjBmps = new ArrayList<Bitmap>();
            } else {
                xjBmps.clear();
            }
            initXjBmps();

            //脚印图片特征
            if (jyBmps == null) {
                jyBmps = new ArrayList<Bitmap>();
            } else {
                jyBmps.clear();
            }
            initJyBmps(jyBmps);
        }
    }

    /**
     * Appends the four resources, in array order, to xjBmps. It writes through the shared bitmap,
     * itemWidth and itemHeigh fields; if a decode yields null, the getHeight call throws, the
     * catch ends the loop and the list keeps the tiles added so far.
     */
    private void initXjBmps() {
        try {
            int[] ids = {R.drawable.xiaoji1, R.drawable.xiaoji2, R.drawable.xiaoji3, R.drawable.xiaoji4};
            for (int i : ids) {
                bitmap = BitmapFactory.decodeResource(getResources(), i);
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                // The source rectangle is one pixel narrower and shorter than the image, dropping
                // its last column and row before the 0.7 scale.
                xjBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as initXjBmps for the four mjBmps tiles; this one and initXjBmps fill the field
     * directly, while the other helpers fill the list they are passed.
     */
    private void initMjBmps() {
        try {
            int[] ids = {R.drawable.majiang1, R.drawable.majiang2, R.drawable.majiang3, R.drawable.majiang4};
            for (int i : ids) {
                bitmap = BitmapFactory.decodeResource(getResources(), i);
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                mjBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the given list with the first pair of tiles; drawZZ also calls it to rebuild zzBmps
     * when the list does not hold exactly two entries.
     */
    private void initZzBmps(List<Bitmap> zzBmps) {
        try {
            int[] ids = {R.drawable.zongzi_0, R.drawable.zongzi_1};
            for (int i : ids) {
                bitmap = BitmapFactory.decodeResource(getResources(), i);
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                zzBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initJyBmps(List<Bitmap> jyBmps) {
        try {
            int[] ids = {R.drawable.jiaoyin_0, R.drawable.jiaoyin_1};
            for (int i : ids) {
                bitmap = BitmapFactory.decodeResource(getResources(), i);
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                jyBmps.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block appends the bitmap field too, so after a normal run jyBmps holds
            // three entries: the two scaled tiles and the last decoded resource at full size.
            // doGetJY later clears the list and refills it with exactly two.
            jyBmps.add(bitmap);
        }
    }

    /**
     * Appends the three tiles in array order; on failure a long toast is shown and the list keeps
     * what was added before the failure.
     */
    private void initQqBmps(List<Bitmap> qqBmps) {
        try {
            int[] ids = {R.drawable.qiqiu_0, R.drawable.qiqiu_1, R.drawable.qiqiu_2};
            for (int i : ids) {
                bitmap = BitmapFactory.decodeResource(getResources(), i);
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                qqBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
            }
        } catch (Exception e) {
            ToastUtils.showLongToast("暂不支持此机型");
            e.printStackTrace();
        }
    }

    /**
     * Appends the four tiles in array order to the given list; a failure prints the trace and
     * shows the same toast as initQqBmps.
     */
    private void initKpBmps(List<Bitmap> kpBmps) {
        try {
            int[] ids = {R.drawable.kapian_0, R.drawable.kapian_1, R.drawable.kapian_2, R.drawable.kapian_3};
            for (int i : ids) {
                bitmap = BitmapFactory.decodeResource(getResources(), i);
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                kpBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast("暂不支持此机型");
        }
    }

    /**
     * Body of the render thread. It fixes the text scale from the screen size, then runs frames
     * while both flags hold: each frame picks the style's line paint, picture and text paint,
     * recomputes itemCount from the picture width and calls the draw method for the style, then
     * sleeps 450 ms, so the preview shows a little over two frames a second at most. The order
     * inside each case matters, because getPaint reads the targetWidth and targetHeigh that
     * getBitmap writes.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void MyRun() {
        Log.e("test", "MyRun: ------------这里开始执行run方法啊----------------！！！！！");
        // Example: a 720 x 1280 screen gives 0.667 for both, so a design size of 50 becomes 33; a
        // 1080 x 2340 screen gives 1.0 and 1.22, and ratio 1.0 lets the width decide.
        ratioWidth = widthPixels / 1080f;
        ratioHeight = heightPixels / 1920f;
        ratio = Math.min(ratioWidth, ratioHeight);
        //控制循环的标记位，没有图片时不等待直接重试
        while (isRun2) {
            // Clearing only isRun, as the GIF export does, stops drawing but keeps the thread in
            // the outer loop; the thread ends only once isRun2 is cleared as well.
            while (isRun) {
                switch (type) {
                    case 0:
                    case 1:
                        // Styles 0 and 1 call getPaint before getBitmap, so their text position is
                        // computed from the previous frame's picture size; the other cases that
                        // call getPaint do so after getBitmap.
                        getPaint();
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        // targetBmp is still null only when no loader has set it since the view
                        // was made; then this round draws nothing.
                        if (targetBmp == null) {
                            continue;
                        }
                        // Example: a 1080 px screen, a 90 px margin and a 200 px tile give (1080 -
                        // 90) / 200 = 4 tiles per row, so the ninth character (i = 8) lands in
                        // column 0 of row index 2.
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        draw();
                        break;
                    case 3:
                        // Types 3, 13 and 17 share drawKP with different lists; drawKP calls
                        // getPaint itself after each character, so no call comes first here.
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        drawKP(kpBmps);
                        break;
                    case 5:
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        // drawQQ cycles the three qqBmps tiles and calls getPaint per character on
                        // top of this single call.
                        getPaint();
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        drawQQ(qqBmps);
                        break;
                    case 6:
                        // Case 6 does not call getLinePaint, so the end line keeps whichever line
                        // paint was current and does not blink.
                        getBitmap(); //获取对应的图片
                        getPaint();
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        draw();
                        break;
                    case 7:
                        // For type 7, getBitmap runs doGetXX and then doGetZZ, and both read and
                        // write img.
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        getPaint();
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        draw();
                        break;
                    case 8:
                        // For type 8, getBitmap only refills zzBmps and does not set targetBmp, so
                        // the null check and itemCount here use whatever picture an earlier style
                        // left, while drawZZ sizes its tiles from zzBmps.
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        getPaint();
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        drawZZ(zzBmps);
                        break;
                    case 13:
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        drawKP(mjBmps);
                        break;
                    case 2:
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        getPaint();
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        drawJy(jyBmps);
                        break;
                    case 17:
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        drawKP(xjBmps);
                        break;
                    case 1001:  // 名人姓名设置
                        getLinePaint();
                        getBitmap(); //获取对应的图片
                        getPaint();
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        draw();
                        break;
                    // The remaining styles draw one picture repeated under the text; for most of
                    // them getBitmap alternates it between two pictures, or three for type 4, on
                    // each frame.
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                    case 16:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 4:
                        getLinePaint();
                        getBitmap();
                        getPaint();
                        if (targetBmp == null) {
                            continue;
                        }
                        itemCount = (widthPixels - px) / targetBmp.getWidth();
                        draw();
                        break;
                }
                // The frame interval; each frame also advances the picture cycle once, so pictures
                // change at this pace too.
                SystemClock.sleep(450);
            }
        }
    }

    //气球效果
    private void drawQQ(List<Bitmap> list) {
        // Preview frame for type 5. It fills the background, then for each character draws tile i
        // % getCount() from the list, so the three tiles repeat every third character, and the
        // character over it; getPaint runs after each character, so neighbours alternate between
        // the two text sizes. Tile spacing comes from targetBmp, the same first tile getBitmap
        // decoded for this style.
        synchronized (this) {
            canvas = sfh.lockCanvas();
            lockTag = true;
            if (canvas != null) {
                canvas.drawColor(getResources().getColor(R.color.edit_text_color));
                if (str1 != null && !str1.equals("")) {
                    int itemWidth = targetBmp.getWidth();
                    int itemHeight = targetBmp.getHeight();
                    char[] chars = str1.toCharArray();
                    List<Bitmap> Bmps = list;
                    int i = 0;
                    for (; i < chars.length; i++) {
                        String ch = String.valueOf(chars[i]);
                        // x1 and yy1 are the tile's top-left corner; xx and yy place the text at
                        // the paint's offsets. xx does not include the 10 px margin that x1 has,
                        // so the text sits 10 px left of where draw() puts it.
                        int x1 = itemWidth * (i % itemCount) + 10;
                        int xx = x + itemWidth * (i % itemCount);
                        int yy = y + itemHeight * (i / itemCount);
                        int yy1 = itemHeight * (i / itemCount);
                        // list is qqBmps from initBmps; if null were passed, a local list would be
                        // built and used for this frame only.
                        if (Bmps == null) {
                            Bmps = new ArrayList<>();
                            initQqBmps(Bmps);
                        }
                        canvas.drawBitmap(Bmps.get(i % getCount()), x1, yy1, paint);
                        canvas.drawText(ch, xx, yy, paint);
                        getPaint();
                    }
                    // With all characters in one row this line stands right after the last tile:
                    // three 200 px tiles give x = 610, drawn from y = 20 down to 20 px above the
                    // tile bottom.
                    canvas.drawLine(10 + itemWidth * chars.length, 20, 10 + itemWidth * chars.length, itemHeight - 20, linePaint);
                } else if (str1 == null || str1.equals("")) {
                    canvas.drawLine(10, 20, 10, 100, linePaint);
                }
                // Counting the call in MyRun, a frame makes 1 + n getPaint calls plus one more for
                // odd n: n = 2 gives 3, n = 3 gives 5. The total is odd either way, so the first
                // character's paint flips between frames and the alternating sizes seem to move
                // along the text.
                if (str1 != null && !str1.equals("")) {
                    if (str1.length() % 2 != 0) {
                        getPaint();
                    }
                }
                sfh.unlockCanvasAndPost(canvas);//将画布显示，并解锁其他占用
                lockTag = false;
            }
        }
    }

    //粽子效果
    private void drawZZ(List<Bitmap> list) {
        // Preview frame for type 8. Tiles come from zzBmps, alternating its two entries by
        // character, and getBitmap swaps zzBmps between two picture pairs on each frame. Every
        // character uses the one paint that MyRun's getPaint call selected. x is set to half the
        // tile width here because getPaint's type 8 branch sets only y.
        synchronized (this) {
            canvas = sfh.lockCanvas();
            lockTag = true;
            if (canvas != null) {
                canvas.drawColor(getResources().getColor(R.color.edit_text_color));
                // The i % 2 lookup needs exactly two entries; with any other count the list is
                // cleared and refilled with the first pair before drawing.
                if (list.size() != 2) {
                    if (list == null) {
                        list = new ArrayList<>();
                    } else {
                        list.clear();
                    }
                    initZzBmps(list);
                }

                Bitmap bitmap = list.get(0);
                // With centred text this puts each character over its tile's middle: a 210 px tile
                // gives x = 105, and in column 0 the tile spans 10 to 220 while the text centre is
                // at xx = 115.
                x = Math.round(bitmap.getWidth() * 0.5f);
                if (str1 != null && !str1.equals("")) {
                    int itemWidth = bitmap.getWidth();
                    int itemHeight = bitmap.getHeight();
                    char[] chars = str1.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        String ch = String.valueOf(chars[i]);
                        int x1 = itemWidth * (i % itemCount) + 10;
                        int xx = x + x1;
                        int yy = y + itemHeight * (i / itemCount);
                        int yy1 = itemHeight * (i / itemCount);
                        Log.e("test", "drawZZ: ----size为：" + list.size());
                        canvas.drawBitmap(list.get(i % 2), x1, yy1, paint);
                        canvas.drawText(ch, xx, yy, paint);
                    }
                    canvas.drawLine(10 + itemWidth * chars.length, 20, 10 + itemWidth * chars.length, itemHeight - 20, linePaint);
                } else if (str1 == null || str1.equals("")) {
                    canvas.drawLine(10, 20, 10, 100, linePaint);
                }
                sfh.unlockCanvasAndPost(canvas);//将画布显示，并解锁其他占用
                lockTag = false;
            }
        }
    }

    //脚印效果
    private void drawJy(List<Bitmap> list) {
        // Preview frame for type 2. It draws only when a canvas was obtained and jyBmps is
        // non-empty, sizes the tiles from the list's first entry, and alternates entries 0 and 1
        // by character; doGetJY reverses their order each frame, so the two pictures swap places.
        // Like drawZZ it centres text by setting x to half the tile width. Exceptions raised while
        // drawing are caught and dropped.
        synchronized (this) {
            canvas = sfh.lockCanvas();
            lockTag = true;
            if (canvas != null && list != null && list.size() > 0) {
                canvas.drawColor(getResources().getColor(R.color.edit_text_color));
                try {
                    Bitmap bitmap = list.get(0);
                    if (bitmap != null) {
                        x = Math.round(bitmap.getWidth() * 0.5f);
                        if (str1 != null && !str1.equals("")) {
                            int itemWidth = bitmap.getWidth();
                            int itemHeight = bitmap.getHeight();
                            char[] chars = str1.toCharArray();
                            for (int i = 0; i < chars.length; i++) {
                                String ch = String.valueOf(chars[i]);
                                int x1 = itemWidth * (i % itemCount) + 10;
                                int xx = x + x1;
                                int yy = y + itemHeight * (i / itemCount);
                                int yy1 = itemHeight * (i / itemCount);
                                // jyBmps can hold two or three entries; if entry i % 2 were
                                // missing, entry 0 would be used instead.
                                Bitmap availeBitmap = list.size() > i % 2 ? list.get(i % 2) : list.get(0);
                                canvas.drawBitmap(availeBitmap, x1, yy1, paint);
                                canvas.drawText(ch, xx, yy, paint);
                            }
                            canvas.drawLine(10 + itemWidth * chars.length, 20, 10 + itemWidth * chars.length, itemHeight - 20, linePaint);
                        } else if (str1 == null || str1.equals("")) {
                            canvas.drawLine(10, 20, 10, 100, linePaint);
                        }
                        sfh.unlockCanvasAndPost(canvas);//将画布显示，并解锁其他占用
                        lockTag = false;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    //多张图片轮换的效果（卡片、麻将、小鸡）
    private void drawKP(List<Bitmap> list) {
        // Preview frame for types 3, 13 and 17, with kpBmps, mjBmps or xjBmps passed by MyRun.
        // Character i gets tile list.get(i % getCount()), four for these styles, so the pictures
        // repeat every fourth character. Tile spacing comes from targetBmp, which getBitmap sets
        // to a tile of the same size as the list's first. getPaint runs after each character, so
        // neighbours alternate paints.
        synchronized (this) {
            canvas = sfh.lockCanvas();
            lockTag = true;
            if (canvas != null) {
                canvas.drawColor(getResources().getColor(R.color.edit_text_color));
                if (str1 != null && !str1.equals("")) {
                    int itemWidth = targetBmp.getWidth();
                    int itemHeight = targetBmp.getHeight();
                    char[] chars = str1.toCharArray();
                    int i = 0;
                    for (; i < chars.length; i++) {
                        String ch = String.valueOf(chars[i]);
                        int x1 = itemWidth * (i % itemCount) + 10;
                        int xx = x + itemWidth * (i % itemCount);
                        int yy = y + itemHeight * (i / itemCount);
                        int yy1 = itemHeight * (i / itemCount);
                        canvas.drawBitmap(list.get(i % getCount()), x1, yy1, paint);
                        canvas.drawText(ch, xx, yy, paint);
                        getPaint();
                    }
                    canvas.drawLine(10 + itemWidth * chars.length, 20, 10 + itemWidth * chars.length, itemHeight - 20, linePaint);
                } else if (str1 == null || str1.equals("")) {
                    canvas.drawLine(10, 20, 10, 100, linePaint);
                }
                // With no getPaint call from MyRun, a frame makes n calls plus one for even n: n =
                // 4 gives 5, n = 3 gives 3. An odd total flips the starting paint between frames.
                if (str1 != null && !str1.equals("")) {
                    if (str1.length() % 2 == 0) {
                        getPaint();
                    }
                }
                sfh.unlockCanvasAndPost(canvas);//将画布显示，并解锁其他占用
                lockTag = false;
            }
        }
    }

    /**
     * Preview frame for the single-picture styles: targetBmp repeated under every character, all
     * characters in the one paint that MyRun's getPaint call selected, so the whole text switches
     * size from frame to frame while getBitmap changes the picture. It computes the layout even
     * when lockCanvas returned null, guarding each drawing call, and posts only if the surface is
     * still valid at the end.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void draw() {
        synchronized (this) {
            canvas = sfh.lockCanvas();
            lockTag = true;
            if (canvas != null) {
                canvas.drawColor(getResources().getColor(R.color.edit_text_color));
            }

            int itemWidth = targetBmp.getWidth();
            int itemHeight = targetBmp.getHeight();
            if (str1 != null && !str1.equals("")) {
                char[] chars = str1.toCharArray();
                int i = 0;
                for (; i < chars.length; i++) {
                    String ch = String.valueOf(chars[i]);
                    int x1 = itemWidth * (i % itemCount) + 10;
                    int xx = x + x1;
                    int yy = y + itemHeight * (i / itemCount);
                    int yy1 = itemHeight * (i / itemCount);
                    if (canvas != null) {
                        canvas.drawBitmap(targetBmp, x1, yy1, paint);
                        canvas.drawText(ch, xx, yy, paint);
                    }
                }
                if (canvas != null) {
                    // targetWidth and targetHeigh are copied from targetBmp by every loader that
                    // sets it, so they match itemWidth and itemHeight here.
                    canvas.drawLine(10 + targetWidth * chars.length, 20, 10 + targetWidth * chars.length, targetHeigh - 20, linePaint);
                }
            } else if ((str1 == null || str1.equals("")) && canvas != null) {
                canvas.drawLine(10, 20, 10, 100, linePaint);
            }
            if (sfh.getSurface().isValid() && canvas != null) {
                sfh.unlockCanvasAndPost(canvas);//将画布显示，并解锁其他占用
            }
        }
    }

    /**
     * Exports the text as myGif.gif under root/Gifs, replacing the previous file, and keeps JPEG
     * copies of the frames in root/Pics. The type argument picks the frame drawer, while getBitmap
     * and getPaint inside the drawers still switch on the static type; text sets the frame size,
     * while the drawers draw the characters of the static str1.
     */
    public synchronized void drawGif(int type, String str1) {
        // The monitor waits out a preview frame in progress, and getBitmap and getPaint take it
        // too. isRun pauses the preview loop so it does not advance the shared picture cycle, paint
        // phase or canvas while frames are built. It is set back to true at the end.
        isRun = false;
        gifFrames.clear();
        drawable = new ColorDrawable(Color.WHITE);
        // Two frames per export, three for type 4 because doGetNP cycles three pictures; each
        // drawer call advances the cycle once, so the frames show consecutive pictures of the
        // cycle.
        int count = 2;
        switch (type) {
            case 4:
                count = 3;
                break;
        }
        for (int i = 0; i < count; i++) {
            switch (type) {
                case 0:
                case 1:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                case 16:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 4:
                case 1001:
                    gifDrawer(str1);
                    break;
                case 2:
                    jyGifDrawer(str1);
                    break;
                case 3:
                    kpGifDrawer(str1, kpBmps);
                    break;
                case 13:
                    kpGifDrawer(str1, mjBmps);
                    break;
                case 17:
                    kpGifDrawer(str1, xjBmps);
                    break;
                case 5:
                    kpGifDrawer(str1, qqBmps);
                    break;
                case 8:
                    zzGifDrawer(str1);
                    break;

            }
            // root is read again each frame and reused for the Gifs folder after the loop; the
            // loop always runs at least twice, so it is set by then.
            root = Environment.getExternalStorageDirectory().toString();
            File bitmapFileDir = new File(root + "/Pics/");
            if (!bitmapFileDir.exists()) {
                bitmapFileDir.mkdirs();
            }
            // Frame JPEGs use the fixed names pic0 to pic2 and any old file is deleted first, so
            // each export overwrites the previous one's copies.
            String picName = "pic" + i;
            file = new File(bitmapFileDir, picName + ".jpg");
            if (file.exists())
                file.delete();
            // gifFrame holds the last frame a drawer built. If a drawer returns early, the previous
            // frame is still here and is added again.
            if (gifFrame != null) {
                gifFrames.add(gifFrame);
                savePic(gifFrame, file.getAbsolutePath());
            }
        }

        try {
            File gifFileDir = new File(root + "/Gifs/");
            if (!gifFileDir.exists()) {
                gifFileDir.mkdirs();
            }
            File gifFile = new File(gifFileDir, "myGif" + ".gif");
            FileOutputStream outputStream = new FileOutputStream(gifFile);
            AnimatedGifMaker gifMaker = new AnimatedGifMaker();
            gifMaker.start(outputStream);
            gifMaker.setFrameRate(2.0f);
            gifMaker.setRepeat(0);
            gifMaker.setTransparent(new Color());
            for (Bitmap bitmap : gifFrames) {
                gifMaker.addFrame(bitmap);
            }
            gifMaker.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        isRun = true;
    }

    //制作gif文件并插入系统图库，返回gif路径
    public synchronized String drawGifToGallery(final Context context, int type, String str1) {
        // Does the same frame building as drawGif, but writes the GIF under a time-stamped name so
        // earlier exports remain, then registers it with the gallery. It returns the GIF's
        // absolute path once the encoder has finished, or null if writing fails before that;
        // exceptions in the writing and registering part are printed, not thrown.
        isRun = false;
        gifFrames.clear();
        drawable = new ColorDrawable(Color.WHITE);
        int count = 2;
        switch (type) {
            case 4:
                count = 3;
                break;
        }
        for (int i = 0; i < count; i++) {
            switch (type) {
                case 0:
                case 1:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                case 16:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 4:
                case 1001:
                    gifDrawer(str1);
                    break;
                case 2:
                    jyGifDrawer(str1);
                    break;
                case 3:
                    kpGifDrawer(str1, kpBmps);
                    break;
                case 13:
                    kpGifDrawer(str1, mjBmps);
                    break;
                case 17:
                    kpGifDrawer(str1, xjBmps);
                    break;
                case 5:
                    kpGifDrawer(str1, qqBmps);
                    break;
                case 8:
                    zzGifDrawer(str1);
                    break;

            }
            root = Environment.getExternalStorageDirectory().toString();
            File bitmapFileDir = new File(root + "/Pics/");
            if (!bitmapFileDir.exists()) {
                bitmapFileDir.mkdirs();
            }
            String picName = "pic" + i;
            file = new File(bitmapFileDir, picName + ".jpg");
            if (file.exists())
                file.delete();
            if (gifFrame != null) {
                gifFrames.add(gifFrame);
                savePic(gifFrame, file.getAbsolutePath());
            }
        }

        String imagePath = null;
        try {
            File gifFileDir = new File(root + "/Gifs/");
            if (!gifFileDir.exists()) {
                gifFileDir.mkdirs();
            }
            String fileName = "myGif" + System.currentTimeMillis() + ".gif";
            File gifFile = new File(gifFileDir, fileName);
            FileOutputStream outputStream = new FileOutputStream(gifFile);
            AnimatedGifMaker gifMaker = new AnimatedGifMaker();
            gifMaker.start(outputStream);
            gifMaker.setFrameRate(2.0f);
            gifMaker.setRepeat(0);
            gifMaker.setTransparent(new Color());
            for (Bitmap bitmap : gifFrames) {
                gifMaker.addFrame(bitmap);
            }
            Log.e("测试一下", "生成了新的GIF图片，图片路径为:" + gifFile.getPath());
            gifMaker.finish();
            imagePath = gifFile.getAbsolutePath();
            // The GIF is decoded back as a check that it reads as an image; the copy is recycled
            // at once, and the gallery steps run only when decoding succeeded. The returned path
            // is set before this check, so it is returned even if the check fails.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                bitmap.recycle();
                // Registers the image with MediaStore, using fileName as its title.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, fileName, null);
                // From KitKat on, the file is scanned directly and the callback broadcasts
                // ACTION_MEDIA_SCANNER_SCAN_FILE with the content Uri the scan produced; earlier
                // releases get an ACTION_MEDIA_MOUNTED broadcast for the Gifs folder instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //判断安卓的版本
                    //通知图库更新
                    MediaScannerConnection.scanFile(context, new String[]{imagePath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(uri);
                                    context.sendBroadcast(mediaScanIntent);
                                }
                            });
                } else {
                    String relationDir = gifFile.getParent();  //获取所在目录
                    File file = new File(relationDir);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRun = true;
        return imagePath;
    }


    //画图片并生成其bitmap
    private void zzGifDrawer(String text) {
        //获取对应的图片及画笔
        getPaint();
        // GIF frame for type 8. The getPaint and getBitmap calls flip the paint and, through
        // doGetZZ, swap zzBmps to its other picture pair, so consecutive frames differ. The frame
        // is a fresh bitmap sized for the text in rows of four tiles measured from the first
        // zzBmps tile, painted with the white drawable, then each character is drawn over tile i %
        // 2.
        getBitmap();

        Bitmap firstTile = zzBmps.get(0);
        int itemWidth = firstTile.getWidth();
        int itemHeight = firstTile.getHeight();
        // Example with 150 x 200 tiles: 3 characters give 460 x 200, 6 give two rows at 600 x 400,
        // and 8 fill exactly two rows, also 600 x 400. Empty text still yields a 10 x 200 frame.
        int width = itemWidth * text.length() + 10;
        int height = itemHeight;
        if (text.length() > 4) {
            if (text.length() % 4 == 0) {
                height = (text.length() / 4) * itemHeight;
            } else {
                height = (text.length() / 4 + 1) * itemHeight;
            }
            width = itemWidth * 4;
        }
        gifFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        gifCanvas = new Canvas(gifFrame);
        drawable.draw(gifCanvas);
        canvas.drawColor(getResources().getColor(R.color.edit_text_color));

        if (str1 != null && !str1.equals("")) {
            char[] chars = str1.toCharArray();
            int i = 0;
            for (; i < chars.length; i++) {
                String ch = String.valueOf(chars[i]);
                // The GIF grid is fixed at four columns, matching the width computed above,
                // regardless of the preview's itemCount.
                int x1 = itemWidth * (i % 4) + 10;
                int xx = x + x1;
                int yy = y + itemHeight * (i / 4);
                int yy1 = itemHeight * (i / 4);
                gifCanvas.drawBitmap(zzBmps.get(i % 2), x1, yy1, paint);
                gifCanvas.drawText(ch, xx, yy, paint);
            }
        }
    }

    /**
     * GIF frame for type 2, built the same way as zzGifDrawer: getBitmap runs doGetJY, which
     * reverses the order of the two jyBmps tiles on each call, so alternate frames swap them.
     * Unlike drawJy, x is left as getPaint set it.
     */
    private void jyGifDrawer(String text) {
        //获取对应的图片及画笔
        getPaint();
        getBitmap();

        Bitmap firstTile = jyBmps.get(0);
        int itemWidth = firstTile.getWidth();
        int itemHeight = firstTile.getHeight();
        int width = itemWidth * text.length() + 10;
        int height = itemHeight;
        if (text.length() > 4) {
            if (text.length() % 4 == 0) {
                height = (text.length() / 4) * itemHeight;
            } else {
                height = (text.length() / 4 + 1) * itemHeight;
            }
            width = itemWidth * 4;
        }
        gifFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        gifCanvas = new Canvas(gifFrame);
        drawable.draw(gifCanvas);
        canvas.drawColor(getResources().getColor(R.color.edit_text_color));

        if (str1 != null && !str1.equals("")) {
            char[] chars = str1.toCharArray();
            int i = 0;
            for (; i < chars.length; i++) {
                String ch = String.valueOf(chars[i]);
                int x1 = itemWidth * (i % 4) + 10;
                int xx = x + x1;
                int yy = y + itemHeight * (i / 4);
                int yy1 = itemHeight * (i / 4);
                // get(i % 2) needs two entries; the doGetJY call above leaves exactly two when its
                // decodes succeed.
                gifCanvas.drawBitmap(jyBmps.get(i % 2), x1, yy1, paint);
                gifCanvas.drawText(ch, xx, yy, paint);
            }
        }
    }

    /**
     * GIF frame for types 3, 5, 13 and 17 with the list drawGif chose. Tile spacing comes from
     * targetBmp and character i gets list.get(i % getCount()). getPaint runs once at the start,
     * before each character and once more for odd lengths: 1 + n calls for even n and n + 2 for
     * odd n, both odd, so consecutive frames start on opposite paints.
     */
    private void kpGifDrawer(String text, List<Bitmap> list) {
        //获取对应的图片及画笔
        getPaint();
        getBitmap();
        int itemWidth = targetBmp.getWidth();
        int itemHeight = targetBmp.getHeight();
        int width = itemWidth * text.length() + 10;
        int height = itemHeight;
        if (text.length() > 4) {
            if (text.length() % 4 == 0) {
                height = (text.length() / 4) * itemHeight;
            } else {
                height = (text.length() / 4 + 1) * itemHeight;
            }
            width = itemWidth * 4;
        }
        gifFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        gifCanvas = new Canvas(gifFrame);
        drawable.draw(gifCanvas);
        canvas.drawColor(getResources().getColor(R.color.edit_text_color));
        // As in gifDrawer, the characters come from the static str1, not from text.
        if (str1 != null && !str1.equals("")) {
            char[] chars = str1.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                String ch = String.valueOf(chars[i]);
                // x1 leaves out the 10 px margin so the text at x + x1 is not shifted; the margin
                // is added only where the tile is drawn.
                int x1 = itemWidth * (i % 4);
                int xx = x + x1;
                int yy = y + itemHeight * (i / 4);
                int yy1 = itemHeight * (i / 4);
                getPaint(); //需要根据字体数来进行调整
                gifCanvas.drawBitmap(list.get(i % getCount()), x1 + 10, yy1, paint);
                gifCanvas.drawText(ch, xx, yy, paint);
            }
        }
        if (text.length() % 2 != 0) {
            getPaint(); //需要根据字体数来进行调整
        }
    }

    /**
     * GIF frame for the single-picture styles: the picture from getBitmap repeated under every
     * character in the paint getPaint just selected. Because getBitmap advances img, each frame
     * gets the next picture of the cycle. If no picture is available it returns before creating a
     * frame.
     */
    private void gifDrawer(String text) {
        //获取对应的图片及画笔
        getPaint();
        getBitmap();
        if (targetBmp == null) {
            return;
        }
        int itemWidth = targetBmp.getWidth();
        int itemHeight = targetBmp.getHeight();

        int width = itemWidth * text.length() + 10;
        int height = itemHeight;
        if (text.length() > 4) {
            if (text.length() % 4 == 0) {
                height = (text.length() / 4) * itemHeight;
            } else {
                height = (text.length() / 4 + 1) * itemHeight;
            }
            width = itemWidth * 4;
        }
        gifFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        gifCanvas = new Canvas(gifFrame);
        drawable.draw(gifCanvas);
        // canvas is null only if no preview frame has locked the surface yet; then the surface is
        // locked here, cleared to the background colour and posted. Otherwise only the stored
        // canvas gets the colour.
        boolean locked = null == canvas;
        if (locked) {
            canvas = sfh.lockCanvas();
        }
        if (canvas != null) {
            canvas.drawColor(getResources().getColor(R.color.edit_text_color));
            if (locked) {
                sfh.unlockCanvasAndPost(canvas);
            }
        }
        if (str1 != null && !str1.equals("")) {
            char[] chars = str1.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                String ch = String.valueOf(chars[i]);
                int x1 = itemWidth * (i % 4) + 10;
                int xx = x + x1;
                int yy = y + itemHeight * (i / 4);
                int yy1 = itemHeight * (i / 4);
                gifCanvas.drawBitmap(targetBmp, x1, yy1, paint);
                gifCanvas.drawText(ch, xx, yy, paint);
            }
        }
    }

    /**
     * Writes the bitmap to path as a JPEG at quality 90, replacing any file there. Failures are
     * printed and swallowed, so a GIF export goes on without that copy.
     */
    private static void savePic(Bitmap bitmap, String path) {
        try {
            FileOutputStream outputStream = new FileOutputStream(path);
            //jpeg的质量参数可以从0（压缩最大）到100（压缩最小）
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to do on a size change: layout uses the screen size taken in the constructor, not
     * the surface size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Reloads the tile lists before starting the thread, so the new thread begins with all lists
     * filled.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("test", "surfaceCreated: -------------surface创建啦！！！！--------------");
        initBmps();
        // A new render thread starts each time a surface appears; surfaceDestroyed has already
        // waited for the previous one to end. The flags are set first so the new thread sees them.
        isRun2 = true;
        isRun = true;
        runable = new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void run() {
                MyRun();
            }
        };
        thread = new Thread(runable);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Taking the monitor makes this wait for any draw method holding it, so the surface is not
        // released while a frame is still locked. MyRun then leaves both loops after its current
        // pause, and this waits for that, so no old thread draws on a later surface.
        synchronized (this) {
            isRun = false;
            isRun2 = false;
        }
        try {
            // join waits with no time limit; if interrupted, the wait ends early and the trace is
            // only printed.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the picture for the current style and returns targetBmp. Most styles call a loader
     * that moves a two- or three-picture cycle on by one; types 3 and 5 decode their first picture
     * every time, 13 and 17 take the first tile of their list, and 2 and 8 only refill jyBmps or
     * zzBmps. When a case sets nothing, because of the style, an unknown type or a caught failure,
     * the previous targetBmp is returned. It is synchronized, so it waits while a draw or export
     * holds the view's monitor.
     */
    public synchronized Bitmap getBitmap() {
        //获取特定模式的bitmap
        try {
            switch (MySurfaceView.type) {
                case 0:
                    doGet(R.drawable.houa_0, R.drawable.houa_1);
                    break;
                case 1:
                    doGet(R.drawable.houb_0, R.drawable.houb_1);
                    break;
                case 2:
                    doGetJY();
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kapian_0); //获取资源图片
                    itemHeigh = bitmap.getHeight();
                    itemWidth = bitmap.getWidth();
                    // Decoded anew on each call; it has the same size as the first kpBmps tile,
                    // since both use the same resource, crop and matrix.
                    targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true);
                    targetWidth = targetBmp.getWidth();
                    targetHeigh = targetBmp.getHeight();
                    break;
                case 4:
                    doGetNP();
                    break;
                case 5:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qiqiu_0);
                    itemHeigh = bitmap.getHeight();
                    itemWidth = bitmap.getWidth();
                    targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true);
                    targetWidth = targetBmp.getWidth();
                    targetHeigh = targetBmp.getHeight();
                    break;
                case 6:
                    doGetTT();
                    break;
                case 7:
                    doGetXX();
                    doGetZZ();
                    break;
                case 8:
                    doGetZZ();
                    break;
                case 9:
                    doGet(R.drawable.baozhayun1, R.drawable.baozhayun2);
                    break;
                case 10:
                    doGet(R.drawable.xiaolaoshu1, R.drawable.xiaolaoshu2);
                    break;
                case 13:
                    // If mjBmps is empty, targetBmp keeps its previous picture.
                    if (mjBmps.size() > 0) {
                        targetBmp = mjBmps.get(0);
                        targetWidth = targetBmp.getWidth();
                        targetHeigh = targetBmp.getHeight();
                    }
                    break;
                case 14:
                    doGetMM(R.drawable.miaomiao1, R.drawable.miaomiao2);
                    break;
                case 12:
                    doGet(R.drawable.langman1, R.drawable.langman2);
                    break;
                case 11:
                    doGet(R.drawable.fensexq1, R.drawable.fensexq2);
                    break;
                case 15:
                    doGetMM(R.drawable.star1, R.drawable.star2);
                    break;
                case 16:
                    doGet(R.drawable.taiyanghua1, R.drawable.taiyanghua2);
                    break;
                case 17:
                    // If xjBmps is empty this throws, the catch below prints it, and targetBmp
                    // keeps its previous picture.
                    targetBmp = xjBmps.get(0);
                    targetWidth = targetBmp.getWidth();
                    targetHeigh = targetBmp.getHeight();
                    break;
                case 18:
                    doGet(R.drawable.xueren1, R.drawable.xueren2);
                    break;
                case 19:
                    doGetMM(R.drawable.zhongguoxin1, R.drawable.zhongguoxin2);
                    break;
                case 20:
                    doGetMM(R.drawable.bear01, R.drawable.bear02);
                    break;
                case 21:
                    doGetMM(R.drawable.cat01, R.drawable.cat02);
                    break;
                case 22:
                    doGetMM(R.drawable.pangxie01, R.drawable.pangxie02);
                    break;
                case 23:
                    doGetMM(R.drawable.earth01, R.drawable.earth02);
                    break;
                case 24:
                    doGetMM(R.drawable.heart01, R.drawable.heart02);
                    break;
                case 25:
                    doGetMM(R.drawable.wangyibo01, R.drawable.wangyibo02);
                    break;
                case 26:
                    doGet(R.drawable.heye01, R.drawable.heye02);
                    break;
                case 27:
                    doGet(R.drawable.honbao01, R.drawable.honbao02);
                    break;
                case 28:
                    doGet(R.drawable.honpg01, R.drawable.honpg02);
                    break;
                // Names are tested top to bottom with contains, so a starFontName containing two
                // listed names gets the earlier one's pictures. The fallback passes one resource
                // twice to doGetMM, giving a single picture at 0.5 scale with black text.
                case 1001: //按明星名字选择图片和文字颜色
                    if (starFontName.contains("赵丽颖")) {
                        textColor = Color.WHITE;
                        doGet(R.drawable.yingbao01, R.drawable.yingbao02);
                    } else if (starFontName.contains("易烊千玺")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.yiynagqianxi01, R.drawable.yiyangqianxi02);
                    } else if (starFontName.contains("鹿晗")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.luhan01, R.drawable.luhan02);
                    } else if (starFontName.contains("张杰")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.zhangjie02, R.drawable.zhangjie01);
                    } else if (starFontName.contains("谢娜")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.xiena02, R.drawable.xiena01);
                    } else if (starFontName.contains("井柏然")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.jingboran01, R.drawable.jingboran02);
                    } else if (starFontName.contains("王源")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.wangyuan01, R.drawable.wangyuan02);
                    } else if (starFontName.contains("王俊凯")) {
                        textColor = getResources().getColor(R.color.white);
                        doGet(R.drawable.wangjunkai01, R.drawable.wangjunkai02);
                    } else if (starFontName.contains("许嵩")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.xusong, R.drawable.xusong02);
                    } else if (starFontName.contains("王一博")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.wangyibo01, R.drawable.wangyibo02);
                    } else if (starFontName.contains("张艺兴")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.zhangyixing01, R.drawable.zhangyixing02);
                    } else if (starFontName.contains("王嘉尔")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.wangjiaer01, R.drawable.wangjiaer02);
                    } else if (starFontName.contains("吴亦凡")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.wuyifan01, R.drawable.wuyifan02);
                    } else if (starFontName.contains("杨超越")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.yangchaoyue01, R.drawable.yangchaoyue02);
                    } else if (starFontName.contains("蔡徐坤")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.caixukun01, R.drawable.caixukun02);
                    } else if (starFontName.contains("迪丽热巴")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.dilireba01, R.drawable.dilireba02);
                    } else if (starFontName.contains("宋茜")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.sonxi01, R.drawable.sonxi02);
                    } else if (starFontName.contains("邓伦")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.denglun01, R.drawable.denglun02);
                    } else if (starFontName.contains("王一博")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.wangyibo01, R.drawable.wangyibo02);
                    } else if (starFontName.contains("肖战")) {
                        textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
                        doGet(R.drawable.xiaozhan01, R.drawable.xiaozhan02);
                    } else {
                        textColor = getResources().getColor(R.color.black);
                        doGetMM(R.drawable.mingxing, R.drawable.mingxing);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetBmp;
    }

    /**
     * The doGet cycle, traced at doGet, but with matrixNp, so tiles come out at half size instead
     * of 0.7.
     */
    private void doGetMM(@DrawableRes int num, @DrawableRes int img) {
        try {
            if (MySurfaceView.img != num && MySurfaceView.img != 0) {
                if (MySurfaceView.img == img) {
                    bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                    itemHeigh = bitmap.getHeight();
                    itemWidth = bitmap.getWidth();
                    targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixNp, true);

                    targetWidth = targetBmp.getWidth();
                    targetHeigh = targetBmp.getHeight();
                    MySurfaceView.img = num;
                }
            } else {
                MySurfaceView.img = num;
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixNp, true);

                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = img;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles zzBmps between two tile pairs with img as a phase: 0 loads the first pair and sets
     * 1, 1 loads the second pair and sets 0. Any other img value, such as a resource id left by
     * another style, loads nothing and leaves the list as it is.
     */
    private void doGetZZ() {
        try {
            if (MySurfaceView.img == 0) {
                int[] id = {R.drawable.zongzi_0, R.drawable.zongzi_1};
                zzBmps.clear();
                // The loop variable x hides the text offset field, which stays unchanged.
                for (int x : id) {
                    bitmap = BitmapFactory.decodeResource(getResources(), x);
                    itemHeigh = bitmap.getHeight(); //获取每一个小的规格高宽
                    itemWidth = bitmap.getWidth();
                    zzBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
                }
                MySurfaceView.img = 1;
            } else if (MySurfaceView.img == 1) {
                int[] id = {R.drawable.zongzi_2, R.drawable.zongzi_3};
                zzBmps.clear();
                for (int x : id) {
                    bitmap = BitmapFactory.decodeResource(getResources(), x);
                    itemHeigh = bitmap.getHeight(); //获取每一个小的规格高宽
                    itemWidth = bitmap.getWidth();
                    zzBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
                }
                MySurfaceView.img = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same 0/1 phase as doGetZZ, but both phases load the same two resources in opposite order, so
     * entries 0 and 1 trade places on every call.
     */
    private void doGetJY() {
        try {
            if (MySurfaceView.img == 0) {
                int[] id = {R.drawable.jiaoyin_0, R.drawable.jiaoyin_1};
                jyBmps.clear();
                for (int x : id) {
                    bitmap = BitmapFactory.decodeResource(getResources(), x);
                    itemHeigh = bitmap.getHeight(); //获取每一个小的规格高宽
                    itemWidth = bitmap.getWidth();
                    jyBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
                }
                MySurfaceView.img = 1;
            } else if (MySurfaceView.img == 1) {
                int[] id = {R.drawable.jiaoyin_1, R.drawable.jiaoyin_0};
                jyBmps.clear();
                for (int x : id) {
                    bitmap = BitmapFactory.decodeResource(getResources(), x);
                    itemHeigh = bitmap.getHeight(); //获取每一个小的规格高宽
                    itemWidth = bitmap.getWidth();
                    jyBmps.add(Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true));
                }
                MySurfaceView.img = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-state cycle keyed on resource ids at 0.6 scale: img equal to the first id, or 0, loads
     * the first picture and stores the second id; img equal to the second loads that one and
     * stores the first. Any other value loads nothing, so targetBmp keeps its previous picture.
     */
    private void doGetXX() {
        try {
            if (MySurfaceView.img == R.drawable.xiaoxiong_0 || MySurfaceView.img == 0) {
                MySurfaceView.img = R.drawable.xiaoxiong_0;
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixXx, true);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = R.drawable.xiaoxiong_1;
            } else if (MySurfaceView.img == R.drawable.xiaoxiong_1) {
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixXx, true);
                Log.e("test", "图片宽度" + bitmap.getWidth() + "/生成图片宽度" + itemWidth);
                Log.e("test", "图片高度" + bitmap.getHeight() + "/生成图片高度" + itemHeigh);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = R.drawable.xiaoxiong_0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three-state version of the doGetXX cycle at 0.5 scale, first to second to third and back,
     * with 0 counting as first; this is why a type 4 GIF has three frames.
     */
    private void doGetNP() {   //奶瓶图片为三张
        try {
            if (MySurfaceView.img == R.drawable.naiping_0 || MySurfaceView.img == 0) {
                MySurfaceView.img = R.drawable.naiping_0;
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixNp, true);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = R.drawable.naiping_1;
            } else if (MySurfaceView.img == R.drawable.naiping_1) {
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixNp, true);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = R.drawable.naiping_2;
            } else if (MySurfaceView.img == R.drawable.naiping_2) {
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixNp, true);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = R.drawable.naiping_0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The doGetXX cycle for this pair of resources, also at 0.6 scale.
     */
    private void doGetTT() {
        try {
            if (MySurfaceView.img == R.drawable.tutu_0 || MySurfaceView.img == 0) {  //此类图片只有两个
                MySurfaceView.img = R.drawable.tutu_0;
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixXx, true);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = R.drawable.tutu_1;
            } else if (MySurfaceView.img == R.drawable.tutu_1) {
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrixXx, true);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = R.drawable.tutu_0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alternates between num and img, storing in the static img the id to load next; the parameter
     * hides the field, hence MySurfaceView.img. Trace from 0: the else branch loads num and stores
     * the second id; next, img is that id, so it loads it and stores num; next, img equals num and
     * the else branch runs again. An img holding neither id, such as one left by another style,
     * loads nothing and targetBmp keeps its picture.
     */
    private void doGet(@DrawableRes int num, @DrawableRes int img) {
        try {
            if (MySurfaceView.img != num && MySurfaceView.img != 0) {
                if (MySurfaceView.img == img) {
                    bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                    itemHeigh = bitmap.getHeight();
                    itemWidth = bitmap.getWidth();
                    targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true);
                    targetWidth = targetBmp.getWidth();
                    targetHeigh = targetBmp.getHeight();
                    MySurfaceView.img = num;
                }
            } else {
                MySurfaceView.img = num;
                bitmap = BitmapFactory.decodeResource(getResources(), MySurfaceView.img); //获取资源图片
                itemHeigh = bitmap.getHeight();
                itemWidth = bitmap.getWidth();
                targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth - 1, itemHeigh - 1, matrix, true);
                targetWidth = targetBmp.getWidth();
                targetHeigh = targetBmp.getHeight();
                MySurfaceView.img = img;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts targetBmp back on the first kpBmps tile and calls getPaint, which recomputes the text
     * anchor from that tile for the current type and flips paintTag.
     */
    public void resetKpPaint() {  //用于放大缩小的重置
        targetBmp = kpBmps.get(0);
        targetWidth = targetBmp.getWidth();
        targetHeigh = targetBmp.getHeight();
        getPaint();
    }

    /**
     * Puts targetBmp back on the first mjBmps tile and applies the type 13 anchor, colour, font
     * and sizes that getPaint uses, without flipping paintTag. Example: a 280 px tall tile gives y
     * = 196.
     */
    public void resetMjPaint() {  //用于麻将放大缩小的重置
        targetBmp = mjBmps.get(0);
        targetWidth = targetBmp.getWidth();
        targetHeigh = targetBmp.getHeight();
        y = Math.round(targetHeigh * 0.7f); //设置y位置字体高度
        x = Math.round(targetWidth * 0.55f);

        paint1.setTextSize(Math.round(52 * ratio));
        paint1.setColor(getResources().getColor(R.color.majiangTextGreen));
        paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
        Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
        paint1.setTypeface(typeface1);

        Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
        paint2.setTypeface(typeface2);
        paint2.setTextSize(Math.round(56 * ratio));
        paint2.setColor(getResources().getColor(R.color.majiangTextGreen));
        paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
    }

    /**
     * Like resetMjPaint, for the first xjBmps tile with font2; x here is half the tile width and y
     * 70 percent of its height.
     */
    public void resetXjPaint() {  //用于小鸡放大缩小的重置
        targetBmp = xjBmps.get(0);
        targetWidth = targetBmp.getWidth();
        targetHeigh = targetBmp.getHeight();
        y = Math.round(targetHeigh * 0.7f); //设置y位置字体高度
        x = Math.round(targetWidth * 0.50f);

        paint1.setTextSize(Math.round(40 * ratio));
        paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
        paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
        Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font2);
        paint1.setTypeface(typeface1);

        Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font2);
        paint2.setTypeface(typeface2);
        paint2.setTextSize(Math.round(44 * ratio));
        paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
        paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
    }

    /**
     * Places the text anchor as fractions of the current tile size, configures both paints for the
     * style, then flips paintTag and returns the paint now selected. Sizes are design sizes times
     * ratio: a 280 px tall tile with ratio 0.667 gives type 3 a y of 168 and sizes 33 and 37. Type
     * 25 has no branch, type 5 keeps the typefaces already set, and type 8 leaves x alone. The
     * return in finally hands back paint even when a branch throws, after a long toast.
     */
    public synchronized Paint getPaint() {
        try {
            if (type == 0) {
                y = Math.round(targetHeigh * 0.4f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(50 * ratio));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                paint1.setColor(Color.RED);
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(60 * ratio));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                paint2.setColor(Color.RED);
            } else if (type == 1) {
                y = Math.round(targetHeigh * 0.35f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(50 * ratio));
                paint1.setColor(getResources().getColor(R.color.houbTextColor));
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(60 * ratio));
                paint2.setColor(getResources().getColor(R.color.houbTextColor));
            } else if (type == 2) {  //脚印
                y = Math.round(targetHeigh * 0.4f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(46 * ratio));
                paint1.setColor(getResources().getColor(R.color.jiaoyinTextColor));
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(getResources().getColor(R.color.jiaoyinTextColor));
            } else if (type == 3) {
                y = Math.round(targetHeigh * 0.6f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(50 * ratio));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                paint1.setColor(Color.WHITE);
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(55 * ratio));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                paint2.setColor(Color.WHITE);
            } else if (type == 4) {
                // Type 4 adds a ratio-scaled 60 to 30 percent of the tile height: a 200 px tile at
                // ratio 1.0 gives y = 60 + 60 = 120.
                y = Math.round(60 * ratio) + Math.round(targetHeigh * 0.3f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(40 * ratio));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                paint1.setColor(getResources().getColor(R.color.jiaoyinColor));
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                paint2.setColor(getResources().getColor(R.color.jiaoyinColor));
            } else if (type == 5) {
                y = Math.round(targetHeigh * 0.35f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.52f);

                paint1.setTextSize(Math.round(40 * ratio));
                paint1.setColor(Color.BLACK);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中

                paint2.setTextSize(Math.round(45 * ratio));
                paint2.setColor(Color.BLACK);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 6) {
                y = Math.round(55 * ratio) + Math.round(targetHeigh * 0.3f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(50 * ratio));
                paint1.setColor(Color.WHITE);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(55 * ratio));
                paint2.setColor(Color.WHITE);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 7 || type == 26) {
                y = Math.round(55 * ratio) + Math.round(targetHeigh * 0.3f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(Color.WHITE);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(55 * ratio));
                paint2.setColor(Color.WHITE);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 27) {
                y = Math.round(55 * ratio) + Math.round(targetHeigh * 0.3f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(getResources().getColor(R.color.houbTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(55 * ratio));
                paint2.setColor(getResources().getColor(R.color.houbTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 8) {
                // The type 8 branch sets y only; drawZZ sets x itself, and zzGifDrawer uses
                // whatever x was last set.
                y = Math.round(55 * ratio) + Math.round(targetHeigh * 0.2f); //设置y位置字体高度

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(Color.WHITE);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(55 * ratio));
                paint2.setColor(Color.WHITE);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 9) {
                y = Math.round(targetHeigh * 0.6f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(40 * ratio));
                paint1.setColor(getResources().getColor(R.color.textBlack));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(45 * ratio));
                paint2.setColor(getResources().getColor(R.color.textBlack));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 10) {
                y = Math.round(targetHeigh * 0.8f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.4f);

                paint1.setTextSize(Math.round(35 * ratio));
                paint1.setColor(getResources().getColor(R.color.xiaolaoshuTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(45 * ratio));
                paint2.setColor(getResources().getColor(R.color.xiaolaoshuTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 11) {
                y = Math.round(targetHeigh * 0.5f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.5f);

                paint1.setTextSize(Math.round(52 * ratio));
                paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(56 * ratio));
                paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 13) {
                y = Math.round(targetHeigh * 0.7f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.55f);

                paint1.setTextSize(Math.round(52 * ratio));
                paint1.setColor(getResources().getColor(R.color.majiangTextGreen));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(56 * ratio));
                paint2.setColor(getResources().getColor(R.color.majiangTextGreen));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 12) {
                y = Math.round(targetHeigh * 0.6f); //设置y位置字体高度
                x = Math.round(targetWidth * 0.5f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 14) {
                y = Math.round(targetHeigh * 0.7f);
                x = Math.round(targetWidth * 0.45f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 15) {
                y = Math.round(targetHeigh * 0.62f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(48 * ratio));
                paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 16) {
                y = Math.round(targetHeigh * 0.6f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(40 * ratio));
                paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(44 * ratio));
                paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 17) {
                y = Math.round(targetHeigh * 0.7f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(40 * ratio));
                paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font2);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font2);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(48 * ratio));
                paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 18) {
                y = Math.round(targetHeigh * 0.85f);
                x = Math.round(targetWidth * 0.45f);

                paint1.setTextSize(Math.round(40 * ratio));
                paint1.setColor(getResources().getColor(R.color.textBlack));
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(44 * ratio));
                paint2.setColor(getResources().getColor(R.color.textBlack));
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 19) {
                y = Math.round(targetHeigh * 0.6f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(Color.WHITE);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(Color.WHITE);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 20) {
                y = Math.round(targetHeigh * 0.75f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(Color.BLACK);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(Color.BLACK);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 21) {
                y = Math.round(targetHeigh * 0.8f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(40 * ratio));
                paint1.setColor(Color.BLACK);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(40 * ratio));
                paint2.setColor(Color.BLACK);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 22) {
                y = Math.round(targetHeigh * 0.7f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(Color.BLACK);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(Color.BLACK);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 23) {
                y = Math.round(targetHeigh * 0.65f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(Color.BLACK);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(Color.BLACK);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 24 || type == 28) {
                y = Math.round(targetHeigh * 0.65f);
                x = Math.round(targetWidth * 0.50f);

                paint1.setTextSize(Math.round(45 * ratio));
                paint1.setColor(Color.WHITE);
                paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint1.setTypeface(typeface1);

                Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                paint2.setTypeface(typeface2);
                paint2.setTextSize(Math.round(50 * ratio));
                paint2.setColor(Color.WHITE);
                paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
            } else if (type == 1001) {
                try {
                    y = Math.round(targetHeigh * 0.55f);
                    x = Math.round(targetWidth * 0.7f);

                    paint1.setTextSize(Math.round(50 * ratio));
                    paint1.setColor(textColor);
                    paint1.setTextAlign(Paint.Align.CENTER); // 设置文字居中

                    // File.exists checks the device file system rather than the app assets; if
                    // nothing is found there, both paints use the font1 asset.
                    if (!new File(starFontPath).exists()) {
                        Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), font1);
                        paint1.setTypeface(typeface1);

                        Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), font1);
                        paint2.setTypeface(typeface2);
                    } else {
                        Typeface typeface1 = Typeface.createFromFile(starFontPath);
                        paint1.setTypeface(typeface1);

                        Typeface typeface2 = Typeface.createFromFile(starFontPath);
                        paint2.setTypeface(typeface2);
                    }
                    paint2.setTextSize(Math.round(60 * ratio));
                    paint2.setColor(textColor);
                    paint2.setTextAlign(Paint.Align.CENTER); // 设置文字居中
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //两支画笔交替使用
            switch (paintTag) {
                case 1:
                    paint = paint2;
                    paintTag = 2;
                    break;
                case 2:
                    paint = paint1;
                    paintTag = 1;
                    break;
            }
        } catch (Exception e) {
            ToastUtils.showLongToast("发生未知错误,请重新登录");
            e.printStackTrace();
        } finally {
            return paint;
        }
    }

    /**
     * Switches between the transparent linePaint2 and the black linePaint1 on each call and
     * returns the one now current; it touches nothing but these fields.
     */
    public Paint getLinePaint() {
        switch (linePaintTag) {
            case 1:
                linePaint = linePaint2;
                linePaintTag = 2;
                break;
            case 2:
                linePaint = linePaint1;
                linePaintTag = 1;
                break;
        }
        return linePaint;
    }


    /**
     * This is how many pictures drawKP, drawQQ and kpGifDrawer cycle through with i % getCount().
     * The list passed to them must hold at least this many.
     */
    public int getCount() {
        // The default label sits before case 5, which does not affect matching: 3, 13 and 17
        // return 4, and every other type, 5 included, returns 3.
        switch (type) {
            case 3: //卡片、麻将、小鸡图片为4个
            case 13:
            case 17:
                return 4;
            default:
                return 3;
            case 5: //气球图片为3个
                return 3;
        }
    }
}
