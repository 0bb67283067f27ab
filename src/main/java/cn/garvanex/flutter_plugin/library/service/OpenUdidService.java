/*
 * Bound service whose binder answers every transaction by echoing the request's first int and then
 * writing the openUdid string kept in private preferences.
 */
package cn.garvanex.flutter_plugin.library.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUdidService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder() {
			@Override
			public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				SharedPreferences preferences = OpenUdidService.this.getSharedPreferences("openUdidPrefs", MODE_PRIVATE);

				// 回写请求中的整数，再附上保存的 openUdid
				reply.writeInt(data.readInt());
				// A null string is written when no openUdid has been stored.
				reply.writeString(preferences.getString("openUdid", null));
				return true;
			}
		};
	}
}
