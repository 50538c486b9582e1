/*
 * Barcode scanning screen that pairs a camera preview surface with a ScannerView overlay and a
 * header, and drives them through the CameraManager singleton and a CaptureHandler. The camera
 * opens only once the preview surface exists, either directly in onResume or later in
 * surfaceCreated. onPause quits the handler and closes the driver, so each resume starts a fresh
 * handler. handleDecodeResult takes the decoded string, beeps and vibrates, and finishes the
 * activity; on success it returns the text as the "result" extra.
 */
package com.garvonia.suoping.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.zxing.camera.CameraManager;
import com.garvonia.suoping.zxing.decoding.CaptureHandler;
import com.garvonia.suoping.zxing.decoding.InactivityTimer;
import com.garvonia.suoping.zxing.view.ScannerView;

import java.io.IOException;
import java.util.Vector;

/**
 * Activity的图层结构应该是
 * surface view在最底层，然后才是 scanner view，之后才是 headerbar
 * 
 */
public class CaptureBarcodeActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Null while paused or when the camera failed to open; getHandler passes this value through,
     * so callers must check for null.
     */
    private CaptureHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed; it tells onResume whether the camera can
     * be opened immediately.
     */
    private boolean hasSurface;
    private Vector decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    
    private SurfaceView surfaceView;
    private ScannerView scannerView;
    
    public ScannerView getScannerView() {
        return this.scannerView;
    }

    private void initCamera(SurfaceHolder holder) {
        // Open failures are swallowed and no handler is created, so nothing is decoded until a
        // later resume succeeds.
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        
        // onPause clears handler, so a new CaptureHandler is built after each successful open.
        if (this.handler == null) {
            this.handler = new CaptureHandler(this, this.decodeFormats, this.characterSet);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        FrameLayout layout1 = new FrameLayout(this);
        layout1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        RelativeLayout layout2 = new RelativeLayout(this); // 顶部的Header背景
        layout2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        HeaderBar header = new HeaderBar(this, "\u4e8c\u7ef4\u7801\u626b\u63cf", false);
        RelativeLayout.LayoutParams headerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppMain.getInstance(this).dpToPx(40));        
        headerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(headerLp);
        // Alpha 100 out of 255 leaves the header partly see-through over the preview.
        header.getBackground().setAlpha(100);
        header.setBackListener(new CaptureBackListener(this));
        layout2.addView(header);         
        
        // 最底层先放一个SurfaceView
        this.surfaceView = new SurfaceView(this);
        this.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));        
        layout1.addView(this.surfaceView);
        
        this.scannerView = new ScannerView(this);
        this.scannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));        
        layout1.addView(this.scannerView);
        
        // header放在SurfaceView之上
        layout1.addView(layout2);
        
        setContentView(layout1);
        
        // CameraManager.init runs here, before onResume and onPause call CameraManager.get().
        CameraManager.init(getApplication());
        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onDestroy() {
        this.inactivityTimer.shutdown();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (this.handler != null) {
            this.handler.quit();
            this.handler = null;
        }
        // The driver is closed on every pause, which frees the camera; onResume opens it again.
        CameraManager.get().closeDriver();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = this.surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise it waits for
        // surfaceCreated through the registered callback.
        if (this.hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.decodeFormats = null;
        this.characterSet = null;
        
        this.playBeep = true;
        AudioManager audioService = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off for this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }
        initBeepSound();
        // Vibration is always enabled; only the beep depends on the ringer mode.
        this.vibrate = true;
    }
    
    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

    private void initBeepSound() {
        // The player is built once and kept across resumes; it stays null while beeps are off.
        if (this.playBeep && (this.mediaPlayer == null)) {
            // Lets the hardware volume keys adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnCompletionListener(this.beepListener);
            
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());                
                // The descriptor may be closed once setDataSource has returned, because the player
                // no longer needs it.
                file.close();
                this.mediaPlayer.setVolume(0.1F, 0.1F);
                this.mediaPlayer.prepare();                
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepAndVibrate skips the sound but
                // still vibrates.
                this.mediaPlayer = null;
            }
        }
    }
    
    private void playBeepAndVibrate() {
        if (this.playBeep && (this.mediaPlayer != null)) {
            this.mediaPlayer.start();
        }
        
        if (this.vibrate) {
            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200L);
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera twice.
        if (!this.hasSurface) {
            this.hasSurface = true;
            initCamera(holder);
        }
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera
        // immediately.
        this.hasSurface = false;
    }
    
    public Handler getHandler() {
        return this.handler;
    }    
    
    public void handleDecodeResult(String result) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        // An empty string counts as a failed scan. A toast is shown and no result is set, so the
        // caller receives the default RESULT_CANCELED.
        if (result.equals("")) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);// 返回
        }
        // The activity finishes in both cases, right after the beep starts.
        CaptureBarcodeActivity.this.finish();
    }
    
    /**
     * Delegates to the ScannerView overlay.
     */
    public void drawViewfinder() {
        this.scannerView.drawViewfinder();
    }
}
