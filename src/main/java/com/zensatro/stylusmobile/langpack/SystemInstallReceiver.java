package com.zensatro.stylusmobile.langpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.stylusmobile.StylusPreferenceActivity;
import com.zensatro.stylusmobile.StylusService;

/**
 * One receiver shared by the service and the settings screen: when a data package is added,
 * removed or changed, it checks the packs again and starts Updater when an update is required.
 */
public class SystemInstallReceiver extends BroadcastReceiver {
  private static SystemInstallReceiver instance;
  private StylusService service;
  private StylusPreferenceActivity activity;
  /** The component that registered this receiver, and the one attached last. */
  private Object owner, last;

  public static synchronized SystemInstallReceiver getInstance() {
    if (instance == null)
      instance = new SystemInstallReceiver();
    return instance;
  }

  public void setService(StylusService service) {
    this.service = service;
    if (service != null)
      last = service;
  }

  public void setActivity(StylusPreferenceActivity activity) {
    // An owner that lets go has unregistered this receiver, even if it attaches again later.
    if (activity == null && owner == this.activity)
      owner = null;
    this.activity = activity;
    if (activity != null)
      last = activity;
  }

  /**
   * True while the component that registered this receiver is still attached; otherwise the
   * component attached last, which registers it next, becomes its owner.
   */
  public boolean isRegistered() {
    if (owner != null && (owner == service || owner == activity))
      return true;
    owner = last;
    return false;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!intent.getData().getSchemeSpecificPart().startsWith(LangPackChecker.DATA_PACKAGE))
      return;
    LangPackChecker checker = null;
    if (activity != null && required(activity.langPackChecker)) {
      activity.updating = true;
      checker = activity.langPackChecker;
    }
    if (service != null && required(service.langPackStatus)) {
      service.updating = true;
      checker = service.langPackStatus;
    }
    if (checker != null)
      Updater.start(context, checker);
  }

  private static boolean required(LangPackChecker checker) {
    checker.check();
    return checker.updateRequired;
  }
}
