/*
 * Opens the app's local database through a native library and creates or upgrades its schema. The
 * constructor registers the instance that share() and every DbStmt rely on, so it must run before
 * any statement is built. getWritableDatabase must then open the file before any query runs. A new
 * file gets every table and version 2 at once. An existing file is brought from its stored
 * user_version up to 2 by running asset scripts.
 */
package com.garvonia.suoping.database;

import android.content.Context;

import com.garvonia.suoping.image.JsonCodec;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DbManager {
	
	static{
		// Loaded when the class initialises, before the native methods below can be called.
		System.loadLibrary("sddb");
	}
	
	public File databaseFile;
	/**
	 * Starts at 0. Each DbStmt copies the value that is current when it is created.
	 */
	int dbHandle = 0;
	/**
	 * Set by the most recent constructor, and null until one has run.
	 */
	static DbManager instance;
	
	public DbManager(Context context) {
		super();
		instance = this;
		
		databaseFile = context.getDatabasePath("sd_lc_db");
		// getDatabasePath only builds the path, so the parent folder is created here if it is
		// absent.
		if(!databaseFile.getParentFile().exists()){
			databaseFile.getParentFile().mkdirs();
		}
	}

	public static DbManager share(){
		return instance;
	}
	
	public int getDbVersion(){
		int ver = 0;
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2("PRAGMA user_version");
		if(stmt.dbStep() == 100){
			ver = stmt.dbColumnInt(0);
		}
		stmt.dbFinalize();
		return ver;
	}
	
	public int updateDbVersion(int version){
		final String sql = "PRAGMA user_version = "+ CommonUtils.quote(version);
		return dbExec(sql);
	}
	
	public int getWritableDatabase(Context ctx,String key) {
		// Existence is checked before dbOpen runs, and the result decides between building the
		// schema and upgrading it.
		if (!databaseFile.exists()) {
			int ret = dbOpen(databaseFile.toString(), key);
			// Any non-zero code from dbOpen or dbExec is returned at once, which leaves later
			// tables uncreated and the version unset.
			if(ret != 0)
				return ret;
			String sql = "create table if not exists t_person (rid integer primary key autoincrement, uid integer, code integer, did text, mobile text, psd text, name text, desc text, avatar text, gender integer, ic integer, uts integer, int1 integer, int2 integer, text1 integer, text2 text, recUsername text, recMobile text, postcode text, address text)";
			ret = dbExec(sql);
			if(ret != 0)
				return ret;
			sql = "create table if not exists t_income (rid integer primary key autoincrement, owner integer, helper integer, action integer, points integer, ats integer, uts integer, info text, status integer, oid integer, int1 integer, int2 integer, text1 text, text2 text)";
			ret = dbExec(sql);
			if(ret != 0)
				return ret;
			sql = "create table if not exists t_lock_image (rid integer primary key autoincrement, url text, title text, desc text, cts integer, path text, size integer, sts integer, int1 integer, int2 integer, text1 integer, text2 text)";
			ret = dbExec(sql);

			if(ret != 0)
				return ret;
			sql = "create table if not exists t_app_inst (rid integer primary key autoincrement, pkg text, ats integer, day_pts text, last_lauch_day integer, server_ts integer, int1 text, int2 integer, text1 text, text2 text)";
			ret = dbExec(sql);
			if(ret != 0)
				return ret;
			sql = "create table if not exists t_question (rid integer primary key autoincrement, qid integer, title text, image_url text, options text, answer integer, point integer, cts integer, uts integer, result integer, int1 integer, int2 integer, text1 text, text2 text)";
			ret = dbExec(sql);
			if(ret != 0)
				return ret;
			sql = "create table if not exists t_msg (rid integer primary key autoincrement, mid integer, i_url text, c_url text, t_url text, title text, desc text, cts integer, ets integer, f_hours integer, msg_type integer, path text, size integer, sts integer, collect integer, int1 integer, int2 integer, text1 text, text2 text)";
			ret = dbExec(sql);
			if(ret != 0)
				return ret;
			sql = "create table if not exists t_product (rid integer primary key autoincrement, pid integer, i_url text, c_url text, l_url text, title text, l_title text, price integer, o_price integer, detail text, remark text, gid text, g_area text, p_type integer, ets integer, done integer, c_code text)";
			ret = dbExec(sql);
			if(ret != 0)
				return ret;
			
			// A new schema starts at the latest version, so no upgrade script runs for it. The
			// result of this call is not checked.
			updateDbVersion(2);
		} else {
			int ret = dbOpen(databaseFile.toString(), key);
			if(ret != 0)
				return ret;
			int oldVer = getDbVersion();
			
			// Raising this needs a matching assets/script/db_<n> file for each new version.
			int newVer = 2;
			// apply the upgrade scripts assets/script/db_<n> for each missing version
			for(int i=oldVer;i<newVer;i++){
				// From version 0 the loop runs db_1 and then db_2. From version 1 it runs only
				// db_2.
				String filename = "db_"+(i+1);
				try {
					String[] filenames = ctx.getAssets().list("script");
					for(String fname : filenames){
						if(fname.equals(filename)){
							DebugLog.log(filename);
							String sql = getScriptFromAssets(ctx, filename);
							if(sql != null){
								// Statements are split on every ';', so a script cannot use ';'
								// inside a single statement.
								String[] subSql = sql.split(";");
								for(String s : subSql){
									s = s.trim();
									if(!s.equals("")){
										DebugLog.log(s);
										ret = dbExec(s);
										if(ret != 0)
											return ret;
									}
								}
							}
							break;
						}
					}
				} catch (IOException e1) {
					// A failure to list the assets is logged and that version is skipped. The
					// version is still raised below, as it is when a script file is absent.
					DebugLog.log(e1);
				}
			}
			if(oldVer < newVer){
				updateDbVersion(newVer);
			}
		}
		return 0;
	}
	
	private String getScriptFromAssets(Context ctx,String filename){
		// The whole asset is read into one buffer sized by available() and decoded by JsonCodec.
		// An IOException yields null, and the caller then skips the script.
		String ret = null;
		try {
			InputStream in = ctx.getAssets().open("script/"+filename);
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			ret = JsonCodec.decodeString(data);
		} catch (IOException e) {
		}
		return ret;
	}
	
	private native int dbOpen(String databaseFile, String key);
	/**
	 * Callers here treat 0 as success and return any other value as an error code.
	 */
	public native int dbExec(String sql);
}
