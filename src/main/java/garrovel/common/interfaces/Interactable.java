package garrovel.common.interfaces;

import garrovel.ocd.enlighter.ribbon.Interactor;

// Something edited through an interactor's anchors.

public interface Interactable
{
    /**
     * Edits go through the returned interactor rather than the object itself.
     */
    Interactor interactor();
}
