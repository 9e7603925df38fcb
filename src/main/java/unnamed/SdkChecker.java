package unnamed;

public class SdkChecker {

    /** Whether the Mintegral SDK is in the app. */
    public static boolean hasMintegral() {
        try {
            Class.forName("com.mintegral.msdk.out.MtgNativeHandler");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
