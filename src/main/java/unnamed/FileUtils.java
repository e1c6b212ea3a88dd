package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Reads and writes whole text files as UTF-8.
public class FileUtils {

    // reads the whole file
    public static String readFile(File file) throws IOException {
        return readStream(new FileInputStream(file));
    }

    // reads the whole stream as text and closes it
    public static String readStream(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return output.toString("UTF-8");
        } finally {
            input.close();
        }
    }

    // writes the whole file, making missing parent folders
    public static void writeFile(File file, String contents) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream output = new FileOutputStream(file);
        try {
            output.write(contents.getBytes("UTF-8"));
        } finally {
            output.close();
        }
    }
}
