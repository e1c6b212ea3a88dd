package com.minovo.glitchvideo.util;

import static org.junit.Assert.assertEquals;

import com.minovo.glitchvideo.Statics;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import cn.garlavik.ezfilter.extra.sticker.model.Component;

@RunWith(RobolectricTestRunner.class)
public class ComponentConvertTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Before
    public void setUp() {
        Statics.reset();
    }

    @Test
    public void framesOfAFolderAreListedWithoutMetadataFilesAndSortedByNumber() throws Exception {
        File folder = temporaryFolder.newFolder("sticker");
        for (String name : new String[]{"frame_10.png", "frame_2.png", "frame_1.png", "frame_a.png", ".DS_Store", "Thumbs.db"}) {
            new File(folder, name).createNewFile();
        }
        // root is the temporary folder's parent plus a slash, so the relative src "sticker" joins
        // it to name the folder, and the expected src is root + "sticker".
        String root = folder.getParent() + "/";

        Component component = new Component();
        component.src = "sticker";
        ComponentConvert.convert(RuntimeEnvironment.getApplication(), component, root);
        assertEquals(root + "sticker", component.src);
        assertEquals(4, component.length);
        // a one-letter part reads as 0
        assertEquals(Arrays.asList(root + "sticker/frame_a.png", root + "sticker/frame_1.png", root + "sticker/frame_2.png",
                root + "sticker/frame_10.png"), component.resources);

        Component fileComponent = new Component();
        fileComponent.src = folder.getPath();
        ComponentConvert.convert(RuntimeEnvironment.getApplication(), fileComponent, "file://");
        assertEquals(4, fileComponent.length);
        assertEquals("file://" + folder.getPath() + "/frame_10.png", fileComponent.resources.get(3));
    }
}
