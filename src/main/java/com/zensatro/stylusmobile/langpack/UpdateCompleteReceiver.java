package com.zensatro.stylusmobile.langpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatro.stylusmobile.StylusPreferenceActivity;
import com.zensatro.stylusmobile.StylusService;

/**
 * Receives Updater's completion broadcast for the service or the settings screen it was made for.
 */
public class UpdateCompleteReceiver extends BroadcastReceiver {
  private StylusService service;
  private StylusPreferenceActivity activity;

  public UpdateCompleteReceiver(StylusService service) {
    this.service = service;
  }

  public UpdateCompleteReceiver(StylusPreferenceActivity activity) {
    this.activity = activity;
  }

  public void detach() {
    service = null;
    activity = null;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (service != null) {
      // The service's notices read the checker, so it is brought up to date first.
      service.langPackStatus.check();
      service.reloadLangPack();
    }
    if (activity != null) {
      activity.updating = false;
      activity.populateLanguages();
    }
  }
}
