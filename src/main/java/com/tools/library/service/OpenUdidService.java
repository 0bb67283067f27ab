/*
 * Serves one stored identifier through a bound binder. Every transaction, whatever its code or
 * flags, reads one int from the request. It writes that int back into the reply, followed by the
 * string kept under "openUdid" in the private "openUdidPrefs" preferences.
 */
package com.tools.library.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUdidService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A new anonymous Binder is built each time onBind runs; it holds no state of its own.
        return new Binder() {
            /*
             * @param code The action to perform.  This should
             * be a number between {@link #FIRST_CALL_TRANSACTION} and
             * {@link #LAST_CALL_TRANSACTION}.
             * @param data Marshalled data to send to the target.  Must not be null.
             * If you are not sending any data, you must create an empty Parcel
             * that is given here.
             * @param reply Marshalled data to be received from the target.  May be
             * null if you are not interested in the return value.
             * @param flags Additional operation flags.  Either 0 for a normal
             * RPC, or {@link #FLAG_ONEWAY} for a one-way RPC.
             */
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Preferences are fetched again on every transaction, so a value written after
                // binding is seen by the next call.
                SharedPreferences preferences = getSharedPreferences("openUdidPrefs", MODE_PRIVATE);
                int packageCode = data.readInt();
                // The int is echoed before the string, so a reply is always laid out as int then
                // string.
                reply.writeInt(packageCode);
                // Null is written when no identifier has been stored yet.
                reply.writeString(preferences.getString("openUdid", null));
                return true;
            }
        };
    }

}
