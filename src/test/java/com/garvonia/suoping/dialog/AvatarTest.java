/*
 * Sets the avatar twice: first from a gallery picture, then from a camera photo. Each pick goes
 * through PhotoPickDialog and the host's activity result, which answer() feeds in. The picture is
 * cropped in CropDialog and uploaded. The test checks the stored path, the shown image, the
 * uploaded size, and that COMPLETE_INFO_AVATAR is paid only on the first set.
 */
package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.CropDialog;
import com.garvonia.suoping.common.PhotoPickDialog;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.database.Person;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

public class AvatarTest extends MeTabTest {

	/** the host's camera or gallery answers the last activity started for a result */
	static void answer(CommonActivity me, Intent result) throws InterruptedException {
		// The answer goes to the latest activity started for a result, so this must follow the tap
		// that opens the camera or gallery.
		ShadowActivity host = Shadows.shadowOf(me);
		Intent asked = host.getNextStartedActivityForResult().intent;
		host.receiveResult(asked, Activity.RESULT_OK, result);
		settle();
	}

	/** A picture picked from the gallery is cropped, uploaded, saved as the avatar and rewarded once; a photo taken later replaces it. */
	@Test
	public void pickedPhotoIsCroppedUploadedAndShown() throws Exception {
		CommonActivity me = openTab("我");
		click("我的账号");
		click("设置头像");
		assertTrue(top() instanceof PhotoPickDialog);
		click("从手机相册选择");
		// An 800x1200 blue PNG in the cache directory serves as the gallery file; its Uri is the
		// result data.
		Bitmap picture = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		File file = new File(me.getCacheDir(), "gallery.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		answer(me, new Intent().setData(Uri.fromFile(file)));
		assertTrue(top() instanceof CropDialog);
		click("确认");

		assertTrue(top() instanceof AccountScreen);
		// The avatar is found by layout: the first child of the second child of the parent of the
		// view with id 1111.
		View row = (View) ((AccountScreen) top()).findViewById(1111).getParent();
		ImageView avatar = (ImageView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
		assertEquals(View.VISIBLE, avatar.getVisibility());
		assertNotNull(avatar.getDrawable());
		String path = app().userInfo.avatar;
		// The path message shows the actual value if it does not start with upload/.
		assertTrue(path, path.startsWith("upload/"));
		JSONObject user = server.user(app().userInfo.uid);
		assertEquals(path, user.getString("avatar"));
		assertEquals(path, Person.findCurrent().avatar);
		assertEquals(10, IncomeRecord.sumPointsByAction(IncomeAction.COMPLETE_INFO_AVATAR));
		// scaled to fit 600x1000, cropped square
		Bitmap uploaded = BitmapFactory.decodeStream(new URL(app().cdnHost + path).openStream());
		assertEquals(uploaded.getWidth(), uploaded.getHeight());
		// 800x1200 scaled into 600x1000 uses the smaller factor, min(0.75, 0.833) = 0.75, giving
		// 600x900. The square crop is therefore at most 600 wide; the assertion allows 591 to 600.
		assertTrue(uploaded.getWidth() > 590 && uploaded.getWidth() <= 600);

		// a photo from the camera replaces it; the reward is not paid again
		click("设置头像");
		click("拍照");
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// The camera result carries its bitmap in the "data" extra rather than as a Uri.
		answer(me, new Intent().putExtra("data", photo));
		click("确认");
		assertNotNull(app().userInfo.avatar);
		assertTrue(!path.equals(app().userInfo.avatar));
		assertEquals(app().userInfo.avatar, server.user(app().userInfo.uid).getString("avatar"));
		// Still 10 after the second upload: the avatar reward is paid once.
		assertEquals(10, IncomeRecord.sumPointsByAction(IncomeAction.COMPLETE_INFO_AVATAR));
	}
}
