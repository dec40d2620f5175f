/*
 * Robolectric tests for unpacking a zip that the script side requests through
 * XfVj2KyHgYs7unZipPack. Extraction runs on its own thread, and the script events reach the log
 * through the main looper, so zipEvents polls. It sleeps, runs the looper, and collects each
 * logged message that mentions zip_pack, until a complete event appears or the time runs out. The
 * tests check the progress totals, the files written under the version folder, and that a second
 * request or a missing archive sends nothing.
 */
package com.pelnetec.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnetec.XfVj2KyHgYs7JavaFun;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Unpacking a downloaded pack, as the script side asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {
    private File files;

    @Before
    public void start() {
        // The static unzipStarted flag outlives a test, so it is reset here; within one test, the
        // second request below is expected to unpack nothing.
        XfVj2KyHgYs7JavaFun.unzipStarted = false;
        files = Robolectric.buildActivity(AppActivity.class).setup().get().getFilesDir();
    }

    /** The zip events the script received once the main looper has run for the given time. */
    private static List<String> zipEvents(long millis) throws InterruptedException {
        List<String> events;
        // The do-while runs at least once, so even a zero wait idles the looper one time.
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            events = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                    .map(log -> log.msg).filter(msg -> msg.contains("zip_pack")).collect(Collectors.toList());
        } while (System.currentTimeMillis() < end && !events.toString().contains("complete"));
        return events;
    }

    @Test
    public void unpacksOnceIntoTheVersionFolder() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("main.js"));
            zip.write("hello".getBytes());
            zip.putNextEntry(new ZipEntry("res/card.json"));
            zip.write("{\"a\":1}".getBytes());
        }
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7unZipPack("pack.zip", "2");
        // The progress values are cumulative: 5 bytes of main.js, then 5 + 7 once card.json is
        // written.
        assertEquals(Arrays.asList("cc.game.emit('zip_pack_progress', '5')", "cc.game.emit('zip_pack_progress', '12')",
                "cc.game.emit('zip_pack_complete')"), zipEvents(5000));
        assertEquals("hello", new String(Files.readAllBytes(new File(files, "2/main.js").toPath())));
        assertEquals("{\"a\":1}", new String(Files.readAllBytes(new File(files, "2/res/card.json").toPath())));

        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7unZipPack("pack.zip", "3");
        // The count stays at the three events of the first unpack, and folder 3 is never created.
        assertEquals(3, zipEvents(300).size());
        assertFalse(new File(files, "3").exists());
    }

    @Test
    public void missingZipSendsNoEvent() throws Exception {
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7unZipPack("missing.zip", "2");
        // An archive that does not exist is expected to produce no event at all, neither progress
        // nor complete, within 300 ms.
        assertEquals(Arrays.asList(), zipEvents(300));
    }
}
