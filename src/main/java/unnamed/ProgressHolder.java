package unnamed;

/**
 * progress(current or max) holder
 */
public interface ProgressHolder {

	void setProgress(int progress);

	int getProgress();

	int getMax();

}
