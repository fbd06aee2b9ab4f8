package com.welvano.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.Socket;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** Test helper: the shop server stand-in on 127.0.0.1:8360, and waiting for network answers. */
final class Shop {

    /** Starts the stand-in unless something already answers on its port. */
    static synchronized void server() throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 8360)) {
            return;
        } catch (java.io.IOException notRunning) {
            ShopServer.start(Path.of("stubs/server"));
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
