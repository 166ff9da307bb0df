/*
 * Callback that receives an install referral string once it has been stored.
 */
package com.game.sdk.adwords;

public interface ReferralListener {
    void onReferralReceived(String referral);
}
