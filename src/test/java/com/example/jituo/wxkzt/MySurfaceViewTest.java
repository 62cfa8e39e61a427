/*
 * Robolectric tests with native graphics that drive MainActivity as a user would and check what
 * MySurfaceView draws and saves. Each test builds the activity and swaps the view's private
 * surface holder for TestHost.BitmapHolder. It picks a style and name through the real spinner and
 * text field, starts rendering with surfaceCreated, then inspects frames, lock counts, saved files
 * or private fields. Saved GIFs are read back with javax ImageIO's GIF reader. Style and name live
 * in static fields, so setUp resets paintTag and most tests set the rest through choose.
 */
package com.example.jituo.wxkzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.jituo.wxkzt.util.Dp2pxUtil;
import com.example.jituo.wxkzt.view.MySurfaceView;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySurfaceViewTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MySurfaceView view;
    private TestHost.BitmapHolder holder;

    @Before
    public void setUp() throws Exception {
        // Stored before setup() because MainActivity requests the agreement dialog during
        // onCreate.
        SpUtils.getInstance().putBoolean("User_Agreement", true);
        MySurfaceView.paintTag = 2; // the paint phase as the app starts, whatever an earlier test left
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.surfaceView);
        holder = new TestHost.BitmapHolder();
        // Replaces the private sfh by reflection, so rendering goes to the test holder and the
        // tests can count locks and read the drawn frame.
        Field sfh = MySurfaceView.class.getDeclaredField("sfh");
        sfh.setAccessible(true);
        sfh.set(view, holder);
    }

    @After
    public void tearDown() throws Exception {
        // Only a started renderer needs its surface torn down, and some tests never call
        // surfaceCreated.
        if (view.thread != null) {
            view.surfaceDestroyed(holder);
        }
        controller.destroy();
    }

    /** Picks a style in the launcher's picker and types a name, as a user does. */
    private void choose(int position, String name) {
        ((Spinner) activity.findViewById(R.id.spStyle)).setSelection(position);
        // Lets the posted item-selected callback run, so type is set before the name is typed.
        TestHost.waitForIdle();
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
    }

    private void startRendering() throws InterruptedException {
        view.surfaceCreated(holder);
        int start = holder.locked;
        // Waits for at least three more locks, so whole frames with the current settings have been
        // drawn.
        TestHost.waitFor(() -> holder.locked > start + 2);
    }

    /**
     * Counts pixels passing test for x from x0 and y from y0, with x1 and y1 excluded.
     */
    private static int count(Bitmap b, int x0, int x1, int y0, int y1, java.util.function.IntPredicate test) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += test.test(b.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void previewDrawsTypedCharactersOnTiles() throws Exception {
        // Three characters on style 3 give three tiles, laid left to right from x = 10.
        choose(3, "王小明");
        assertEquals(3, MySurfaceView.type);
        assertEquals("王小明", MySurfaceView.str1);
        startRendering();
        Bitmap frame = holder.frame;
        int tileW = view.getBitmap().getWidth();
        int tileH = view.getBitmap().getHeight();
        int background = activity.getResources().getColor(R.color.edit_text_color);
        for (int i = 0; i < 3; i++) {
            int left = 10 + tileW * i;
            // the tile's picture and the character's white strokes are both there
            assertTrue(count(frame, left + 5, left + tileW - 5, 5, tileH - 5, p -> p != background && p != Color.WHITE) > 100);
            assertTrue(count(frame, left + tileW / 4, left + tileW * 3 / 4, tileH / 4, tileH * 3 / 4,
                    p -> Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) > 5);
        }
        // nothing after the last tile but the blinking end line
        int after = 10 + tileW * 3 + 10;
        // Starts 10 pixels past the last tile's edge so that the end line is excluded. Every pixel
        // to the right, over the tile height, must be background.
        assertEquals(0, count(frame, after, frame.getWidth(), 0, tileH, p -> p != background));
    }

    @Test
    public void drawGifToGalleryWritesGalleryGif() throws Exception {
        choose(0, "王小明李");
        startRendering();
        String path = view.drawGifToGallery(activity, 0, MySurfaceView.str1);
        assertTrue(path.startsWith(new File(Environment.getExternalStorageDirectory(), "Gifs/myGif").getPath()));
        int tileW = view.getBitmap().getWidth();
        // Four characters on style 0 give 2 frames, four tiles plus 10 pixels wide and one tile
        // high.
        assertGif(new File(path), 2, tileW * 4 + 10, view.getBitmap().getHeight());
        // The gallery save also leaves a JPEG at Pics/pic1.jpg and hands the GIF path to the media
        // scanner.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pics/pic1.jpg").exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void drawGifToGalleryMakesThreeFramesForStyle4AndWraps() throws Exception {
        choose(4, "一二三四五");
        startRendering();
        String path = view.drawGifToGallery(activity, 4, MySurfaceView.str1);
        // Five characters wrap to a second row: four tiles across and two tiles high, in 3 frames.
        assertGif(new File(path), 3, view.getBitmap().getWidth() * 4, view.getBitmap().getHeight() * 2);
    }

    @Test
    public void drawGifWritesFixedName() throws Exception {
        choose(25, "名字");
        startRendering();
        // drawGif, unlike drawGifToGallery, writes to the fixed name Gifs/myGif.gif; two
        // characters give 2 tiles plus 10 pixels of width.
        view.drawGif(25, MySurfaceView.str1);
        assertGif(new File(Environment.getExternalStorageDirectory(), "Gifs/myGif.gif"), 2,
                view.getBitmap().getWidth() * 2 + 10, view.getBitmap().getHeight());
    }

    private static void assertGif(File gif, int frames, int width, int height) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            // getNumImages(true) reads through the whole stream to count the frames.
            assertEquals(frames, reader.getNumImages(true));
            for (int i = 0; i < frames; i++) {
                assertEquals(width, reader.getWidth(i));
                assertEquals(height, reader.getHeight(i));
            }
        }
    }

    /** Every style's tile fits a row on a 1080-px phone, so the draw methods' i % itemCount holds. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tilesFitARowOnAPhone() {
        // On a 360 dp xxhdpi screen the density is 3, so the width is 1080 pixels and 30 dp is 90
        // pixels: 1080 - 90 = 990.
        int row = activity.getResources().getDisplayMetrics().widthPixels - Dp2pxUtil.dp2px(activity, 30);
        assertEquals(990, row);
        for (int position = 0; position < 30; position++) {
            if (position == 2 || position == 8) {
                continue; // these two keep their tiles in their own lists
            }
            choose(position, "");
            // An integer quotient of at least 1 means the tile is at most 990 pixels wide.
            assertTrue(row / view.getBitmap().getWidth() >= 1);
        }
    }

    @Test
    public void pickerSetsStarStyleByName() {
        // Position 32 is a named star entry. Position 29 is the generic one, which leaves
        // starFontName empty.
        int[] positions = {29 + 3, 29};
        int[] pictures = {R.drawable.luhan01, R.drawable.mingxing};
        int[] colours = {activity.getResources().getColor(R.color.yiyangqianxi_text_color), Color.BLACK};
        for (int i = 0; i < positions.length; i++) {
            choose(positions[i], "");
            assertEquals(1001, MySurfaceView.type);
            Bitmap tile = view.getBitmap();
            Paint paint = view.getPaint();
            Bitmap picture = BitmapFactory.decodeResource(activity.getResources(), pictures[i]);
            // The tile's centre pixel must match the centre of the expected drawable, which shows
            // which picture was loaded.
            assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2));
            assertEquals(colours[i], paint.getColor());
        }
        // Checked after position 29, the last choice, which sets the name to the empty string.
        assertEquals("", MySurfaceView.starFontName);
    }

    @Test
    public void previewGoesOnAfterSaveAndEndsWithSurface() throws Exception {
        choose(0, "王小明");
        startRendering();
        for (int i = 0; i < 2; i++) {
            // Each save runs in the click handler, and the preview must still draw three more
            // frames afterwards.
            activity.findViewById(R.id.btnSave).performClick();
            int saved = holder.locked;
            TestHost.waitFor(() -> holder.locked > saved + 2);
        }
        // the app leaves the front and comes back: one renderer, on the new surface
        Thread first = view.thread;
        // Destroys and recreates the surface, as when the app leaves and returns. The old thread
        // must have ended, and a new one must render.
        view.surfaceDestroyed(holder);
        view.surfaceCreated(holder);
        assertFalse(first.isAlive());
        int back = holder.locked;
        TestHost.waitFor(() -> holder.locked > back + 2);
        view.surfaceDestroyed(holder);
        assertFalse(view.thread.isAlive());
    }

    @Test
    public void saveWaitsForThePreviewFrameInProgress() throws Exception {
        choose(3, "王小明");
        startRendering();
        CountDownLatch gate = new CountDownLatch(1);
        // The test then waits until the holder reports waiting, which it takes as the renderer
        // held at the gate mid-frame.
        holder.waiting = false;
        holder.gate = gate;
        TestHost.waitFor(() -> holder.waiting);
        Thread save = new Thread(() -> view.drawGif(3, MySurfaceView.str1));
        save.start();
        save.join(2000);
        // After 2 seconds the save must still be blocked behind the held frame.
        assertTrue(save.isAlive());
        holder.gate = null;
        // Releasing the gate lets that frame finish, and the save must then end within 10 seconds.
        gate.countDown();
        save.join(10000);
        assertFalse(save.isAlive());
    }

    @Test
    public void style7LivesUntilItsPictureLoads() throws Exception {
        choose(7, "王");
        MySurfaceView.img = R.drawable.houa_0; // still the previous style's cycle
        view.surfaceCreated(holder);
        Thread.sleep(300);
        // While img names another style's picture, the style-7 renderer must keep running rather
        // than exit.
        assertTrue(view.thread.isAlive());
        MySurfaceView.img = 0;
        // Once img is 0 again, drawing goes ahead and the lock count passes 2.
        TestHost.waitFor(() -> holder.locked > 2);
    }

    @Test
    public void zongziGifPutsEachCharacterOnItsTile() throws Exception {
        choose(0, "王王王王");
        startRendering();
        // The style switches to 8 while the renderer started under style 0 is running. The save
        // waits until frames under style 8 have been drawn.
        choose(8, "王王王王");
        int zongzi = holder.locked;
        TestHost.waitFor(() -> holder.locked > zongzi + 2);
        String path = view.drawGifToGallery(activity, 8, MySurfaceView.str1);
        BufferedImage frame = ImageIO.read(new File(path));
        // Style 8 keeps its tiles in its own list, zzBmps, so the tile width is read from there.
        int tileW = ((List<Bitmap>) field("zzBmps")).get(0).getWidth();
        // tiles 0 and 2 hold the same picture and the same character, on a screen whose ratio is not 1
        for (int x = 10; x < 10 + tileW; x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                // Every column of tile 0 must equal the same column of tile 2, over the full frame
                // height.
                assertEquals(frame.getRGB(x, y), frame.getRGB(x + 2 * tileW, y));
            }
        }
    }

    @Test
    public void choosingMahjongResetsItsLayout() throws Exception {
        choose(13, "");
        Bitmap tile = view.getBitmap();
        // Expects x at 55% and y at 70% of the tile, rounded; a 200 by 300 tile gives 110 and 210.
        assertEquals(Math.round(tile.getWidth() * 0.55f), field("x"));
        assertEquals(Math.round(tile.getHeight() * 0.7f), field("y"));
        Paint paint1 = (Paint) field("paint1");
        // paint1 must take the green mahjong text colour, and paint2 must not be red.
        assertEquals(activity.getResources().getColor(R.color.majiangTextGreen), paint1.getColor());
        assertNotEquals(Color.RED, ((Paint) field("paint2")).getColor());
    }

    private Object field(String name) throws Exception {
        Field f = MySurfaceView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }
}
