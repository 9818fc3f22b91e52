/*
 * Stand-in for the locker app (package com.syvalin.mxlock), another program that is not rebuilt here.
 * It installs that package into Robolectric's package manager, with a data directory, so that the
 * theme's createPackageContext and the locker's MXLock preferences work, and reads those
 * preferences back as the locker would.
 */
package com.syvalin.mxlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public final class MxLockStandIn {
	public static final String PACKAGE = "com.syvalin.mxlock";

	public static void install() {
		Context con = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		info.applicationInfo.dataDir = RuntimeEnvironment.getTempDirectory().create(PACKAGE).toString();
		Shadows.shadowOf(con.getPackageManager()).installPackage(info);
	}

	public static SharedPreferences preferences() throws PackageManager.NameNotFoundException {
		return RuntimeEnvironment.getApplication().createPackageContext(PACKAGE, 0)
				.getSharedPreferences("MXLock", 0);
	}
}
