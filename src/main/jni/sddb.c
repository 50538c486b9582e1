/*
 * libsddb: the natives of database/DbManager and database/DbStmt over SQLCipher.
 * The Java fields dbHandle and statement are ints, so they hold 1-based indexes into
 * the tables below, never raw pointers. dbStep returns SQLite's codes (100 a row,
 * 101 done); the other calls return SQLite's result codes.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <sqlite3.h>

#define MAX_DBS 1024
#define MAX_STMTS 1024

static sqlite3 *dbs[MAX_DBS];
static sqlite3_stmt *stmts[MAX_STMTS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int getIntField(JNIEnv *env, jobject obj, const char *name)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"));
}

static void setIntField(JNIEnv *env, jobject obj, const char *name, int value)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	(*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"), value);
}

/* UTF-8 bytes of a Java string (standard UTF-8, not JNI's modified form); free() the result. */
static char *utf8(JNIEnv *env, jstring s, int *len)
{
	jclass cls = (*env)->FindClass(env, "java/lang/String");
	jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
	jbyteArray arr = (jbyteArray)(*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
	jsize n = (*env)->GetArrayLength(env, arr);
	char *out = malloc(n + 1);
	(*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *)out);
	out[n] = 0;
	if (len)
		*len = n;
	return out;
}

static jstring newString(JNIEnv *env, const unsigned char *text, int n)
{
	jclass cls = (*env)->FindClass(env, "java/lang/String");
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
	jbyteArray arr = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, arr, 0, n, (const jbyte *)text);
	return (jstring)(*env)->NewObject(env, cls, init, arr, (*env)->NewStringUTF(env, "UTF-8"));
}

static sqlite3 *db(JNIEnv *env, jobject obj)
{
	int h = getIntField(env, obj, "dbHandle");
	return (h > 0 && h <= MAX_DBS) ? dbs[h - 1] : NULL;
}

static sqlite3_stmt *stmt(JNIEnv *env, jobject obj)
{
	int s = getIntField(env, obj, "statement");
	return (s > 0 && s <= MAX_STMTS) ? stmts[s - 1] : NULL;
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbManager_dbOpen(JNIEnv *env, jobject self, jstring file, jstring key)
{
	sqlite3 *conn = NULL;
	char *path = utf8(env, file, NULL);
	int rc = sqlite3_open_v2(path, &conn, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE | SQLITE_OPEN_FULLMUTEX, NULL);
	free(path);
	if (rc == SQLITE_OK && key != NULL) {
		int n;
		char *k = utf8(env, key, &n);
		rc = sqlite3_key(conn, k, n);
		free(k);
	}
	if (rc == SQLITE_OK) /* a wrong key shows on the first read */
		rc = sqlite3_exec(conn, "SELECT count(*) FROM sqlite_master", NULL, NULL, NULL);
	if (rc != SQLITE_OK) {
		sqlite3_close(conn);
		return rc;
	}
	pthread_mutex_lock(&lock);
	int i;
	for (i = 0; i < MAX_DBS && dbs[i] != NULL; i++)
		;
	if (i < MAX_DBS)
		dbs[i] = conn;
	pthread_mutex_unlock(&lock);
	if (i == MAX_DBS) {
		sqlite3_close(conn);
		return SQLITE_FULL;
	}
	setIntField(env, self, "dbHandle", i + 1);
	return SQLITE_OK;
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbManager_dbExec(JNIEnv *env, jobject self, jstring sql)
{
	sqlite3 *conn = db(env, self);
	if (conn == NULL)
		return SQLITE_MISUSE;
	char *s = utf8(env, sql, NULL);
	int rc = sqlite3_exec(conn, s, NULL, NULL, NULL);
	free(s);
	return rc;
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbStmt_dbPrepareV2(JNIEnv *env, jobject self, jstring sql)
{
	sqlite3 *conn = db(env, self);
	sqlite3_stmt *st = NULL;
	if (conn == NULL)
		return SQLITE_MISUSE;
	int n;
	char *s = utf8(env, sql, &n);
	int rc = sqlite3_prepare_v2(conn, s, n, &st, NULL);
	free(s);
	if (rc != SQLITE_OK)
		return rc;
	pthread_mutex_lock(&lock);
	int i;
	for (i = 0; i < MAX_STMTS && stmts[i] != NULL; i++)
		;
	if (i < MAX_STMTS)
		stmts[i] = st;
	pthread_mutex_unlock(&lock);
	if (i == MAX_STMTS) {
		sqlite3_finalize(st);
		return SQLITE_FULL;
	}
	setIntField(env, self, "statement", i + 1);
	return SQLITE_OK;
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbStmt_dbBindText(JNIEnv *env, jobject self, jint index, jstring value)
{
	sqlite3_stmt *st = stmt(env, self);
	if (st == NULL)
		return SQLITE_MISUSE;
	if (value == NULL)
		return sqlite3_bind_null(st, index);
	int n;
	char *s = utf8(env, value, &n);
	return sqlite3_bind_text(st, index, s, n, free);
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbStmt_dbBindLong(JNIEnv *env, jobject self, jint index, jlong value)
{
	sqlite3_stmt *st = stmt(env, self);
	return st == NULL ? SQLITE_MISUSE : sqlite3_bind_int64(st, index, value);
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbStmt_dbStep(JNIEnv *env, jobject self)
{
	sqlite3_stmt *st = stmt(env, self);
	return st == NULL ? SQLITE_MISUSE : sqlite3_step(st);
}

JNIEXPORT jstring JNICALL Java_com_garvonia_suoping_database_DbStmt_dbColumnText(JNIEnv *env, jobject self, jint col)
{
	sqlite3_stmt *st = stmt(env, self);
	if (st == NULL)
		return NULL;
	const unsigned char *text = sqlite3_column_text(st, col);
	if (text == NULL)
		return NULL;
	return newString(env, text, sqlite3_column_bytes(st, col));
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbStmt_dbColumnInt(JNIEnv *env, jobject self, jint col)
{
	sqlite3_stmt *st = stmt(env, self);
	return st == NULL ? 0 : sqlite3_column_int(st, col);
}

JNIEXPORT jlong JNICALL Java_com_garvonia_suoping_database_DbStmt_dbColumnLong(JNIEnv *env, jobject self, jint col)
{
	sqlite3_stmt *st = stmt(env, self);
	return st == NULL ? 0 : sqlite3_column_int64(st, col);
}

JNIEXPORT jint JNICALL Java_com_garvonia_suoping_database_DbStmt_dbFinalize(JNIEnv *env, jobject self)
{
	int s = getIntField(env, self, "statement");
	if (s <= 0 || s > MAX_STMTS || stmts[s - 1] == NULL)
		return SQLITE_OK;
	int rc = sqlite3_finalize(stmts[s - 1]);
	pthread_mutex_lock(&lock);
	stmts[s - 1] = NULL;
	pthread_mutex_unlock(&lock);
	setIntField(env, self, "statement", 0);
	return rc;
}
