/*
 * Builds the quick-settings screen: a header and a scrolling list of rows whose listeners flip
 * flags on appMain.updateChecker and save them. In the game section, a toggle row appears if
 * appInfo.pkgName is installed, and otherwise an install row whose ProgressButton follows the
 * download. The install row's DownloadProgressCallback becomes gameManager.mainListener when the
 * row is built. onStart registers it again and onStop removes it, so progress reaches this dialog
 * between onStart and onStop.
 */
package com.garvonia.suoping.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.MyRadio;
import com.garvonia.suoping.view.ProgressButton;

/**
 * Lists lock-screen toggles for torch and camera. Game rows are added only when
 * gameManager.appPath is non-empty.
 */
public class QuickSettingsDialog extends BaseDialog {
	
	/**
	 * Non-null only once createInstallRow has run. onStart and onStop test it, so a dialog without
	 * the install row never touches mainListener.
	 */
	private DownloadProgressCallback downloadCallback;
	
	public QuickSettingsDialog(CommonActivity activity) {
		super(activity, android.R.style.Theme);
	}
	
	/**
	 * Builds one label-and-radio row for a feature. The radio starts from the stored updateChecker
	 * flag, and the whole row, not only the radio, takes the click. GAME_DAFEIJI rows get a
	 * four-margin indent and a tinted background, so they sit under the game section header.
	 */
	private View createToggleRow(final LockFeature feature) {
		RelativeLayout row = new RelativeLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		
		TextView label = new TextView(activity);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		label.setLayoutParams(labelParams);
		label.setTextSize(16.0f);
		label.setTextColor(Color.DKGRAY);
		// With margin 10, a game row's label starts 40 px in, against 10 px for torch and camera.
		label.setPadding(feature == LockFeature.GAME_DAFEIJI ? margin * 4 : margin, margin, margin, margin);
		row.addView(label);
		
		LinearLayout radioWrapper = new LinearLayout(activity);
		RelativeLayout.LayoutParams radioWrapperParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		radioWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		radioWrapperParams.addRule(RelativeLayout.CENTER_VERTICAL);
		radioWrapper.setLayoutParams(radioWrapperParams);
		radioWrapper.setPadding(margin, margin, margin, margin);
		MyRadio radio = new MyRadio(activity, appMain.dpToPx(25));
		radioWrapper.addView(radio);
		row.addView(radioWrapper);
		
		// For a feature that the switch does not list, these stay null and false, so the row gets
		// no handler and the radio shows off.
		View.OnClickListener listener = null;
		boolean initialState = false;
		switch(feature) {
		case TORCH:
			label.setText("锁屏开启手电筒");
			initialState = appMain.updateChecker.torchEnabled;
			listener = new TorchToggleListener(this, radio);
			break;
		case CAMERA:
			label.setText("锁屏开启相机");
			initialState = appMain.updateChecker.cameraEnabled;
			listener = new CameraToggleListener(this, radio);
			break;
		case GAME_DAFEIJI:
			label.setText("锁屏开启打飞机");
			initialState = appMain.updateChecker.gameDafeijiEnabled;
			listener = new GameToggleListener(this, radio);
			break;
		}
		// Set after the switch so the radio matches the flag that the row's listener flips on the
		// first tap.
		radio.setEnable(initialState);
		row.setOnClickListener(listener);
		if(feature == LockFeature.GAME_DAFEIJI) {
			row.setBackgroundColor(Color.parseColor("#ebe8e0"));
		}
		return row;
	}
	
	/**
	 * Builds the game section header: a label plus the arrow_right bitmap turned 90 degrees. No
	 * click listener is set on this row.
	 */
	private View createGameLockRow() {
		RelativeLayout row = new RelativeLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		
		TextView label = new TextView(activity);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		label.setLayoutParams(labelParams);
		label.setTextSize(16.0f);
		label.setTextColor(Color.DKGRAY);
		label.setPadding(margin, margin, margin, margin);
		label.setText("开启锁屏游戏");
		row.addView(label);
		
		LinearLayout radioWrapper = new LinearLayout(activity);
		RelativeLayout.LayoutParams radioWrapperParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		radioWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		radioWrapperParams.addRule(RelativeLayout.CENTER_VERTICAL);
		radioWrapper.setLayoutParams(radioWrapperParams);
		radioWrapper.setPadding(margin, margin, appMain.dpToPx(25), margin);
		ImageView arrowImage = new ImageView(activity);
		arrowImage.setLayoutParams(new ViewGroup.LayoutParams(margin * 2, margin * 2));
		Bitmap originalArrow = BitmapFactory.decodeResource(activity.getResources(), R.drawable.arrow_right);
		Matrix matrix = new Matrix();
		matrix.setRotate(90.0f);
		// The matrix gives a new rotated copy of the bitmap, and filter true smooths the rotated
		// pixels.
		Bitmap rotatedArrow = Bitmap.createBitmap(originalArrow, 0, 0, originalArrow.getWidth(), originalArrow.getHeight(), matrix, true);
		arrowImage.setImageBitmap(rotatedArrow);
		radioWrapper.addView(arrowImage);
		row.addView(radioWrapper);
		
		return row;
	}
	
	/**
	 * Builds the row shown when the game package is not installed: a ProgressButton labelled 安装
	 * that InstallClickListener handles. It also creates downloadCallback and assigns it to
	 * gameManager.mainListener at once, replacing any listener already there, so download events
	 * reach this button.
	 */
	private View createInstallRow() {
		RelativeLayout row = new RelativeLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		// Same tint and four-margin label indent as the GAME_DAFEIJI toggle row, which this row
		// replaces when the game is not installed.
		row.setBackgroundColor(Color.parseColor("#ebe8e0"));
		
		TextView label = new TextView(activity);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		label.setLayoutParams(labelParams);
		label.setTextSize(16.0f);
		label.setTextColor(Color.DKGRAY);
		label.setPadding(margin * 4, margin, margin, margin);
		label.setText("打飞机");
		row.addView(label);
		
		LinearLayout radioWrapper = new LinearLayout(activity);
		RelativeLayout.LayoutParams radioWrapperParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		radioWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		radioWrapperParams.addRule(RelativeLayout.CENTER_VERTICAL);
		radioWrapper.setLayoutParams(radioWrapperParams);
		radioWrapper.setPadding(margin, margin, margin, margin);
		ProgressButton downloadBtn = new ProgressButton(activity, appMain.dpToPx(90), appMain.dpToPx(35));
		downloadBtn.setText("安装");
		downloadBtn.setOnClickListener(new InstallClickListener(this));
		downloadCallback = new DownloadProgressCallback(this, downloadBtn);
		appMain.gameManager.mainListener = downloadCallback;
		radioWrapper.addView(downloadBtn);
		row.addView(radioWrapper);
		
		return row;
	}
	
	/**
	 * Builds the header and the scroll area. Building the install row here is what sets
	 * downloadCallback before the first onStart.
	 */
	public View createContentView() {
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		
		HeaderBar header = new HeaderBar(activity, "快捷设置", false);
		header.setBackListener(new QuickSettingsBackListener(this));
		contentLayout.addView(header);
		
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		// Stretches the row list to the scroll view's height when the rows are shorter than the
		// screen.
		scrollView.setFillViewport(true);
		
		LinearLayout rowWrapper = new LinearLayout(activity);
		rowWrapper.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		rowWrapper.setOrientation(LinearLayout.VERTICAL);
		rowWrapper.addView(createToggleRow(LockFeature.TORCH));
		rowWrapper.addView(CommonUtils.createDivider(activity));
		rowWrapper.addView(createToggleRow(LockFeature.CAMERA));
		rowWrapper.addView(CommonUtils.createDivider(activity));
		// A null or empty appPath hides both game rows.
		if(appMain.gameManager.appPath != null && !"".equals(appMain.gameManager.appPath)) {
			rowWrapper.addView(createGameLockRow());
			rowWrapper.addView(CommonUtils.createDivider(activity));
			// The installed check is keyed on appInfo.pkgName, not appPath.
			if(appMain.isPackageInstalled(appMain.gameManager.appInfo.pkgName)) {
				rowWrapper.addView(createToggleRow(LockFeature.GAME_DAFEIJI));
			} else {
				rowWrapper.addView(createInstallRow());
			}
		}
		scrollView.addView(rowWrapper);
		
		contentLayout.addView(scrollView);
		
		return contentLayout;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The rows are built here, so downloadCallback, if needed, exists before onStart reads it.
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Restores the listener that onStop cleared, so showing this dialog again resumes progress
        // updates on the same button.
        if(downloadCallback != null) {
            appMain.gameManager.mainListener = downloadCallback;
        }
    }
    
    @Override
    protected void onStop() {
        // Clears mainListener only if it still holds this dialog's callback, so a listener set
        // later by other code is kept. After that, gameManager no longer reaches this dialog's
        // button through mainListener.
        if(downloadCallback != null && appMain.gameManager.mainListener == downloadCallback) {
            appMain.gameManager.mainListener = null;
        }
        super.onStop();
    }
}
