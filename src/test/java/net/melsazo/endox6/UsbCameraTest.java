/*
 * Drives the app under Robolectric through USB plug and unplug events by way of the Host helper,
 * then checks MyUSBConnMonitor's static device list and counters, the toasts shown, the CAMERA
 * permission request and the activity started for a camera. Each test sets up the phone, starts
 * the app, lets time pass with Host.run, plugs or unplugs devices and asserts on the resulting
 * state, and the After hook ends the host once each test is done.
 */
package net.melsazo.endox6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.serenegiant.usb.MyUSBConnMonitor;
import com.serenegiant.usb.UVCCamera;

import net.pritebex.c.Va;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: plugging in a USB camera, unplugging it, other devices and the CAMERA permission. */
@RunWith(RobolectricTestRunner.class)
public class UsbCameraTest {

	@After
	public void end() {
		// JUnit calls this after every test, whether it passed or failed, so Host.end still runs
		// when an assertion stops a test part way through.
		Host.end();
	}

	@Test
	public void cameraIsListedAndOpensTheMonitorUntilUnplugged() {
		Host.phone();
		Host.start();
		Host.run(600);
		UsbDevice camera = Host.plug(Host.camera());
		Host.run(400);
		assertEquals(1, MyUSBConnMonitor.get_size_of_usbList());
		assertEquals("001", MyUSBConnMonitor.usbList.get(0).usbPort);
		assertTrue(ShadowToast.showedToast(MyUtil.g_s(Host.app(), "message2020_USBDEVICECONNECTED")));
		// The activity the app launched after the plug is kept, so that the same object can be
		// checked for isFinishing once the camera is unplugged again.
		MainPageApp monitor = (MainPageApp) Host.launchStarted();
		assertNotNull(monitor);
		Host.run(300);
		Host.unplug(camera);
		Host.run(200);
		assertEquals(0, MyUSBConnMonitor.get_size_of_usbList());
		assertTrue(monitor.isFinishing());
	}

	@Test
	public void twoCamerasOpenInTwoSlotsAndOnePluggedInAgainIsCountedOnce() {
		Host.phone();
		Host.start();
		Host.run(600);
		Host.plug(Host.camera());
		UsbDevice second = Host.plug(Host.device("/dev/bus/usb/002/003", 239, 2));
		Host.run(900);
		Host.launchStarted();
		Host.run(600);
		assertEquals(2, Va.cn_usb_cams_connected_really);
		// Each of the two slots has to hold its own UVCCamera object, so two cameras never share
		// one.
		assertNotSame(Al_Class2020.it.cameraObj[0].mUVCCamera, Al_Class2020.it.cameraObj[1].mUVCCamera);
		Host.unplug(second);
		Host.run(300);
		Host.plug(second);
		Host.run(400);
		// The list holds two entries here, and this picks the one on port "002". For example, if
		// entry 0 has port "001", the index is 1, which is the camera that was unplugged and
		// plugged in again.
		UVCCamera again = MyUSBConnMonitor.usbList.get(MyUSBConnMonitor.usbList.get(0).usbPort.equals("002") ? 0 : 1);
		// A device that comes back on the same port must bring that port's count back to 1, not
		// raise it to 2.
		assertEquals(1, MyUSBConnMonitor.amount_dev_in_1_usb_port_arr[again.index_usbPort_in_list]);
	}

	@Test
	public void otherDeviceGivesAToastAndIsNotListed() {
		Host.phone();
		Host.start();
		Host.run(600);
		Host.plug(Host.device("/dev/bus/usb/001/003", 8, 6));
		Host.run(200);
		assertEquals(0, MyUSBConnMonitor.get_size_of_usbList());
		assertEquals(MyUtil.g_s(Host.app(), "connected_to_usb2020"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingCameraPermissionIsAskedForThenConnects() {
		Host.phone(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SupAp app = Host.start();
		Host.plug(Host.camera());
		Host.run(700);
		assertEquals(0, MyUSBConnMonitor.get_size_of_usbList());
		// Only WRITE_EXTERNAL_STORAGE was granted, so the plug leaves the list empty and gives a
		// permission request that must carry code 4028.
		assertEquals(4028, shadowOf(app).getLastRequestedPermission().requestCode);
		shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
		// Granting through the shadow only changes what permission checks report, so the
		// activity's result callback is called by hand with the same code, and 0 is
		// PERMISSION_GRANTED.
		app.onRequestPermissionsResult(4028, new String[] {Manifest.permission.CAMERA}, new int[] {0});
		Host.run(100);
		assertEquals(1, MyUSBConnMonitor.get_size_of_usbList());
	}

	@Test
	public void supApStartedByTheAttachIntentFinishesAtOnce() {
		Host.phone();
		UsbDevice camera = Host.camera();
		SupAp app = Host.open(SupAp.class, new android.content.Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
				.putExtra(UsbManager.EXTRA_DEVICE, camera));
		assertTrue(app.isFinishing());
		// An activity started by the attach intent must finish at once and must not be stored in
		// SupAp.it.
		assertNull(SupAp.it);
	}
}
