package unnamed;

/**
 * The scene types: the special ones (low battery, Wi-Fi) show by themselves; the others are ad
 * scenes, capped by the frequency gates.
 */
public class SceneTypes {

    public static boolean isSpecialScene(int sceneType) {
        return sceneType == 22012 || sceneType == 22014 || sceneType == 22016;
    }

    public static boolean isFrequencyLimited(int sceneType) {
        return !isSpecialScene(sceneType);
    }
}
