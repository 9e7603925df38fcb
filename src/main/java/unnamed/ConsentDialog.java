/*
 * Shows a consent dialog that cannot be cancelled. The accept and decline buttons store the answer
 * with AdConsentManager and close the dialog. Each of eight link views opens one page through
 * AdConsentManager and leaves the dialog open. Every clickable view reports to the same onClick,
 * which tells them apart by view id.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.calleto.android.AdLogger;
import com.idlegame.game.chong.R;

/**
 * Asks the user for consent to ads on their data: accept or decline, with links to the privacy
 * pages. The answer goes to AdConsentManager.
 */
public class ConsentDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ConsentDialog";
    /**
     * Every id here gets this dialog as its click listener; onClick handles each one in its own
     * branch.
     */
    private static final int[] LINKS = {R.id.consent_privacy, R.id.consent_terms, R.id.consent_partner1,
            R.id.consent_partner2, R.id.consent_partner3, R.id.consent_partner4, R.id.consent_partner5,
            R.id.consent_partner6};

    private final Activity activity;

    public ConsentDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consent_dialog);
        // Back presses and outside touches cannot dismiss it, so it closes only through accept or
        // decline.
        setCancelable(false);
        findViewById(R.id.consent_accept).setOnClickListener(this);
        findViewById(R.id.consent_decline).setOnClickListener(this);
        for (int id : LINKS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.consent_accept || id == R.id.consent_decline) {
            // Stores true only for accept and false for decline, then closes the dialog.
            AdConsentManager.setConsent(id == R.id.consent_accept);
            dismiss();
            return;
        }
        // The pages' addresses are hidden strings: a link may have nothing to open.
        try {
            if (id == R.id.consent_privacy) {
                AdConsentManager.openFirstConfigUrl(activity);
            } else if (id == R.id.consent_terms) {
                AdConsentManager.openSecondConfigUrl(activity);
            } else if (id == R.id.consent_partner1) {
                AdConsentManager.openFirstLink(activity);
            } else if (id == R.id.consent_partner2) {
                AdConsentManager.openSecondLink(activity);
            } else if (id == R.id.consent_partner3) {
                AdConsentManager.openThirdLink(activity);
            } else if (id == R.id.consent_partner4) {
                AdConsentManager.openFourthLink(activity);
            } else if (id == R.id.consent_partner5) {
                AdConsentManager.openFifthLink(activity);
            } else {
                AdConsentManager.openSixthLink(activity);
            }
        } catch (Throwable e) {
            // The failure is logged and the dialog stays open, so a broken link does not take the
            // consent screen down.
            AdLogger.logError(TAG, "open link", e);
        }
    }
}
