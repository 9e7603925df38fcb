/*
 * Sends a batch of files and returns a boolean outcome to the caller.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileSender {
	boolean send(List<File> files);
}
