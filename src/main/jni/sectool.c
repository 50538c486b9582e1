/*
 * libsectool: the native methods of com.garvonia.suoping.image.AppMain.
 *
 * One scheme serves the network and the local files:
 *   encryptAtClient(s, k) = 'S' 'P' 1, n = length of k, k[i] ^ M[i % 16] for i < n, RC4(k, UTF-8 of s)
 *   decryptAtServer(b)    = the inverse: the key travels inside the cipher text
 *   decryptAtClient(b, k) = RC4(k, b), the server's reply under the request's own key
 * RC4 is the standard one (as CommonUtils.rc4Crypt). M is shared with the server stand-in
 * (stubs/server/stubserver/Crypto.java).
 *
 * mntr starts the uninstall watcher; qemuBkpt is the emulator probe, which can't run on a host.
 */
#include <jni.h>
#include <errno.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

static const unsigned char M[16] = {
	0x5a, 0x13, 0xc7, 0x2e, 0x91, 0x4b, 0x08, 0xf6,
	0x3d, 0xa2, 0x6e, 0xb9, 0x17, 0xd4, 0x80, 0x65
};

#define HEADER_LEN 3

/* RC4 over in[0..len) into out (in and out may be the same); an empty key leaves the data as it is */
static void rc4(const unsigned char *key, int klen, const unsigned char *in, unsigned char *out, jsize len)
{
	unsigned char S[256];
	int i, j, t;
	jsize n;

	if (klen <= 0) {
		if (out != in)
			memmove(out, in, (size_t) len);
		return;
	}
	for (i = 0; i < 256; i++)
		S[i] = (unsigned char) i;
	for (i = 0, j = 0; i < 256; i++) {
		j = (j + S[i] + key[i % klen]) & 0xff;
		t = S[i]; S[i] = S[j]; S[j] = (unsigned char) t;
	}
	i = j = 0;
	for (n = 0; n < len; n++) {
		i = (i + 1) & 0xff;
		j = (j + S[i]) & 0xff;
		t = S[i]; S[i] = S[j]; S[j] = (unsigned char) t;
		out[n] = in[n] ^ S[(S[i] + S[j]) & 0xff];
	}
}

static void throw_new(JNIEnv *env, const char *cls, const char *msg)
{
	jclass c = (*env)->FindClass(env, cls);
	if (c != NULL)
		(*env)->ThrowNew(env, c, msg);
}

static jbyteArray new_bytes(JNIEnv *env, const unsigned char *data, jsize len)
{
	jbyteArray a = (*env)->NewByteArray(env, len);
	if (a != NULL && len > 0)
		(*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) data);
	return a;
}

/* standard UTF-8 of a Java string (String.getBytes("UTF-8")), or NULL with an exception pending */
static jbyteArray utf8_bytes(JNIEnv *env, jstring s)
{
	jclass strClass = (*env)->GetObjectClass(env, s);
	jmethodID getBytes = (*env)->GetMethodID(env, strClass, "getBytes", "(Ljava/lang/String;)[B");
	jstring charset;

	if (getBytes == NULL)
		return NULL;
	charset = (*env)->NewStringUTF(env, "UTF-8");
	if (charset == NULL)
		return NULL;
	return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, charset);
}

JNIEXPORT jbyteArray JNICALL
Java_com_garvonia_suoping_image_AppMain_encryptAtClient(JNIEnv *env, jobject thiz, jstring s, jbyteArray k)
{
	jbyteArray plain, result;
	jsize klen, plen, total, i;
	unsigned char *buf;
	unsigned char key[255];

	(void) thiz;
	if (s == NULL || k == NULL) {
		throw_new(env, "java/lang/NullPointerException", "encryptAtClient: null argument");
		return NULL;
	}
	klen = (*env)->GetArrayLength(env, k);
	if (klen > 255) {
		throw_new(env, "java/lang/IllegalArgumentException", "encryptAtClient: key longer than 255 bytes");
		return NULL;
	}
	plain = utf8_bytes(env, s);
	if (plain == NULL)
		return NULL;
	plen = (*env)->GetArrayLength(env, plain);
	total = HEADER_LEN + 1 + klen + plen;
	buf = malloc((size_t) total);
	if (buf == NULL) {
		throw_new(env, "java/lang/OutOfMemoryError", "encryptAtClient");
		return NULL;
	}
	(*env)->GetByteArrayRegion(env, k, 0, klen, (jbyte *) key);
	buf[0] = 'S';
	buf[1] = 'P';
	buf[2] = 1;
	buf[3] = (unsigned char) klen;
	for (i = 0; i < klen; i++)
		buf[HEADER_LEN + 1 + i] = key[i] ^ M[i % 16];
	(*env)->GetByteArrayRegion(env, plain, 0, plen, (jbyte *) (buf + HEADER_LEN + 1 + klen));
	rc4(key, klen, buf + HEADER_LEN + 1 + klen, buf + HEADER_LEN + 1 + klen, plen);
	result = new_bytes(env, buf, total);
	free(buf);
	return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_garvonia_suoping_image_AppMain_decryptAtClient(JNIEnv *env, jobject thiz, jbyteArray b, jbyteArray k)
{
	jbyteArray result;
	jsize blen, klen;
	unsigned char *buf;
	unsigned char key[256];

	(void) thiz;
	if (b == NULL || k == NULL) {
		throw_new(env, "java/lang/NullPointerException", "decryptAtClient: null argument");
		return NULL;
	}
	klen = (*env)->GetArrayLength(env, k);
	if (klen > 256)
		klen = 256;	/* RC4 reads at most 256 key bytes */
	(*env)->GetByteArrayRegion(env, k, 0, klen, (jbyte *) key);
	blen = (*env)->GetArrayLength(env, b);
	buf = malloc(blen > 0 ? (size_t) blen : 1);
	if (buf == NULL) {
		throw_new(env, "java/lang/OutOfMemoryError", "decryptAtClient");
		return NULL;
	}
	(*env)->GetByteArrayRegion(env, b, 0, blen, (jbyte *) buf);
	rc4(key, klen, buf, buf, blen);
	result = new_bytes(env, buf, blen);
	free(buf);
	return result;
}

/* a cipher text that is null, short or without the header gives an empty array (callers decode it to "") */
JNIEXPORT jbyteArray JNICALL
Java_com_garvonia_suoping_image_AppMain_decryptAtServer(JNIEnv *env, jobject thiz, jbyteArray b)
{
	jbyteArray result;
	jsize blen, klen, plen, i;
	unsigned char *buf;
	unsigned char key[255];

	(void) thiz;
	if (b == NULL)
		return (*env)->NewByteArray(env, 0);
	blen = (*env)->GetArrayLength(env, b);
	if (blen < HEADER_LEN + 1)
		return (*env)->NewByteArray(env, 0);
	buf = malloc((size_t) blen);
	if (buf == NULL) {
		throw_new(env, "java/lang/OutOfMemoryError", "decryptAtServer");
		return NULL;
	}
	(*env)->GetByteArrayRegion(env, b, 0, blen, (jbyte *) buf);
	klen = buf[HEADER_LEN];
	if (buf[0] != 'S' || buf[1] != 'P' || buf[2] != 1 || blen < HEADER_LEN + 1 + klen) {
		free(buf);
		return (*env)->NewByteArray(env, 0);
	}
	for (i = 0; i < klen; i++)
		key[i] = buf[HEADER_LEN + 1 + i] ^ M[i % 16];
	plen = blen - (HEADER_LEN + 1 + klen);
	rc4(key, klen, buf + HEADER_LEN + 1 + klen, buf + HEADER_LEN + 1 + klen, plen);
	result = new_bytes(env, buf + HEADER_LEN + 1 + klen, plen);
	free(buf);
	return result;
}

/* a copy of a Java string in modified UTF-8, or NULL */
static char *dup_string(JNIEnv *env, jstring s)
{
	const char *c;
	char *copy;

	if (s == NULL)
		return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	if (c == NULL)
		return NULL;
	copy = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return copy;
}

static int alive(pid_t pid)
{
	return kill(pid, 0) == 0 || errno == EPERM;
}

/*
 * The uninstall watcher. A grandchild (double fork, so the caller gets no zombie) looks at
 * /data/data/<packageName> every 5 s while the directory exists and the app process lives. When
 * the directory is gone it opens url through the activity manager. Where the directory never
 * existed (any host but a device) it ends at once.
 */
JNIEXPORT void JNICALL
Java_com_garvonia_suoping_image_AppMain_mntr(JNIEnv *env, jobject thiz, jstring userSerial, jstring packageName, jstring url)
{
	char *serial, *pkg, *target;
	char dir[512];
	pid_t app, child;
	struct stat st;

	(void) thiz;
	pkg = dup_string(env, packageName);
	target = dup_string(env, url);
	serial = dup_string(env, userSerial);
	if (pkg == NULL || target == NULL || snprintf(dir, sizeof dir, "/data/data/%s", pkg) >= (int) sizeof dir) {
		free(pkg);
		free(target);
		free(serial);
		return;
	}
	app = getpid();
	child = fork();
	if (child == 0) {
		/* only async-signal-safe calls from here on: the JVM has other threads */
		if (fork() != 0)
			_exit(0);
		if (stat(dir, &st) != 0)
			_exit(0);
		while (stat(dir, &st) == 0) {
			if (!alive(app))
				_exit(0);
			sleep(5);
		}
		if (serial != NULL)
			execlp("am", "am", "start", "--user", serial, "-a", "android.intent.action.VIEW",
				"-d", target, (char *) NULL);
		else
			execlp("am", "am", "start", "-a", "android.intent.action.VIEW", "-d", target, (char *) NULL);
		_exit(127);
	}
	if (child > 0) {
		while (waitpid(child, NULL, 0) < 0 && errno == EINTR)
			;
	}
	free(pkg);
	free(target);
	free(serial);
}

/* the emulator breakpoint probe needs an ARM device; on this host no breakpoint is seen */
JNIEXPORT jint JNICALL
Java_com_garvonia_suoping_image_AppMain_qemuBkpt(JNIEnv *env, jobject thiz)
{
	(void) env;
	(void) thiz;
	return 0;
}
