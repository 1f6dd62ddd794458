/*
 * Tests the per-user Room database, covering the upgrade from version 1 and the split between note
 * shields and user shields. `@Before` opens user 9009's database space and clears it, and `@After`
 * clears it and resets. Each test body runs through `off` on a worker thread, because Room rejects
 * main-thread queries. `clean` releases the open instance, so the next `getInstance` reopens the
 * file; the migration test depends on this.
 */
package com.xh.arespunc.ui.persistence;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.xh.common.dbmigrate.DataBaseManagerTest;
import com.xh.common.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Executors;

/** The signed-in user's Room database (note groups, note and user shields). */
@RunWith(RobolectricTestRunner.class)
public class MineDatabaseTest {
    /**
     * One Application for the test; every `getInstance` call gets it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Storage must report mounted before user 9009's database space is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataBaseManagerTest.open(9009);
        // Clearing first keeps rows from another test out of this one's checks.
        MineDatabase.getInstance(app).clean();
    }

    @After
    public void signOut() {
        MineDatabase.getInstance(app).clean();
        DataBaseManagerTest.reset();
    }

    /** Room refuses the main thread: the test body runs on a worker. */
    private static void off(Runnable body) throws Exception {
        // `get()` waits for the body and rethrows anything it threw, wrapped in
        // ExecutionException, so assertion failures on the worker still fail the test.
        Executors.newSingleThreadExecutor().submit(body).get();
    }

    @Test
    public void version1DatabaseGetsTheUserShieldTableAndKeepsItsNoteShields() throws Exception {
        off(() -> {
            // A note shield stored before the downgrade must survive the migration.
            MineDatabase.getInstance(app).shieldNoteDao().insertShieldNote(new ShieldNoteBean(2002, 0, 1000));
            // Releases the instance so the file can be changed directly and reopened afterwards.
            MineDatabase.getInstance(app).clean();
            // The file is named after the user id, so user 9009's database is 9009_Room.db.
            try (SQLiteDatabase v1 = SQLiteDatabase.openDatabase(new File(FileUtil.getBaseDatabasePath(), "9009_Room.db").getPath(), null, 0)) {
                // Dropping `user_shield` and setting the version to 1 makes the file look like a
                // version-1 database to Room.
                v1.execSQL("DROP TABLE user_shield");
                v1.setVersion(1);
            }
            // Reopening runs the upgrade from version 1, which must add the user shield table.
            MineDatabase db = MineDatabase.getInstance(app);
            assertEquals(1000, db.shieldNoteDao().getShieldNoteById(2002).getTime());
            db.userShieldDao().insertShieldNote(new UserShieldBean(3003, 0, 2000));
            // Reading the max time back proves the new table accepts and returns rows.
            assertEquals(2000, db.userShieldDao().getMaxTime());
        });
    }

    @Test
    public void syncedUserShieldIsReadBackWithoutTouchingTheNoteShields() throws Exception {
        off(() -> {
            MineDatabase db = MineDatabase.getInstance(app);
            db.shieldNoteDao().insertShieldNote(new ShieldNoteBean(2002, 1, 1000));
            // Empties the user shields first, so the read below sees only the row inserted next.
            db.userShieldDao().deleteAllShieldNote();
            db.userShieldDao().insertShieldNote(new UserShieldBean(2002, 0, 2000));
            assertEquals(0, db.userShieldDao().getUserShieldById(2002).getStatus());
            // The same id 2002 in the other table keeps its own status 1, so the two tables stay
            // separate.
            assertEquals(1, db.shieldNoteDao().getShieldNoteById(2002).getStatus());
        });
    }
}
