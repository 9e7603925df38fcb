/*
 * Contract for a store of files that accepts text, bytes or existing files, and hands back or
 * removes them by count or index range.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileStore {

    int size();

    boolean isEmpty();

    boolean removeRange(int index, int count);

    void addText(String content) throws IOException;

    void addBytes(byte[] buffer) throws IOException;

    void addFiles(List<File> files);

    List<File> getFiles(int count);

    List<File> getAllFiles();

    void clear();

}
