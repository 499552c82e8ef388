/*
 * Tests the saved-videos screen, built on ScreenTest in the same way as the image tests. .mp4
 * files go into the app's Videos folder with chosen modification times before the launcher starts.
 * The tests check the newest-first list and its thumbnail paths, the empty text, a play tap all
 * the way through to the full-screen player, sharing, a confirmed delete, and recreation of the
 * view.
 */
package com.example.videodownloader.tik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.example.videodownloader.tik.activity.PlayVideoFullscreenActivity;
import com.example.videodownloader.tik.database.a.VideoModel;
import com.videodownloaderforsharechat.sharechatvideodownloader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class SavedVideoFragmentTest extends ScreenTest {
    File videos = folder("Videos");

    SavedVideoFragment screen() {
        return (SavedVideoFragment) start().getSupportFragmentManager().findFragmentById(R.id.savedVideos);
    }

    @Test
    public void listsMp4FilesNewestFirstWithThumbnails() throws Exception {
        // notes.txt is the newest file but must not be listed, so only .mp4 names count toward the
        // 2 items.
        File older = file(videos, "VIDEO_1.mp4", 1000000);
        File newer = file(videos, "VIDEO_2.mp4", 2000000);
        file(videos, "notes.txt", 3000000);
        SavedVideoFragment screen = screen();
        assertEquals(2, screen.rViewVideos.getAdapter().getItemCount());
        assertEquals(newer.getPath(), screen.videoModels.get(0).getPath());
        // Expects VIDEO_2.mp4 to map to .thumb/IMG_2.jpg inside the Videos folder. No thumbnail
        // file is created, so only the derived path is checked.
        assertEquals(videos.getPath() + "/.thumb/IMG_2.jpg", screen.videoModels.get(0).thumbPath);
        assertEquals(older.getPath(), screen.videoModels.get(1).getPath());
        assertEquals(View.VISIBLE, screen.rViewVideos.getVisibility());
        assertEquals(View.GONE, screen.tvNoAudio.getVisibility());
    }

    @Test
    public void missingFolderShowsNoItemsText() {
        // No file is written, so the missing folder must give the empty text and hide the list.
        SavedVideoFragment screen = screen();
        assertEquals(View.VISIBLE, screen.tvNoAudio.getVisibility());
        assertEquals(View.GONE, screen.rViewVideos.getVisibility());
    }

    @Test
    public void tapOnPlayStartsPlayerThatPlaysTheFile() throws Exception {
        File video = file(videos, "VIDEO_1.mp4", 1000000);
        // The tap on imgVideo1 must start PlayVideoFullscreenActivity, carrying the row's
        // VideoModel under the vid_data key.
        Intent intent = tap(screen().rViewVideos, 0, R.id.imgVideo1);
        assertEquals(PlayVideoFullscreenActivity.class.getName(), intent.getComponent().getClassName());
        VideoModel model = (VideoModel) intent.getSerializableExtra(app.getString(R.string.vid_data));
        assertEquals(video.getPath(), model.getPath());

        // Launches the player with that same Intent, which checks that both sides agree on the key
        // and the type. The VideoView must get the file's path and be put into the started state.
        PlayVideoFullscreenActivity player = Robolectric.buildActivity(PlayVideoFullscreenActivity.class, intent).setup().get();
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(video.getPath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
    }

    @Test
    public void shareButtonSharesVideo() throws Exception {
        File video = file(videos, "VIDEO_1.mp4", 1000000);
        assertShares(tap(screen().rViewVideos, 0, R.id.imgShareVideo), "video/*", video);
    }

    @Test
    public void deleteYesRemovesFileRowAndListEntry() throws Exception {
        file(videos, "VIDEO_1.mp4", 1000000);
        File newer = file(videos, "VIDEO_2.mp4", 2000000);
        // Row id 0 belongs to VIDEO_2.mp4, the newer file and therefore row 0 in the list.
        insertRow("VideoModel", newer);
        SavedVideoFragment screen = screen();

        // Yes on row 0 must delete VIDEO_2.mp4 and its row. waitFor polls until the background
        // delete has posted the shorter list.
        answerDelete(screen.rViewVideos, 0, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> screen.videoModels.size() == 1);
        assertFalse(newer.exists() || hasRow("VideoModel"));
        // getChildCount counts the rows that are laid out, so this checks the RecyclerView itself
        // was updated and not only the list field.
        assertEquals(1, screen.rViewVideos.getChildCount());
    }

    @Test
    public void recreatedViewListsAndPlaysTheFreshFiles() throws Exception {
        file(videos, "VIDEO_1.mp4", 1000000);
        SavedVideoFragment screen = screen();
        // VIDEO_2.mp4 is added after the screen exists, so only a reload in the recreated view can
        // list it.
        File newer = file(videos, "VIDEO_2.mp4", 2000000);
        recreateView(screen);
        assertEquals(2, screen.rViewVideos.getAdapter().getItemCount());
        // Row 0 must now carry VIDEO_2.mp4 to the player, which shows the play handler reads the
        // reloaded list.
        Intent intent = tap(screen.rViewVideos, 0, R.id.imgVideo1);
        VideoModel model = (VideoModel) intent.getSerializableExtra(app.getString(R.string.vid_data));
        assertEquals(newer.getPath(), model.getPath());
    }
}
