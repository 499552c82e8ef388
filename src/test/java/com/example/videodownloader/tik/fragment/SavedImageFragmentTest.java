/*
 * Tests the saved-images screen by driving it through the launcher the way a user would. Files are
 * written into the app's Images folder with chosen modification times, then MainActivity is
 * started, and the test checks the fragment's list, its taps and its delete dialog. JUnit builds a
 * fresh test object for each test, so the folder field initializer wipes the directory every time.
 * Delete checks go through waitFor, because the removal finishes on another thread and posts its
 * list update back.
 */
package com.example.videodownloader.tik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.videodownloaderforsharechat.sharechatvideodownloader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SavedImageFragmentTest extends ScreenTest {
    File images = folder("Images");

    /**
     * Each call starts a new launcher and finds the screen by its container id, so files must be
     * written before the call.
     */
    SavedImageFragment screen() {
        return (SavedImageFragment) start().getSupportFragmentManager().findFragmentById(R.id.savedImages);
    }

    @Test
    public void listsJpgFilesNewestFirstInTwoColumns() throws Exception {
        // The two times make b.jpg newer than a.jpg. c.png is the newest of all but must not be
        // listed, so a count of 2 shows that only .jpg files are picked up.
        File older = file(images, "a.jpg", 1000000);
        File newer = file(images, "b.jpg", 2000000);
        file(images, "c.png", 3000000);
        SavedImageFragment screen = screen();
        assertEquals(2, screen.rViewMp3.getAdapter().getItemCount());
        // b.jpg, with the larger lastModified, comes first, which shows the list is sorted newest
        // first.
        assertEquals(newer.getPath(), screen.imageModels.get(0).getPath());
        assertEquals(older.getPath(), screen.imageModels.get(1).getPath());
        assertEquals(2, ((GridLayoutManager) screen.rViewMp3.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, screen.rViewMp3.getVisibility());
        assertEquals(View.GONE, screen.tvNoAudio.getVisibility());
    }

    @Test
    public void missingFolderShowsNoItemsText() {
        SavedImageFragment screen = screen();
        assertEquals(View.VISIBLE, screen.tvNoAudio.getVisibility());
        assertEquals(View.GONE, screen.rViewMp3.getVisibility());
    }

    @Test
    public void tapOnPreviewOpensImage() throws Exception {
        File image = file(images, "a.jpg", 1000000);
        // Tapping the preview on row 0 must start a view Intent. Its data is a content URI from
        // the app's FileProvider, and it carries a read grant so that the viewer can open the
        // file.
        Intent intent = tap(screen().rViewMp3, 0, R.id.imgVideo);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertProviderUri(intent.getData(), image);
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareButtonSharesImage() throws Exception {
        file(images, "a.jpg", 1000000);
        File newer = file(images, "b.jpg", 2000000);
        // Of the two images, row 0 is the newer b.jpg. The share must therefore carry b.jpg, which
        // shows the button uses the row's position in the sorted list.
        assertShares(tap(screen().rViewMp3, 0, R.id.imgShareVideo), "image/*", newer);
    }

    @Test
    public void deleteAsksThenNoKeepsAndYesRemoves() throws Exception {
        File older = file(images, "a.jpg", 1000000);
        File newer = file(images, "b.jpg", 2000000);
        // Only the newer file gets a row, with id 0, so hasRow tells whether the delete removed
        // exactly that row.
        insertRow("ImageModel", newer);
        SavedImageFragment screen = screen();

        // Answering No must leave the file, the row and both list entries in place.
        answerDelete(screen.rViewMp3, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists() && hasRow("ImageModel"));
        assertEquals(2, screen.imageModels.size());

        // Answering Yes deletes row 0, which is b.jpg. waitFor polls until the list shrinks; after
        // that the file and the row must be gone, a.jpg moves to index 0, and the RecyclerView
        // lays out one child.
        answerDelete(screen.rViewMp3, 0, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> screen.imageModels.size() == 1);
        assertFalse(newer.exists() || hasRow("ImageModel"));
        assertEquals(older.getPath(), screen.imageModels.get(0).getPath());
        assertEquals(1, screen.rViewMp3.getChildCount());
    }

    @Test
    public void recreatedViewListsAndSharesTheFreshFiles() throws Exception {
        file(images, "a.jpg", 1000000);
        SavedImageFragment screen = screen();
        // b.jpg is written only after the screen is built. It can show up only if the recreated
        // view reloads the folder instead of reusing the first list.
        File newer = file(images, "b.jpg", 2000000);
        recreateView(screen);
        assertEquals(2, screen.rViewMp3.getAdapter().getItemCount());
        // Sharing row 0 after recreation must give b.jpg, so the click handlers also read the
        // reloaded list.
        assertShares(tap(screen.rViewMp3, 0, R.id.imgShareVideo), "image/*", newer);
    }

    @Test
    public void deleteFunRemovesFileRowAndListEntry() throws Exception {
        File older = file(images, "a.jpg", 1000000);
        File newer = file(images, "b.jpg", 2000000);
        insertRow("ImageModel", newer);
        SavedImageFragment screen = screen();

        // Calls the delete routine directly, skipping the dialog; position 0 means the newest
        // file, b.jpg.
        screen.DeleteFun(0);
        waitFor(() -> screen.imageModels.size() == 1);
        assertFalse(newer.exists() || hasRow("ImageModel"));
        assertEquals(older.getPath(), screen.imageModels.get(0).getPath());
        // The toast text is compared exactly.
        assertEquals("Image File Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.rViewMp3.getAdapter().getItemCount());
    }
}
