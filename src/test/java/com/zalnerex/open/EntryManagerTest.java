/*
 * Builds a minimal package file, a zip holding only assets/config_<pkg>.json, and installs it
 * through Robolectric's package-manager shadow. It then checks that EntryManager reads that config
 * to find the app's action for image media and reports image as supported. The config declares one
 * action and one scene listing "image" among its medias.
 */
package com.zalnerex.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** An installed app whose package carries config_<pkg>.json is found as a receiver of its media. */
@RunWith(RobolectricTestRunner.class)
public class EntryManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void installedAppWithConfigIsFoundForItsMedia() throws Exception {
        String pkg = "com.example.homework";
        File apk = dir.newFile("homework.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry name embeds the package name, so it must match the package installed
            // below.
            zip.putNextEntry(new ZipEntry("assets/config_" + pkg + ".json"));
            zip.write("{\"action\":\"com.example.homework.OPEN\",\"scenes\":[{\"medias\":[\"image\"]}]}".getBytes(StandardCharsets.UTF_8));
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // sourceDir and publicSourceDir both point at the zip, so reading either path finds the
        // asset.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals("com.example.homework.OPEN", EntryManager.INSTANCE.findEntry(app, "image", pkg).getAction());
        // Here no package is named; image is supported because the installed package's config
        // lists it.
        assertTrue(EntryManager.INSTANCE.isMediaTypeSupport(app, "image"));
    }
}
