/*
 * Holds one quiz question, stores it in the t_question table and chooses which stored question is
 * shown each day. Questions come from server JSON through the constructor and are written by save;
 * the static loaders rebuild them from rows through DbStmt. pickNext and pickForTomorrow rely on
 * updateResult stamping uts with the current time: a row with uts after today's start counts as
 * already picked today, and its result tells whether it is today's question or the one reserved
 * for tomorrow.
 */
package com.garvonia.suoping.database;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

public class Question {
	public int questionId;
	public String title="";
	public String imageUrl="";
	public JSONArray options = new JSONArray();
	public int answer;
	public int points;
	public long createTime;
	public long updateTime;
	public AnswerState result = AnswerState.NOT_ANSWER;

	public Question() {
	};

	/**
	 * updateTime is not read from the JSON and stays 0, and result stays NOT_ANSWER.
	 */
	public Question(JSONObject json) {
		questionId = json.optInt("id");
		title = CommonUtils.optStringOrEmpty(json, "title");
		imageUrl = CommonUtils.optStringOrEmpty(json, "imageUrl");
		String optoinString = CommonUtils.optStringOrEmpty(json, "options");
		// Options arrive as one choice per line, each trimmed: "A\n B " gives ["A","B"]; an empty
		// value leaves the array empty.
		if(!optoinString.equals("")){
			String[] ss = optoinString.split("\n");
			for(int i=0;i<ss.length;i++){
				options.put(ss[i].trim());
			}
		}
		answer = json.optInt("answer");
		points = json.optInt("points");
		createTime = CommonUtils.parseDateTime(CommonUtils.optStringOrEmpty(json, "createTime"));
	}
	
	/**
	 * Rows stamped after ts; with today's start this is every question already picked today.
	 */
	private static List loadUpdatedSince(long ts){
		String sql = "select * from t_question where uts>"+CommonUtils.quote(ts);
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2(sql);
		List questions = new CopyOnWriteArrayList();
		while(stmt.dbStep()==100){
			Question row = new Question();
			// Columns are read by position from select *, so these indexes follow t_question's
			// column order; column 9 holds the AnswerState ordinal.
			row.questionId = stmt.dbColumnInt(1);
			row.title = stmt.dbColumnText(2);
			row.imageUrl = stmt.dbColumnText(3);
			String optionString =  stmt.dbColumnText(4);
			try {
				row.options = new JSONArray(optionString);
				row.answer = stmt.dbColumnInt(5);
				row.points = stmt.dbColumnInt(6);
				row.createTime = stmt.dbColumnLong(7);
				row.updateTime = stmt.dbColumnLong(8);
				row.result = AnswerState.values()[ stmt.dbColumnInt(9)];
				questions.add(row);
			} catch (Exception e) {
				DebugLog.log(e);
			}
		}
		stmt.dbFinalize();
		return questions;
	}
	
	/**
	 * Up to 20 rows in the given state not stamped today (uts before ts), newest cts first.
	 */
	private static List loadByResult(AnswerState state,long ts){
		String sql = "select * from t_question where result=="+CommonUtils.quote(state.ordinal())+" and uts<"+CommonUtils.quote(ts)+" order by cts desc limit 20";
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2(sql);
		List questions = new CopyOnWriteArrayList();
		while(stmt.dbStep()==100){
			Question row = new Question();
			row.questionId = stmt.dbColumnInt(1);
			row.title = stmt.dbColumnText(2);
			row.imageUrl = stmt.dbColumnText(3);
			String optionString =  stmt.dbColumnText(4);
			try {
				row.options = new JSONArray(optionString);
				row.answer = stmt.dbColumnInt(5);
				row.points = stmt.dbColumnInt(6);
				row.createTime = stmt.dbColumnLong(7);
				row.updateTime = stmt.dbColumnLong(8);
				row.result = AnswerState.values()[ stmt.dbColumnInt(9)];
				questions.add(row);
			} catch (Exception e) {
				DebugLog.log(e);
			}
		}
		stmt.dbFinalize();
		return questions;
	}
	
	public static boolean exists(int questionId){
		boolean exists = false;
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2("select count(*) from t_question where qid="+CommonUtils.quote(questionId));
		if(stmt.dbStep()==100&&stmt.dbColumnInt(0)>0){
			exists = true;
			stmt.dbFinalize();
		}else {
			stmt.dbFinalize();
		}
		return exists;
	}
	
	/**
	 * Only a question marked PENDING_TOMORROW during the day before ts qualifies; just the first
	 * match is read, and a parse failure returns null like no match.
	 */
	private static Question loadPendingTomorrow(long ts){
		String sql = "select * from t_question where result=="+CommonUtils.quote(AnswerState.PENDING_TOMORROW.ordinal())+" and uts<"+CommonUtils.quote(ts)+" and uts>="+CommonUtils.quote(ts-86400000L);
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2(sql);
		Question row = null;
		if(stmt.dbStep()==100){
			row = new Question();
			row.questionId = stmt.dbColumnInt(1);
			row.title = stmt.dbColumnText(2);
			row.imageUrl = stmt.dbColumnText(3);
			String optionString =  stmt.dbColumnText(4);
			try {
				row.options = new JSONArray(optionString);
				row.answer = stmt.dbColumnInt(5);
				row.points = stmt.dbColumnInt(6);
				row.createTime = stmt.dbColumnLong(7);
				row.updateTime = stmt.dbColumnLong(8);
				row.result = AnswerState.values()[ stmt.dbColumnInt(9)];
			} catch (Exception e) {
				row = null;
			}
		}
		stmt.dbFinalize();
		return row;
	}
	
	/**
	 * Returns today's question, or null when no candidate exists. A row stamped today that is not
	 * PENDING_TOMORROW is returned unchanged whatever its result, so calls on one day agree;
	 * otherwise yesterday's reserved question is promoted, and failing that a random row is drawn
	 * from unanswered, then wrong, then correct candidates.
	 */
	public static Question pickNext(){
		long ts = CommonUtils.startOfDay(System.currentTimeMillis());
		
		List<Question> questions = Question.loadUpdatedSince(ts);
		for(Question question : questions){
			if(question.result!=AnswerState.PENDING_TOMORROW){
				return question;
			}
		}
		
		Question result = loadPendingTomorrow(ts);
		if(result!=null){
			// The reset and new stamp make the first loop return this row for the rest of the day.
			result.result = AnswerState.NOT_ANSWER;
			result.updateResult();
		}else {
			List pool = loadByResult(AnswerState.NOT_ANSWER,ts);
			if(pool.isEmpty()){
				pool = loadByResult(AnswerState.ANSWER_WRONG, ts);
			}
			if(pool.isEmpty()){
				pool = loadByResult(AnswerState.ANSWER_CORRECT, ts);
			}
			if(pool.isEmpty()){
				return null;
			}else {
				result = (Question) pool.get(CommonUtils.randomInRange(0, pool.size()-1));
				result.result = AnswerState.NOT_ANSWER;
				result.updateResult();
				return result;
			}
		}
		return result;
	}
	
	/**
	 * Returns the row already reserved today if there is one, otherwise marks a random candidate
	 * from the same fallback pools as PENDING_TOMORROW; the next day pickNext finds it through
	 * loadPendingTomorrow.
	 */
	public static Question pickForTomorrow(){
		long ts = CommonUtils.startOfDay(System.currentTimeMillis());
		
		List<Question> questions = Question.loadUpdatedSince(ts);
		for(Question question : questions){
			if(question.result==AnswerState.PENDING_TOMORROW){
				return question;
			}
		}
		
		List pool = loadByResult(AnswerState.NOT_ANSWER,ts);
		if(pool.isEmpty()){
			pool = loadByResult(AnswerState.ANSWER_WRONG, ts);
		}
		if(pool.isEmpty()){
			pool = loadByResult(AnswerState.ANSWER_CORRECT, ts);
		}
		if(pool.isEmpty()){
			return null;
		}else {
			Question result = (Question) pool.get(CommonUtils.randomInRange(0, pool.size()-1));
			result.result = AnswerState.PENDING_TOMORROW;
			result.updateResult();
			return result;
		}
		
		
	}
	
	public int save(){
		String sql;
		if(!exists(questionId)){
			sql = "insert into t_question (qid,title,image_url,options,answer,point,cts,uts,result) values("+CommonUtils.quote(questionId)+","+CommonUtils.quote(title)+","+CommonUtils.quote(imageUrl)+","+CommonUtils.quote(options.toString())+","+CommonUtils.quote(answer)+","+CommonUtils.quote(points)+","+CommonUtils.quote(createTime)+","+CommonUtils.quote(updateTime)+","+CommonUtils.quote(result.ordinal())+")";
		}else {
			// The update leaves result and uts alone, so re-saving a server copy keeps the local
			// answer state and pick stamp.
			sql = "update t_question set title="+CommonUtils.quote(title)+",image_url="+CommonUtils.quote(imageUrl)+",options="+CommonUtils.quote(options.toString())+",answer="+CommonUtils.quote(answer)+",point="+CommonUtils.quote(points)+",cts="+CommonUtils.quote(createTime)+" where qid="+CommonUtils.quote(questionId);
		}
		return DbManager.share().dbExec(sql);
	}
	
	/**
	 * Writes result with uts set to now; the pick methods read this stamp as chosen today.
	 */
	public int updateResult(){
		String sql = "update t_question set result="+CommonUtils.quote(result.ordinal())+",uts="+CommonUtils.quote(System.currentTimeMillis())+" where qid="+CommonUtils.quote(questionId);
		return DbManager.share().dbExec(sql);
	}
}
