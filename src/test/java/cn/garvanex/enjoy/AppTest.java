/*
 * Runs in Robolectric against the manifest's Application. It checks that startup leaves a lasting
 * openUdid, that both OpenUdidService binders answer a caller's int followed by that id, and that
 * BatteryOptimization asks for the exemption only until it is granted and opens the power usage
 * screen.
 */
package cn.garvanex.enjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.BatteryOptimization;
import plugininit.PluginInit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the id from the same preferences PluginInit writes, giving null when none is saved.
     */
    private String openUdid() {
        return app.getSharedPreferences("openUdidPrefs", Context.MODE_PRIVATE).getString("openUdid", null);
    }

    @Test
    public void startSavesAnOpenUdidThatASecondInitKeeps() {
        // The application Robolectric built must be MainApplication, and its start must already
        // have saved the id before this test reads it.
        assertTrue(app instanceof MainApplication);
        String id = openUdid();
        assertNotNull(id);
        PluginInit.init(app);
        assertEquals(id, openUdid());
    }

    @Test
    public void bothOpenUdidServicesAnswerWithTheCallersIntAndTheSavedId() throws Exception {
        for (Class<? extends Service> service : List.of(
                cn.garvanex.flutter_plugin.library.service.OpenUdidService.class,
                com.tools.library.service.OpenUdidService.class)) {
            // create runs onCreate before onBind, as the system would before binding.
            IBinder binder = Robolectric.buildService(service).create().get().onBind(new Intent(app, service));
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInt(42);
            // Rewinds so the binder reads the 42 just written; the reply is rewound the same way
            // before it is read.
            data.setDataPosition(0);
            assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
            reply.setDataPosition(0);
            assertEquals(42, reply.readInt());
            assertEquals(openUdid(), reply.readString());
        }
    }

    @Test
    public void batteryCallsOpenTheSystemScreens() {
        BatteryOptimization.requestIgnoreBattery(app);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:cn.garvanex.enjoy", request.getDataString());

        // Once the shadow PowerManager marks the package exempt, a second request must start no
        // activity.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("cn.garvanex.enjoy", true);
        assertTrue(BatteryOptimization.isIgnoringBattery(app));
        BatteryOptimization.requestIgnoreBattery(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        BatteryOptimization.openPowerUsageSettings(app);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
    }
}
