/*
 * Maps person records to and from the t_person table, using DbStmt queries and
 * DbManager.share().dbExec statements built with CommonUtils.quote. The row with rid 1 is the
 * current person: findCurrent reads it and saveCurrent writes it, together with the recUsername,
 * recMobile, postcode and address fields. Rows with rid above 1 are the others, which listOthers
 * lists and deleteOthers removes. Rows are also keyed by uid through existsByUid, findByUid and
 * save. The tasks JSON array is parsed on load, stored as text2, and summarised into task100Status
 * and task110Status by refreshTaskStatus.
 */
package com.garvonia.suoping.database;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garvonia.suoping.util.CommonUtils;

/**
 * One mutable record per person, with public fields read and written directly; each static finder
 * builds a fresh instance for each row.
 */
public class Person {

    public long code;
    public long uid;
    public String did = "";
    public String mobile = "";
    public String psd = "";
    public String name = "";
    public String desc = "";
    public String avatar = "";
    public int gender = 0;
    public long uts = 0;

    /**
     * refreshTaskStatus derives both statuses from tasks, and they are NONE only until it runs, so
     * instances from findCurrent, copy or new keep NONE.
     */
    public TaskStatus task100Status = TaskStatus.NONE;
    public TaskStatus task110Status = TaskStatus.NONE;

    public int ic;
    public int int1;
    public int int2;
    public long text1;
    /**
     * Holds JSON objects with taskType and status keys; save and the markTask methods store its
     * toString as text2.
     */
    public JSONArray tasks = new JSONArray();

    // to save data in person table
    public String recUsername = "";
    /**
     * Like recUsername, these are read only by findCurrent and written only by saveCurrent;
     * findByUid and listOthers leave them at their defaults.
     */
    public String recMobile = "";
    public String postcode = "";
    public String address = "";

    /**
     * Returns the row for this uid, or null; any uid of 0 or below returns null before a query
     * runs.
     */
    public static Person findByUid(long uid) {
        if (uid <= 0) {
            return null;
        }

        String sql = "select * from t_person where uid=" + CommonUtils.quote(uid);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);

        Person p = null;
        // 100: a result row is available
        if (stmt.dbStep() == 100) {
            p = new Person();
            // The uid comes from the argument rather than from a column, since the where clause
            // already matched it.
            p.uid = uid;
            p.code = stmt.dbColumnLong(2);
            p.did = stmt.dbColumnText(3);
            p.mobile = stmt.dbColumnText(4);
            p.psd = stmt.dbColumnText(5);
            p.name = stmt.dbColumnText(6);
            p.desc = stmt.dbColumnText(7);
            p.avatar = stmt.dbColumnText(8);
            p.gender = stmt.dbColumnInt(9);
            p.ic = stmt.dbColumnInt(10);
            p.uts = stmt.dbColumnLong(11);
            p.int1 = stmt.dbColumnInt(12);
            p.int2 = stmt.dbColumnInt(13);
            p.text1 = stmt.dbColumnLong(14);
            // Column 15 holds the task list text; if parsing it throws, the catch falls back to an
            // empty array, so tasks is never left unset.
            String tls = stmt.dbColumnText(15);
            try {
                p.tasks = new JSONArray(tls);
            } catch (Exception e) {
                p.tasks = new JSONArray();
            }
            // Must follow the tasks assignment, because both status fields are computed from it.
            p.refreshTaskStatus();
        }
        stmt.dbFinalize();
        return p;
    }

    /**
     * Counts rows with this uid through a bound parameter and returns true when the count is above
     * 0; save uses it to choose between insert and update.
     */
    public static boolean existsByUid(long uid) {
        boolean res = false;
        DbStmt stmt = new DbStmt();
        String sql = "select count(*) from t_person where uid=?";
        stmt.dbPrepareV2(sql);
        stmt.dbBindLong(1, uid);
        if (stmt.dbStep() == 100) {
            int col = stmt.dbColumnInt(0);
            if (col > 0) {
                res = true;
            }
        }
        stmt.dbFinalize();
        return res;
    }

    /**
     * Reads the rid 1 row, or returns null when there is none. Unlike findByUid it skips text1 and
     * the task list, so tasks stays empty and both statuses stay NONE; null text in columns 16 to
     * 19 becomes "".
     */
    public static Person findCurrent() {
        String sql = "select * from t_person where rid=" + CommonUtils.quote(1);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);

        Person p = null;
        if (stmt.dbStep() == 100) {
            p = new Person();
            p.uid = stmt.dbColumnLong(1);
            p.code = stmt.dbColumnLong(2);
            p.did = stmt.dbColumnText(3);
            p.mobile = stmt.dbColumnText(4);
            p.psd = stmt.dbColumnText(5);
            p.name = stmt.dbColumnText(6);
            p.desc = stmt.dbColumnText(7);
            p.avatar = stmt.dbColumnText(8);
            p.gender = stmt.dbColumnInt(9);
            p.ic = stmt.dbColumnInt(10);
            p.uts = stmt.dbColumnLong(11);
            p.int1 = stmt.dbColumnInt(12);
            p.int2 = stmt.dbColumnInt(13);
            p.recUsername = stmt.dbColumnText(16);
            if (p.recUsername == null) {
                p.recUsername = "";
            }
            p.recMobile = stmt.dbColumnText(17);
            if (p.recMobile == null) {
                p.recMobile = "";
            }
            p.postcode = stmt.dbColumnText(18);
            if (p.postcode == null) {
                p.postcode = "";
            }
            p.address = stmt.dbColumnText(19);
            if (p.address == null) {
                p.address = "";
            }
        }
        stmt.dbFinalize();
        return p;
    }

    /**
     * Returns every row with rid above 1, i.e. all but the current person, in a
     * CopyOnWriteArrayList; with no such rows the list is empty, not null.
     */
    public static List listOthers() {
        String sql = "select * from t_person where rid>" + CommonUtils.quote(1);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);

        List<Person> ps = new CopyOnWriteArrayList<>();
        while (stmt.dbStep() == 100) {
            Person p = new Person();
            p.uid = stmt.dbColumnLong(1);
            p.code = stmt.dbColumnLong(2);
            p.did = stmt.dbColumnText(3);
            p.mobile = stmt.dbColumnText(4);
            p.psd = stmt.dbColumnText(5);
            p.name = stmt.dbColumnText(6);
            p.desc = stmt.dbColumnText(7);
            p.avatar = stmt.dbColumnText(8);
            p.gender = stmt.dbColumnInt(9);
            p.ic = stmt.dbColumnInt(10);
            p.uts = stmt.dbColumnLong(11);
            p.int1 = stmt.dbColumnInt(12);
            p.int2 = stmt.dbColumnInt(13);
            p.text1 = stmt.dbColumnLong(14);
            String tls = stmt.dbColumnText(15);
            try {
                p.tasks = new JSONArray(tls);
            } catch (Exception e) {
                p.tasks = new JSONArray();
            }
            p.refreshTaskStatus();
            ps.add(p);
        }
        stmt.dbFinalize();
        return ps;
    }

    /**
     * Removes every row except the rid 1 row, so the current person survives.
     */
    public static int deleteOthers() {
        String sql = "delete from t_person where rid>" + CommonUtils.quote(1);
        return DbManager.share().dbExec(sql);
    }

    /**
     * Upserts by uid, with existsByUid choosing the branch. Neither statement touches rid or the
     * four rec fields, so an update keeps their stored values.
     */
    public int save() {
        String sql = "";
        if (!Person.existsByUid(uid)) {
            sql = "insert into t_person " +
                    "(uid,code,did,mobile,psd,name,desc,avatar,gender,ic,uts,int1,int2,text1,text2) values(" +
                    CommonUtils.quote(uid) + "," +
                    CommonUtils.quote(code) + "," +
                    CommonUtils.quote(did) + "," +
                    CommonUtils.quote(mobile) + "," +
                    CommonUtils.quote(psd) + "," +
                    CommonUtils.quote(name) + "," +
                    CommonUtils.quote(desc) + "," +
                    CommonUtils.quote(avatar) + "," +
                    CommonUtils.quote(gender) + "," +
                    CommonUtils.quote(ic) + "," +
                    CommonUtils.quote(uts) + "," +
                    CommonUtils.quote(int1) + "," +
                    CommonUtils.quote(int2) + "," +
                    CommonUtils.quote(text1) + "," +
                    CommonUtils.quote(tasks.toString()) +
                    ")";
        } else {
            sql = "update t_person set " +
                    "code=" + CommonUtils.quote(code) + "," +
                    "did=" + CommonUtils.quote(did) + "," +
                    "mobile=" + CommonUtils.quote(mobile) + "," +
                    "psd=" + CommonUtils.quote(psd) + "," +
                    "name=" + CommonUtils.quote(name) + "," +
                    "desc=" + CommonUtils.quote(desc) + "," +
                    "avatar=" + CommonUtils.quote(avatar) + "," +
                    "gender=" + CommonUtils.quote(gender) + "," +
                    "ic=" + CommonUtils.quote(ic) + "," +
                    "uts=" + CommonUtils.quote(uts) + "," +
                    "int1=" + CommonUtils.quote(int1) + "," +
                    "int2=" + CommonUtils.quote(int2) + "," +
                    "text1=" + CommonUtils.quote(text1) + "," +
                    "text2=" + CommonUtils.quote(tasks.toString()) +
                    " where uid=" + CommonUtils.quote(uid);
        }
        return DbManager.share().dbExec(sql);
    }

    /**
     * Both statuses start as UNDONE, so a type with no entry stays UNDONE. Each object entry of
     * type 100 or 110 then sets RECEIVED when its status is above 0, else TO_RECEIVE, and a later
     * entry of the same type overrides an earlier one. Example:
     * [{"taskType":100,"status":0},{"taskType":110,"status":2}] gives task100 TO_RECEIVE and
     * task110 RECEIVED. A missing status reads as 0 through optInt.
     */
    public void refreshTaskStatus() {
        task100Status = TaskStatus.UNDONE;
        task110Status = TaskStatus.UNDONE;
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject json = tasks.optJSONObject(i);
            if (json != null) {
                int tt = json.optInt("taskType");
                int st = json.optInt("status");
                if (tt == 100) {
                    if (st > 0) {
                        task100Status = TaskStatus.RECEIVED;
                    } else {
                        task100Status = TaskStatus.TO_RECEIVE;
                    }
                } else if (tt == 110) {
                    if (st > 0) {
                        task110Status = TaskStatus.RECEIVED;
                    } else {
                        task110Status = TaskStatus.TO_RECEIVE;
                    }
                }
            }
        }
    }

    /**
     * Finds the first object entry whose taskType is 100. Only when its status is 0 does it set
     * status 1 and write the whole array back to text2 for this uid. task100Status is not
     * recomputed, so call refreshTaskStatus to see the change.
     */
    public void markTask100Done() {
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject json = tasks.optJSONObject(i);
            if (json != null) {
                int tt = json.optInt("taskType");
                if (tt == 100) {
                    int st = json.optInt("status");
                    if (st == 0) {
                        try {
                            json.put("status", 1);
                            String sql = "update t_person set text2=" + CommonUtils.quote(tasks.toString()) +
                                    " where uid=" + CommonUtils.quote(uid);
                            DbManager.share().dbExec(sql);
                        } catch (JSONException e) {

                        }
                    }
                    // Stops at the first type 100 entry even when its status was already nonzero,
                    // so later entries are never examined.
                    break;
                }
            }
        }
    }

    /**
     * Same steps as markTask100Done, but for the first entry with taskType 110; task110Status
     * likewise stays unchanged until refreshTaskStatus runs.
     */
    public void markTask110Done() {
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject json = tasks.optJSONObject(i);
            if (json != null) {
                int tt = json.optInt("taskType");
                if (tt == 110) {
                    int st = json.optInt("status");
                    if (st == 0) {
                        try {
                            json.put("status", 1);
                            String sql = "update t_person set text2=" + CommonUtils.quote(tasks.toString()) +
                                    " where uid=" + CommonUtils.quote(uid);
                            DbManager.share().dbExec(sql);
                        } catch (JSONException e) {

                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Stores this object as the current person. If findCurrent finds no rid 1 row it inserts a
     * row, otherwise it updates the rid 1 row, uid included. Neither branch writes text1 or text2,
     * so the task list is not saved here.
     */
    public int saveCurrent() {
        String sql = "";

        Person curP = Person.findCurrent();
        if (curP == null) {
            // No rid is given here, so later findCurrent and saveCurrent calls see this row only
            // if it holds rid 1.
            sql = "insert into t_person " +
                    "(uid,code,did,mobile,psd,name,desc,avatar,gender,ic,uts,int1,int2,recUsername,recMobile,postcode,address) values(" +
                    CommonUtils.quote(uid) + "," +
                    CommonUtils.quote(code) + "," +
                    CommonUtils.quote(did) + "," +
                    CommonUtils.quote(mobile) + "," +
                    CommonUtils.quote(psd) + "," +
                    CommonUtils.quote(name) + "," +
                    CommonUtils.quote(desc) + "," +
                    CommonUtils.quote(avatar) + "," +
                    CommonUtils.quote(gender) + "," +
                    CommonUtils.quote(ic) + "," +
                    CommonUtils.quote(uts) + "," +
                    CommonUtils.quote(int1) + "," +
                    CommonUtils.quote(int2) + "," +
                    CommonUtils.quote(recUsername) + "," +
                    CommonUtils.quote(recMobile) + "," +
                    CommonUtils.quote(postcode) + "," +
                    CommonUtils.quote(address) +
                    ")";
        } else {
            sql = "update t_person set " +
                    "uid=" + CommonUtils.quote(uid) + "," +
                    "code=" + CommonUtils.quote(code) + "," +
                    "did=" + CommonUtils.quote(did) + "," +
                    "mobile=" + CommonUtils.quote(mobile) + "," +
                    "psd=" + CommonUtils.quote(psd) + "," +
                    "name=" + CommonUtils.quote(name) + "," +
                    "desc=" + CommonUtils.quote(desc) + "," +
                    "avatar=" + CommonUtils.quote(avatar) + "," +
                    "gender=" + CommonUtils.quote(gender) + "," +
                    "ic=" + CommonUtils.quote(ic) + "," +
                    "uts=" + CommonUtils.quote(uts) + "," +
                    "int1=" + CommonUtils.quote(int1) + "," +
                    "int2=" + CommonUtils.quote(int2) + "," +
                    "recUsername=" + CommonUtils.quote(recUsername) + "," +
                    "recMobile=" + CommonUtils.quote(recMobile) + "," +
                    "postcode=" + CommonUtils.quote(postcode) + "," +
                    "address=" + CommonUtils.quote(address) +
                    " where rid=" + CommonUtils.quote(1);
        }
        return DbManager.share().dbExec(sql);
    }

    /**
     * Shallow copy: tasks is the same JSONArray object, so markTask100Done or markTask110Done on
     * either instance shows in both. The status fields are not copied and stay NONE.
     */
    public Person copy() {
        Person p = new Person();
        p.uid = this.uid;
        p.code = this.code;
        p.did = this.did;
        p.mobile = this.mobile;
        p.psd = this.psd;
        p.name = this.name;
        p.desc = this.desc;
        p.avatar = this.avatar;
        p.gender = this.gender;
        p.ic = this.ic;
        p.uts = this.uts;
        p.int1 = this.int1;
        p.int2 = this.int2;
        p.text1 = this.text1;
        p.tasks = this.tasks;

        // to save data in person table
        p.recUsername = this.recUsername;
        p.recMobile = this.recMobile;
        p.postcode = this.postcode;
        p.address = this.address;
        return p;
    }

}
