/*
 * Keeps the player's COPPA, GDPR and CCPA flags in memory and in the preferences reached through
 * PrefsStore. Each flag is a Boolean that stays null until its key is loaded or an age is saved,
 * so "never set" can be told apart from false.
 */
package consent;

import util.PrefsStore;

public  class ConsentManager {

    public static ConsentManager instance;
    public Boolean gdprConsent;
    public Boolean ccpaDoNotSell;
    public Boolean coppaRestricted;

    /**
     * Creates the shared instance lazily, and checks again inside the lock so two threads cannot
     * both create one.
     */
    public static ConsentManager getInstance() {
        if(instance==null){
            synchronized (ConsentManager.class){
                if(instance==null){
                    instance=new ConsentManager();
                }
            }
        }
        return instance;
    }




    /**
     * The field changes only when the key exists, so a missing key keeps the field's current
     * value.
     */
    public final void loadGdprFlag() {
        if (PrefsStore.get(null).preferences.contains("YODO1_GDPR_USER_CONSENT")) {
            gdprConsent = PrefsStore.get(null).preferences.getBoolean("YODO1_GDPR_USER_CONSENT", false);
        }
    }

    public final void loadCcpaFlag() {
        if (PrefsStore.get(null).preferences.contains("YODO1_CCPA_DO_NOT_SELL")) {
            ccpaDoNotSell = PrefsStore.get(null).preferences.getBoolean("YODO1_CCPA_DO_NOT_SELL", true);
        }
    }

    public final void loadCoppaFlag() {
        if (PrefsStore.get(null).preferences.contains("YODO1_COPPA_AGE_RESTRICTED")) {
            coppaRestricted = PrefsStore.get(null).preferences.getBoolean("YODO1_COPPA_AGE_RESTRICTED", true);
        }
    }
    /**
     * Reloads before answering. An unknown flag counts as restricted, so the result is false only
     * after false was stored.
     */
    public boolean isAgeRestricted() {
        loadCoppaFlag();
        return coppaRestricted == null || coppaRestricted;
    }



    /**
     * Ages of zero or below change nothing. Age 12 sets all three flags restrictive, 14 gives
     * COPPA false, GDPR false and CCPA true, and 16 clears all restrictions. Each flag is
     * committed right after it is set.
     */
    public void saveAgeFlags(int age) {
        if (age <= 0) {
            return;
        }
        // Save COPPA flag
        coppaRestricted = (age < 13);
        PrefsStore.get(null).editor.putBoolean("YODO1_COPPA_AGE_RESTRICTED", coppaRestricted).commit();

        // Save GDPR flag
        gdprConsent = (age >= 16);
        PrefsStore.get(null).editor.putBoolean("YODO1_GDPR_USER_CONSENT", gdprConsent).commit();

        // Save CCPA flag
        ccpaDoNotSell = (age < 16);
        PrefsStore.get(null).editor.putBoolean("YODO1_CCPA_DO_NOT_SELL", ccpaDoNotSell).commit();
    }





}
