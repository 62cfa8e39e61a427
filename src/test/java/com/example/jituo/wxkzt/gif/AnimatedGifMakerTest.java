/*
 * Encodes two identical 600×400 frames with AnimatedGifMaker into memory, then decodes the result
 * with the JDK's ImageIO GIF reader. It checks the frame count, the transparency of the black
 * band, approximate colours, the frame delay and the NETSCAPE application extension. Native
 * graphics mode gives Bitmap real pixel storage for setPixel and getPixel.
 */
package com.example.jituo.wxkzt.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedGifMakerTest {

    /** Many colours (reduced table, LZW table resets), delay from the rate, black marked transparent. */
    @Test
    public void manyColourFramesDecodeWithDelayLoopAndTransparency() throws Exception {
        Bitmap frame = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 400; y++) {
                // The first 20 columns are black, to become transparent; elsewhere red follows x,
                // green follows y and blue is (x*y)%256, giving many colours. At (300,200) this is
                // red 127, green 127 and blue 60000%256 = 96.
                frame.setPixel(x, y, x < 20 ? Color.BLACK : Color.rgb(x * 255 / 600, y * 255 / 400, (x * y) % 256));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifMaker maker = new AnimatedGifMaker();
        maker.start(out);
        // Two frames per second means 500 ms per frame, which GIF stores as 50 hundredths, as
        // checked below.
        maker.setFrameRate(2.0f);
        maker.setRepeat(0);
        // A new Color() is opaque black, the colour of the band on the left.
        maker.setTransparent(new Color());
        maker.addFrame(frame);
        maker.addFrame(frame);
        maker.finish();

        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            // Passing true makes the reader scan the whole stream to count the frames.
            assertEquals(2, reader.getNumImages(true));
            BufferedImage image = reader.read(1);
            // The alpha byte is 0 at (5,5), which lies inside the black band.
            assertEquals(0, image.getRGB(5, 5) >>> 24);
            int expected = frame.getPixel(300, 200);
            int actual = image.getRGB(300, 200);
            // A tolerance of 48 because the colours are reduced to a table of at most 256 entries,
            // so decoded pixels only approximate the source.
            assertTrue(Math.abs(Color.red(expected) - ((actual >> 16) & 0xFF)) < 48);
            assertTrue(Math.abs(Color.green(expected) - ((actual >> 8) & 0xFF)) < 48);
            IIOMetadataNode control = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(0)
                    .getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("GraphicControlExtension").item(0);
            assertEquals("50", control.getAttribute("delayTime"));
            assertEquals("TRUE", control.getAttribute("transparentColorFlag"));
            IIOMetadataNode app = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(0)
                    .getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("ApplicationExtension").item(0);
            assertEquals("NETSCAPE", app.getAttribute("applicationID"));
        }
    }
}
