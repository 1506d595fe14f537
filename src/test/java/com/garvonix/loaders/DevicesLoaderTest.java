package com.garvonix.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.Device;
import com.garvonix.models.Medium;
import com.garvonix.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Devices written through DBProcessor come back through DevicesLoader by medium: none from an
 * empty table, push gives the GCM and ADM rows, a saved id replaces its row, a delete empties
 * only its medium.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesLoaderTest {

    private static Device device(long id, String type, String endpoint) {
        return JsonUtils.objectFromString("{\"id\":" + id + ",\"type\":\"" + type + "\",\"endpoint\":\""
                + endpoint + "\",\"enabled\":true}", Device.class);
    }

    private static <T> T inBackground(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static List<String> endpoints(Medium medium) throws Exception {
        List<String> endpoints = new ArrayList<>();
        for (com.garvonix.models.Device d : inBackground(() -> new DevicesLoader(medium, data -> { }).load())) {
            endpoints.add(d.getEndpoint());
        }
        endpoints.sort(null);
        return endpoints;
    }

    @Test
    public void devicesAreReadBackByMediumReplacedOnTheirIdAndDeletedPerMedium() throws Exception {
        DBProcessor db = DBProcessor.getInstance();
        // the store outlives earlier tests in this JVM, whose device lists were stored
        inBackground(db::clearDevicesTable);
        assertTrue(endpoints(Medium.EMAIL).isEmpty());

        inBackground(() -> db.saveDevices(Arrays.asList(device(1, "email", "a@x.org"),
                device(2, "sms", "5550100"), device(3, "gcm", "g-token"), device(4, "adm", "a-token"))));
        inBackground(() -> db.saveDevices(Arrays.asList(device(1, "email", "b@x.org"))));

        assertEquals(Arrays.asList("b@x.org"), endpoints(Medium.EMAIL));
        assertEquals(Arrays.asList("a-token", "g-token"), endpoints(Medium.PUSH));

        inBackground(() -> { db.deleteEmailDevices(); return null; });
        assertTrue(endpoints(Medium.EMAIL).isEmpty());
        assertEquals(Arrays.asList("5550100"), endpoints(Medium.SMS));
    }
}
