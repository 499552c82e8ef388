/*
 * Base class for the screen tests. It points Robolectric's external storage at one folder under
 * target, hands out empty app folders and files with fixed modification times, and starts the
 * launcher. It also drives rows, dialogs and the database. Subclasses call folder in a field
 * initializer, then file, then start. tap, recreateView and everything that clicks need start to
 * have set activity first. The main looper is idled by hand after clicks and transactions, so work
 * posted to the UI thread runs before the checks.
 */
package com.example.videodownloader.tik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.videodownloader.tik.activity.MainActivity;
import com.example.videodownloader.tik.database.AppDatabase;
import com.videodownloaderforsharechat.sharechatvideodownloader.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** What the screens' tests share: files in the app's folders, the launcher, rows and dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start. tap and recreateView read it, so they throw a NullPointerException if
     * start was not called.
     */
    MainActivity activity;

    /** One external storage for all tests, as FileProvider keeps the first roots that it finds. */
    static final File STORAGE = new File("target/external-storage").getAbsoluteFile();

    /** The app's folder under Downloads, missing; on a phone Downloads lies under external storage. */
    File folder(String name) {
        // Both the storage root and the public-directory base point at STORAGE, so Downloads
        // resolves inside it, as it does under external storage on a device.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Resolves to Downloads/<app_name>/<name>, for example the Images folder for the image
        // tests.
        File dir = new File(downloads, app.getString(R.string.app_name) + "/" + name);
        // listFiles gives null when the folder is missing, which ends the loop at once. Only
        // direct entries are removed before the folder itself, so each test starts without the
        // folder.
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        dir.delete();
        return dir;
    }

    File file(File dir, String name, long modified) throws IOException {
        // mkdirs lets the first file create the folder. Each file holds its own name as content.
        dir.mkdirs();
        File file = Files.write(new File(dir, name).toPath(), name.getBytes()).toFile();
        // The time in milliseconds sets the sort order: a file at 1000000 sorts after one at
        // 2000000 in a newest-first list.
        file.setLastModified(modified);
        return file;
    }

    MainActivity start() {
        // setup runs create, start and resume, so the screens are resumed when this returns. The
        // activity is also kept for tap and recreateView.
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Takes the screen's view down and builds it again, as the back stack does; the screen stays. */
    void recreateView(Fragment screen) {
        // Detaching and then attaching with commitNow destroys the fragment's view and builds it
        // again on the same fragment object, so the test reads that object's fields again
        // afterwards. The idle call runs anything the new view posts.
        activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which
        // surfaces here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    Intent tap(RecyclerView list, int position, int id) {
        row(list, position, id).performClick();
        // getNextStartedActivity removes and returns the next Intent that was started, or null if
        // none was, so each tap reads only the Intent its own click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    void assertProviderUri(Uri uri, File file) {
        assertEquals("content", uri.getScheme());
        // The authority must be the package name plus .provider. The path check accepts any
        // FileProvider root name and requires only that the path end in folder/filename, for
        // example Images/a.jpg.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith(file.getParentFile().getName() + "/" + file.getName()));
    }

    void assertShares(Intent intent, String type, File file) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(type, intent.getType());
        // The file must travel as a content URI in EXTRA_STREAM with a read grant, and the text
        // extra must mention the package name.
        assertProviderUri(intent.getParcelableExtra(Intent.EXTRA_STREAM), file);
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    void insertRow(String table, File file) {
        // Writes through Room's open helper and bypasses the DAOs. The raw SQL keeps the fixed id
        // 0, which autoGenerate would otherwise treat as unset, so hasRow can find exactly this
        // row.
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO " + table + " (id, path) VALUES (0, ?)", new Object[]{file.getPath()});
    }

    boolean hasRow(String table) {
        try (Cursor cursor = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM " + table + " WHERE id = 0")) {
            // True while the id-0 row written by insertRow still exists.
            return cursor.getCount() > 0;
        }
    }

    /** Taps the row's delete button, checks the question and answers with the given button. */
    void answerDelete(RecyclerView list, int position, int button) {
        row(list, position, R.id.imgDeleteVideo).performClick();
        // The latest dialog must be an appcompat AlertDialog whose message matches this text
        // exactly.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Are you sure want to delete?", message.getText().toString());
        // Clicking the chosen button and then idling runs the dialog's handler and whatever it
        // posts to the UI thread.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the delete work on its own thread, running what it posts to the UI thread. */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms each round, for about five seconds in all. Each
        // round idles the main looper so results posted from the worker thread are applied. The
        // final assert fails the test if the condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
