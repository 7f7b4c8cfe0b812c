package com.dalrolio.android.emobile.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Moving a DVR photo to the stop's photo file, as HomeActivity does with the camera's file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aMoveThatCannotWriteItsTargetKeepsThePhoto() throws Exception {
        File photo = folder.newFile("dvr.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The target can't be opened for writing: the name is taken by a folder.
        File target = folder.newFolder("stop.jpg");

        try {
            FileUtils.moveFile(photo, target);
            fail("the copy can't have succeeded");
        } catch (IOException expected) {
        }

        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(photo.toPath()));
    }
}
