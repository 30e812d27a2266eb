// The start: does the device's part under Robolectric and launches the app as the launcher would.
// Run with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package stubs.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarelor.ver_1.MainActivity_paid;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubs.packages.PackagesService;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		PackagesService service = PackagesService.fromDataFile();
		System.out.println("packages service stand-in on 127.0.0.1:" + service.start(0));
		service.useAsProxy();
		Device.setUp();
		// The image loader leaves photo streams to the garbage collector; keep its leak reports
		// out of the screen's texts.
		CloseGuard.setEnabled(false);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.MainActivity_paid");
		Activity activity = Robolectric.buildActivity(MainActivity_paid.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		print(window, "");
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("window written to " + png.getAbsolutePath());
		service.stop();
	}

	/** Prints every visible text on the screen, one per line, indented by depth. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + (view instanceof TextView ? "" : " "));
			}
		}
	}
}
