package unnamed;

public interface RewardListener {
    /** The flag is the loaders' own: false when the reward was granted. */
    void onRewarded(boolean isRewarded);

    void onAdDismissed();
}
