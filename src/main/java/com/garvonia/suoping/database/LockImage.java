/*
 * Maps rows of t_lock_image to LockImage objects and back, with SQL built by concatenating
 * CommonUtils.quote values and run through DbStmt or DbManager. Every loader reads columns 1 to 10
 * in the order save inserts them (url, title, desc, cts, path, size, sts, int1, int2, text1), so
 * text1 holds imageId, sts the sortTime, int1 the category and int2 the priority. loadAll and
 * loadBySortTime return only images whose file is complete and queue a download for the rest,
 * while loadFromSortTime returns rows regardless.
 */
package com.garvonia.suoping.database;

import android.content.Context;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class LockImage extends LockImageBase{
    /**
     * Stored in column text1 and used as the key for every lookup and update.
     */
    public int imageId;
    public int category;
    public long createTime;

    public LockImage() {
    }

    /**
     * Reads only the first matching row, and returns null when the first step gives anything but
     * 100.
     */
    public static LockImage findById(int id) {
        String sql = "select * from t_lock_image where text1==" + CommonUtils.quote(id);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);
        int i = stmt.dbStep();
        LockImage image = null;
        if (i == 100){
            image = new LockImage();
            image.url = stmt.dbColumnText(1);
            image.title = stmt.dbColumnText(2);
            image.description = stmt.dbColumnText(3);
            image.createTime = stmt.dbColumnLong(4);
            image.file = new File(stmt.dbColumnText(5));
            image.size = stmt.dbColumnInt(6);
            image.sortTime = stmt.dbColumnLong(7);
            image.category = stmt.dbColumnInt(8);
            image.priority = stmt.dbColumnLong(9);
            image.imageId = stmt.dbColumnInt(10);
        }
        // Finalized on both the found and not-found paths.
        stmt.dbFinalize();
        return image;
    }

    /**
     * Returns images with positive id and positive priority, highest priority first. Rows whose
     * files are not complete are left out and handed to downloadIfNeeded, so they appear on a
     * later call once the download task has saved them.
     */
    public static List loadAll(Context context) {
        String sql = "select * from t_lock_image where text1>" + CommonUtils.quote(0) + " and int2>"
                + CommonUtils.quote(0) +" order by int2 desc";
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);
        List images = new CopyOnWriteArrayList();
        while (true) {
            int i = stmt.dbStep();
            if (i == 100) {
                LockImage image = new LockImage();
                image.url = stmt.dbColumnText(1);
                image.title = stmt.dbColumnText(2);
                image.description = stmt.dbColumnText(3);
                image.createTime = stmt.dbColumnLong(4);
                image.file = new File(stmt.dbColumnText(5));
                image.size = stmt.dbColumnInt(6);
                image.sortTime = stmt.dbColumnLong(7);
                image.category = stmt.dbColumnInt(8);
                image.priority = stmt.dbColumnLong(9);
                image.imageId = stmt.dbColumnInt(10);

                if(image.isDownloaded()){
                    images.add(image);
                }else{
                    image.downloadIfNeeded(context);
                }

            } else {
                break;
            }
        }
        stmt.dbFinalize();
        return images;
    }

    /**
     * Returns downloaded images whose sortTime is strictly before the given time, oldest sortTime
     * first and, for equal sortTime, newest createTime first. Undownloaded rows still use up the
     * SQL limit but are dropped here, so limit 7 with 3 missing files yields 4 images.
     */
    public static List loadBySortTime(Context context, long sortTime, int limit) {
        String sql = "select * from t_lock_image where text1>" + CommonUtils.quote(0) + " and sts<" + CommonUtils.quote(sortTime)
                + " order by sts asc, cts desc limit " + String.valueOf(limit);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);
        List images = new CopyOnWriteArrayList();
        while (true) {
            int i = stmt.dbStep();
            if (i == 100) {
                LockImage image = new LockImage();
                image.url = stmt.dbColumnText(1);
                image.title = stmt.dbColumnText(2);
                image.description = stmt.dbColumnText(3);
                image.createTime = stmt.dbColumnLong(4);
                image.file = new File(stmt.dbColumnText(5));
                image.size = stmt.dbColumnInt(6);
                image.sortTime = stmt.dbColumnLong(7);
                image.category = stmt.dbColumnInt(8);
                image.priority = stmt.dbColumnLong(9);
                image.imageId = stmt.dbColumnInt(10);
                if(image.isDownloaded()){
                    images.add(image);
                }else{
                    image.downloadIfNeeded(context);
                }
            } else {
                break;
            }
        }
        stmt.dbFinalize();
        return images;
    }

    /**
     * A step that gives anything but 100 and a count of zero both give false; the statement is
     * finalized on each path.
     */
    public static boolean hasImage(int id) {
        String sql = "select count(*) from t_lock_image where text1=" + CommonUtils.quote(id);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);
        int i = stmt.dbStep();
        if (i != 100 || stmt.dbColumnInt(0) <= 0) {
            stmt.dbFinalize();
            return false;
        }
        stmt.dbFinalize();
        return true;
    }

    /**
     * Returns at most 20 rows with sortTime at or after the given time, earliest first, including
     * rows whose file is missing or incomplete.
     */
    public static List loadFromSortTime(long sortTime) {
        String sql = "select * from t_lock_image where text1>" + CommonUtils.quote(0) 
        + " and sts>=" + CommonUtils.quote(sortTime) + " order by sts asc limit 20";
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);
        List images = new CopyOnWriteArrayList();
        while (true) {
            int i = stmt.dbStep();
            if (i == 100) {
                LockImage image = new LockImage();
                image.url = stmt.dbColumnText(1);
                image.title = stmt.dbColumnText(2);
                image.description = stmt.dbColumnText(3);
                image.createTime = stmt.dbColumnLong(4);
                image.file = new File(stmt.dbColumnText(5));
                image.size = stmt.dbColumnInt(6);
                image.sortTime = stmt.dbColumnLong(7);
                image.category = stmt.dbColumnInt(8);
                image.priority = stmt.dbColumnLong(9);
                image.imageId = stmt.dbColumnInt(10);
                images.add(image);
            } else {
                break;
            }
        }
        stmt.dbFinalize();
        return images;
    }

    /**
     * Inserts when no row has this imageId yet, otherwise updates it. The update leaves sts and
     * int2 untouched, so saving again after a download keeps any sortTime and priority set through
     * setSortTime or setPriority; only the insert writes the in-memory sortTime and priority.
     * Returns whatever dbExec reports.
     */
    @Override
    public int save() {
        String sql = "";
        if (!hasImage(imageId)) {
            sql = "insert into t_lock_image (url,title,desc,cts,path,size,sts,int1,int2,text1) values("
                    + CommonUtils.quote(url) + ","
                    + CommonUtils.quote(title) + ","
                    + CommonUtils.quote(description) + ","
                    + CommonUtils.quote(createTime) + ","
                    + CommonUtils.quote(file.getAbsolutePath()) + ","
                    + CommonUtils.quote(size) + ","
                    + CommonUtils.quote(sortTime) + ","
                    + CommonUtils.quote(category) + ","
                    + CommonUtils.quote(priority) + ","
                    + CommonUtils.quote(imageId) + ")";
        } else {
            sql = "update t_lock_image set url=" + CommonUtils.quote(url)
                    + ",title=" + CommonUtils.quote(title)
                    + ",desc=" + CommonUtils.quote(description)
                    + ",cts=" + CommonUtils.quote(createTime)
                    + ",path=" + CommonUtils.quote(file.getAbsolutePath())
                    + ",size=" + CommonUtils.quote(size)
                    + ",int1=" + CommonUtils.quote(category)
                    + " where text1=" + CommonUtils.quote(imageId);
        }
        return DbManager.share().dbExec(sql);
    }

    /**
     * Changes the field first, then the stored sts for this imageId; the field keeps the new value
     * whatever dbExec reports.
     */
    @Override
    public int setSortTime(long sortTime) {
        this.sortTime = sortTime;
        String sql = "update t_lock_image set sts=" + CommonUtils.quote(sortTime) + " where text1=" + CommonUtils.quote(imageId);
        return DbManager.share().dbExec(sql);
    }

    /**
     * Same pattern as setSortTime, writing the priority into int2, which loadAll filters and
     * orders by.
     */
    @Override
    public int setPriority(long priority) {
        this.priority = priority;
        String sql = "update t_lock_image set int2=" + CommonUtils.quote(priority) + " where text1=" + CommonUtils.quote(imageId);
        return DbManager.share().dbExec(sql);
    }

    /**
     * Builds an unsaved image from a server JSON object; a missing id or categary gives 0. The
     * file is named by the MD5 of the url inside the lock image directory, so the same url always
     * maps to the same file, and size comes from parseVersionCode(url), which isDownloaded
     * compares against the file length.
     */
    public LockImage(Context context, JSONObject json) {
        imageId = json.optInt("id");
        url = CommonUtils.optStringOrEmpty(json, "imageUrl");
        title = CommonUtils.optStringOrEmpty(json, "imageTitle");
        description = CommonUtils.optStringOrEmpty(json, "imageDesc");
        createTime = CommonUtils.parseDateTime(CommonUtils.optStringOrEmpty(json, "createTime"));
        category = json.optInt("categary");
        file = new File(AppMain.getInstance(context).getLockImageDir(), CommonUtils.md5(url));
        size = CommonUtils.parseVersionCode(url);
    }

}
