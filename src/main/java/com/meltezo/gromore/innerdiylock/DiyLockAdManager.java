/*
 * Hands out lock-area ads from a de-duplicated pool in random order. addAllToAdSet merges ads into
 * a set, and reshuffle copies the set into a list and shuffles it. next returns list items until
 * the list is exhausted, then reshuffles. Ads added during a cycle appear only after the next
 * reshuffle.
 */
package com.meltezo.gromore.innerdiylock;

import com.meltezo.adbase.innerdiylock.model.InnerDiyLockAdConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DiyLockAdManager {
    /**
     * Duplicates are decided by LockAreaAd's equals and hashCode.
     */
    private final HashSet<InnerDiyLockAdConfig.LockAreaAd> adSet = new HashSet<>();

    private final List<InnerDiyLockAdConfig.LockAreaAd> adList = new ArrayList<>();

    private final Random random = new Random();

    private Iterator<InnerDiyLockAdConfig.LockAreaAd> currentIterator;

    private DiyLockAdManager() {
    }

    public static DiyLockAdManager getInstance() {
        return Holder._INS;
    }

    public void addAllToAdSet(List<InnerDiyLockAdConfig.LockAreaAd> lockAreaAds) {
        adSet.addAll(lockAreaAds);
    }

    public void reshuffle() {
        adList.clear();
        adList.addAll(adSet);
        Collections.shuffle(adList, random);
        currentIterator = adList.iterator();
    }

    public InnerDiyLockAdConfig.LockAreaAd next() {
        // If the set is empty, the new iterator has no element and next throws
        // NoSuchElementException.
        if (currentIterator == null || !currentIterator.hasNext()){
            reshuffle();
        }
        return currentIterator.next();
    }

    private static final class Holder {
        private final static DiyLockAdManager _INS = new DiyLockAdManager();
    }

}
