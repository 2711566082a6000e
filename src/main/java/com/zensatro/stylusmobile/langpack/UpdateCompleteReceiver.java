package com.zensatro.stylusmobile.langpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.zensatro.stylusmobile.StylusPreferenceActivity;
import com.zensatro.stylusmobile.StylusService;

// SKELETON (to be replaced)
public class UpdateCompleteReceiver extends BroadcastReceiver {
  public UpdateCompleteReceiver(StylusService service) { }
  public UpdateCompleteReceiver(StylusPreferenceActivity activity) { }
  public void detach() { }
  public void onReceive(Context context, Intent intent) { }
}
