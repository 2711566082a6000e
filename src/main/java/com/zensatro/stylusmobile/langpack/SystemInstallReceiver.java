package com.zensatro.stylusmobile.langpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.zensatro.stylusmobile.StylusPreferenceActivity;
import com.zensatro.stylusmobile.StylusService;

// SKELETON (to be replaced)
public class SystemInstallReceiver extends BroadcastReceiver {
  public static SystemInstallReceiver getInstance() { return new SystemInstallReceiver(); }
  public void setService(StylusService service) { }
  public void setActivity(StylusPreferenceActivity activity) { }
  public boolean isRegistered() { return false; }
  public void onReceive(Context context, Intent intent) { }
}
