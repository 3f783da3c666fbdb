/*
 * Feeds hand-built frames into CheckingAct as if the connected box had sent them. It then checks
 * what the app sends back, which screen it opens and the report the server records. The Before
 * method logs in, installs a HealthBox, connects through ScanDeviceAct via MeasureTest.connect and
 * keeps the BluetoothGatt, so that notify can call the gatt callback directly. The After method
 * resets the application's static debug flag and device, so later tests start disconnected. Every
 * test has the same shape: frames go in, then box.getReceived() gives the app's replies and
 * MeasureTest gives the result.
 */
package com.talnovan.jiankangbao;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import com.clj.fastble.BleManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnovan.common.baserx.RxManager;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.bean.ToggleBean;
import com.talnovan.jiankangbao.ui.main.activity.CheckingAct;
import com.talnovan.jiankangbao.ui.main.activity.SWDActivity;
import com.talnovan.jiankangbao.ui.main.activity.ScanDeviceAct;
import com.talnovan.jiankangbao.ui.main.activity.XDActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.functions.Action1;

import stubs.device.HealthBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CheckingAct's frame handling, with frames fed as notifications from the connected health box: short frames,
 * the order of data chunks, the six-byte trim, the separator pass and yin/yang pairs, the acknowledgement checksum,
 * nothing after the link drops.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckingRulesTest {

    /**
     * Customer id from the login, used to look up the reports the tests produce.
     */
    private int id;
    private HealthBox box;
    private CheckingAct checking;
    private BluetoothGatt gatt;

    @Before
    public void connectIdle() {
        id = TestApp.login();
        box = HealthBox.install(72);
        // pageType 0 starts no measurement: the box stays idle and only the frames below reach the app
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanDeviceAct.class).putExtra("pageType", 0);
        checking = MeasureTest.connect(TestApp.start(ScanDeviceAct.class, intent));
        gatt = BleManager.getInstance().getBluetoothGatt(AppApplication.bleDevice);
        TestApp.idle();
        // Before any frame arrives, the app must have sent the box nothing.
        assertTrue(box.getReceived().isEmpty());
    }

    @After
    public void disconnect() {
        AppApplication.isDebug = false;
        AppApplication.bleDevice = null;
    }

    @Test
    public void ecgChunksJoinBySequenceAndLoseTheLastSixBytes() {
        // the five-byte tail of a split frame, which would read as a data request: dropped
        notify(new byte[]{(byte) 0xa0, 0x02, 0x00, 0x00, 0x12});
        // 10003 samples: an R spike every 400 (75 a minute) and one more in the last three, which the trim cuts
        byte[] ecg = new byte[1429 * 14];
        // Spikes land at samples 200, 600, ..., 9800, which makes 25 of them, the beat count
        // asserted at the end.
        for (int n = 200; n < 10000; n += 400) {
            spike(ecg, n);
        }
        // Sample 10001 lies in the last three samples, which the six-byte trim removes, so it must
        // not count as a 26th beat.
        spike(ecg, 10001);
        // a first copy of chunk 008e with a spike at sample 1000; the real one replaces it
        byte[] wrong = Arrays.copyOfRange(ecg, 0x8e * 14, 0x8f * 14);
        // Bytes 12 and 13 of chunk 0x8e hold sample 0x8e*7+6 = 142*7+6 = 1000.
        wrong[12] = 0x07;
        wrong[13] = (byte) 0xd0;
        notify(HealthBox.frame(0x8e, 0x13, wrong));
        for (int i = 0; i < 1429; i++) {
            // all 1429 chunks, out of order
            int seq = i * 500 % 1429;
            // The progress of 99 shows that completion counts distinct sequence numbers, not
            // frames.
            if (i == 1428) {
                // 1429 frames but 1428 sequences: not done
                TestApp.idle();
                assertTrue(box.getReceived().isEmpty());
                assertEquals(99, MeasureTest.progress(checking));
            }
            notify(HealthBox.frame(seq, 0x13, Arrays.copyOfRange(ecg, seq * 14, seq * 14 + 14)));
        }
        // The last chunk completes the ECG: the app sends one acknowledgement and moves on to
        // XDActivity.
        assertTrue(TestApp.next(checking) instanceof XDActivity);
        assertEquals(Collections.singletonList("a005000010000116"), box.getReceived());
        JsonObject report = MeasureTest.lastReport(id, 2);
        // 25 beats, one every 400 samples, give the 75 a minute asserted next.
        assertEquals(25, report.get("beats").getAsInt());
        assertEquals(75, report.get("heartRate").getAsInt());
    }

    @Test
    public void bioPairsRunAcrossFramesAndAcknowledgementsCarryTheirChecksum() {
        int[][] pairs = new int[256][];
        // Arrays.fill puts one shared array in every slot; the last slot is then replaced, not
        // modified, so the other slots keep 1, 1.
        Arrays.fill(pairs, new int[]{1, 1});
        // the box's frame 0100: 32 32 1e 1f
        pairs[255] = new int[]{100, 61};
        box.setBioReadings(pairs);
        // frame 00ff of three values; the box answers its acknowledgement with frame 0100, and that one's with the end
        notify(HealthBox.frame(0xff, 0x15, new byte[]{0x0a, 0x1b, 0x2c}));
        // The bio exchange ends on SWDActivity once the box's end frame has arrived.
        assertTrue(TestApp.next(checking) instanceof SWDActivity);
        // 04+00+ff+15+01 = 0x119: the low byte 19
        assertEquals(Arrays.asList("a00400ff150119", "a004010015011b", "a00300001619"), box.getReceived());
        // 0a,1b;2c,32;32,1e;1f: yang 37 and 80, yin 94 and the lone 1f's 0
        JsonObject report = MeasureTest.lastReport(id, 1);
        JsonArray yang = report.getAsJsonArray("yang");
        JsonArray yin = report.getAsJsonArray("yin");
        assertEquals(Arrays.asList(37, 80, 0), Arrays.asList(yang.get(0).getAsInt(), yang.get(1).getAsInt(), yang.get(2).getAsInt()));
        assertEquals(Arrays.asList(94, 0), Arrays.asList(yin.get(0).getAsInt(), yin.get(1).getAsInt()));
    }

    @Test
    public void nothingArrivesOnceTheLinkDrops() {
        // Collects every connection flag posted on the bluetooth bus.
        final List<Boolean> connected = new ArrayList<>();
        RxManager bus = new RxManager();
        bus.on("bluetooth", new Action1<ToggleBean>() {
            @Override
            public void call(ToggleBean state) {
                connected.add(state.getFlag());
            }
        });
        // the link drops after 572 of the 1429 chunks (40 %); the rest would complete the ECG
        for (int seq = 0; seq < 1429; seq++) {
            if (seq == 572) {
                // Robolectric reports a disconnection through the gatt callback before chunk 572
                // is fed.
                shadowOf(gatt).notifyDisconnection(HealthBox.ADDRESS);
                TestApp.idle();
                // the screens that show the connection hear of it
                assertEquals(Collections.singletonList(false), connected);
                // Unsubscribes, so that the list holds only what arrived at the moment of the
                // drop.
                bus.clear();
            }
            notify(HealthBox.frame(seq, 0x13, new byte[14]));
        }
        TestApp.idle();
        // 572 of 1429 chunks is 40.03 percent, which shows as 40.
        assertEquals(40, MeasureTest.progress(checking));
        // The chunks sent after the drop produce no acknowledgement and no ECG report.
        assertTrue(box.getReceived().isEmpty());
        assertEquals(0, MeasureTest.reports(id, 2).size());
    }

    /** A notification from the box, through the gatt callback the box sits in front of. */
    private void notify(byte[] value) {
        // The service and characteristic the app listens on for notifications.
        BluetoothGattCharacteristic c = gatt.getService(UUID.fromString("6e401234-5eb7-52a0-5218-632f6e24597d"))
                .getCharacteristic(UUID.fromString("6e400003-5eb7-52a0-5218-632f6e24597d"));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c, value);
    }

    /** A one-sample R spike of 2000 at sample n (two bytes, high first). */
    private static void spike(byte[] ecg, int n) {
        // Sample n starts at byte 2n; 0x07d0 is 2000.
        ecg[2 * n] = 0x07;
        ecg[2 * n + 1] = (byte) 0xd0;
    }
}
