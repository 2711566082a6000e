package com.zensatro.msbe;

/**
 * Builds KnowledgeTypeAn wrappers for native handles whose type id maps to this factory.
 */
final class KnowledgeTypeAnFactory extends ResourceFactory
{
    @Override
    protected final Resource newResource (final HandwritingApi api,
                                          final int handle)
    {
        assert api !=
                 null : "api cannot be null"; //$NON-NLS-1$
        assert handle !=
                 0 : "res cannot be == 0"; //$NON-NLS-1$
        return new KnowledgeTypeAn (api, handle);
    }
}
