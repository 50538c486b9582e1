/*
 * Moves messages between server JSON, in-memory objects and rows of the t_msg table, and answers
 * the app's display queries over that table. The JSON constructor builds a message that save then
 * inserts or updates. Each row-reading static query rebuilds messages from result rows and
 * finalizes its statement before returning. setSortTime, setPriority and markRead each write one
 * column (sts, collect, int1), and those columns decide which rows later queries return.
 * queryByType, queryFiltered and getCollectedNews keep a NEWS message only once its image is
 * downloaded, and start a download for the others.
 */
package com.garvonia.suoping.database;

import android.content.Context;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class Message extends LockImageBase{
    /**
     * Stored as its ordinal in msg_type, so reordering the MessageType constants would remap rows
     * that are already saved.
     */
    public MessageType type;
    
    /**
     * Key column mid; save picks insert or update by whether a row with this id exists.
     */
    public int messageId;
    /**
     * Stored in cts, with endTime in ets; queryByType compares both against
     * System.currentTimeMillis, so they must be epoch milliseconds for the window to work.
     */
    public long startTime;
    public long endTime;
    /**
     * Stored in f_hours; getTimeMessage matches it against the whole hours elapsed since the
     * user's uts.
     */
    public int fixedHours;
    /**
     * Set from column int1, which markRead writes, only by queries that read column 15; it stays
     * false otherwise.
     */
    public boolean read;
    public String thumbnailUrl = "";
    
    public Message(){
        
    }
    
    /**
     * Builds an unsaved message from one server JSON object; absent numeric keys become 0.
     */
    public Message(Context context, JSONObject object){
        messageId = object.optInt("id");
        url = CommonUtils.optStringOrEmpty(object, "imageUrl");
        extra = CommonUtils.optStringOrEmpty(object, "contentUrl");
        thumbnailUrl = CommonUtils.optStringOrEmpty(object, "thumbnailUrl");
        title = CommonUtils.optStringOrEmpty(object, "title");
        description = CommonUtils.optStringOrEmpty(object, "description");
        startTime = object.optLong("startTime");
        endTime = object.optLong("endTime");
        fixedHours = object.optInt("fixedHours");
        // A missing messageType gives ordinal 0, which is NONE; a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        type = MessageType.values()[object.optInt("messageType")];
        // The local image is named by the md5 of url inside the image directory, so messages with
        // equal urls share one file.
        file = new File(AppMain.getInstance(context).getImageDir(), CommonUtils.md5(url));
        // size is derived from the url string by parseVersionCode, not measured from the file.
        size = CommonUtils.parseVersionCode(url);
    }
    
    /**
     * Returns a NEWS message whose sts is at or after time if one exists, else the newest active,
     * downloaded NEWS with sts 0, else null.
     */
    public static Message getCurrentNews(Context context, long time){
        // getNewsFrom has no ORDER BY, so when several NEWS rows have sts >= time, the one
        // returned depends on SQLite's row order.
        Message message = getNewsFrom(time);
        if(message == null){
            List list = queryByType(context, MessageType.NEWS);
            if(list.isEmpty()){
                message = null;
            } else {
                message = (Message) list.get(0);
            }
        }
        return message;
    }
    
    /**
     * Concatenation order fixes display order: the timed message first, then GONG_GAO, JIE_RI,
     * XIAO_XI, INSTANT_MSG and FIX_COLUMN. NEWS is never included, and each type contributes at
     * most 20 rows.
     */
    public static List getDisplayList(Context context){
        List list = new CopyOnWriteArrayList();
        Message m1 = getTimeMessage(context);
        if(m1 != null){
            list.add(m1);
        }
        List gonggao = queryByType(context, MessageType.GONG_GAO);
        if(!gonggao.isEmpty()){
            list.addAll(gonggao);
        }
        List jieri = queryByType(context, MessageType.JIE_RI);
        if(!jieri.isEmpty()){
            list.addAll(jieri);
        }
        List xiaoxi = queryByType(context, MessageType.XIAO_XI);
        if(!xiaoxi.isEmpty()){
            list.addAll(xiaoxi);
        }
        List instant_msg = queryByType(context, MessageType.INSTANT_MSG);
        if(!instant_msg.isEmpty()){
            list.addAll(instant_msg);
        }
        List fix_column = queryByType(context, MessageType.FIX_COLUMN);
        if(!fix_column.isEmpty()){
            list.addAll(fix_column);
        }
        
        return list;
    }
    
    /**
     * Returns up to 20 messages of one type that are inside their cts/ets window and still have
     * sts 0, newest start first. NEWS rows whose image is missing are dropped here but queued for
     * download, so they can appear on a later call.
     */
    public static List queryByType(Context context, MessageType type){
        // One timestamp serves both bounds. With now = 1000, a row with cts 900 and ets 1000 is
        // excluded because ets must exceed now, while cts 1000 and ets 1001 is included.
        String now = CommonUtils.quote(System.currentTimeMillis());
        String query = "select * from t_msg where msg_type==" + CommonUtils.quote(type.ordinal()) + " and cts<=" +
                     now + " and ets>" + now + " and sts==" + CommonUtils.quote(0) + " order by cts desc limit 20";
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(query);
        List list = new CopyOnWriteArrayList();
        // 100: another result row is available
        while(stmt.dbStep() == 100){
            Message message = new Message();
            // Columns are read by position, 1 mid through 14 collect, matching the column order
            // used by save's insert. Column 0 is skipped and int1 is not read here, so read stays
            // false.
            message.messageId = stmt.dbColumnInt(1);
            message.url = stmt.dbColumnText(2);
            message.extra = stmt.dbColumnText(3);
            message.thumbnailUrl = stmt.dbColumnText(4);
            message.title = stmt.dbColumnText(5);
            message.description = stmt.dbColumnText(6);
            message.startTime = stmt.dbColumnLong(7);
            message.endTime = stmt.dbColumnLong(8);
            message.fixedHours = stmt.dbColumnInt(9);
            message.type = MessageType.values()[stmt.dbColumnInt(10)];
            message.file = new File(stmt.dbColumnText(11));
            message.size = stmt.dbColumnInt(12);
            message.sortTime = stmt.dbColumnLong(13);
            message.priority = stmt.dbColumnLong(14);
            if(message.type == MessageType.NEWS){
                if(message.isDownloaded()){
                    list.add(message);
                } else {
                    message.downloadIfNeeded(context);
                }
            } else {
                list.add(message);
            }
        }
        stmt.dbFinalize();
        return list;
    }
    
    /**
     * With news true, returns NEWS rows that have sts above 0. Otherwise it returns every other
     * type except DEPTH_SETTING and SOFTWARE_STRATEGY, so NONE and TIME_MSG rows can appear. Both
     * orders are newest sts first.
     */
    public static List queryFiltered(Context context, boolean news){
        String query;
        if(news){
            query = "select * from t_msg where msg_type==" + CommonUtils.quote(MessageType.NEWS.ordinal()) + 
                    " and sts>" + CommonUtils.quote(0) + " order by sts desc limit 50";
        } else {
            query = "select * from t_msg where msg_type!=" + CommonUtils.quote(MessageType.NEWS.ordinal()) +
                    " and msg_type!=" + CommonUtils.quote(MessageType.DEPTH_SETTING.ordinal()) + " and msg_type!="
                    + CommonUtils.quote(MessageType.SOFTWARE_STRATEGY.ordinal()) + " and sts>" +
                    CommonUtils.quote(0) + " order by sts desc limit 50";
        }
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(query);
        List list = new CopyOnWriteArrayList();
        while(stmt.dbStep() == 100){
            Message message = new Message();
            message.messageId = stmt.dbColumnInt(1);
            message.url = stmt.dbColumnText(2);
            message.extra = stmt.dbColumnText(3);
            message.thumbnailUrl = stmt.dbColumnText(4);
            message.title = stmt.dbColumnText(5);
            message.description = stmt.dbColumnText(6);
            message.startTime = stmt.dbColumnLong(7);
            message.endTime = stmt.dbColumnLong(8);
            message.fixedHours = stmt.dbColumnInt(9);
            message.type = MessageType.values()[stmt.dbColumnInt(10)];
            message.file = new File(stmt.dbColumnText(11));
            message.size = stmt.dbColumnInt(12);
            message.sortTime = stmt.dbColumnLong(13);
            message.priority = stmt.dbColumnLong(14);
            if(stmt.dbColumnInt(15) > 0){
                message.read = true;
            } else {
                message.read = false;
            }
            // The limit of 50 applies in SQL before this download filter, so fewer than 50
            // messages may come back even when 50 rows matched.
            if(news){
                if(message.isDownloaded()){
                    list.add(message);
                } else {
                    message.downloadIfNeeded(context);
                }
            } else {
                list.add(message);
            }
        }
        stmt.dbFinalize();
        
        return list;
    }
    
    /**
     * Unlike queryByType, this applies no time window, sts test or download check; it returns up
     * to 20 rows of the type, newest cts first, and needs no Context.
     */
    public static List listByType(MessageType type){
        String query = "select * from t_msg where msg_type==" + CommonUtils.quote(type.ordinal()) + 
                " order by cts desc limit 20";
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(query);
        List list = new CopyOnWriteArrayList();
        while(stmt.dbStep() == 100){
            Message message = new Message();
            message.messageId = stmt.dbColumnInt(1);
            message.url = stmt.dbColumnText(2);
            message.extra = stmt.dbColumnText(3);
            message.thumbnailUrl = stmt.dbColumnText(4);
            message.title = stmt.dbColumnText(5);
            message.description = stmt.dbColumnText(6);
            message.startTime = stmt.dbColumnLong(7);
            message.endTime = stmt.dbColumnLong(8);
            message.fixedHours = stmt.dbColumnInt(9);
            message.type = MessageType.values()[stmt.dbColumnInt(10)];
            message.file = new File(stmt.dbColumnText(11));
            message.size = stmt.dbColumnInt(12);
            message.sortTime = stmt.dbColumnLong(13);
            message.priority = stmt.dbColumnLong(14);
            if(stmt.dbColumnInt(15) > 0){
                message.read = true;
            } else {
                message.read = false;
            }
            list.add(message);
        }
        stmt.dbFinalize();
        return list;
    }
    
    /**
     * Counts rows with this mid. The statement is finalized on both branches before the result is
     * returned.
     */
    public static boolean existsById(int mid){
        boolean exists = false;
        
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2("select count(*) from t_msg where mid=" + CommonUtils.quote(mid));
        if(stmt.dbStep() == 100 && stmt.dbColumnInt(0) > 0){
            stmt.dbFinalize();
            exists = true;
        } else {
            stmt.dbFinalize();
        }
        
        return exists;
    }
    
    /**
     * Returns the first row with this mid, or null when none exists; no download check is made.
     */
    public static Message getById(int id){
        String query = "select * from t_msg where mid==" + CommonUtils.quote(id);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(query);
        Message message = null;
        if (stmt.dbStep() == 100) {
            message = new Message();
            message.messageId = stmt.dbColumnInt(1);
            message.url = stmt.dbColumnText(2);
            message.extra = stmt.dbColumnText(3);
            message.thumbnailUrl = stmt.dbColumnText(4);
            message.title = stmt.dbColumnText(5);
            message.description = stmt.dbColumnText(6);
            message.startTime = stmt.dbColumnLong(7);
            message.endTime = stmt.dbColumnLong(8);
            message.fixedHours = stmt.dbColumnInt(9);
            message.type = MessageType.values()[stmt.dbColumnInt(10)];
            message.file = new File(stmt.dbColumnText(11));
            message.size = stmt.dbColumnInt(12);
            message.sortTime = stmt.dbColumnLong(13);
            message.priority = stmt.dbColumnLong(14);
            if (stmt.dbColumnInt(15) > 0) {
                message.read = true;
            } else {
                message.read = false;
            }
        }
        stmt.dbFinalize();
        return message;
    }
    
    /**
     * Matches every NEWS row whose sts is at or after time and keeps only the first one stepped.
     */
    private static Message getNewsFrom(long time){
        String query = "select * from t_msg where msg_type=="  + CommonUtils.quote(MessageType.NEWS.ordinal()) +
                    " and sts>=" + CommonUtils.quote(time);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(query);
        Message message = null;
        if(stmt.dbStep() == 100){
            message = new Message();
            message.messageId = stmt.dbColumnInt(1);
            message.url = stmt.dbColumnText(2);
            message.extra = stmt.dbColumnText(3);
            message.thumbnailUrl = stmt.dbColumnText(4);
            message.title = stmt.dbColumnText(5);
            message.description = stmt.dbColumnText(6);
            message.startTime = stmt.dbColumnLong(7);
            message.endTime = stmt.dbColumnLong(8);
            message.fixedHours = stmt.dbColumnInt(9);
            message.type = MessageType.values()[stmt.dbColumnInt(10)];
            message.file = new File(stmt.dbColumnText(11));
            message.size = stmt.dbColumnInt(12);
            message.sortTime = stmt.dbColumnLong(13);
            message.priority = stmt.dbColumnLong(14);
            if(stmt.dbColumnInt(15) > 0){
                message.read = true;
            } else {
                message.read = false;
            }
        }
        stmt.dbFinalize();
        return message;
    }
    
    /**
     * Returns NEWS rows with collect above 0, highest collect first and with no row limit. Rows
     * whose image is not yet downloaded are skipped and queued for download.
     */
    public static List getCollectedNews(Context context){
        String query = "select * from t_msg where msg_type==" + CommonUtils.quote(MessageType.NEWS.ordinal()) +
                    " and collect>" + CommonUtils.quote(0) + " order by collect desc";
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(query);
        List list = new CopyOnWriteArrayList();
        while(stmt.dbStep() == 100){
            Message message = new Message();
            message.messageId = stmt.dbColumnInt(1);
            message.url = stmt.dbColumnText(2);
            message.extra = stmt.dbColumnText(3);
            message.thumbnailUrl = stmt.dbColumnText(4);
            message.title = stmt.dbColumnText(5);
            message.description = stmt.dbColumnText(6);
            message.startTime = stmt.dbColumnLong(7);
            message.endTime = stmt.dbColumnLong(8);
            message.fixedHours = stmt.dbColumnInt(9);
            message.type = MessageType.values()[stmt.dbColumnInt(10)];
            message.file = new File(stmt.dbColumnText(11));
            message.size = stmt.dbColumnInt(12);
            message.sortTime = stmt.dbColumnLong(13);
            message.priority = stmt.dbColumnLong(14);
            if(stmt.dbColumnInt(15) > 0){
                message.read = true;
            } else {
                message.read = false;
            }
            if(message.isDownloaded()){
                list.add(message);
            } else {
                message.downloadIfNeeded(context);
            }
        }
        stmt.dbFinalize();
        return list;
    }
    
    // Returns at most one timed message, matching the hours elapsed since the user's uts.
    private static Message getTimeMessage(Context context){
        // Integer division floors the elapsed time: a uts 90 minutes ago gives 5,400,000 ms, then
        // 5400 s, then 1 hour. A uts up to an hour in the future truncates toward zero and also
        // gives 0.
        int hours = (int)((System.currentTimeMillis() - AppMain.getInstance(context).userInfo.uts) / 1000 / 3600);
        // Unlike queryByType, no cts/ets window is checked. Only the f_hours match and an unset
        // sts (0) select the row.
        String query = "select * from t_msg where msg_type==" + CommonUtils.quote(MessageType.TIME_MSG.ordinal()) +
                    " and f_hours==" + CommonUtils.quote(hours) + " and sts==" + CommonUtils.quote(0);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(query);
        Message message = null;
        if(stmt.dbStep() == 100){
            message = new Message();
            message.messageId = stmt.dbColumnInt(1);
            message.url = stmt.dbColumnText(2);
            message.extra = stmt.dbColumnText(3);
            message.thumbnailUrl = stmt.dbColumnText(4);
            message.title = stmt.dbColumnText(5);
            message.description = stmt.dbColumnText(6);
            message.startTime = stmt.dbColumnLong(7);
            message.endTime = stmt.dbColumnLong(8);
            message.fixedHours = stmt.dbColumnInt(9);
            message.type = MessageType.values()[stmt.dbColumnInt(10)];
            message.file = new File(stmt.dbColumnText(11));
            message.size = stmt.dbColumnInt(12);
            message.sortTime = stmt.dbColumnLong(13);
            message.priority = stmt.dbColumnLong(14);
            if(stmt.dbColumnInt(15) > 0){
                message.read = true;
            } else {
                message.read = false;
            }
        }
        stmt.dbFinalize();
        return message;
    }

    /**
     * Re-saving an existing message through the update branch leaves the sts, collect and int1
     * columns unchanged. Local sort, collect and read state therefore survives a refresh from the
     * server.
     */
    @Override
    public int save() {
        String query;
        if(!existsById(messageId)){
            // Only the insert branch writes sortTime and priority, into sts and collect; int1 is
            // not written here.
            query = "insert into t_msg (mid,i_url,c_url,t_url,title,desc,cts,ets,f_hours,msg_type,path,size,sts,collect)"+
                " values(" + CommonUtils.quote(messageId) + "," + CommonUtils.quote(url) + "," +
                CommonUtils.quote(extra) + "," + CommonUtils.quote(thumbnailUrl) + "," +
                CommonUtils.quote(title) + "," + CommonUtils.quote(description) + "," +
                CommonUtils.quote(startTime) + "," + CommonUtils.quote(endTime) + "," +
                CommonUtils.quote(fixedHours) + "," + CommonUtils.quote(type.ordinal()) + "," +
                CommonUtils.quote(file.getAbsolutePath()) + "," + CommonUtils.quote(size) + "," +
                CommonUtils.quote(sortTime) + "," + CommonUtils.quote(priority) + ")";
        } else {
            query = "update t_msg set i_url=" + CommonUtils.quote(url) + ",c_url=" + CommonUtils.quote(extra) +
                    ",t_url=" + CommonUtils.quote(thumbnailUrl) + ",title=" + CommonUtils.quote(title) + ",desc=" + 
                    CommonUtils.quote(description) + ",cts=" + CommonUtils.quote(startTime) +
                    ",ets=" + CommonUtils.quote(endTime) + ",f_hours=" + CommonUtils.quote(fixedHours) + 
                    ",msg_type=" + CommonUtils.quote(type.ordinal()) + ",path=" + CommonUtils.quote(file.getAbsolutePath())
                    + ",size=" + CommonUtils.quote(size) + " where mid=" + CommonUtils.quote(messageId);
        }
        // Returns dbExec's result unchanged; the existence check and this write are two separate
        // statements.
        return DbManager.share().dbExec(query);
    }

    @Override
    public int setSortTime(long time) {
        // The field is updated before the write, so it holds the new value even if dbExec fails.
        // Any non-zero time moves the row out of queryByType and into queryFiltered.
        sortTime = time;
        String query = "update t_msg set sts=" + CommonUtils.quote(time) + " where mid=" + CommonUtils.quote(messageId);
        return DbManager.share().dbExec(query);
    }

    @Override
    public int setPriority(long time) {
        // Stored in collect; a value above 0 makes the message appear in getCollectedNews, where
        // larger values sort first.
        priority = time;
        String query = "update t_msg set collect=" + CommonUtils.quote(time) + " where mid=" + CommonUtils.quote(messageId);
        return DbManager.share().dbExec(query);
    }
    
    public int markRead(){
        // Writes int1, which queries read as column 15 into read; the read field on this object is
        // left as it was.
        String query = "update t_msg set int1=" + CommonUtils.quote(1) + " where mid=" + CommonUtils.quote(messageId);
        return DbManager.share().dbExec(query);
    }
}
