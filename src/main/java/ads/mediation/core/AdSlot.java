/*
 * An ad slot that an AdAdapter declares.
 */
package ads.mediation.core;

public class AdSlot {
}
