/*
 * Base for objects that wrap a native int handle owned by a HandwritingApi. The handle stays live
 * until clear or finalize zeroes it. checkUsable guards equals and hashCode, so they cannot be
 * used after disposal or after the owning api is uninstalled.
 */
package com.zensatro.msbe;

public abstract class ApiHandle // $codepro.audit.disable com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
    @Override
    public final boolean equals (final Object obj)
    {
        // Runs first, so comparing a disposed handle, even with itself, throws
        // IllegalStateException instead of returning a result.
        this.checkUsable ();
        // Equal only for the same runtime class, the same handle value and the very same api
        // instance.
        return this == obj || (obj != null && this.getClass () == obj.getClass ()
                               && this.handle == ((ApiHandle) obj).handle
                               && this.api == ((ApiHandle) obj).api);
    }

    @Override
    public final int hashCode ()
    {
        this.checkUsable ();
        // The handle value is the hash, matching the handle part of equals.
        return this.handle;
    }

    @Override
    protected void finalize ()
    {
        this.api = null;
        this.handle = 0;
    }

    // ************************** //
    // --- ASSERTION CHECKERS --- //
    // ************************** //


    /* package */ApiHandle (final HandwritingApi api, final int handle)
    {
        // Checked only when assertions are enabled; a zero handle would read as disposed at once.
        assert api != null : "invalid api: null is not allowed";
        assert handle != 0 : "invalid handle: 0 is not allowed";
        this.api = api;
        this.handle = handle;
    }

    /* package */final HandwritingApi getApi () { return this.api; }

    /* package */final int getHandle () { return this.handle; }

    /* package */final void clear ()
    {
        this.api = null;
        this.handle = 0;
    }

    /* package */final boolean isDisposed () { return this.api == null || this.handle == 0; }

    /* package */final void checkUsable ()
    {
        if (this.api == null || this.handle == 0) {throw new IllegalStateException ("Illegal method invocation : " //$NON-NLS-1$
                                                                                   + this.toString () + " object is disposed."); //$NON-NLS-1$
        }
        if (this.api.isUninstalled ()) {throw new IllegalStateException (
                                                                         "Illegal method invocation : the Api that created this object has been uninstalled"); //$NON-NLS-1$
        }
    }

    private HandwritingApi api;
    private int handle;
}
