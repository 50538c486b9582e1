/*
 * Checks that application start opens sd_lc_db at version 2. A row is inserted and read back
 * through DbStmt's prepare, bind, step and finalize calls. The raw file's first bytes must differ
 * from a plain SQLite header, and the platform SQLiteDatabase must fail to read it without a key.
 */
package com.garvonia.suoping.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubhost.HostRunner;

/**
 * HostRunner runs the application's start before the test, which is what creates the database.
 */
@RunWith(HostRunner.class)
public class EncryptedDatabaseTest {

	/** The Application's start opens sd_lc_db with its key: a row written through DbStmt reads back, the file can't be read without the key. */
	@Test
	public void applicationStartOpensTheEncryptedDatabase() throws Exception {
		DbManager db = DbManager.share();
		assertTrue(db.databaseFile.exists());
		assertEquals(2, db.getDbVersion());

		DbStmt insert = new DbStmt();
		assertEquals(0, insert.dbPrepareV2("insert into t_product (pid, title) values (?, ?)"));
		insert.dbBindLong(1, 42);
		insert.dbBindText(2, "话费 10 元");
		// 101 is the step result asserted after the insert; 100, for a select that returns a row.
		assertEquals(101, insert.dbStep());
		insert.dbFinalize();

		DbStmt select = new DbStmt();
		select.dbPrepareV2("select title from t_product where pid = 42");
		assertEquals(100, select.dbStep());
		assertEquals("话费 10 元", select.dbColumnText(0));
		select.dbFinalize();

		// A plain SQLite file begins with the 15 bytes "SQLite format 3". ISO-8859-1 maps each
		// byte to one char for the comparison.
		byte[] head = new byte[15];
		FileInputStream in = new FileInputStream(db.databaseFile);
		in.read(head);
		in.close();
		assertFalse(new String(head, "ISO-8859-1").equals("SQLite format 3"));
		// Opening or querying may throw; both are inside the try, so either counts as refused.
		try {
			SQLiteDatabase plain = SQLiteDatabase.openDatabase(db.databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			plain.rawQuery("select count(*) from t_product", null).moveToFirst();
			fail("the database file opened without its key");
		} catch (SQLiteException expected) {
		}
	}
}
