/*
 * Opens the app's database through the DatabaseHelper singleton and checks that all eight tables
 * exist, that a repeated login_info insert fails, and that identical group_info rows get
 * consecutive row ids.
 */
package com.mirotec.office.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirotec.office.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

  /** Ends the app's process after the test, so the next one opens its own database. */
  @Rule
  public final Host host = new Host();

  @Test
  public void createsEveryTableAndKeepsOneLoginRow() {
    SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    // sqlite_master lists each table once, so the count reaches 8 only when every listed name
    // exists.
    Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN "
        + "('login_info','app_box','announcement_list','personal_info','group_info','org_info',"
        + "'org_contacts_info','group_contacts_info')", null);
    c.moveToFirst();
    assertEquals(8, c.getInt(0));
    c.close();

    ContentValues row = new ContentValues();
    row.put("login_id", 0);
    row.put("login_token", "t");
    assertTrue(db.insert("login_info", null, row) >= 0);
    // insert returns -1 instead of throwing, so the same values must be rejected a second time.
    assertEquals(-1, db.insert("login_info", null, row));

    ContentValues group = new ContentValues();
    group.put("group_group_name", "g");
    long first = db.insert("group_info", null, group);
    // Both identical rows are accepted, the second taking the next row id.
    assertEquals(first + 1, db.insert("group_info", null, group));
  }
}
