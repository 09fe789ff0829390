/*
 * Declares an adapter's class, its ad slots and a resolve step.
 */
package ads.mediation.adapter;

import ads.mediation.core.AdSlot;

public interface AdAdapter {
    Class<?> getAdapterClass();
    AdSlot[] getSlots();

    AdAdapter resolve();
}
