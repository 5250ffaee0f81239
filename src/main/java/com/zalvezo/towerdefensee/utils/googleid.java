/*
 * Reads the advertising ID by binding to the Play services advertising-ID service and making one
 * binder call. onServiceConnected hands the binder over through a blocking queue, and the caller
 * waits up to 10 seconds for it. That callback arrives on the main thread, so this method must be
 * called from another thread.
 */
package com.zalvezo.towerdefensee.utils;

import android.content.*;
import android.os.*;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.concurrent.*;

/** Asks Play services' advertising id service itself, without its client library. */
public class googleid implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();

    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws Exception {
        googleid connection = new googleid();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // A device without the service, or a failed bind, ends with an IOException. In that case
        // the finally block is never entered, so no unbind takes place.
        if (context.getPackageManager().resolveService(intent, 0) == null || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            throw new IOException("no Play services");
        try {
            // If no connection arrives within 10 seconds, poll returns null and the transact call
            // that follows throws. The finally block still unbinds in that case.
            IBinder binder = connection.binders.poll(10, TimeUnit.SECONDS);
            Parcel data = Parcel.obtain(), reply = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            // Reading the exception header first rethrows any remote failure before the ID string
            // is read.
            reply.readException();
            // Limit-ad-tracking is always reported as false, because only the ID string is read
            // from the reply.
            return new AdvertisingIdClient.Info(reply.readString(), false);
        } finally {
            context.unbindService(connection);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
