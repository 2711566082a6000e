package com.zensatro.msbe;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the Resource subclass that a type id names; each typed class registers its factory from
 * Resource's static initializer.
 */
abstract class ResourceFactory
{
    private static final Map<Integer, ResourceFactory> factories = new HashMap<Integer, ResourceFactory> ();

    /* package */static final void register (final int typeId, final ResourceFactory factory)
    {
        factories.put (typeId, factory);
    }

    /* package */static final Resource create (final int typeId, final HandwritingApi api, final int handle)
    {
        final ResourceFactory factory = factories.get (typeId);
        // A type id that no class registered is not a resource this binding knows.
        if (factory == null) {
            throw MsbeException.fromCode (MsbeException.STATUS_INCOMPATIBLE_VALUE);
        }
        return factory.newResource (api, handle);
    }

    protected abstract Resource newResource (final HandwritingApi api, final int handle);
}
