/*
 * Checks the cleanup service's rule in one pass. It creates three files in a sub-folder of the
 * app's base path: an old uppercase .JPG, a fresh .png and an old .txt. It ages two of them by
 * file time and runs the service's handler directly. Only the old image may disappear, so both age
 * and file type decide the deletion, and the uppercase extension still counts as an image.
 */
package com.xh.arespunc.main.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xh.common.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The cleanup service deletes images older than 14 days under the app's folder, in sub-folders too. */
@RunWith(RobolectricTestRunner.class)
public class ImageDeleteServiceTest {
    @Test
    public void deletesOnlyOldImages() throws Exception {
        File dir = new File(FileUtil.getPackageFileBasePath(), "note");
        dir.mkdirs();
        File old = new File(dir, "a.JPG"), fresh = new File(dir, "b.png"), oldText = new File(dir, "c.txt");
        for (File f : new File[]{old, fresh, oldText}) {
            assertTrue(f.createNewFile());
        }
        // 15 days is 1,296,000,000 ms, one day past the limit. The L keeps the product in long
        // arithmetic.
        long days15 = System.currentTimeMillis() - 15L * 24 * 3600 * 1000;
        old.setLastModified(days15);
        oldText.setLastModified(days15);
        // The handler is called directly on the test thread, so the files can be checked right
        // after it returns.
        Robolectric.buildService(ImageDeleteService.class).create().get().onHandleIntent(null);
        assertFalse(old.exists());
        assertTrue(fresh.exists() && oldText.exists());
    }
}
