package unnamed;

/**
 * a empty task
 */
public class EmptyTask implements DoneCallback{

	@Override
	public void onDone() {
	}

}
