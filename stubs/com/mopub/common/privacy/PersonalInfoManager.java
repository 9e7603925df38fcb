/*
 * Stand-in for MoPub's PersonalInfoManager: with no MoPub server to ask, whether GDPR applies
 * stays unknown (null), as in the SDK before its first answer.
 */
package com.mopub.common.privacy;

public class PersonalInfoManager {
    public Boolean gdprApplies() {
        return null;
    }
}
