/*
 * Builds file paths, resource URIs and intent keys from the package name, and reads the SDK level
 * by reflection.
 */
package com.zensatro.stylusmobile;

import android.content.Context;

public final class StringUtils
{

    public StringUtils()
    {
    }

    public static final String getAppFilesDir(Context context) {
        return "/data/data/" + context.getPackageName() + "/files";
    }

    public static final String getLocaleResourceUri(Context context, String locale) {
        String uri;
        // en_US resolves to this app's own resources; any other locale maps to a separate data
        // package named after it, so fr_FR gives com.zensatro.stylusmobile_mot.data.fr_FR.
        if(locale.equals("en_US"))
            uri = "android.resource://" + context.getPackageName();
        else
            uri = "android.resource://com.zensatro.stylusmobile_mot.data." + locale;
        return uri;
    }

    public static final String getLocalesFilePath(Context context) {
        return getAppFilesDir(context) + "/locals.txt";
    }

    public static final String getIntentAction(Context context, int i) {
        String s;
        // Codes 1 to 5 map to distinct package-qualified keys; any other code gives an empty
        // string.
        switch(i)
        {
        case 1:
            s = context.getPackageName() + ".langpackinstallcomplete";
            break;
        case 2:
            s = context.getPackageName() + ".langpackinstallresult";
            break;
        case 3:
            s = context.getPackageName() + ".langpacklocaletomanage";
            break;
        case 4:
            s = context.getPackageName() + ".langpacklocaleprevious";
            break;
        case 5:
            s = context.getPackageName() + ".webresid";
            break;
        default:
            s = "";
            break;
        }
        return s;
    }

    public static int getSdkVersion() {
        // 3 is returned when SDK_INT cannot be read.
        int sdkVersion = 3;
        try {
            sdkVersion = android.os.Build.VERSION.class.getField("SDK_INT").getInt(null);
        }
        catch(SecurityException securityexception) { }
        catch(NoSuchFieldException nosuchfieldexception) { }
        catch(IllegalArgumentException illegalargumentexception) { }
        catch(IllegalAccessException illegalaccessexception) { }
        return sdkVersion;
    }

}
