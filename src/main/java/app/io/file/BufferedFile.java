/*
 * Opens a file for reading and writing, creating it if absent, and wraps the same descriptor in a
 * buffered output stream, so flushed writes land at the RandomAccessFile's current position.
 */
package app.io.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFile
{
    public final RandomAccessFile randomAccessFile;
    public final FileDescriptor    fileDescriptor;
    public final BufferedOutputStream bufferedOutput;

    public BufferedFile(File file) throws IOException {
        randomAccessFile = new RandomAccessFile(file, "rw");
        fileDescriptor = randomAccessFile.getFD();
        bufferedOutput = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
    }
}
