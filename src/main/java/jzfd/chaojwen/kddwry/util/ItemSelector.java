/*
 * Reduces a list of position and distance pairs to the pair with the smallest distance.
 */
package jzfd.chaojwen.kddwry.util;

import java.util.List;

/**
 * Picks, among the items around the list's centre, the one whose centre lies nearest it.
 */
public class ItemSelector {

    /**
     * diff is compared exactly as given, so a negative value counts as nearer than any positive
     * one.
     */
    public static class CenterCandidate {
        public final int position;
        public final int diff;

        public CenterCandidate(int position, int diff) {
            this.position = position;
            this.diff = diff;
        }
    }

    // The first of equally near candidates wins.
    public static CenterCandidate findClosest(List<CenterCandidate> candidates) {
        CenterCandidate closest = null;
        // An empty list never enters the loop, so the result is null.
        for (CenterCandidate candidate : candidates) {
            if (closest == null || candidate.diff < closest.diff) {
                closest = candidate;
            }
        }
        return closest;
    }
}
